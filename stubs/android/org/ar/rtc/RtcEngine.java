// Stand-in for the anyRTC RTC SDK (org.ar.rtc, not served): only the members this app calls. One
// engine per process, kept in the private static mInstance (which the app reads by reflection) from
// create() until destroy(). Joining and leaving a channel succeed, reported through
// onJoinChannelSuccess and onLeaveChannel; the audio route is tracked and reported through
// onAudioRouteChanged. There is no camera, microphone or media server here: no other user ever joins,
// and the capture, publishing, subscription, encoding and rendering settings have no device or
// stream to act on. Callbacks arrive on the main thread.
package org.ar.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.ar.rtc.video.VideoCanvas;
import org.webrtc.TextureViewRenderer;

public class RtcEngine {
    private static final int AUDIO_ROUTE_EARPIECE = 1;
    private static final int AUDIO_ROUTE_SPEAKERPHONE = 3;

    private static RtcEngine mInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler eventHandler;
    private String channelId;
    private boolean defaultToSpeakerphone;
    private boolean speakerphoneEnabled;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (mInstance == null) {
            mInstance = new RtcEngine();
        }
        mInstance.eventHandler = handler;
        return mInstance;
    }

    public static synchronized void destroy() {
        mInstance = null;
    }

    public static TextureViewRenderer CreateRendererView(Context context) {
        return new TextureViewRenderer(context);
    }

    public int joinChannel(String token, String channelId, String optionalInfo, String uid) {
        this.channelId = channelId;
        speakerphoneEnabled = defaultToSpeakerphone;
        long start = SystemClock.elapsedRealtime();
        IRtcEngineEventHandler events = eventHandler;
        handler.post(() -> events.onJoinChannelSuccess(channelId, uid, (int) (SystemClock.elapsedRealtime() - start)));
        return 0;
    }

    public void leaveChannel() {
        if (channelId == null) {
            return;
        }
        channelId = null;
        IRtcEngineEventHandler events = eventHandler;
        handler.post(() -> events.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
    }

    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeakerphone) {
        this.defaultToSpeakerphone = defaultToSpeakerphone;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        if (speakerphoneEnabled == enabled) {
            return;
        }
        speakerphoneEnabled = enabled;
        IRtcEngineEventHandler events = eventHandler;
        handler.post(() -> events.onAudioRouteChanged(enabled ? AUDIO_ROUTE_SPEAKERPHONE : AUDIO_ROUTE_EARPIECE));
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }

    public void setParameters(String parameters) {
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
    }

    public void enableVideo() {
    }

    public void enableAudio() {
    }

    public void enableLocalVideo(boolean enabled) {
    }

    public void enableLocalAudio(boolean enabled) {
    }

    public void muteLocalVideoStream(boolean muted) {
    }

    public void muteLocalAudioStream(boolean muted) {
    }

    public void muteRemoteVideoStream(String uid, boolean muted) {
    }

    public void enableDualStreamMode(boolean enabled) {
    }

    public void setRemoteDefaultVideoStreamType(int streamType) {
    }

    public void setRemoteVideoStreamType(String uid, int streamType) {
    }

    public void setRemoteSubscribeFallbackOption(int option) {
    }

    public void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
    }

    public void setupLocalVideo(VideoCanvas canvas) {
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void switchCamera() {
    }
}
