/*
 * Drives the caller's side of a one-to-one audio or video call through one lazily created
 * instance. start requests audio and camera access, marks the call dialing and asks the call
 * service to create it. On success, go joins the RTC room for homeId and starts the heartbeat, the
 * ring and an unanswered-call reminder. Room callbacks and signalling messages then move
 * mCallState from dialing to waiting to inCall, and each change is published as a CallDetail
 * snapshot through VideoStateMonitor. endState is the shared teardown used by cancel, hangUp,
 * exit, room errors and the busy, refuse and no-response replies.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallData;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Message;
import com.jallaza.oaapp.call.bean.RtcConfig;
import com.jallaza.oaapp.call.factory.ReminderFactory;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.IMessageChannel;
import com.jallaza.oaapp.call.service.IReminder;
import com.jallaza.oaapp.call.service.IRoom;
import com.jallaza.oaapp.call.service.ISingleStart;
import com.jallaza.oaapp.call.service.OnTimeOutListener;
import com.jallaza.oaapp.call.service.SingleService;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.net.BeatManager;
import com.jallaza.oaapp.call.service.timer.CallTimer;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.jallaza.oaapp.call.utils.VibrateUtil;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.utils.UserIdParser;

import java.util.List;

/**
 * <p>
 * 单聊主动发起方管理类
 */

public class SingleStart implements ISingleStart, IMessageChannel.IReceiver {

    private static final String TAG = "SingleStart";
    /**
     * The instance returned by getInstance, created on first use.
     */
    private static ISingleStart sSingleStart;
    /**
     * Whether video is currently on for this call. switchAudio, switchVideo and the remote switch
     * events change it, and it is copied into every CallDetail.
     */
    private boolean mNeedVideo;
    /**
     * Callee uid given to start; onUserJoined replaces it with the uid that actually joined.
     */
    private String mWhomUid;
    private SingleService mSingleService;
    private IMessageChannel mMessageChannel;
    private IRoom mRoom;
    /**
     * Starts at end so the first start is not taken for a dial already in progress.
     */
    private CallState mCallState = CallState.end;
    /**
     * The video flag exactly as passed to start and never changed by later switches, so cancel,
     * hangUp and the calling beat report the type the call was created with.
     */
    private boolean savedState;
    /**
     * Elapsed time last reported by CallTimer while inCall; sent with hangUp and copied into each
     * CallDetail.
     */
    private long mCallTime;
    private CallTimer mCallTimer;
    private IReminder mSenderReminder;
    /**
     * Assigned only when access is granted, so endState releases access only if it was actually
     * obtained.
     */
    private AudioCameraObservable mAudioCameraObservable;
    private RtcConfig rtcConfig;
    /**
     * Computed in start and passed with every service call, the heartbeat and the calling beat.
     */
    private boolean cross;//是否为跨区
    /**
     * Room id from CallHelper; used to join the RTC room and to match incoming messages to this
     * call.
     */
    private String homeId;

    /**
     * Creates the instance under the class lock on the first call; later calls return the same
     * object.
     */
    public static ISingleStart getInstance() {
        if (sSingleStart == null) {
            synchronized (SingleStart.class) {
                if (sSingleStart == null) {
                    sSingleStart = new SingleStart();
                }
            }
        }
        return sSingleStart;
    }

