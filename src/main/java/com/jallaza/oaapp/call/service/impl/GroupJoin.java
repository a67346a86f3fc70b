package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallData;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.bean.MemberChange;
import com.jallaza.oaapp.call.bean.Message;
import com.jallaza.oaapp.call.factory.ReminderFactory;
import com.jallaza.oaapp.call.present.Call2Activity;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.GroupService;
import com.jallaza.oaapp.call.service.IGroupJoin;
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
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.AVState;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupJoin implements IGroupJoin, IMessageChannel.IReceiver {

  private static IGroupJoin sGroupJoin;

  private static final String TAG = "GroupJoin";

  /**
   * Lazily created single instance, shared by all callers.
   */
  public static IGroupJoin getInstance() {
    if (sGroupJoin == null) {
      synchronized (GroupJoin.class) {
        if (sGroupJoin == null) {
          sGroupJoin = new GroupJoin();
        }
      }
    }

    return sGroupJoin;
  }

  private GroupJoin() {
  }

  private CallState mCallState = CallState.end;

  private IRoom mRoom;
  private IMessageChannel mMessageChannel;
  private CallTimer mCallTimer;
  private AudioCameraObservable mAudioCameraObservable;

  @Override
  public void init() {
    messageChannel().addGroupReceiver(this);
  }

  private IMessageChannel messageChannel() {
    if (mMessageChannel == null) {
      mMessageChannel = MessageChannel.getInstance();
    }

    return mMessageChannel;
  }

  private long mCallTime;
  private boolean mVideoOpen = false; // 自己是否打开了视频
  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

  private String mOtherUid; // 邀请人的uid
  private String mRoomId;
  private GroupService mGroupService;
  /**
   * Keys of invitations that already rang. Keys are only added, in the granted callback, so an
   * invitation whose audio and camera request was denied can ring again if it is delivered again.
   */
  private Set<String> mCancelMessages = new HashSet<>();

  @Override
  public void onReceiveMessage(final Message message, final CallData callData) {
    // Key for a status-3 invitation, the room id joined with the message create time as strings
    // (room "r1" and time 170 give "r1170"), so a repeated copy of the same invitation does not
    // ring again.
    String uniqueKey = callData.getHomeId() + message.getCreateTime();
    if (callData.getStatus() == 3) {
      if (mCancelMessages.contains(uniqueKey)) {
        return;
      }
      // An expired invitation is hung up on the server straight away and never rings.
      if (CallHelper.isExpired(callData.getTimestamp())) {
        getService().hangUp(callData.getHomeId(), false)
            .subscribe(response -> {
              if (response.isSussess()) {
                XLog.i(TAG, "[onReceiveMessage] [hangUp] success");
              } else {
                XLog.w(TAG, "[hangUp] code:" + response.getCode() + " message:" + response.getMessage());
              }
            }, e -> {
              XLog.e(TAG, e);
            });
        return;
      }

      if (AVState.getInstance().isInMeeting()) {
        XLog.d("正在会议中.....");
        return;
      }

      // Ringing only starts after the high-priority audio and camera claim is granted. Denial or
      // interruption releases the claim and leaves every call field untouched.
      final AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA,
          AudioCameraPriority.HIGH_PRIORITY);
      audioCameraObservable.denied(BaseApplication.getInstance().getString(R.string.call_tip))
          .subscribe(new AudioCameraCallback() {
            @Override
            public void granted() {
              mCancelMessages.add(uniqueKey);
              // Kept so that end() can release the audio and camera claim.
              mAudioCameraObservable = audioCameraObservable;
              mRoom = RoomManager.getInstance();
              mRoom.speaker(true); // 免提
              cross = message.getCross() == 1;
              XLog.d("收到消息的cross=" + cross);
              RingManager.getInstance().start();
              CallTypeManger.getInstanse().setCallType(CallType.groupJoin);

              // Set to ringing before the member subscription, so membersChange applies the
              // ringing threshold until the call is joined.
              mCallState = CallState.ringing;

              Disposable disposable = MemberChangeMonitor.getInstance().getObservable().subscribe(
                  change -> membersChange(change),
                  e -> {
                    XLog.e(TAG, e);
                  });
              mCompositeDisposable.add(disposable);

              mRoomId = callData.getHomeId();
              mOtherUid = callData.getUid();

              // Only one reminder is armed per call. On timeout the call ends unless it has
              // reached inCall by then.
              if (mReminder == null) {
                mReminder = ReminderFactory.create();
                mReminder.start(new OnTimeOutListener() {
                  @Override
                  public void onTip() {

                  }

                  @Override
                  public void onTimeOut() {
                    mReminder.cancel();
                    // 1.未接通 挂断 2 通话中   不能退出
                    if (mCallState != CallState.inCall) {
                      end();
                    }
                  }
                });
              }

              Call2Activity.acceptGroup(BaseApplication.getInstance(), mRoomId);
            }

            @Override
            public void denied(String msg) {
              audioCameraObservable.unsubscribe();
            }

            @Override
            public void interrupted() {
              audioCameraObservable.unsubscribe();
            }
          });
    } else if (callData.getStatus() == 4) {
      if (message.getChannel() == 2) {
        Set<String> set = callData.getMembers() == null ? null : callData.getMembers().keySet();
        if (set != null &&
            !set.isEmpty()) {
          CallMembersManager.getInstance().updateMembers(callData.getChangeType(), callData.getHomeId(), set);// 保持人员数量
        }
      } else {
        Set<String> set = callData.getMembers() == null ? Collections.<String>emptySet() : callData.getMembers().keySet();
        CallMembersManager.getInstance().updateMembers(callData.getChangeType(), callData.getHomeId(), set);
      }
    } else if (callData.getStatus() == 2) {
      // Member counts for that room are cleared whatever the current call is. The call ends only
      // if it is the current room.
      CallMembersManager.getInstance().updateMembers(callData.getChangeType(), callData.getHomeId(), Collections.<String>emptySet());
      if (TextUtils.equals(callData.getHomeId(), mRoomId)) {
        end();
      }
    } else if (callData.getStatus() == 5) {
      if (TextUtils.equals(callData.getHomeId(), mRoomId)) {
        end();
      }
    } else if (callData.getStatus() == 21) {
      if (TextUtils.equals(callData.getHomeId(), mRoomId)) {
        end();
      }
    }
  }

  /**
   * Member status per uid. Entries are removed when a user leaves and cleared by end().
   * getMemberStatus returns this same map, not a copy.
   */
  private Map<String, Boolean> map = new HashMap<>();

  private final RoomChangeListener mRoomChangeListener = new RoomChangeListener() {

    @Override
    public void onUserJoined(String uid) {

    }

    @Override
    public void onUserLeave(String uid) {
      XLog.e(TAG, "onUserLeave:" + uid);
      map.remove(uid);
    }

    @Override
    public void onJoinSuccess() {
      // A join that completes after the call already ended is ignored, so it cannot move the state
      // back to inCall.
      if (mCallState == CallState.end) {
        return;
      }
      mCallState = CallState.inCall;
      RingManager.getInstance().stop(); // 停止铃声
      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
      VideoStateMonitor.getInstance().emitCallChange(callDetail);

      // The timer is created once per call. end() cancels it, nulls it and resets the time to 0,
      // so the next call counts from zero.
      if (mCallTimer == null) {
        mCallTimer = new CallTimer();
        mCallTimer.start(time -> {
          mCallTime = time;
          Emitter.emitCallTimeChange(mCallTime, mVideoOpen, CallType.groupJoin);
        });
      }
    }

    @Override
    public void onSwitchToAudio(String uid) {
      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.switchToAudio);
      callDetail.setUid(uid);
      VideoStateMonitor.getInstance().emitCallChange(callDetail);

      XLog.e(TAG, "onSwitchToAudio[" + uid + "]");
    }

    @Override
    public void onSwitchToVideo(String uid) {
      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.switchToVideo);
      callDetail.setUid(uid);
      VideoStateMonitor.getInstance().emitCallChange(callDetail);

      XLog.e(TAG, "onSwitchToVideo[" + uid + "]");
    }

    @Override
    public void onFirstRemoteVideoFrame(String uid) {
      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.switchToVideo);
      callDetail.setUid(uid);
      VideoStateMonitor.getInstance().emitCallChange(callDetail);
    }

    @Override
    public void error() {
      end();
    }

    @Override
    public void onVoiceIn(List<String> speakers) {
      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.voiceIn);
      callDetail.setSpeakers(speakers);
      VideoStateMonitor.getInstance().emitCallChange(callDetail);
    }
  };

  @Override
  public void accept() {
    // Dialing is set before the request, so a member update arriving meanwhile uses the in-call
    // threshold.
    mCallState = CallState.dialing;

    getService().accept(mRoomId, cross)
        .compose(TbRxUtils.singleSchedulers("GrpJ-ac"))
        .subscribe(
            response -> {
              if (response.isSussess()) {

                enterRoom();
              } else {
                CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.tip);
                callDetail.setTip(response.getMessage());
                VideoStateMonitor.getInstance().emitCallChange(callDetail);

                // A rejected accept shows the server message as a tip, then leaves the call.
                exit();
              }
            },
            e -> {
              XLog.e(TAG, e);
            }
        );
  }

  /**
   * Starts the heartbeat and joins with video off and the earpiece active. The listener is
   * registered before joinRoom so that the join callbacks have a receiver.
   */
  private void enterRoom() {
    HeartBeatManager.getInstance().start(mRoomId, cross);

    getRoom().enableLocalVideo(false);// 默认关闭视频
    getRoom().speaker(false); // 听筒

    getRoom().register(mRoomChangeListener);
    getRoom().joinRoom(mRoomId);
  }

  /**
   * Member updates for other call ids are ignored. While ringing, the call ends only when no
   * members remain; otherwise it ends when fewer than two remain, meaning only this user is left.
   * Both cases require change type 0. For example, in a call a type-0 update with one member ends
   * it. The member list is emitted even after end().
   */
  private void membersChange(MemberChange memberChange) {
    if (TextUtils.equals(memberChange.getCallId(), mRoomId)) { // 是否为同一个通话ID
      if (memberChange.getMembers() == null) {
        return;
      }
      if (mCallState == CallState.ringing) {
        if (memberChange.getMembers().size() < 1 && memberChange.getChangeType() == 0) {
          end();
        }
      } else {
        if (memberChange.getMembers().size() < 2 && memberChange.getChangeType() == 0) { // 只剩下自己一人||其他用户离开本次通话
          end();
        }
      }


      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.memberJoin);
      callDetail.setMembers(CallHelper.getMembers(memberChange.getMembers()));
      VideoStateMonitor.getInstance().emitCallChange(callDetail);
    }
  }

  @Override
  public void join(final String roomId) {
    if (!TextUtils.isEmpty(roomId)) {
      mRoomId = roomId;
    }
    //防止用户 此时在视频通话
    final AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA,
        AudioCameraPriority.HIGH_PRIORITY);
    audioCameraObservable.denied(BaseApplication.getInstance().getString(R.string.call_tip))
        .subscribe(new AudioCameraCallback() {
          @Override
          public void granted() {
            mAudioCameraObservable = audioCameraObservable;
            // The limit is 8 members: a room that already holds 8 is rejected before any server
            // request is made.
            if (CallMembersManager.getInstance().getCount(roomId) >= 8) {
              joinFailed(BaseApplication.getInstance().getString(R.string.call_room_members_full));
              audioCameraObservable.unsubscribe();

              return;
            }
            mCallState = CallState.dialing;

            getService().join(mRoomId, cross)
                .compose(TbRxUtils.singleSchedulers("GrpJ-join"))
                .subscribe(
                    response -> {
                      if (response.isSussess()) {
                        // Member changes are only followed once the server has accepted the join.
                        Disposable disposable = MemberChangeMonitor.getInstance().getObservable().subscribe(
                            change -> membersChange(change),
                            e -> {
                              XLog.e(TAG, e);
                            });
                        mCompositeDisposable.add(disposable);
                        if (!TextUtils.isEmpty(roomId)) { mRoomId = roomId; }
                        CallTypeManger.getInstanse().setCallType(CallType.groupJoin);
                        enterRoom();
                      } else {
                        joinFailed(response.getMessage());
                        audioCameraObservable.unsubscribe();
                      }
                    },
                    e -> {
                      joinFailed("加入失败");
                      audioCameraObservable.unsubscribe();
                      XLog.e(TAG, e);
                    }
                );
          }

          @Override
          public void denied(String msg) {
            audioCameraObservable.unsubscribe();
          }

          @Override
          public void interrupted() {
            audioCameraObservable.unsubscribe();
          }
        });
  }

  /**
   * Shows the message as a toast and as a tip to the call screen, then ends the call.
   */
  private void joinFailed(String msg) {
    ToastUtils.showToast(msg);
    CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.tip);
    callDetail.setTip(msg);
    VideoStateMonitor.getInstance().emitCallChange(callDetail);

    end();
  }

  @Override
  public void refuse() {
    // The call ends locally at once. The server result is only logged.
    getService().refuse(mRoomId, cross)
        .compose(TbRxUtils.singleSchedulers("GrpJ-refuse"))
        .subscribe(response -> {
          if (response.isSussess()) {
            XLog.i(TAG, "[refuse] success");
          } else {
            XLog.e(TAG, "[refuse] code:" + response.getCode() + "message:" + response.getMessage());
          }
        }, e -> {
          XLog.e(TAG, e);
        });

    end();
  }

  @Override
  public void invite(List<String> members) {
    String membersStr = JsonUtils.toJson(members);
    getService().invite(mRoomId, membersStr, cross)
        .compose(TbRxUtils.singleSchedulers("GrpJ-invite"))
        .subscribe(
            response -> {
              if (response.isSussess()) {
                XLog.i(TAG, "[invite] success");
              } else {
                XLog.e(TAG, "[invite] code:" + response.getCode() + " message:" + response.getMessage());
              }
            },
            e -> {
              XLog.e(TAG, e);
            }
        );
  }

  @Override
  public void hangup() {
    // The call ends locally at once. The server result is only logged.
    getService().hangUp(mRoomId, cross)
        .compose(TbRxUtils.singleSchedulers("GrpJ-hangup"))
        .subscribe(response -> {
          if (response.isSussess()) {
            XLog.i(TAG, "[hangup] success");
          } else {
            XLog.e(TAG, "[hangup] code:" + response.getCode() + "message:" + response.getMessage());
          }
        }, e -> {
          XLog.e(TAG, e);
        });

    end();
  }

  private IReminder mReminder;

  /**
   * Resets every per-call resource: heartbeat, ring, call type, subscriptions, audio and camera
   * claim, reminder, timer, room and listener. It then emits the end state. Apart from that emit
   * it can run more than once, because each resource is null-checked or reset.
   */
  private void end() {
    HeartBeatManager.getInstance().cancel();

    RingManager.getInstance().stop();
    CallTypeManger.getInstanse().setCallType(CallType.none);

    mCallState = CallState.end;
    mVideoOpen = false;

    mCompositeDisposable.clear();
    if (mAudioCameraObservable != null) {
      mAudioCameraObservable.unsubscribe();
    }

    if (mReminder != null) {
      mReminder.cancel();
      mReminder = null;
    }

    if (mCallTimer != null) {
      mCallTimer.cancel();
      mCallTimer = null;
      mCallTime = 0;
    }

    // The camera is turned off before leaving the room. The listener is removed so that late room
    // callbacks do not reach this call.
    RoomManager.getInstance().enableLocalVideo(false);
    RoomManager.getInstance().exitRoom();
    RoomManager.getInstance().unRegister(mRoomChangeListener);
    map.clear();

    CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
    VideoStateMonitor.getInstance().emitCallChange(callDetail);
  }

  @Override
  public void mute() {
    getRoom().mute();
  }

  @Override
  public void speaker() {
    getRoom().speaker();
  }

  /**
   * Toggles the camera. end() resets the flag to off, so every call starts with video off.
   */
  @Override
  public void openCamera() {
    mVideoOpen = !mVideoOpen;
    getRoom().enableLocalVideo(mVideoOpen);// 开启本地视频
  }

  @Override
  public void switchCamera() {
    getRoom().switchCamera();
  }

  @Override
  public List<String> getMembers() {
    return CallMembersManager.getInstance().getMembers(mRoomId);
  }

  @Override
  public String getCallId() {
    return mRoomId;
  }

  @Override
  public void exit() {
    // Does nothing once the call has ended.
    if (mCallState != CallState.end) {
      end();

      CallDetail callDetail = buildCallDetail(CallDetail.ChangeType.state);
      VideoStateMonitor.getInstance().emitCallChange(callDetail);
    }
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
    return buildCallDetail(CallDetail.ChangeType.init);
  }

  @Override
  public CallState getState() {
    return mCallState;
  }

  @Override
  public  Map<String, Boolean> getMemberStatus() {
    return map;
  }

  /**
   * Refreshes mRoom from RoomManager on every access.
   */
  private IRoom getRoom() {
    return mRoom = RoomManager.getInstance();
  }

  /**
   * Snapshot of the current call fields, sent to the call screen through VideoStateMonitor.
   */
  private CallDetail buildCallDetail(CallDetail.ChangeType changeType) {
    CallDetail callDetail = new CallDetail(changeType);
    callDetail.setCallState(mCallState);
    callDetail.setAudioOpen(getRoom().audioOpen());
    callDetail.setSpeakerOpen(getRoom().speakerOpen());
    callDetail.setUid(mOtherUid);
    callDetail.setVideoOpen(mVideoOpen);
    callDetail.setCallTime(mCallTime);
    callDetail.setRoomId(mRoomId);
    callDetail.setCallType(CallType.groupJoin);

    return callDetail;
  }

  private GroupService getService() {
    if (mGroupService == null) {
      mGroupService = new GroupServiceIMImpl();
    }

    return mGroupService;
  }

  /**
   * Sent with every server request. It stays true until a received invitation sets it from the
   * message cross flag.
   */
  private boolean cross = true;

}
