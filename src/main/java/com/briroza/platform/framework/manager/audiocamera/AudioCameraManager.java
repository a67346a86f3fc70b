/*
 * Decides who may use the microphone, the camera or both. Each of the three AudioCameraService
 * slots has at most one owner with a priority and callback. A request takes a free slot, or
 * preempts a low-priority owner (whose callback gets interrupted), or is refused through denied
 * with the owner's message. Requests come from AudioCameraObservable.subscribe and are released by
 * callback in unsubscribe, and both methods are synchronized so each check and change happens as
 * one step.
 */
package com.briroza.platform.framework.manager.audiocamera;

public class AudioCameraManager {

    private AudioCameraService audioService = new AudioCameraService();

    private AudioCameraService cameraService = new AudioCameraService();

    /**
     * Slot for a request that needs audio and camera together; while it is held, it is checked
     * before either single slot.
     */
    private AudioCameraService audioCameraService = new AudioCameraService();

    private AudioCameraManager() {
    }

    private volatile static AudioCameraManager instance;

    public static AudioCameraManager getInstance() {
        if (instance == null) {
            synchronized (AudioCameraManager.class) {
                if (instance == null) {
                    instance = new AudioCameraManager();
                }
            }
        }
        return instance;
    }

    /**
     * The requester's own priority is only stored with its slot; whether it wins depends only on
     * the current owner's priority.
     */
    public synchronized void subscribe(AudioCameraType audioCameraType, AudioCameraPriority audioCameraPriority, AudioCameraCallback audioCameraCallback, String deniedMessage) {

        if (audioCameraType == AudioCameraType.AUDIO) {
            dealRegister(audioService, audioCameraPriority, audioCameraCallback, deniedMessage);
        } else if (audioCameraType == AudioCameraType.CAMERA) {
            dealRegister(cameraService, audioCameraPriority, audioCameraCallback, deniedMessage);
        } else if (audioCameraType == AudioCameraType.AUDIO_AND_CAMERA) {
            // A combined owner is compared directly, and a low-priority one is replaced by this
            // request in the combined slot.
            if (audioCameraService.isRegister()) {
                comparePriority(audioCameraService, audioCameraPriority, audioCameraService, audioCameraCallback, deniedMessage);
            } else {
                // Audio is checked before camera; if audio is held at high priority, the request
                // is denied once and camera is not checked.
                if (comparePriorityWithReturn(audioService, audioCameraCallback)) {
                    if (comparePriorityWithReturn(cameraService, audioCameraCallback)) {
                        // Both checks passed, so any remaining single owners are low priority and
                        // are interrupted before the combined slot is taken.
                        if (audioService.isRegister()) {
                            audioService.getCallback().interrupted();
                            audioService.unregister();
                        }

                        if (cameraService.isRegister()) {
                            cameraService.getCallback().interrupted();
                            cameraService.unregister();
                        }

                        audioCameraService.register(audioCameraPriority, audioCameraCallback, deniedMessage);
                        audioCameraCallback.granted();
                    }
                }
            }
        }
    }

    /**
     * The parameter named cameraService is whichever single slot was requested. A combined owner
     * is checked before that slot's owner. For example, with a low-priority combined owner and an
     * audio request, the combined owner is interrupted and freed, and the requester gets only the
     * audio slot.
     */
    private void dealRegister(AudioCameraService cameraService, AudioCameraPriority audioCameraPriority, AudioCameraCallback audioCameraCallback, String deniedMessage) {
        if (audioCameraService.isRegister()) {
            comparePriority(audioCameraService, audioCameraPriority, cameraService, audioCameraCallback, deniedMessage);
        } else if (cameraService.isRegister()) {
            comparePriority(cameraService, audioCameraPriority, cameraService, audioCameraCallback, deniedMessage);
        } else {
            cameraService.register(audioCameraPriority, audioCameraCallback, deniedMessage);
            audioCameraCallback.granted();
        }
    }

    /**
     * If the owner is low priority, it is interrupted, its slot is cleared, and the requester is
     * registered in the target slot, which may be a different slot. If the owner is high priority,
     * the requester is denied with the owner's message.
     */
    private void comparePriority(AudioCameraService audioCameraService, AudioCameraPriority audioCameraPriority, AudioCameraService cameraService, AudioCameraCallback audioCameraCallback, String deniedMessage) {
        if (audioCameraService.getAudioCameraPriority() == AudioCameraPriority.LOW_PRIORITY) {
            audioCameraService.getCallback().interrupted();
            audioCameraService.unregister();

            cameraService.register(audioCameraPriority, audioCameraCallback, deniedMessage);
            audioCameraCallback.granted();
        } else {
            audioCameraCallback.denied(audioCameraService.getDeniedMessage());
        }
    }

    /**
     * Returns true when the slot is free or held at low priority; only a high-priority owner
     * triggers denied and false. No owner is interrupted here.
     */
    private boolean comparePriorityWithReturn(AudioCameraService audioCameraService, AudioCameraCallback audioCameraCallback) {
        if (audioCameraService.isRegister()) {
            if (audioCameraService.getAudioCameraPriority() == AudioCameraPriority.HIGH_PRIORITY) {
                audioCameraCallback.denied(audioCameraService.getDeniedMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Any type other than AUDIO or CAMERA, including null, releases the combined slot. Nothing
     * changes unless the given callback equals the owner's.
     */
    public synchronized void unsubscribe(AudioCameraType audioCameraType, AudioCameraCallback audioCameraCallback) {
        if (audioCameraType == AudioCameraType.AUDIO) {
            audioService.unsubscribe(audioCameraCallback);
        } else if (audioCameraType == AudioCameraType.CAMERA) {
            cameraService.unsubscribe(audioCameraCallback);
        } else {
            audioCameraService.unsubscribe(audioCameraCallback);
        }
    }
}
