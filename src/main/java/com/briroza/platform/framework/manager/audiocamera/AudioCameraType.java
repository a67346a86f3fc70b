package com.briroza.platform.framework.manager.audiocamera;

/**
 * The combined type has its own slot, separate from the two single ones.
 */
public enum  AudioCameraType {

    AUDIO, //音频

    CAMERA, //相机

    AUDIO_AND_CAMERA //音频和相机
}
