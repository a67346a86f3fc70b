/*
 * Answers method-channel calls from Flutter for the meeting feature, dispatching on call.method in
 * onMethodCall. Requests that change audio or membership are not carried out here. Instead they
 * become Flutter2AudioMessage events, posted on the default EventBus with a command string and a
 * Bundle, and the subscriber acts on the meeting. Member queries read MemberManager and the top
 * activity; when that activity implements IFlutterInfo, it supplies the host id and the auto-join
 * room code. Method names without a case are handed to FlutterChannelDelegate to hold, and init
 * only prepares SPUtil with the context.
 */
package com.peldetor.fmeeting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.AppManager;
import com.peldetor.common.meeting.GlobalMeetingSetting;
import com.peldetor.fmeeting.app.flutter.FlutterChannelDelegate;
import com.peldetor.fmeeting.app.flutter.IFlutterInfo;
import com.peldetor.fmeeting.app.flutter.event.Flutter2AudioMessage;
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember;
import com.peldetor.fmeeting.app.meeting.any.MemberManager;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.peldetor.lib_flutter_router.IFlutterMethod;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.lib_flutter_router.FlutterConstant;
import com.peldetor.fmeeting.utils.SPUtil;

/**
 * flutter 相关 method
 */
@Route(path = FlutterConstant.method_impl_meeting)
public class MeetingMethodImpl implements IFlutterMethod {

    /**
     * Only some of these names have a case in onMethodCall; the rest, for example
     * FLUTTER_ROUTER_PULL_HOST, reach the default branch.
     */
    public static final String FLUTTER_ROUTER_CHANGE_HOST = "meeting/flutter_changeMemberToHost";
    public static final String FLUTTER_ROUTER_KICK = "meeting/flutter_removeMember";
    public static final String FLUTTER_ROUTER_MUTE = "meeting/flutter_changeMemberAudioStatus";
    public static final String FLUTTER_ROUTER_MUTE_ALL = "meeting/flutter_allMute";
    public static final String FLUTTER_ROUTER_GET_NAME = "meeting/flutter_pullHostAppName";
    public static final String FLUTTER_ROUTER_DATA = "meeting/flutter_meetingDataBuried";
    public static final String FLUTTER_ROUTER_PULL_HOST = "meeting/flutter_pullAppVideoMeetingHost";
    public static final String FLUTTER_ROUTER_PULL_SELECTED_PEOPLE = "meeting/flutter_pullSelectedPeople";
    public static final String FLUTTER_ROUTER_PULL_SHARE_HOST = "meeting/flutter_pullAppVideoMeetingShareHost";
    public static final String FLUTTER_ROUTER_FORWARD = "meeting/flutter_sendMessageOfArguments";//flutter 发给原生的消息转发
    public static final String FLUTTER_ROUTER_CAN_ENTER = "meeting/flutter_pullIsEnterMeeting";//监听是否可以进入会议
    public static final String FLUTTER_ROUTER_MUTE_STATUS = "meeting/flutter_currentAllMuteStatus";
    public static final String FLUTTER_ROUTER_PERMISSION = "meeting/flutter_permssionSet"; //flutter通知设置
    public static final String FLUTTER_ROUTER_CONFIG_AUDIO = "meeting/flutter_pullMeetingConfigOfAudio"; //flutter 拉取会议中 音频设置
    public static final String FLUTTER_ROUTER_CONFIG_VIDEO = "meeting/flutter_pullMeetingConfigOfVideo"; //flutter 拉取会议中 视频设置
    public static final String FLUTTER_ROUTER_CONFIG_SPEAK = "meeting/flutter_pullMeetingConfigOfSpeak"; //flutter 拉取会议中 发言设置
    public static final String FLUTTER_ROUTER_USER = "meeting/pullUserDetail";
    public static final String FLUTTER_ROUTER_PULL_ROOM_ID = "meeting/flutter_pullRoomId"; //拉取roomId

    public static final String FLUTTER_ROUTER_ALL_MEETING = "meeting/enterAllMeetingPage";
    private static final String METHOD_MEETING_SET = "meeting/meetingSet";
    public static final String FLUTTER_ROUTER_ENTER_MEETING_PREVIEW = "meeting/autoEnterMeetingPreview";
    public static final String FLUTTER_ROUTER_FINISH = "meeting/finish";
    public static final String FLUTTER_ROUTER_AUTO_JOIN_MEETING = "meeting/autoJoinMeeting";

    /**
     * Unlike the incoming names handled below, this one is invoked on the Flutter side, after a
     * mute-all request.
     */
    public static final String meetingUpdate = "meeting/meetingUpdate";

    public static final String checkMeetingIsDestroy = "meeting/checkMeetingIsDestroy";

