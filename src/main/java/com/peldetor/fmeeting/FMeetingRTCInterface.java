/*
 * Signalling events that WebSocketChannel delivers to its delegate. FMeetingManagerImpl.init
 * installs an implementation that updates member and media state and forwards each event to
 * FMeetingHandler.
 */
package com.peldetor.fmeeting;

import java.math.BigInteger;

import org.json.JSONObject;

public interface FMeetingRTCInterface {

    void onPublisherJoined(BigInteger handleId);

    void onPublisherRemoteJsep(BigInteger handleId, JSONObject jsep);

    /**
     * Carries the remote JSEP for a subscriber handle plus the feed's details. isScreen marks a
     * screen-share feed.
     */
    void subscriberHandleRemoteJsep(BigInteger handleId, BigInteger feedId, String display, JSONObject jsep, boolean isScreen, boolean audio, boolean video);

    void onJoined(BigInteger feedId, String display, boolean audio, boolean video);

    void onLeaving(BigInteger feedId);

    void onDestroy();

    void onScreenEnd();

    void onMuteAll();

    void onUnMuteAll();

    void onMute();

    void onUnMute();

    void onStateChange(State state);

    void onKicked();

    void onChangeHost(long oldHostId, long newHostId);

    void onGetHost(long hostId);

    void onMuteAllInit(boolean allMuted);

    void onScreenHostChange(long screenHostId);

}
