/*
 * Keeps the video, audio and speaker switches in one shared instance that is created on first use.
 * getInstance is synchronized, so concurrent first calls still create only one instance. All three
 * switches start on.
 */
package com.peldetor.fmeeting.app.setting;

public class SettingManager {
    private static SettingManager sSettingManager;

    private boolean videoOpen = true;
    private boolean audioOpen = true;
    private boolean speakerOpen = true; // 默认开启

    private SettingManager() {
    }

    public static synchronized SettingManager getInstance() {
        if (sSettingManager == null) {
            sSettingManager = new SettingManager();
        }
        return sSettingManager;
    }

    public boolean isVideoOpen() {
        return videoOpen;
    }

    public void setVideoOpen(boolean videoOpen) {
        this.videoOpen = videoOpen;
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

    /**
     * Restores every switch to on, the same values as the field initializers.
     */
    public void clear() {
        speakerOpen = true;
        audioOpen = true;
        videoOpen = true;
    }
}
