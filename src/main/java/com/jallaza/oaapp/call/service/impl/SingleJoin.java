package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallData;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Message;
import com.jallaza.oaapp.call.factory.ReminderFactory;
import com.jallaza.oaapp.call.present.Call2Activity;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.IMessageChannel;
import com.jallaza.oaapp.call.service.IReminder;
import com.jallaza.oaapp.call.service.IRoom;
import com.jallaza.oaapp.call.service.ISingleJoin;
import com.jallaza.oaapp.call.service.OnTimeOutListener;
import com.jallaza.oaapp.call.service.SingleService;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.timer.CallTimer;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.jallaza.oaapp.call.utils.VibrateUtil;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.AVState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action0;

/**
 * <p>
 * 单聊被邀请方管理类：收到邀请（status 0）后响铃并打开通话界面，接听后进入RTC房间 homeId。
 */
public class SingleJoin implements ISingleJoin, IMessageChannel.IReceiver {

    private static final String TAG = "SingleJoin";
    private static ISingleJoin sSingleJoin;

    private CallState mCallState = CallState.end;
    private String mCallerUid;
    private String homeId;
    private boolean mNeedVideo;
    private boolean savedState;
    private boolean cross;
    private long mCallTime;
    private CallTimer mCallTimer;
    private IReminder mReminder;
    private IRoom mRoom;
    private SingleService mSingleService;
    /**
     * Rooms whose invitation already rang, so a notice delivered twice rings once.
     */
    private final Set<String> mRangRooms = new HashSet<>();

    public static ISingleJoin getInstance() {
        if (sSingleJoin == null) {
            synchronized (SingleJoin.class) {
                if (sSingleJoin == null) {
                    sSingleJoin = new SingleJoin();
                }
            }
        }
        return sSingleJoin;
    }

    private SingleJoin() {
    }

    @Override
    public void init() {
        MessageChannel.getInstance().addSingleReceiver(this);
    }

