// Stand-in for the anyRTC RTC SDK (org.ar.rtc, not served): only the members this app calls. One
// engine per process, kept in the private static mInstance (which the app reads by reflection) from
// create() until destroy(). Joining and leaving a channel succeed, reported through
// onJoinChannelSuccess and onLeaveChannel; the audio route is tracked and reported through
// onAudioRouteChanged; enableLocalAudio turning the microphone on or off is reported through
// onLocalAudioStateChanged (recording or stopped). The channel's members are kept by the in-process
// RtcServer: this engine hears the others join and leave (onUserJoined, onUserOffline) and turn their
// audio or video off and on,
// and they hear the same of it; leaving a channel ends the muting of its streams (muteLocal*Stream),
// not the devices' state (enableLocal*). There is no camera, microphone or media: the subscription, encoding
// and rendering settings have no device or stream to act on; switchCamera turns the device between
// its front and back camera, which RtcServer keeps for the member. Callbacks arrive on the main thread.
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
    private static final int LOCAL_AUDIO_STREAM_STATE_STOPPED = 0;
    private static final int LOCAL_AUDIO_STREAM_STATE_RECORDING = 1;

    private static RtcEngine mInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler eventHandler;
    private String channelId;
    private boolean defaultToSpeakerphone;
    private boolean speakerphoneEnabled;
    private String uid;
    private boolean localAudio = true;
    private boolean localVideo = true;
    /** enableLocal* turns the device on or off, muteLocal*Stream stops sending: the stream goes out when both allow. */
    private boolean audioEnabled = true;
    private boolean audioMuted;
    private boolean videoEnabled = true;
    private boolean videoMuted;
    /** The camera that captures: the front one until switchCamera turns to the other. */
    private boolean frontCamera = true;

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
        if (mInstance != null && mInstance.channelId != null) {
            RtcServer.exit(mInstance.channelId, mInstance.uid);
        }
        mInstance = null;
    }

    IRtcEngineEventHandler events() {
        return eventHandler;
    }

    public static TextureViewRenderer CreateRendererView(Context context) {
        return new TextureViewRenderer(context);
    }

    public int joinChannel(String token, String channelId, String optionalInfo, String uid) {
        if (this.channelId != null) {
            RtcServer.exit(this.channelId, this.uid);
        }
        this.channelId = channelId;
        this.uid = uid;
        speakerphoneEnabled = defaultToSpeakerphone;
        RtcServer.Member me = new RtcServer.Member(uid, this);
        me.audio = localAudio;
        me.video = localVideo;
        me.frontCamera = frontCamera;
        long start = SystemClock.elapsedRealtime();
        IRtcEngineEventHandler events = eventHandler;
        handler.post(() -> events.onJoinChannelSuccess(channelId, uid, (int) (SystemClock.elapsedRealtime() - start)));
        RtcServer.enter(channelId, me);
        return 0;
    }

    public void leaveChannel() {
        if (channelId == null) {
            return;
        }
        RtcServer.exit(channelId, uid);
        channelId = null;
        // the streams end with the channel, and their muting with them; the devices stay as set
        audioMuted = false;
        videoMuted = false;
        localAudio = audioEnabled;
        localVideo = videoEnabled;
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
        videoEnabled = enabled;
        localVideo(videoEnabled && !videoMuted);
    }

    public void enableLocalAudio(boolean enabled) {
        if (audioEnabled != enabled) {
            IRtcEngineEventHandler events = eventHandler;
            handler.post(() -> events.onLocalAudioStateChanged(enabled ? LOCAL_AUDIO_STREAM_STATE_RECORDING : LOCAL_AUDIO_STREAM_STATE_STOPPED, 0));
        }
        audioEnabled = enabled;
        localAudio(audioEnabled && !audioMuted);
    }

    public void muteLocalVideoStream(boolean muted) {
        videoMuted = muted;
        localVideo(videoEnabled && !videoMuted);
    }

    public void muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        localAudio(audioEnabled && !audioMuted);
    }

    private void localVideo(boolean on) {
        localVideo = on;
        if (channelId != null) {
            RtcServer.video(channelId, uid, on);
        }
    }

    private void localAudio(boolean on) {
        localAudio = on;
        if (channelId != null) {
            RtcServer.audio(channelId, uid, on);
        }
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
        frontCamera = !frontCamera;
        if (channelId != null) {
            RtcServer.camera(channelId, uid, frontCamera);
        }
    }
}
