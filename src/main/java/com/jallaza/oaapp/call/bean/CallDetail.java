/*
 * Mutable snapshot of a call: its state, tip, room, members, speakers, media switches, elapsed
 * time and call type. The constructor sets only changeType, which names the aspect that changed.
 * Every other field stays null, false or 0 until its setter runs, so a reader must expect unset
 * values for anything the producer did not fill in.
 */
package com.jallaza.oaapp.call.bean;

import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;

import java.util.List;

public class CallDetail {
    private String tip;
    private CallState callState;
    private String uid;
    private List<Member> members;
    private boolean videoOpen;
    private boolean audioOpen;
    private boolean speakerOpen;
    private List<String> speakers;
    private String roomId;
    private long callTime;
    private ChangeType changeType;
    private CallType callType;

    /**
     * changeType is the only value required at creation; the lists are not created here and stay
     * null until setMembers or setSpeakers.
     */
    public CallDetail(ChangeType changeType) {
        this.changeType = changeType;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    public boolean isAudioOpen() {
        return audioOpen;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

    public boolean isSpeakerOpen() {
        return speakerOpen;
    }

    public void setSpeakerOpen(boolean speakerOpen) {
        this.speakerOpen = speakerOpen;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public CallState getCallState() {
        return callState;
    }

    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isVideoOpen() {
        return videoOpen;
    }

    public void setVideoOpen(boolean videoOpen) {
        this.videoOpen = videoOpen;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }


    public List<String> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<String> speakers) {
        this.speakers = speakers;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    /**
     * Each constant tags one kind of change carried by a CallDetail, from the initial snapshot
     * through time, state, tip, member and media changes.
     */
    public enum ChangeType {
        init,
        callTime,
        state,
        tip,
        longTip,
        switchToAudio,
        memberJoin,
        voiceIn,
        switchToVideo,
        change2Voice
    }
}
