/*
 * Runs an outgoing group call as one lazily created instance. start asks for audio and camera
 * access and asks the group service to create the call. On success it joins the media room, starts
 * heartbeats and registers for group call messages. Room callbacks then move mCallState from
 * dialing to waiting to inCall, and each step is published as a CallDetail through
 * VideoStateMonitor. end() is the shared teardown, reached from hangup, exit, a failed create, a
 * room error, a reminder timeout, a remote hang-up message or a member change that leaves fewer
 * than two members.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallData;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.Member;
import com.jallaza.oaapp.call.bean.MemberChange;
import com.jallaza.oaapp.call.bean.Message;
import com.jallaza.oaapp.call.factory.ReminderFactory;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.GroupService;
import com.jallaza.oaapp.call.service.IGroupStart;
import com.jallaza.oaapp.call.service.IMessageChannel;
import com.jallaza.oaapp.call.service.IReminder;
import com.jallaza.oaapp.call.service.IRoom;
import com.jallaza.oaapp.call.service.MemberChangeMonitor;
import com.jallaza.oaapp.call.service.OnTimeOutListener;
import com.jallaza.oaapp.call.service.VideoStateMonitor;
import com.jallaza.oaapp.call.service.timer.CallTimer;
import com.jallaza.oaapp.call.utils.CallHelper;
import com.jallaza.oaapp.call.utils.Emitter;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.utils.UserIdParser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请模式
 */

public class GroupStart implements IGroupStart, IMessageChannel.IReceiver {
    private static final String TAG = "GroupStart";
    /**
     * Starts as end, so exit() before any start does nothing, and onJoinSuccess ignores a join
     * that completes after end() has run.
     */
    private CallState mCallState = CallState.end;

    private IRoom mRoom;
    private String mRoomId;
    private static IGroupStart sGroupStart;
    private boolean mVideoOpen = false;
    private CallTimer mCallTimer;
    /**
     * Last elapsed time reported by mCallTimer; end() resets it to 0 so the final state detail
     * carries 0.
     */
    private long mCallTime;
    private IReminder mReminder;

    private GroupService mGroupService;
    private IMessageChannel mMessageChannel;
    /**
     * Set only when access is granted, and released in end().
     */
    private AudioCameraObservable mAudioCameraObservable;
    /**
     * Holds the create request; end() clears it, which drops a create result that arrives after
     * the call ended.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Kept outside mCompositeDisposable, so end() leaves the member change subscription running;
     * it is disposed only when start runs again.
     */
    private Disposable mMemberChangeDisposable;
    /**
     * Set by start from callType 4 and passed to create, invite, hangUp and the heartbeat.
     */
    private boolean cross;
    /**
     * Per-uid status returned by getMemberStatus; an entry is removed when its user leaves, and
     * all are cleared on a remote hang-up for this room.
     */
    private Map<String, Boolean> map = new HashMap<>();

    /**
     * Double-checked creation of the shared instance; the constructor is private, so this is the
     * only way to obtain one.
     */
    public static IGroupStart getInstance() {
        if (sGroupStart == null) {
            synchronized (GroupStart.class) {
                if (sGroupStart == null) {
                    sGroupStart = new GroupStart();
                }
            }
        }
        return sGroupStart;
    }

    private IRoom getRoom() {
        // Re-reads RoomManager's instance on every call and caches it in mRoom.
        return mRoom = RoomManager.getInstance();
    }

    private GroupStart() {
    }

    private IMessageChannel messageChannel() {
        if (mMessageChannel == null) {
            mMessageChannel = MessageChannel.getInstance();
        }
        return mMessageChannel;
    }

    @Override
    public void start(String roomId, List<String> members, int callType, String callIds) {
        // 4: 跨域群呼
        if (callType == 4) {
            cross = true;
        } else {
            cross = false;
        }
        UserIdParser.parse(CommonHelper.getUserId());
        // Access is requested for audio and camera at high priority. Only a grant stores the
        // observable for end() to release; denial or interruption unsubscribes it at once. start
        // goes on to create the call without waiting for this outcome.
        final AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA, AudioCameraPriority.HIGH_PRIORITY);
        audioCameraObservable.denied(BaseApplication.getInstance().getString(R.string.call_tip))
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void granted() {
                        mAudioCameraObservable = audioCameraObservable;
                    }

                    @Override
                    public void denied(String message) {
                        audioCameraObservable.unsubscribe();
                    }

