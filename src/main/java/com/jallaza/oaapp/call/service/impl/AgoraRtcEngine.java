/*
 * Implements the room on the Agora RTC SDK, rendering into SurfaceViews. The constructor creates
 * one engine bound to the given listener list and sets up video encoding and volume reports.
 * joinRoom, the media toggles and the view getters drive that engine, and exitRoom restores the
 * defaults before leaving. SDK callbacks in mRtcEventHandler map numeric SDK uids to app user ids
 * through CallHelper and notify every RoomChangeListener; the remaining callbacks only log.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.jallaza.oaapp.call.bean.RtcConfig;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.AVState;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AgoraRtcEngine extends AbRtcEngine<SurfaceView> {
    private RtcEngine mRtcEngine;
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            XLog.e(TAG, "onJoinChannelSuccess");
            for (RoomChangeListener listener : mChangeListeners) {
                listener.onJoinSuccess();
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            XLog.e(TAG, "onLeaveChannel");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            XLog.e(TAG, "onUserJoined:" + uid);
            for (RoomChangeListener listener : mChangeListeners) {
                // uid is the SDK's integer id; agoraId2UserId maps it back to the app user id that
                // joinRoom mapped the other way.
                listener.onUserJoined(CallHelper.agoraId2UserId(uid));
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            XLog.e(TAG, "onUserOffline:" + uid);
            for (RoomChangeListener listener : mChangeListeners) {
                // Every offline reason is reported as a leave, and the reason code is not passed
                // on.
                listener.onUserLeave(CallHelper.agoraId2UserId(uid));
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            XLog.e(TAG, "onFirstRemoteVideoFrame");
            for (RoomChangeListener listener : mChangeListeners) {
                listener.onFirstRemoteVideoFrame(CallHelper.agoraId2UserId(uid));
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            XLog.e(TAG, "onUserMuteVideo" + uid + "muted:" + muted);
            for (RoomChangeListener listener : mChangeListeners) {
                // Muting video always reports a switch to audio. Unmuting reports a switch to
                // video only when the call type is groupStart or groupJoin, so one-to-one calls
                // get no unmute notice here.
                if (muted) {
                    listener.onSwitchToAudio(CallHelper.agoraId2UserId(uid));
                } else if (CallTypeManger.getInstanse().getCallType() == CallType.groupJoin || CallTypeManger.getInstanse().getCallType() == CallType.groupStart){
                    listener.onSwitchToVideo(CallHelper.agoraId2UserId(uid));
                }
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            XLog.e(TAG, "onConnectionLost");
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            XLog.e(TAG, "onWarning:" + warn);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            XLog.e(TAG, "onError:" + err);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            List<String> list = new ArrayList<>();
            // Collects the id of every speaker in this report, in the SDK's order; volumes and
            // totalVolume are dropped, so listeners learn only who is speaking.
            for (AudioVolumeInfo speaker : speakers) {
                list.add(CallHelper.agoraId2UserId(speaker.uid));
            }
            for (RoomChangeListener listener : mChangeListeners) {
                listener.onVoiceIn(list);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            XLog.e(TAG, "onAudioRouteChanged:" + routing);
        }

        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            super.onLocalVideoStateChanged(state, error);
            XLog.e(TAG, "onLocalVideoStateChanged: "+ state + "," + error);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            XLog.e(TAG, "onNetworkQuality:" + uid + ",txQuality:" + txQuality + ",rxQuality:" + rxQuality);
            for (RoomChangeListener listener : mChangeListeners) {
            }
        }
    };

    public AgoraRtcEngine(List<RoomChangeListener> listeners) {
        try {
            // The caller's list object is kept, not copied, so later additions are notified and
            // destory's clear also empties the caller's list.
            mChangeListeners = listeners;
            mRtcEngine = RtcEngine.create(BaseApplication.getInstance(), ServerConfig.getAgoraAppId(), mRtcEventHandler);
            // Audio starts disabled until enableAudio is called, and exitRoom disables it again.
            mRtcEngine.disableAudio();
            mRtcEngine.enableVideo();
            VideoEncoderConfiguration.ORIENTATION_MODE ori = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            // Video is encoded at 360x360 and 15 fps with the standard bitrate, fixed to portrait.
            VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(360, 360);
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    videoDimensions,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    VideoEncoderConfiguration.STANDARD_BITRATE,
                    ori
            ));
            // Requests a volume report every INTERVAL ms (1000) with smoothing SMOOTH (3); these
            // reports feed onAudioVolumeIndication.
            mRtcEngine.enableAudioVolumeIndication(INTERVAL, SMOOTH, false);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
    }

    @Override
    public void joinRoom(String roomId) {
        // Joins with no token and empty optional info, using the current user's id mapped to the
        // SDK's integer uid so remote peers' callbacks can map it back. The speakerphone is reset
        // to off on every join.
        mRtcEngine.joinChannel(null, roomId, "", CallHelper.userId2agoraId(CallHelper.getUid()));
        mRtcEngine.setEnableSpeakerphone(false);
    }

    @Override
    public void exitRoom() {
        // Puts the object back in its starting state (microphone on, speaker off, front camera),
        // then disables audio and detaches the local canvas before leaving the channel.
        audioOpen = true;
        mRtcEngine.enableLocalAudio(audioOpen);
        mRtcEngine.setEnableSpeakerphone(false);
        // A false mCameraFont means the back camera is active; one switch restores the front
        // camera, so the next call starts there.
        if (!mCameraFont) {
            switchCamera();
        }
        mRtcEngine.disableAudio();
        mRtcEngine.setupLocalVideo(new VideoCanvas(null, 1, 0));
        mRtcEngine.leaveChannel();
        // Clears the app-wide in-call flag kept by AVState.
        AVState.getInstance().setInCall(false);
    }

    @Override
    public void enableAudio() {
        mRtcEngine.enableAudio();
    }

    @Override
    public void enableDoubleSideVideo(boolean enable) {
        if (enable) {
            mRtcEngine.enableLocalVideo(true);
            mRtcEngine.muteLocalVideoStream(false);
        } else {
            mRtcEngine.enableLocalVideo(false);
            mRtcEngine.muteLocalVideoStream(true);
        }
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        if (enable) {
            mRtcEngine.enableLocalVideo(true);
            mRtcEngine.muteLocalVideoStream(false);
        } else {
            // When disabling, the stream is muted before capture stops, the reverse of the order
            // in enableDoubleSideVideo.
            mRtcEngine.muteLocalVideoStream(true);
            mRtcEngine.enableLocalVideo(false);
        }
    }

    @Override
    public void mute() {
        // Toggles the microphone: starting from true, the first call turns it off and the second
        // turns it back on.
        audioOpen = !audioOpen;
        mRtcEngine.enableLocalAudio(audioOpen);
    }

    @Override
    public void speaker() {
        // Reads the engine's current route rather than a local flag, so the toggle is correct even
        // after speaker(boolean) or joinRoom changed it.
        if (mRtcEngine.isSpeakerphoneEnabled()) {
            mRtcEngine.setEnableSpeakerphone(false);
        } else {
            mRtcEngine.setEnableSpeakerphone(true);
        }
    }

    @Override
    public void speaker(boolean enable) {
        mRtcEngine.setEnableSpeakerphone(enable);
    }

    @Override
    public boolean audioOpen() {
        // Returns the local flag that mute flips, not a value read from the engine.
        return audioOpen;
    }

    @Override
    public boolean speakerOpen() {
        return mRtcEngine.isSpeakerphoneEnabled();
    }

    @Override
    public void switchCamera() {
        // The flag flips together with the SDK call so exitRoom knows whether to switch back to
        // the front camera.
        mCameraFont = !mCameraFont;
        mRtcEngine.switchCamera();
    }

    @Override
    public void initRTCParams(RtcConfig config) {

    }

    @Override
    public boolean isDestsory() {
        return false;
    }

    @Override
    public SurfaceView getTRemoteView(Context context, String userId) {
        // Each call creates a new SurfaceView bound, in hidden render mode, to the uid mapped from
        // userId.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);

        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, CallHelper.userId2agoraId(userId)));
        return surfaceView;
    }

    @Override
    public SurfaceView getTLocalView(Context context) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(context);

        // Binds the local canvas with uid 0 and starts the preview at once, whether or not a
        // channel has been joined.
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mRtcEngine.startPreview();
        return surfaceView;
    }

    @Override
    public void stopLocalView() {
        // Detaches the local canvas as exitRoom does, then stops the preview; startLocalView only
        // restarts the preview and does not reattach a view.
        mRtcEngine.setupLocalVideo(new VideoCanvas(null, 1, 0));
        mRtcEngine.stopPreview();
    }

    @Override
    public void startLocalView() {
        mRtcEngine.startPreview();
    }

    @Override
    public void enableVideo(boolean enable) {
        // Enabling turns on the whole video module, but disabling only mutes the local outgoing
        // stream, so remote video is still received.
        if (enable) {
            mRtcEngine.enableVideo();
        } else {
            mRtcEngine.muteLocalVideoStream(true);
        }
    }

    @Override
    protected void destory() {
        // Clears the shared listener list, which empties the constructor caller's list too, then
        // destroys the SDK engine.
        mChangeListeners.clear();
        RtcEngine.destroy();
    }
}