    @Override
    public void onReceiveMessage(Message msg, CallData data) {
        XLog.i(TAG, "onReceiveMessage:action:" + data.getStatus() + "homeId:" + data.getHomeId());
        if (data.getStatus() == 0) { // 邀请
            onInvite(msg, data);
        } else if (data.getStatus() == 5 || data.getStatus() == 4 || data.getStatus() == 2) { // 取消、超时、结束
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                exit();
            }
        } else if (data.getStatus() == 8) { // 对方切换为语音
            if (TextUtils.equals(data.getHomeId(), homeId)) {
                mNeedVideo = false;
                getRoom().enableDoubleSideVideo(false);
                VideoStateMonitor.getInstance().emitCallChange(buildCallDetail(CallDetail.ChangeType.change2Voice));
            }
        }
    }

    private void onInvite(Message msg, CallData data) {
        if (mRangRooms.contains(data.getHomeId()) || CallHelper.isExpired(data.getTimestamp())) {
            return;
        }
        boolean video = data.getCommunicateType() == 1;
        boolean inviteCross = msg.getCross() == 1;
        // 通话中或会议中，回复忙碌
        if (CallTypeManger.getInstanse().isCalling() || AVState.getInstance().isInMeeting()) {
            getService().busy(data.getHomeId(), data.getUid(), communicateType(video), inviteCross)
                    .compose(TbRxUtils.singleSchedulers(TAG))
                    .subscribe(response -> XLog.i(TAG, "[busy] code:" + response.getCode()), e -> XLog.e(TAG, e));
            return;
        }
        mRangRooms.add(data.getHomeId());
        homeId = data.getHomeId();
        mCallerUid = data.getUid();
        mNeedVideo = video;
        savedState = video;
        cross = inviteCross;
        mCallTime = 0;
        mCallState = CallState.ringing;

        getRoom().speaker(true);
        RingManager.getInstance().start();
        setTimeOutReminder();
        // Call2Activity sets the call type to singleJoin once the screen is launched
        Call2Activity.singleCall(BaseApplication.getInstance(), CallType.singleJoin.ordinal(), mCallerUid, mNeedVideo);
    }

    private void setTimeOutReminder() {
        if (mReminder != null) {
            mReminder.cancel();
        }
        mReminder = ReminderFactory.create();
        mReminder.start(new OnTimeOutListener() {
            @Override
            public void onTip() {
            }

            @Override
            public void onTimeOut() {
                mReminder.cancel();
                if (mCallState == CallState.ringing) {
                    exit();
                }
            }
        });
    }

    @Override
    public void accept() {
        mCallState = CallState.dialing;
        RingManager.getInstance().stop();
        getService().accept(homeId, communicateType(mNeedVideo), cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        enterRoom();
                    } else {
                        CallDetail detail = buildCallDetail(CallDetail.ChangeType.tip);
                        detail.setTip(response.getMessage());
                        VideoStateMonitor.getInstance().emitCallChange(detail);
                        exit();
                    }
                }, e -> {
                    XLog.e(TAG, e);
                    exit();
                });
    }

    private void enterRoom() {
        if (mCallState == CallState.end) {
            return;
        }
        HeartBeatManager.getInstance().start(homeId, cross);
        getRoom().register(mRoomChangeListener);
        getRoom().enableDoubleSideVideo(mNeedVideo);
        getRoom().joinRoom(homeId);
    }

    @Override
    public void refuse() {
        getService().refuse(homeId, communicateType(savedState), cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (!response.isSussess()) {
                        XLog.e(TAG, "[refuse] code:" + response.getCode() + " message:" + response.getMessage());
                    }
                }, e -> XLog.e(TAG, e));
        exit();
    }

    @Override
    public void hangUp() {
        long callTime = mCallTime;
        getService().hangUp(homeId, communicateType(savedState), callTime, cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (!response.isSussess()) {
                        XLog.e(TAG, "[hangUp] code:" + response.getCode() + " message:" + response.getMessage());
                    }
                }, e -> XLog.e(TAG, e));
        exit();
    }

    @Override
    public void exit() {
        if (mCallState != CallState.end) {
            endState();
            VideoStateMonitor.getInstance().emitCallChange(buildCallDetail(CallDetail.ChangeType.state));
        }
    }

    private void endState() {
        VibrateUtil.INSTANCE.stopVibrate(BaseApplication.getInstance());
        HeartBeatManager.getInstance().cancel();
        mCallState = CallState.end;
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
        if (mReminder != null) {
            mReminder.cancel();
            mReminder = null;
        }
        RingManager.getInstance().stop();
        getRoom().exitRoom();
        getRoom().stopLocalView();
        getRoom().unRegister(mRoomChangeListener);
        CallTypeManger.getInstanse().setCallType(CallType.none);
    }

    @Override
    public void switchVideo() {
        mNeedVideo = true;
        getRoom().enableDoubleSideVideo(true);
    }

    @Override
    public void switchAudio() {
        mNeedVideo = false;
        getRoom().enableDoubleSideVideo(false);
    }

    /**
     * Answers a video invitation with voice only: tells the caller, then runs the listener (which
     * accepts).
     */
    @Override
    public void changeVoice(Action0 onChangeListener) {
        getService().changeVoice(homeId, mCallerUid, 0, cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        mNeedVideo = false;
                        getRoom().enableDoubleSideVideo(false);
                        onChangeListener.call();
                    } else {
                        XLog.e(TAG, "[changeVoice] code:" + response.getCode() + " message:" + response.getMessage());
                        exit();
                    }
                }, e -> {
                    XLog.e(TAG, e);
                    exit();
                });
    }

    @Override
    public void mute() {
        getRoom().mute();
    }

    @Override
    public void speaker() {
        getRoom().speaker();
    }

    @Override
    public void switchCamera() {
        getRoom().switchCamera();
    }

    @Override
    public <T extends View> T getLocalView(Context context) {
        return getRoom().getLocalView(context);
    }

    @Override
    public <T extends View> T getRemoteView(Context context) {
        return getRoom().getRemoteView(context, mCallerUid);
    }

    @Override
    public String getCallerUid() {
        return mCallerUid;
    }

    @Override
    public boolean needVideo() {
        return mNeedVideo;
    }

    @Override
    public CallDetail getCallDetail() {
        return buildCallDetail(CallDetail.ChangeType.init);
    }

    private final RoomChangeListener mRoomChangeListener = new RoomChangeListener() {

        @Override
        public void onJoinSuccess() {
            XLog.i(TAG, "onJoinSuccess");
            if (mCallState == CallState.end) {
                return;
            }
            mCallState = CallState.inCall;
            mCallTimer = new CallTimer();
            mCallTimer.start(time -> {
                if (mCallState == CallState.inCall) {
                    mCallTime = time;
                    VideoStateMonitor.getInstance().emitCallChange(buildCallDetail(CallDetail.ChangeType.callTime));
                } else if (mCallTimer != null) {
                    mCallTimer.cancel();
                }
            });
            getRoom().enableAudio();
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.state);
            // 语音通话接通时关闭喇叭
            if (!mNeedVideo) {
                getRoom().speaker(false);
                detail.setSpeakerOpen(false);
            }
            VideoStateMonitor.getInstance().emitCallChange(detail);
            VibrateUtil.INSTANCE.vibrate(BaseApplication.getInstance());
        }

        @Override
        public void onUserJoined(String uid) {
            XLog.i(TAG, "onUserJoined" + uid);
        }

        @Override
        public void onUserLeave(String uid) {
            XLog.i(TAG, "onUserLeave" + uid);
        }

        @Override
        public void error() {
            exit();
        }

        @Override
        public void onSwitchToAudio(String uid) {
            mNeedVideo = false;
            getRoom().enableDoubleSideVideo(false);
            getRoom().speaker(false);
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.switchToAudio);
            detail.setSpeakerOpen(false);
            VideoStateMonitor.getInstance().emitCallChange(detail);
        }

        @Override
        public void onSwitchToVideo(String uid) {
            mNeedVideo = true;
            getRoom().speaker(true);
            CallDetail detail = buildCallDetail(CallDetail.ChangeType.switchToAudio);
            detail.setSpeakerOpen(true);
            VideoStateMonitor.getInstance().emitCallChange(detail);
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid) {
        }

        @Override
        public void onVoiceIn(List<String> uids) {
        }
    };

    private IRoom getRoom() {
        if (mRoom == null) {
            mRoom = RoomManager.getInstance();
        }
        return mRoom;
    }

    private CallDetail buildCallDetail(CallDetail.ChangeType type) {
        CallDetail detail = new CallDetail(type);
        detail.setVideoOpen(mNeedVideo);
        detail.setCallTime(mCallTime);
        detail.setCallState(mCallState);
        detail.setAudioOpen(getRoom().audioOpen());
        detail.setSpeakerOpen(getRoom().speakerOpen());
        detail.setUid(mCallerUid);
        detail.setRoomId(homeId);
        detail.setCallType(CallType.singleJoin);
        return detail;
    }

    private SingleService getService() {
        if (mSingleService == null) {
            mSingleService = new SingleServiceIMImpl();
        }
        return mSingleService;
    }

    /**
     * Server call type: 1 for video, 0 for audio.
     */
    private int communicateType(boolean needVideo) {
        return needVideo ? 1 : 0;
    }
}