                    @Override
                    public void interrupted() {
                        audioCameraObservable.unsubscribe();
                    }
                });
        // Marks a group-start call as active; end() sets the type back to none.
        CallTypeManger.getInstanse().setCallType(CallType.groupStart);
        mCallState = CallState.dialing;
        mRoomId = roomId;

        mRoom = RoomManager.getInstance();
        // Speaker output starts off for a new call.
        mRoom.speaker(false);

        String jMembers = JsonUtils.toJson(members);
        XLog.i(TAG, "[start]" + jMembers);

        // Drops the subscription of a previous start so member changes are not handled twice.
        if (mMemberChangeDisposable != null) {
            mMemberChangeDisposable.dispose();
        }
        // Each member change is turned into a (for this room, members) pair and handed to
        // membersChangeNotice on the main thread; errors are only logged.
        mMemberChangeDisposable = MemberChangeMonitor.getInstance()
                .getObservable()
                .map(this::memberChange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::membersChangeNotice, throwable -> XLog.e(TAG, throwable));
        // Creates the call on the server with the members as a JSON array. Success joins the room;
        // a failed result shows its message and ends the call, and a thrown error ends it after
        // logging.
        Disposable disposable = getService().create(roomId, jMembers, cross, callIds)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(result -> {
                    if (result.isSussess()) {
                        joinRoom();
                    } else {
                        XLog.e(TAG, "[create] code: " + result.getCode() + " message:" + result.getMessage());
                        ToastUtils.showToast(result.getMessage());
                        end();
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    end();
                });
        mCompositeDisposable.add(disposable);
    }

    private void joinRoom() {
        XLog.i(TAG, "joinRoom");
        // Heartbeats for this room begin before joining; end() cancels them.
        HeartBeatManager.getInstance().start(mRoomId, cross);
        // Own camera stays off while video is enabled for the room; openCamera later toggles only
        // the local side.
        getRoom().enableLocalVideo(false);
        getRoom().enableVideo(true);
        mCallState = CallState.dialing;

        // The listener is registered before joinRoom so callbacks raised by the join reach it.
        getRoom().register(mRoomChangeListener);
        getRoom().joinRoom(mRoomId);

        // Group call messages reach onReceiveMessage from here on; the channel keeps receivers in
        // a set, so a second join does not add this twice.
        messageChannel().addGroupReceiver(this);
    }

    private void membersChangeNotice(Pair<Boolean, List<Member>> booleanListPair) {
        // Only changes for the current room (first is true) are published, as a memberJoin detail
        // carrying the new member list.
        if (booleanListPair.first) {
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.memberJoin);
            callDetail.setMembers(booleanListPair.second);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
        }
    }

    private Pair<Boolean, List<Member>> memberChange(MemberChange memberChange) {
        // Changes for another call id yield (false, null) and are ignored downstream.
        if (TextUtils.equals(memberChange.getCallId(), mRoomId)) {
            // A change of type 0 that leaves fewer than two members ends the call. For example,
            // type 0 with one member left calls end(), yet the pair below is still returned, so a
            // memberJoin detail follows.
            if (memberChange.getMembers().size() < 2 && memberChange.getChangeType() == 0) {
                end();
            }
            return new Pair<>(true, CallHelper.getMembers(memberChange.getMembers()));
        }
        return new Pair<>(false, null);
    }

    @Override
    public void invite(List<String> members) {
        XLog.i(TAG, "invite");
        // Null or empty lists send nothing. The request uses the current room id and cross flag,
        // and its result is only logged.
        if (members == null || members.size() == 0) {
            return;
        }
        String jMembers = JsonUtils.toJson(members);
        getService().invite(mRoomId, jMembers, cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(result -> {
                    if (result.isSussess()) {
                        XLog.i(TAG, "[invite] success");
                    } else {
                        XLog.e(TAG, "[invite] code:" + result.getCode() + " message:" + result.getMessage());
                    }
                }, throwable -> XLog.e(TAG, throwable));
    }

    /**
     * Callbacks from the media room, active between joinRoom and end(); each reports its change as
     * a CallDetail built from the current state.
     */
    private final RoomChangeListener mRoomChangeListener = new RoomChangeListener() {
        @Override
        public void onJoinSuccess() {
            if (mCallState == CallState.end) return;
            // Waiting means the room is joined but no remote user has arrived; audio is enabled at
            // this point.
            mCallState = CallState.waiting;
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
            getRoom().enableAudio();

            // One reminder per call: end() nulls it, so the next call creates a fresh one. On
            // timeout the call ends unless a remote user has joined.
            if (mReminder == null) {
                mReminder = ReminderFactory.create();
                mReminder.start(new OnTimeOutListener() {
                    @Override
                    public void onTip() {

                    }

                    @Override
                    public void onTimeOut() {
                        mReminder.cancel();
                        if (mCallState != CallState.inCall) {
                            GroupStart.this.end();
                        }
                    }
                });
            }
        }

        @Override
        public void onUserJoined(String uid) {
            // Only the first remote user moves the call to inCall and starts the timer; later
            // joins find inCall and emit nothing here.
            if (mCallState != CallState.inCall) {
                mCallState = CallState.inCall;
                CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
                VideoStateMonitor.getInstance().emitCallChange(callDetail);
                if (mCallTimer == null) {
                    mCallTimer = new CallTimer();
                    // Each tick stores the elapsed time and reports it together with the current
                    // video flag.
                    mCallTimer.start((time) -> {
                        mCallTime = time;
                        Emitter.emitCallTimeChange(mCallTime, mVideoOpen, CallType.groupStart);
                    });
                }
            }
        }

        @Override
        public void onUserLeave(String uid) {
            XLog.e(TAG, "onUserLeave:" + uid);
            // A leaving user is only dropped from the status map; the call continues.
            map.remove(uid);
        }

        @Override
        public void error() {
            XLog.e(TAG, "error");
            GroupStart.this.end();
        }

        @Override
        public void onSwitchToAudio(String uid) {
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.switchToAudio);
            callDetail.setUid(uid);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
        }

        @Override
        public void onSwitchToVideo(String uid) {
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.switchToVideo);
            callDetail.setUid(uid);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid) {
            // A first remote frame is reported the same way as a switch to video, so that user's
            // video is shown.
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.switchToVideo);
            callDetail.setUid(uid);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
        }

        @Override
        public void onVoiceIn(List<String> speakers) {
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.voiceIn);
            callDetail.setSpeakers(speakers);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
        }
    };

    @Override
    public void hangup() {
        XLog.i(TAG, "[hangup]" + mRoomId);
        // The hang-up request is sent, then end() runs at once without waiting for its result.
        // This request is not in mCompositeDisposable, so end() does not cancel it.
        getService().hangUp(mRoomId, cross)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(result -> {
                    if (result.isSussess()) {
                        XLog.i(TAG, "[hangup] success");
                    } else {
                        XLog.e(TAG, "[hangup] code:" + result.getCode() + " message:" + result.getMessage());
                    }
                }, throwable -> XLog.e(TAG, throwable));
        end();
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
    public void openCamera() {
        // Toggles own camera; because end() resets mVideoOpen to false, the first toggle in a new
        // call turns it on.
        mVideoOpen = !mVideoOpen;
        getRoom().enableLocalVideo(mVideoOpen);
    }

    @Override
    public void switchCamera() {
        getRoom().switchCamera();
    }

    @Override
    public <T extends View> T getRemoteView(Context context, String uid) {
        return getRoom().getRemoteView(context, uid);
    }

    @Override
    public <T extends View> T getLocalView(Context context) {
        return getRoom().getLocalView(context);
    }

    @Override
    public CallDetail getCallDetail() {
        CallMembersManager.getInstance().getMembers(mRoomId);
        // Snapshot of the current state tagged init.
        return buildCallDetail(CallDetail.ChangeType.init);
    }

    @Override
    public void onReceiveMessage(Message message, CallData callData) {
        // Status 2 marks a hang-up. The stored members for that call id are replaced with an empty
        // set whatever the room, but only a hang-up for the current room clears the status map and
        // ends this call.
        if (callData.getStatus() == 2) {
            CallMembersManager.getInstance().updateMembers(callData.getChangeType(), callData.getHomeId(), Collections.emptySet());
            if (TextUtils.equals(callData.getHomeId(), mRoomId)) {
                map.clear();
                end();//挂断
            }
        }
    }

    private CallDetail buildCallDetail(CallDetail.ChangeType changeType) {
        // Audio and speaker flags are read from the room at this moment; the other values come
        // from this object's fields.
        CallDetail callDetail = new CallDetail(changeType);
        callDetail.setCallState(mCallState);
        callDetail.setAudioOpen(getRoom().audioOpen());
        callDetail.setSpeakerOpen(getRoom().speakerOpen());
        callDetail.setVideoOpen(mVideoOpen);
        callDetail.setCallTime(mCallTime);
        callDetail.setRoomId(mRoomId);
        callDetail.setCallType(CallType.groupStart);
        return callDetail;
    }

    @Override
    public List<String> getMembers() {
        return CallMembersManager.getInstance().getMembers(mRoomId);
    }

    @Override
    public Map<String, Boolean> getMemberStatus() {
        return map;
    }

    @Override
    public void exit() {
        // Only a call that has not already ended is torn down; end() publishes the end state and a
        // second state detail follows here.
        if (mCallState != CallState.end) {
            end();
            CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
            VideoStateMonitor.getInstance().emitCallChange(callDetail);
        }
    }

    private void end() {
        // Heartbeats stop and audio/camera access is released first; the state is then set to end,
        // so every detail built afterwards reports end.
        HeartBeatManager.getInstance().cancel();

        if (mAudioCameraObservable != null) {
            mAudioCameraObservable.unsubscribe();
        }
        CallTypeManger.getInstanse().setCallType(CallType.none);
        mCallState = CallState.end;

        getRoom().enableLocalVideo(false);

        mVideoOpen = false;
        // The time resets only when a timer existed, which requires that a remote user had joined.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTime = 0;
            mCallTimer = null;
        }
        if (mReminder != null) {
            mReminder.cancel();
            mReminder = null;
        }

        // The room is left and the listener unregistered, so later room events no longer reach
        // this call.
        getRoom().exitRoom();
        getRoom().unRegister(mRoomChangeListener);
        CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
        VideoStateMonitor.getInstance().emitCallChange(callDetail);
        // Drops a pending create request. end() can run more than once, and each run repeats the
        // teardown and emits again.
        mCompositeDisposable.clear();
    }

    @Override
    public String getCallId() {
        return mRoomId;
    }

    GroupService getService() {
        // Created lazily on first use and reused for every later request.
        if (mGroupService == null) {
            mGroupService = new GroupServiceIMImpl();
        }
        return mGroupService;
    }
}
