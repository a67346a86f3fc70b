/*
 * Holds one user's id and whether that user's audio and video are open. The setters do no
 * checking, and a new instance starts with a null id and both flags false.
 */
package com.peldetor.fmeeting;

import java.math.BigInteger;

public class State {

    private BigInteger userId;
    private boolean audioOpen;
    private boolean videoOpen;

    public BigInteger getUserId() {
        return userId;
    }

    public void setUserId(BigInteger userId) {
        this.userId = userId;
    }

    public boolean isAudioOpen() {
        return audioOpen;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
    }

    public boolean isVideoOpen() {
        return videoOpen;
    }

    public void setVideoOpen(boolean videoOpen) {
        this.videoOpen = videoOpen;
    }

}