    @Override
    public void start(String whomUid, boolean needVideo) {
        XLog.i(TAG, "start");
        mWhomUid = whomUid;
        mNeedVideo = needVideo;
        savedState = needVideo;
        homeId = CallHelper.getSingleRoomId();
        // True when UserIdParser finds the callee uid is not in the same area as the current user.
        cross = !UserIdParser.parse(CommonHelper.getUserId()).isSameArea(whomUid);

        final AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(
                AudioCameraType.AUDIO_AND_CAMERA,
                AudioCameraPriority.HIGH_PRIORITY);
        audioCameraObservable.denied(BaseApplication.getInstance().getString(R.string.call_tip))
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void granted() {
                        // Kept so endState can unsubscribe and release the devices later.
                        mAudioCameraObservable = audioCameraObservable;
                    }

                    @Override
                    public void denied(String s) {
                        audioCameraObservable.unsubscribe();
                    }

                    @Override
                    public void interrupted() {
                        audioCameraObservable.unsubscribe();

                    }
                });
        // A start while already dialing returns here, so only one create request goes out per
        // dial.
        if (mCallState == CallState.dialing) {
            return;
        }
        mCallState = CallState.dialing;
        // Sets the process-wide call type; go checks it to notice a call torn down before create
        // returned.
        CallTypeManger.getInstanse().setCallType(CallType.singleStart);

        startService(whomUid, needVideo);
    }

    /**
     * Asks the server to create the call with type 1 for video or 0 for audio. A successful
     * response continues into go; a failed one shows its message and exits, and a network error
     * also exits.
     */
    private void startService(String whomUid, boolean needVideo) {
        XLog.i(TAG, "create");
        getService().create(homeId, whomUid, communicateType(needVideo), cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        XLog.i(TAG, "create success");
                        go();
                    } else {
                        errorLog("create", response);
                        ToastUtils.showToast(response.getMessage());
                        exit();

                    }
                }, e -> {
                    XLog.e(TAG, e);
                    exit();
                });
    }

    private void go() {
        XLog.d("开始通话");
        // If cancel or exit ran while create was in flight, endState has already set the type to
        // none, so nothing is set up.
        if (CallTypeManger.getInstanse().getCallType() == CallType.none) {
            return;
        }

        HeartBeatManager.getInstance().start(homeId, cross);

        // Cancels any timer left from an earlier call before a new one can start.
        if (mCallTimer != null) {
            mCallTimer.cancel();
        }

        mMessageChannel = MessageChannel.getInstance();
        // From here onReceiveMessage receives the callee's replies for this homeId.
        mMessageChannel.addSingleReceiver(this);

        CallDetail detail = buildCallDetail(CallDetail.ChangeType.state);
        VideoStateMonitor.getInstance().emitCallChange(detail);

        mRoom = RoomManager.getInstance();
        // Room events from this point drive the waiting and inCall states through
        // mRoomChangeListener.
        mRoom.register(mRoomChangeListener);

        RingManager.getInstance().start();

        if (mNeedVideo) {
            mRoom.enableDoubleSideVideo(true);
        } else {
            mRoom.enableDoubleSideVideo(false);
        }
        // The speaker starts on while ringing, for audio and video calls alike.
        getRoom().speaker(true);
        // With no current uid the room is not joined and no reminder is set, so the state stays
        // dialing.
        if (TextUtils.isEmpty(CallHelper.getUid())) {
            return;
        }
        mRoom.joinRoom(homeId);

        setTimeOutReminder();
    }

    /**
     * Replaces any earlier reminder. onTip emits a longTip detail with the 20-second text while
     * the call is still dialing or waiting, and cancels the reminder in any other state; onTimeOut
     * always cancels it.
     */
    private void setTimeOutReminder() {
        if (mSenderReminder != null) {
            mSenderReminder.cancel();
        }
        mSenderReminder = ReminderFactory.create();
        mSenderReminder.start(new OnTimeOutListener() {
            @Override
            public void onTip() {
                if (mCallState == CallState.dialing || mCallState == CallState.waiting) {
                    // 回显20s提示
                    CallDetail detail = buildCallDetail(CallDetail.ChangeType.longTip);
                    detail.setTip(BaseApplication.getInstance().getString(R.string.call_20s_tip));
                    VideoStateMonitor.getInstance().emitCallChange(detail);
                } else {
                    mSenderReminder.cancel();
                }
            }

            @Override
            public void onTimeOut() {
                if (mCallState == CallState.dialing || mCallState == CallState.waiting) {
                    // 超时只停止提醒，不结束通话
                }
                mSenderReminder.cancel();
            }
        });
    }

    @Override
    public void cancel() {
        endState();
        XLog.i(TAG, "cancel");
        getService().cancel(homeId, mWhomUid, communicateType(savedState), cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        XLog.i(TAG, "cancel success");
                    } else {
                        errorLog("cancel", response);
                    }
                }, e -> XLog.e(TAG, e));
    }

    @Override
    public void changeVoice(String whomUid) {
        XLog.i(TAG, "changeVoice");
        getService().changeVoice(homeId, whomUid, 0, cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        XLog.i(TAG, "changeVoice success");
                    } else {
                        errorLog("changeVoice", response);
                    }
                }, e -> {
                    XLog.e(TAG, e);
                    exit();
                });
    }

    @Override
    public void hangUp() {
        endState();
        getService().hangUp(homeId, communicateType(savedState), mCallTime, cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (!response.isSussess()) {
                        errorLog("hangUp", response);
                    }
                }, e -> XLog.e(TAG, e));
    }

    @Override
    public void switchAudio() {
        // Changes only the local flag and the room's video; no CallDetail is emitted and the
        // server is not told.
        mNeedVideo = false;
        mRoom.enableDoubleSideVideo(false);
    }

    @Override
    public void switchVideo() {
        mNeedVideo = true;
        mRoom.enableDoubleSideVideo(true);
    }

    @Override
    public void mute() {
        mRoom.mute();
    }

    @Override
    public void speaker() {
        mRoom.speaker();
    }

    @Override
    public boolean needVideo() {
        return mNeedVideo;
    }

    @Override
    public void switchCamera() {
        mRoom.switchCamera();
    }

    @Override
    public void exit() {
        if (mCallState != CallState.end) {
            endState();
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.state);
            VideoStateMonitor.getInstance().emitCallChange(detail);
        }
    }

    @Override
    public <T extends View> T getRemoteView(Context context) {
        // Keyed by mWhomUid, which after onUserJoined is the uid that joined.
        return mRoom.getRemoteView(context, mWhomUid);
    }

    @Override
    public <T extends View> T getLocalView(Context context) {
        return mRoom.getLocalView(context);
    }

    @Override
    public CallDetail getCallDetail() {
        // Snapshot for a screen that opens mid-call, typed init instead of a change.
        return buildCallDetail(CallDetail.ChangeType.init);
    }

    @Override
    public void onReceiveMessage(Message msg, CallData data) {
        XLog.i(TAG, "onReceiveMessage:action:" + data.getStatus() + "homeId:" + data.getHomeId());
        if (data.getStatus() == 3) { // 对方忙
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                singleBusy();
            }
        } else if (data.getStatus() == 2) { // 拒绝加入
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                singleRefuse();
            }
        } else if (data.getStatus() == 4) { // 无响应
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                singleTimeOut();
            }
        } else if (data.getStatus() == 5) { // 取消
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                exit();
            }
        } else if (data.getStatus() == 8) { // 切换为语音
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                XLog.d("语音开始切换----###");
                change2Voice();
                // Set after change2Voice has built and emitted its detail, so that detail still
                // carries the previous video flag.
                mNeedVideo = false;
            }
        } else if (data.getStatus() == 6) { // 对方回应了
            if (mSenderReminder != null) {
                mSenderReminder.cancel();
            }
        }
    }

    private void change2Voice() {
        XLog.e(TAG, "change2Voice()");
        CallDetail detail = buildCallDetail(CallDetail.ChangeType.change2Voice);
        VideoStateMonitor.getInstance().emitCallChange(detail);
    }

    /**
     * Ends the call, then emits two details: a tip with the no-response text, then a state detail
     * whose state is already end.
     */
    private void singleTimeOut() {
        endState();
        CallDetail detail = buildCallDetail(CallDetail.ChangeType.tip);
        detail.setTip(BaseApplication.getInstance().getString(R.string.call_im_no_response));
        VideoStateMonitor.getInstance().emitCallChange(detail);
        CallDetail detail2 = buildCallDetail(CallDetail.ChangeType.state);
        VideoStateMonitor.getInstance().emitCallChange(detail2);
    }

    /**
     * Same sequence as singleTimeOut, with the busy text.
     */
    private void singleBusy() {
        endState();
        CallDetail detail = buildCallDetail(CallDetail.ChangeType.tip);
        detail.setTip(BaseApplication.getInstance().getString(R.string.call_tip_busy));
        VideoStateMonitor.getInstance().emitCallChange(detail);
        CallDetail detail2 = buildCallDetail(CallDetail.ChangeType.state);
        VideoStateMonitor.getInstance().emitCallChange(detail2);
    }

    /**
     * Same sequence as singleTimeOut, with the refusal text.
     */
    private void singleRefuse() {
        endState();
        CallDetail detail = buildCallDetail(CallDetail.ChangeType.tip);
        detail.setTip(BaseApplication.getInstance().getString(R.string.call_tip_refuse));
        VideoStateMonitor.getInstance().emitCallChange(detail);
        CallDetail detail2 = buildCallDetail(CallDetail.ChangeType.state);
        VideoStateMonitor.getInstance().emitCallChange(detail2);
    }

    /**
     * Stops vibration, heartbeat, calling beat, ring, timer and reminder, releases audio and
     * camera access, leaves the room and resets the call type.
     */
    private void endState() {
        VibrateUtil.INSTANCE.stopVibrate(BaseApplication.getInstance());
        HeartBeatManager.getInstance().cancel();
        BeatManager.INSTANCE.endCallingBeat();

        if (mAudioCameraObservable != null) {
            mAudioCameraObservable.unsubscribe();
        }//释放音视频权限

        // Set before leaving the room, so the onJoinSuccess and error callbacks that check for end
        // return early if they arrive after teardown.
        mCallState = CallState.end;
        if (mCallTimer != null) {
            mCallTimer.cancel();
            // Cleared so that the next onUserJoined starts from a new timer.
            mCallTimer = null;
        }
        RingManager.getInstance().stop();

        getRoom().exitRoom();
        getRoom().stopLocalView();
        // After this, room events from this call no longer reach the listener.
        getRoom().unRegister(mRoomChangeListener);

        if (mSenderReminder != null) {
            mSenderReminder.cancel();
        }

        // Setting none is what lets go notice a call that ended before create returned.
        CallTypeManger.getInstanse().setCallType(CallType.none);
    }

    /**
     * Receives RTC room events for the current call; registered in go and removed in endState.
     */
    private RoomChangeListener mRoomChangeListener = new RoomChangeListener() {

        // Time in milliseconds of the last local poor-network toast, used to show it at most once
        // every 10 seconds; timeLine does the same for the remote side.
        private long timeLineOfMe = 0;
        private long timeLine = 0;

        @Override
        public void onJoinSuccess() {
            XLog.i(TAG, "onJoinSuccess");
            XLog.e("checkMainThread"
                    + (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId
                    ()));
            // A join that completes after the call has ended is ignored.
            if (mCallState == CallState.end) {
                return;
            }
            mCallState = CallState.waiting;
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.state);
            VideoStateMonitor.getInstance().emitCallChange(detail);

            // Starts the calling beat with the original type from savedState, not the current
            // video flag.
            BeatManager.INSTANCE.startCallingBeat(homeId, communicateType(savedState), mWhomUid,
                    cross);
        }

        @Override
        public void onUserJoined(String uid) {
            XLog.i(TAG, "onUserJoined" + uid);
            mCallState = CallState.inCall;

            mCallTimer = new CallTimer();
            // Each tick copies the elapsed time into mCallTime and emits a callTime detail while
            // inCall; in any other state the callback cancels the timer itself.
            mCallTimer.start(time -> {
                if (mCallState == CallState.inCall) {
                    mCallTime = time;
                    CallDetail detail = buildCallDetail(CallDetail.ChangeType.callTime);
                    VideoStateMonitor.getInstance().emitCallChange(detail);
                } else {
                    mCallTimer.cancel();
                }
            });
            RingManager.getInstance().stop();
            mRoom.enableAudio();

            XLog.d(TAG, "whomUid:" + mWhomUid);
            // From here getRemoteView and the network-quality check use the uid that actually
            // joined.
            mWhomUid = String.valueOf(uid);
            XLog.d(TAG, "whomUid:" + mWhomUid);
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.state);
            // 语音通话接通时关闭喇叭
            if (!mNeedVideo) {
                getRoom().speaker(false);
                detail.setSpeakerOpen(false);
            }
            VideoStateMonitor.getInstance().emitCallChange(detail);
            // Vibrates on connect; endState stops the vibration.
            VibrateUtil.INSTANCE.vibrate(BaseApplication.getInstance());
        }

        @Override
        public void onUserLeave(String uid) {
            XLog.i(TAG, "onUserLeave");
        }

        @Override
        public void error() {
            // Ends the call unless it has already ended, emitting one state detail.
            if (mCallState == CallState.end) {
                return;
            }
            endState();
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.state);
            VideoStateMonitor.getInstance().emitCallChange(detail);
        }

        @Override
        public void onSwitchToAudio(String uid) {
            XLog.i(TAG, "onSwitchToAudio" + uid);
            mRoom.enableDoubleSideVideo(false);
            mNeedVideo = false;
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.switchToAudio);
            // 切换到语音通话的时候，喇叭关闭
            getRoom().speaker(false);
            detail.setSpeakerOpen(false);
            VideoStateMonitor.getInstance().emitCallChange(detail);
        }

        @Override
        public void onSwitchToVideo(String uid) {
            XLog.i(TAG, "onSwitchToVideo" + uid);
            mNeedVideo = true;
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.switchToAudio);
            // 切换到视频通话的时候，喇叭打开
            getRoom().speaker(true);
            detail.setSpeakerOpen(true);
            VideoStateMonitor.getInstance().emitCallChange(detail);
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            // Reports for the callee's uid raise the remote warning, any other uid the local one.
            // rxQuality 4 to 6 counts as poor. Because the times start at 0, the first poor report
            // always shows. Example: last toast at 12000 ms and rxQuality 5 at 25000 ms gives
            // 13000 > 10000, so the toast shows and timeLine becomes 25000; a poor report at 30000
            // is suppressed.
            if (mWhomUid.equals(uid)) {
                if ((rxQuality >= 4) && (rxQuality <= 6) && (System.currentTimeMillis() - timeLine) >
                        10000) {
                    // 网络差
                    ToastUtils.showToast("对方网络质量不佳");
                    timeLine = System.currentTimeMillis();
                }
            } else {
                if ((rxQuality >= 4) && (rxQuality <= 6) && (System.currentTimeMillis() - timeLineOfMe)
                        > 10000) {
                    // 网络差
                    ToastUtils.showToast("当前网络质量不佳");
                    timeLineOfMe = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid) {
        }

        @Override
        public void onVoiceIn(List<String> uids) {
        }

    };

    /**
     * Fetches RoomManager lazily so endState and buildCallDetail work even when go never ran.
     */
    private IRoom getRoom() {
        if (mRoom == null) {
            mRoom = RoomManager.getInstance();
        }
        return mRoom;
    }

    /**
     * Snapshot of the current fields plus the room's audio and speaker state. Callers may override
     * speakerOpen afterwards, as onUserJoined and the switch handlers do.
     */
    private CallDetail buildCallDetail(CallDetail.ChangeType type) {
        CallDetail detail = new CallDetail(type);
        detail.setVideoOpen(mNeedVideo);
        detail.setCallTime(mCallTime);
        detail.setCallState(mCallState);
        detail.setAudioOpen(getRoom().audioOpen());
        detail.setSpeakerOpen(getRoom().speakerOpen());
        detail.setUid(mWhomUid);
        detail.setCallType(CallType.singleStart);
        return detail;
    }

    /**
     * Created on first use and reused for every request.
     */
    private SingleService getService() {
        if (mSingleService == null) {
            mSingleService = new SingleServiceIMImpl();
        }

        return mSingleService;
    }

    /**
     * For action cancel it logs "[cancel] code:<code>message:<message>", with no space before
     * message.
     */
    private void errorLog(String action, BaseResponse response) {
        StringBuilder log = new StringBuilder();
        log.append("[").append(action).append("]");
        log.append(" code:").append(response.getCode());
        log.append("message:").append(response.getMessage());
        XLog.e(TAG, log.toString());
    }

    /**
     * Maps video to 1 and audio to 0, the same value changeVoice sends as a literal.
     */
    private int communicateType(boolean needVideo) {
        if (needVideo) {
            return 1;
        } else {
            return 0;
        }
    }

}
