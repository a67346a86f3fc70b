/*
 * Fluent request object for AudioCameraManager. register fixes the type and priority, and denied
 * optionally sets the message given to later requests this owner refuses. subscribe stores the
 * callback and asks the manager for the resource, and unsubscribe releases it. denied must be
 * called before subscribe, because the message is passed only at that point.
 */
package com.briroza.platform.framework.manager.audiocamera;

import javax.validation.constraints.NotNull;

public class AudioCameraObservable {

    private AudioCameraType audioCameraType;

    private AudioCameraPriority audioCameraPriority;

    private AudioCameraCallback audioCameraCallback;

    private String deniedMessage;

    private AudioCameraObservable(AudioCameraType audioCameraType, AudioCameraPriority audioCameraPriority) {
        this.audioCameraType = audioCameraType;
        this.audioCameraPriority = audioCameraPriority;
    }

    public static AudioCameraObservable register(@NotNull AudioCameraType audioCameraType, @NotNull AudioCameraPriority audioCameraPriority) {
        return new AudioCameraObservable(audioCameraType, audioCameraPriority);
    }


    public AudioCameraObservable denied(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public AudioCameraObservable subscribe(@NotNull AudioCameraCallback audioCameraCallback) {
        // The callback is kept because the manager frees a slot only for the callback that owns
        // it.
        this.audioCameraCallback = audioCameraCallback;

        AudioCameraManager.getInstance().subscribe(audioCameraType, audioCameraPriority, audioCameraCallback, deniedMessage);

        return this;
    }


    /**
     * Frees the slot only while this callback still owns it, so after preemption or denial it
     * changes nothing.
     */
    public void unsubscribe() {
        AudioCameraManager.getInstance().unsubscribe(audioCameraType, audioCameraCallback);
    }

}
