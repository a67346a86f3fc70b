/*
 * Builds a PeerConnectionFactory from a fixed parameter set. A static flag limits tracer and
 * field-trial setup to the first call in the process. The Android globals, the audio device
 * choices and the new factory are set up on every call. The codec choice is computed and logged
 * but not passed to the factory here.
 */
package com.peldetor.fmeeting;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import org.webrtc.MediaCodecVideoEncoder;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class RtcFactory {

    public static final String TAG = "RtcFactory";

    /**
     * Checked and set without locking. It is volatile only so that other threads see the update.
     */
    private static volatile boolean init = false;

    public static PeerConnectionFactory create(Context context) {
        // Fixed values. Of these, only tracing, videoCodecHwAcceleration, videoCodec, useOpenSLES
        // and the three disable flags are read below.
        PeerConnectionParameters params = new PeerConnectionParameters(
                false,   //videoCallEnabled是否传输视频 false 不传
                480,
                640,
                20,
                "H264",  // videoCodec
                true,  //hwcodecenabled
                0,   // video bitrate
                "opus", //audioCodec
                false,  //noAudioProcessing,
                false,    //useOpenSLES
                false,   //disableBuiltInAEC
                false,    //disableBuiltInAGC
                false     //disableBuiltInNS
        );
        PeerConnectionFactory factory = null;
        // Runs on the first call only. Later calls skip the tracer and field-trial setup.
        if (!init) {
            init = true;
            PeerConnectionFactory.initializeInternalTracer();
            // When tracing is set, the trace is written to webrtc-trace.txt in the external
            // storage root.
            if (params.tracing) {
                PeerConnectionFactory.startInternalTracingCapture(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                                + "webrtc-trace.txt");
            }
            Log.d(TAG, "Create peer connection factory. Use video: " + true);
            PeerConnectionFactory.initializeFieldTrials("");
        }

        //Initialize the global AppRTC options shared by many classes
        PeerConnectionFactory.initializeAndroidGlobals(context, true, true,
                params.videoCodecHwAcceleration);

        // Defaults to VP8. "VP9" or "H264" switch it; here videoCodec is "H264", so the result is
        // VIDEO_CODEC_H264. Any other string keeps VP8.
        MediaCodecVideoEncoder.VideoCodecType preferredVideoCodec = MediaCodecVideoEncoder.VideoCodecType.VIDEO_CODEC_VP8;
        if (params.videoCodec != null) {
            if (params.videoCodec.equals("VP9")) {
                preferredVideoCodec = MediaCodecVideoEncoder.VideoCodecType.VIDEO_CODEC_VP9;
            } else if (params.videoCodec.equals("H264")) {
                preferredVideoCodec = MediaCodecVideoEncoder.VideoCodecType.VIDEO_CODEC_H264;
            }
        }
        Log.d(TAG, "Pereferred video codec: " + preferredVideoCodec);

        // useOpenSLES is false, so the device is blacklisted for OpenSL ES and the non-OpenSL
        // audio path is used.
        if (!params.useOpenSLES) {
            Log.d(TAG, "Disable OpenSL ES audio even if device supports it");
            WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
        } else {
            Log.d(TAG, "Allow OpenSL ES audio if device supports it");
            WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(false);
        }
        // Passing true makes WebRTC use its own software echo canceller, gain control or noise
        // suppressor instead of the device's. With all three disable flags false, the built-in
        // versions stay enabled.
        if (params.disableBuiltInAEC) {
            Log.d(TAG, "Disable built-in AEC even if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        } else {
            Log.d(TAG, "Enable built-in AEC if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(false);
        }
        if (params.disableBuiltInAGC) {
            Log.d(TAG, "Disable built-in AGC even if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        } else {
            Log.d(TAG, "Enable built-in AGC if device supports it");
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(false);
        }
        if (params.disableBuiltInNS) {
            Log.d(TAG, "Disable built-in NS even if device supports it");
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        } else {
            Log.d(TAG, "Enable built-in NS if device supports it");
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(false);
        }

        // Create peer connection factory.
        factory = new PeerConnectionFactory(null);
        Log.d(TAG, "Peer connection factory created.");
        return factory;
    }

}
