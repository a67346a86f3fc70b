/*
 * Wraps the SDK's RtcEngine as the video-call engine for the call screens. The constructor creates
 * the engine with the app id and the event handler, points it at the server through initRTCParams,
 * and sets 960x720 encoding at 15 fps in fixed portrait. The room, mic, speaker, camera and view
 * methods are mostly thin calls into the engine. The inherited audioOpen and mCameraFont flags
 * mirror toggled state so that exitRoom can restore the defaults. SDK callbacks in
 * mRtcEventHandler are posted to the main thread and passed to every RoomChangeListener in the
 * list given to the constructor, until destory clears that list.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.jallaza.oaapp.call.RtcConfigDomainSigleTon;
import com.jallaza.oaapp.call.bean.RtcConfig;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.utils.XLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.RtcEngine;
import org.ar.rtc.VideoEncoderConfiguration;
import org.ar.rtc.video.VideoCanvas;
import org.json.JSONObject;

public class AnyRtcEngine extends AbRtcEngine<TextureView> {

    private RtcEngine mRtcEngine;
    /**
     * Bound to the main looper, so listener notifications posted by the event handler run on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final int NO_ID=-1;
    /**
     * Holds joinChannel's return value while in a room and NO_ID otherwise; exitRoom calls
     * leaveChannel only when this differs from NO_ID, and then resets it, so a second exitRoom
     * does not leave twice.
     */
    private int channelId = NO_ID;
    /**
     * Any exception from these steps is only logged; if create itself throws, mRtcEngine stays
     * null for the other methods.
     */
    public AnyRtcEngine(List<RoomChangeListener> listeners) {
        try {
            // The caller's list object is kept, not copied, so listeners added to it later are
            // notified and destory empties it for the caller too.
            mChangeListeners = listeners;
            XLog.i("初始化anyrtc 引擎");
            mRtcEngine = RtcEngine.create(BaseApplication.getInstance(), ServerConfig.getRtcAppId(), mRtcEventHandler);
            // This must come after create, since initRTCParams sends its settings through
            // mRtcEngine.
            initRTCParams(RtcConfigDomainSigleTon.getSingleton().getmRtcConfig());
            VideoEncoderConfiguration.ORIENTATION_MODE mode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            VideoEncoderConfiguration.VideoDimensions dimensions = VideoEncoderConfiguration.VD_960x720;
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    mode));
            //启动视频模块
            mRtcEngine.enableVideo();
            //启动音量感应回调
            mRtcEngine.enableAudioVolumeIndication(1000, 3, false);
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(false);
        } catch (Exception e) {
            XLog.e(TAG, e);
        }

    }


    @Override
    public void joinRoom(String roomName) {
        // Joins with a null token and empty info under the local uid from CallHelper; any return
        // other than NO_ID marks the room as joined for exitRoom.
        channelId = mRtcEngine.joinChannel(null, roomName, "", CallHelper.getUid());
        mRtcEngine.setEnableSpeakerphone(false);//默认不开扬声器
    }

    /**
     * Restores the per-call defaults before leaving: mic on, speaker off and the front camera. It
     * then detaches the local view by giving it a null canvas.
     */
    @Override
    public void exitRoom() {
        //重置控制状态
        audioOpen =true;
        mRtcEngine.enableLocalAudio(audioOpen);
        mRtcEngine.setEnableSpeakerphone(false);
        // switchCamera flips mCameraFont, so it is called only when the back camera is active;
        // after it the flag is true again.
        if (!mCameraFont) {
            switchCamera();
        }
        mRtcEngine.setupLocalVideo(new VideoCanvas(null, 1, CallHelper.getUid()));
         if (channelId!=NO_ID){
             XLog.i("用户离开频道");
             mRtcEngine.leaveChannel();
             channelId =NO_ID;
         }
    }

    @Override
    public void enableAudio() {
        XLog.i(TAG,"enableAudio");
        mRtcEngine.enableAudio();
    }

    /**
     * Unlike enableLocalVideo, this also mutes or unmutes the outgoing video stream together with
     * starting or stopping capture.
     */
    @Override
    public void enableDoubleSideVideo(boolean enable) {
        XLog.i(TAG,"enableDoubleSideVideo"+enable);
        if (enable){
            mRtcEngine.enableLocalVideo(true);
            mRtcEngine.muteLocalVideoStream(false);
        }else{
            mRtcEngine.enableLocalVideo(false);
            mRtcEngine.muteLocalVideoStream(true);
        }
    }

    @Override
    public void enableLocalVideo(boolean enable) {
        XLog.i(TAG,"enableLocalVideo"+enable);
        if (enable){
            mRtcEngine.enableLocalVideo(true);
        }else{
            mRtcEngine.enableLocalVideo(false);
        }
    }

    /**
     * Each call toggles the mic. After exitRoom sets audioOpen to true, the first mute() disables
     * local audio and the second enables it again.
     */
    @Override
    public void mute() {
        audioOpen = !audioOpen;
        XLog.i("mute=" + audioOpen);
        mRtcEngine.enableLocalAudio(audioOpen);
    }

    @Override
    public void speaker() {
        // The whole toggle is in the try, so if reading the speakerphone state throws, the audio
        // route is left unchanged.
        try {
            //获取扬声器的状态
            boolean speakerphoneEnabled = mRtcEngine.isSpeakerphoneEnabled();
            if (speakerphoneEnabled) {
                XLog.i("speaker=" + false);
                mRtcEngine.setEnableSpeakerphone(false);
            } else {
                XLog.i("speaker=" + true);
                mRtcEngine.setEnableSpeakerphone(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e("未获取AudioManager，SDK内部方法没有判断为空");
        }
    }

    @Override
    public void speaker(boolean open) {
        XLog.i("speaker="+open);
        mRtcEngine.setEnableSpeakerphone(open);
    }


    @Override
    public boolean audioOpen() {
        return audioOpen;
    }

    /**
     * Reports false when the engine query throws, so callers cannot tell an off speaker from a
     * failed query.
     */
    @Override
    public boolean speakerOpen() {
        try {
            return mRtcEngine.isSpeakerphoneEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e("未获取AudioManager，SDK内部方法没有判断为空");
        }
        return false;
    }

    @Override
    public void switchCamera() {
        // The flag is flipped before the switch so exitRoom can tell which camera is active.
        mCameraFont = !mCameraFont;
        mRtcEngine.switchCamera();
    }

    /**
     * Each call makes a new TextureView and binds it to the given remote uid, replacing whatever
     * view that uid had before.
     */
    @Override
    public TextureView getTRemoteView(Context context, String userId) {
        TextureView surfaceView = RtcEngine.CreateRendererView(context);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, userId));
        return surfaceView;
    }

    @Override
    public TextureView getTLocalView(Context context) {
        TextureView surfaceView = RtcEngine.CreateRendererView(context);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, CallHelper.getUid()));
        return surfaceView;
    }

    @Override
    public void stopLocalView() {
        // The null canvas detaches the local view before the preview is stopped; startLocalView
        // restarts only the preview and does not rebind a view.
        mRtcEngine.setupLocalVideo(new VideoCanvas(null, 1, CallHelper.getUid()));
        mRtcEngine.stopPreview();
    }

    @Override
    public void startLocalView() {
        mRtcEngine.startPreview();
    }

    /**
     * Turning video off only mutes the outgoing stream; the video module and local capture stay
     * on, whereas turning it on also re-enables the video module.
     */
    @Override
    public void enableVideo(boolean enable) {
        if (enable) {
            mRtcEngine.enableVideo();
            mRtcEngine.muteLocalVideoStream(false);
        } else {
            mRtcEngine.muteLocalVideoStream(true);
        }
    }

    /**
     * Sends three JSON commands through setParameters: server address and port, AI noise
     * reduction, and user quality reporting. The address comes from rtcConfig when it has a
     * non-empty URL and from ServerConfig otherwise. An exception at any step skips the commands
     * after it.
     */
    @Override
    public void initRTCParams(RtcConfig rtcConfig) {
        try {
            //修改房间地址
            JSONObject roomConfigPriCloudAddr = new JSONObject();
            roomConfigPriCloudAddr.put("Cmd", "ConfPriCloudAddr");
            if (rtcConfig != null && !TextUtils.isEmpty(rtcConfig.getRtcUrl())) {
                roomConfigPriCloudAddr.put("ServerAdd", rtcConfig.getRtcUrl());
            } else {
                roomConfigPriCloudAddr.put("ServerAdd", ServerConfig.getRtcUrl());
            }
            roomConfigPriCloudAddr.put("Port", 6080);
            mRtcEngine.setParameters(roomConfigPriCloudAddr.toString());

            //降噪
            JSONObject roomConfigPriAudioAiNoise = new JSONObject();
            roomConfigPriAudioAiNoise.put("Cmd", "SetAudioAiNoise");
            roomConfigPriAudioAiNoise.put("Enable", 1);
            mRtcEngine.setParameters(roomConfigPriAudioAiNoise.toString());

            JSONObject RoomConfUserQualityJosn = new JSONObject();
            RoomConfUserQualityJosn.put("Cmd", "UserQuality");
            RoomConfUserQualityJosn.put("Enable", true);
            mRtcEngine.setParameters(RoomConfUserQualityJosn.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the SDK's private static mInstance field by reflection. A non-null instance returns
     * false; a null one or a failed reflection returns true.
     */
    @Override
    public boolean isDestsory() {
        Field declaredField = null;
        try {
            declaredField = RtcEngine.class.getDeclaredField("mInstance");
            declaredField.setAccessible(true);
            Object o = declaredField.get(null);
            if (o != null) {
                XLog.i("RtcEngine 没有被销毁");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.i("RtcEngine 反射异常");
            return true;
        }
        XLog.i("RtcEngine 有被销毁");
        return true;
    }

    @Override
    protected void destory() {
        XLog.i(TAG,"-------->destory");
        // Clearing the listeners first means any notification already posted to the handler runs
        // over an empty list, so no listener hears from an engine that is being destroyed.
        mChangeListeners.clear();
        RtcEngine.destroy();
    }


    /**
     * Each forwarding callback logs, then posts a runnable that walks mChangeListeners on the main
     * thread; the uid and other values are captured by the lambda when the callback fires.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            XLog.i(TAG, "onJoinChannelSuccess");
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    listener.onJoinSuccess();
                }
            });
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            XLog.e(TAG, "onLeaveChannel");
        }

        @Override
        public void onUserJoined(String uid, int s) {
            super.onUserJoined(uid, s);
            XLog.i(TAG, "onUserJoined");
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    listener.onUserJoined(uid);
                }
            });
        }

        @Override
        public void onUserOffline(String uid, int s) {
            super.onUserOffline(uid, s);
            XLog.i("------------>"+"onUserOffline " + uid + " ");
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    listener.onUserLeave(uid);
                }
            });

        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            XLog.e(TAG, "onFirstRemoteVideoDecoded");
            //当第一次收到远端关键帧就能切换了。
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    XLog.i("uid="+uid+" 切换onFirstRemoteVideoFrame");
                    listener.onFirstRemoteVideoFrame(uid);
                }
            });
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            XLog.e(TAG, "onFirstLocalVideoFrame:");
            //群通话，本来先切换音频，当本地视频打开的时候才切换
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    // Only group calls react: every listener is told to show the local user's own
                    // video. In single calls this callback notifies no one.
                    if (CallTypeManger.getInstanse().getCallType()==CallType.groupJoin||CallTypeManger.getInstanse().getCallType()==CallType.groupStart){
                        //当前自己的屏幕
                        listener.onSwitchToVideo(CallHelper.getUid());
                    }
                }
            });
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            //暂时没有使用
        }

        @Override
        public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            XLog.e(TAG, "onRemoteVideoStateChanged" + uid +
                    //state:
                    // 0: 远端视频默认初始状态
                    // 1: 远端视频正在解码，正常播放
                    // 2: 远端视频卡顿
                    // 3: 远端视频已经冻结
                    // 4: 远端视频加载中
                    // 5: 远端视频已停止
                    // 6: 远端视频已开启
                    "state:" + state
                    + " reason=" + reason
            );
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    // Reason 5 switches that uid to audio in any call type. Reason 6 switches it
                    // back to video only in a group call; other reasons only get logged.
                    if (reason == 5 /*远端禁用视频（详细原因见 LOCAL_MUTED_REASON）*/) {
                        XLog.i("uid="+uid+" 切换audio");
                        listener.onSwitchToAudio(uid);
                    } else if (reason == 6/*远端启用视频（详细原因见 LOCAL_UNMUTED_REASON）*/) {
                        if (CallTypeManger.getInstanse().getCallType()==CallType.groupJoin||CallTypeManger.getInstanse().getCallType()==CallType.groupStart){
                            XLog.i("uid="+uid+" 切换Video");
                            listener.onSwitchToVideo(uid);
                        }
                    }
                }
            });
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            XLog.e(TAG, "onConnectionLost");
        }

        @Override
        public void onWarning(int warnCode) {
            super.onWarning(warnCode);
            XLog.e(TAG, "onWarning:" + warnCode);
        }


        @Override
        public void onError(int error) {
            super.onError(error);
            XLog.e(TAG, "onError:" + error);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            // Collects only the uids of the reported speakers; their volumes and totalVolume are
            // not passed on.
            List<String> uids = new ArrayList<>();
            for (AudioVolumeInfo speaker : speakers) {
                uids.add(speaker.uid);
            }
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    listener.onVoiceIn(uids);
                }
            });
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            XLog.e(TAG, "onAudioRouteChanged:" + routing);
        }

        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            super.onLocalVideoStateChanged(state, error);
            XLog.e(TAG, "onLocalVideoStateChanged: " + state + "," + error);
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            XLog.e(TAG, "onNetworkQuality:" + uid + ",txQuality:" + txQuality + ",rxQuality:" + rxQuality);
            // Like the other callbacks, listeners are called on the main thread.
            handler.post(() -> {
                for (RoomChangeListener listener : mChangeListeners) {
                    listener.onNetworkQuality(uid, txQuality, rxQuality);
                }
            });
        }
    };
}