    public static final String blockSelectedTime = "meeting/blockSelectedTime";

    public static final String blockSelectedMembers = "meeting/blockSelectedMembers";

    public static final String membersListChanged = "meeting/membersListChanged";

    public static final String FLUTTER_ROUTER_MEMBERS = "meeting/members";

    /**
     * Reply value for calls that only need an acknowledgement.
     */
    private static final String SUCCESS = "";

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case METHOD_MEETING_SET:
                // roomCode must be present as an Integer, because a missing value makes this
                // unboxing cast throw NullPointerException; isHost below has the same requirement.
                int meetingCode = (int) call.argument("roomCode");
                //正在通话中且meetingCode不一样，说明不是同一个房间
                if (GlobalMeetingSetting.getInstance().getInMeeting()
                        && GlobalMeetingSetting.getInstance().getMeetingCode() != meetingCode) {
                    ToastUtils.showToast("正在通话中，请稍后再试");
                    result.success(SUCCESS);
                } else {
                    // The code is stored before the permission check, so it stays recorded even if
                    // permissions are then denied and no meeting page opens.
                    GlobalMeetingSetting.getInstance().setMeetingCode(meetingCode);
                    boolean isHost = (boolean) call.argument("isHost");
                    String userName = (String) call.argument("nickName");

                    Activity currentActivity = AppManager.getInstance().getTopActivity();
                    // When all four permissions from hasPermission are granted, the page starts at
                    // once. Otherwise it starts only from the grant callback, which looks up the
                    // top activity again at that moment, and denial does nothing. The reply below
                    // is sent without waiting for either outcome.
                    if (hasPermission()) {
                        MeetingActivity.start(AppManager.getInstance().getTopActivity(), userName, String.valueOf((int) meetingCode), isHost);
                    } else {
                        //申请 权限
                        DynamicPermissionHelper.getInstance().requestPermissions(currentActivity, 1,
                                () -> MeetingActivity.start(AppManager.getInstance().getTopActivity(), userName, String.valueOf((int) meetingCode), isHost),
                                () -> {
                                });
                    }
                    //返回空字符串
                    result.success(SUCCESS);
                }

                break;

            case FLUTTER_ROUTER_FINISH:
                // Finishes whichever activity is on top when the call arrives, not a specific
                // meeting page.
                AppManager.getInstance().getTopActivity().finish();
                result.success(SUCCESS);
                break;

            case FLUTTER_ROUTER_MEMBERS://查询成员
                // The local member is added first, then every member from MemberManager; addMember
                // may move the host's entry to index 0.
                List<Map<String, Object>> result2 = new ArrayList<>();
                addMember(result2, MemberManager.getMe());
                for (AnyRtcMember m : MemberManager.getMembers()) {
                    addMember(result2, m);
                }
                FlutterInitHelper.setFlutterNormalData(result, result2);
                break;
            case FLUTTER_ROUTER_MUTE_STATUS://查询成员静音状态
                // The pending result travels inside the event, so this case sends no reply and the
                // subscriber that handles need_mute_state must answer it.
                Flutter2AudioMessage postf2a = new Flutter2AudioMessage("need_mute_state", result);
                EventBus.getDefault().post(postf2a);
                break;

            case FLUTTER_ROUTER_MUTE_ALL://全部设置静音
                // The flag is passed through unchanged, so open true becomes isMute true; the
                // single-member case below inverts its flag instead.
                boolean open = (boolean) call.argument("open");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMute", open);
                Flutter2AudioMessage postf2aM = new Flutter2AudioMessage("mute_all", bundle);
                EventBus.getDefault().post(postf2aM);

                // Flutter is told the member list changed right after posting, and the call is
                // then acknowledged.
                FlutterInitHelper.invokeFlutterMethod(membersListChanged, null);
                result.success(SUCCESS);
                break;

            case FLUTTER_ROUTER_MUTE://将单独成员设置静音
                String userId1 = getMemberId(call);
                boolean status = (boolean) call.argument("status");

                Bundle bundle1 = new Bundle();
                // status is inverted, so status true gives isMute false and status false gives
                // isMute true.
                bundle1.putBoolean("isMute", !status);
                bundle1.putString("memberId", userId1);
                Flutter2AudioMessage postf2aS = new Flutter2AudioMessage("mute_one", bundle1);
                EventBus.getDefault().post(postf2aS);
                result.success(SUCCESS);
                break;

            case FLUTTER_ROUTER_KICK://单独踢出人
                String userId = getMemberId(call);

