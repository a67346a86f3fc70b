/*
 * Base callback class whose methods all have empty bodies, so a subclass overrides only the events
 * it needs. FMeetingManagerImpl calls these from events received over the signalling channel.
 */
package com.peldetor.fmeeting;

import com.peldetor.fmeeting.app.meeting.MeetingMember;

import java.math.BigInteger;

public class FMeetingHandler {

    public void onJoined() {
    }

    public void onUserJoin(BigInteger id, String nickName, boolean audioEnable, boolean videoEnable) {
    }

    public void onUserLeave(BigInteger id) {
    }

    /**
     * Receives the member object held in the manager's list, already updated in place.
     */
    public void onStateChange(MeetingMember state) {
    }

    public void onDestroy() {
    }

    public void onKicked() {
    }

    public void onScreenStart() {
    }

    public void onScreenEnd() {
    }

    public void onMuteAll() {
    }

    public void onUnMuteAll() {
    }

    public void onMute() {
    }

    public void onUnMute() {
    }

    /**
     * Host ids arrive as long, while the user ids in the join and leave callbacks are BigInteger.
     */
    public void onHostChange(long oldHostId, long newHostId) {
    }

    public void onGetHost(long hostId) {
    }

    public void onError(int code, String message) {
    }

    public void onMuteAllInit(boolean allMuted) {

    }

    public void onScreenHostChange(long screenHostId) {

    }

    public void onLeave(BigInteger userId) {

    }
}
