/*
 * Keeps the speaker, camera and microphone choices made before joining a meeting in one lazily
 * created shared instance. Its defaults are speaker on, camera off and microphone off, and clear
 * puts those defaults back. The SETTING_ key strings are only declared here.
 */
package com.peldetor.fmeeting.common;

/**
 * 进入会议之前的一些设置
 */
public class SettingManager {

    private static SettingManager sSettingManager;

    //扬声器
    private boolean speakerOpen;

    //摄像头
    private boolean videoOpen;

    //麦克风
    private boolean audioOpen;

    //设置 key
    public static final String SETTING_VIDEO = "setting_video";
    public static final String SETTING_AUDIO = "setting_audio";
    public static final String SETTING_SPEAK = "setting_speak";

    /**
     * Synchronized so that two first calls at once still create a single instance with its
     * defaults set.
     */
    public static synchronized SettingManager getInstance() {
        if (sSettingManager == null) {
            sSettingManager = new SettingManager();
            sSettingManager.speakerOpen = true;
            sSettingManager.videoOpen = false;
            sSettingManager.audioOpen = false;
        }
        return sSettingManager;
    }

    private SettingManager() {

    }

    /**
     * Writes through the static instance, which is the same object as this because the private
     * constructor is only called from getInstance.
     */
    public void clear() {
        sSettingManager.speakerOpen = true;
        sSettingManager.videoOpen = false;
        sSettingManager.audioOpen = false;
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
}
