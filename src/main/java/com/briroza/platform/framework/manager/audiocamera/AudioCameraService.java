package com.briroza.platform.framework.manager.audiocamera;

import android.text.TextUtils;

/**
 * One resource slot: a non-null priority means it is owned, and the callback and denied message
 * belong to that owner. The manager reads and clears these fields to decide on and carry out
 * preemption.
 */
public class AudioCameraService {

    private AudioCameraPriority audioCameraPriority;

    private AudioCameraCallback callback;

    /**
     * Given to refused requesters; it is null until a message is set and empty after unregister.
     */
    private String deniedMessage;

    public boolean isRegister() {
        return audioCameraPriority != null;
    }

    public void register(AudioCameraPriority audioCameraPriority, AudioCameraCallback callback, String deniedMessage) {
        this.audioCameraPriority = audioCameraPriority;

        this.callback = callback;

        // An empty message keeps whatever text is already stored instead of clearing it.
        if (!TextUtils.isEmpty(deniedMessage)) {
            this.deniedMessage = deniedMessage;
        }
    }

    public void unregister() {
        audioCameraPriority = null;

        callback = null;

        deniedMessage = "";
    }

    public void unsubscribe(AudioCameraCallback audioCameraCallback) {
        // Compared with equals, so only the owner's callback frees the slot and any other callback
        // is ignored.
        if (audioCameraCallback.equals(callback)) {
            unregister();
        }
    }

    public AudioCameraPriority getAudioCameraPriority() {
        return audioCameraPriority;
    }

    public void setAudioCameraPriority(AudioCameraPriority audioCameraPriority) {
        this.audioCameraPriority = audioCameraPriority;
    }

    public AudioCameraCallback getCallback() {
        return callback;
    }

    public void setCallback(AudioCameraCallback callback) {
        this.callback = callback;
    }

    public String getDeniedMessage() {
        return deniedMessage;
    }

    public void setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
    }
}
