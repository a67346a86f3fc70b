/*
 * Callbacks a room reports to: join, per-user audio or video switches, first remote frame,
 * speakers, errors, arrivals and departures.
 */
package com.jallaza.oaapp.call.service.impl;

import java.util.List;

public interface RoomChangeListener {

    void onJoinSuccess();

    void onSwitchToAudio(String id);

    void onSwitchToVideo(String id);

    void onFirstRemoteVideoFrame(String id);

    void onVoiceIn(List<String> mVoiceList);

    void error();

    void onUserJoined(String id);

    void onUserLeave(String id);

    /**
     * Has an empty default, so implementers override it only to receive quality updates.
     */
    default void onNetworkQuality(String uid, int txQuality, int rxQuality) {

    }
}