                // An empty or missing memberId posts nothing yet still replies success, and the
                // host-change case below does the same.
                if (!TextUtils.isEmpty(userId)) {
                    Bundle bundleKick = new Bundle();
                    bundleKick.putString("memberId", userId);
                    Flutter2AudioMessage postf2aK = new Flutter2AudioMessage("kick_one", bundleKick);
                    EventBus.getDefault().post(postf2aK);
                }

                result.success(SUCCESS);
                break;

            case FLUTTER_ROUTER_CHANGE_HOST://修改单独的主持人
                String userIdH = getMemberId(call);

                if (!TextUtils.isEmpty(userIdH)) {
                    Bundle bundleH = new Bundle();
                    bundleH.putString("memberId", userIdH);
                    Flutter2AudioMessage postf2aH = new Flutter2AudioMessage("change_host", bundleH);
                    EventBus.getDefault().post(postf2aH);
                }

                result.success(SUCCESS);
                break;

            case FLUTTER_ROUTER_DATA:
                //埋点 神策埋点
                String key = (String) call.argument("key");
                Map value = (Map) call.argument("value");
                // The event is tracked only with a non-empty key and a non-null map; the reply is
                // success either way.
                if (!TextUtils.isEmpty(key) && value != null) {
                    EventTrace.track(key, value);
                }
                result.success(SUCCESS);
                break;

            case FLUTTER_ROUTER_AUTO_JOIN_MEETING:
                Activity topActivity = AppManager.getInstance().getTopActivity();
                if (topActivity instanceof IFlutterInfo) {
                    IFlutterInfo flutterInfo = (IFlutterInfo) topActivity;
                    String roomCode = flutterInfo.getRoomCode();
                    // clearRoomCode runs after the reply, so a room code is handed out once. A
                    // later call finds it empty and is answered with an empty string.
                    if (flutterInfo.isAutoJoin() && !TextUtils.isEmpty(roomCode)) {
                        FlutterInitHelper.setFlutterNormalData(result, roomCode);
                        flutterInfo.clearRoomCode();
                        break;
                    }
                }
                // Reached when the top activity is not IFlutterInfo, auto-join is off, or no room
                // code is left.
                FlutterInitHelper.setFlutterNormalData(result, SUCCESS);
                break;

            default:
                //其他的消息 先hold住
                FlutterChannelDelegate.INSTANCE.holdMethodCall(call, result);
                break;
        }
    }

    /**
     * Returns null when the argument is absent; the kick and host-change cases check for that,
     * while the mute case posts it as is.
     */
    private String getMemberId(MethodCall call) {
        return (String) call.argument("memberId");
    }

    /**
     * Builds one map per member inside the getInfo callback, with keys id, nickName, audioStatus,
     * videoStatus, handUp and role, and adds it to result.
     */
    private void addMember(List<Map<String, Object>> result, AnyRtcMember m) {
        m.getInfo(userInfo -> {
            Map<String, Object> member = new HashMap<>();
            member.put("id", m.getUserId());
            member.put("nickName", m.getName());
            member.put("audioStatus", m.isAudioOpen());//是否麦克风打开
            member.put("videoStatus", m.isVideoOpen());
            member.put("handUp", m.isHandsUp());//是否举手
            Activity currentActivity = AppManager.getInstance().getTopActivity();

            String hostId = "";
            if (currentActivity instanceof IFlutterInfo) {
                hostId = ((IFlutterInfo) currentActivity).getHostId();
            }
            // role is 1 only when the member's id equals the host id, which is read only if the
            // top activity is IFlutterInfo; m.getUserId() must be non-null here.
            int isHost = m.getUserId().equals(hostId) ? 1 : 0;//当是1的时候、房主；非1的时候、普通群成员
            member.put("role", isHost);
            // The host is inserted at index 0. For example, if callbacks run in call order for me,
            // A and host H, the list becomes H, me, A.
            if (isHost == 1) {
                result.add(0, member);
            } else {
                result.add(member);
            }
            return Unit.INSTANCE;
        });
    }

    private long parseNum(Object o) {
        if (o instanceof Long) {
            return (long) o;
        } else if (o instanceof Integer) {
            return (int) o;
        } else {
            return -1;
        }
    }

    @Override
    public void init(Context context) {
        // Prepares SPUtil with the given context; this is the only setup the route performs.
        SPUtil.INSTANCE.init(context);
    }


    private Boolean hasPermission() {
        // Requires camera, microphone and both storage permissions; && stops at the first one not
        // granted.
        return DynamicPermissionHelper.getInstance().checkPermission(android.Manifest.permission.CAMERA)
                && DynamicPermissionHelper.getInstance().checkPermission(android.Manifest.permission.RECORD_AUDIO)
                && DynamicPermissionHelper.getInstance().checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                && DynamicPermissionHelper.getInstance().checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
