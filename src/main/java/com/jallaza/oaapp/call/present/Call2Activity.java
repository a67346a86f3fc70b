/*
 * Runs the audio and video call screen and the static entry points that open it. The launchers
 * (singleCall, startGroup, joinGroup, acceptGroup, recover) first read the shared call state from
 * CallTypeManger and the member counts from CallMembersManager. Where they go on, they request
 * audio and camera access, then run the network prompt and PermissionChecker, and finally start
 * this activity with intent extras. onCreate then shows one of four fragments in R.id.content:
 * when the recover flag is true it picks by the shared call type, and otherwise by the type extra.
 * While the screen is in the foreground, the proximity sensor switches the audio mode and a
 * proximity wake lock. Screen-off broadcasts are passed on to EventBus.
 */
package com.jallaza.oaapp.call.present;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.jallaza.base.BaseActivity;
import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.present.group.GroupJoinFragment;
import com.jallaza.oaapp.call.present.group.GroupStartFragment;
import com.jallaza.oaapp.call.present.single.SingleJoinFragment;
import com.jallaza.oaapp.call.present.single.SingleStartFragment;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.impl.CallMembersManager;
import com.jallaza.oaapp.call.service.impl.CallTypeManger;
import com.jallaza.oaapp.call.service.impl.GroupJoin;
import com.jallaza.oaapp.call.service.impl.GroupStart;
import com.jallaza.oaapp.call.service.impl.RoomManager;
import com.jallaza.oaapp.call.service.timer.ScreenStates;
import com.jallaza.oaapp.call.utils.PermissionChecker;
import com.jallaza.oaapp.call.utils.StartActivityUtil;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.utils.NetworkStatusListener;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.event.AVEvent;
import com.peldetor.util.AVState;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 音视频通话 界面
 */

public class Call2Activity extends BaseActivity implements SensorEventListener {

    private static final String TAG = "Call2Activity";
    /**
     * Proximity sensor looked up in onCreate; it is listened to from onResume until onPause.
     */
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Proximity screen-off wake lock. It is acquired when the sensor reads near, released when it
     * reads far or in onDestroy, and set to null after destroy.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Switched between MODE_IN_COMMUNICATION and MODE_NORMAL by proximity changes in
     * onSensorChanged.
     */
    private AudioManager audioManager;
    /**
     * The fragment last placed by a to* method. onActivityResult forwards results to it. It stays
     * null when routing finished the activity instead.
     */
    private Fragment mFragment;
    /**
     * Keys of the argument Bundle that the to* methods build for each fragment.
     */
    public static final String ARGUMENT_UID = "uid";
    public static final String ARGUMENT_RECOVER = "recover";
    public static final String ARGUMENT_NEED_VIDEO = "needVideo";
    public static final String ARGUMENT_CHECK_NET = "ARGUMENT_CHECK_NET";
    public static final String ARGUMENT_GROUP_ID = "groupId";
    public static final String ARGUMENT_GROUP_TYPE = "groupType";
    public static final String ARGUMENT_GROUP_NAME = "groupName";

    /**
     * Intent extra keys. Because they are private, only the static launchers here write them and
     * only the get*FromIntent readers read them.
     */
    private static final String EXTRA_CALL_TYPE = "EXTRA_CALL_TYPE";
    private static final String EXTRA_SINGLE_CALL_RECEIVER = "EXTRA_SINGLE_CALL_RECEIVER";
    private static final String EXTRA_CALL_WITH_VIDEO = "EXTRA_CALL_WITH_VIDEO";
    private static final String EXTRA_CALL_RECOVER = "EXTRA_CALL_RECOVER";
    private static final String EXTRA_CALL_GROUP_ID = "EXTRA_CALL_GROUP_ID";
    private static final String EXTRA_CALL_GROUP_TYPE = "EXTRA_CALL_GROUP_TYPE";
    private static final String EXTRA_CALL_GROUP_NAME = "EXTRA_CALL_GROUP_NAME";
    private static final String EXTRA_CALL_CHECK_NET = "EXTRA_CALL_CHECK_NET";
    /**
     * Registered in onCreate for ACTION_SCREEN_OFF alone and unregistered in onDestroy. Each
     * screen-off is posted to the default EventBus as ScreenStates.OFF for its subscribers.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case Intent.ACTION_SCREEN_OFF:{
                    XLog.i("锁屏发起:ACTION_SCREEN_OFF");
                    EventBus.getDefault().post(ScreenStates.OFF);
                    break;
                }
            }
        }
    };

    /**
     * 发起或接听点对点通话
     */
    public static void singleCall(final Context context,final Integer callType,final String receiver,final Boolean withVideo){
        // 正在点对点通话中 ===>不能再发起通话
        // 点对点通话 ===>不能发起 点对点通话或者其他群通话
        // 群通话创建了 ===>不能发起点对点通话或者其他群通话
        // 群通话中 ===>不允许其他通话
        CallType curType = CallTypeManger.getInstanse().getCallType();
        // Any single call already in progress blocks a new one, whatever callType asks for. The
        // attempt is tracked as failed and the busy tip is shown. Example: curType singleJoin with
        // callType singleStart returns here.
        if(curType == CallType.singleStart || curType == CallType.singleJoin){
            onEvent(withVideo,false,context.getString(R.string.call_tip));
            ToastUtils.showToast(context.getString(R.string.call_tip));
            return;
        }
        else if(callType == CallType.singleStart.ordinal()){

            if(curType == CallType.singleStart || curType == CallType.singleJoin){
                // 可以回复到通话中
                recover(context);
            }
            else if(curType == CallType.none){
                // Outgoing single call from the idle state. Audio and camera are requested at high
                // priority, and each of the three callback outcomes below calls unsubscribe.
                AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA, AudioCameraPriority.HIGH_PRIORITY);
                audioCameraObservable.subscribe(new AudioCameraCallback() {
                    @Override
                    public void denied(String message) {
                        // On denial the attempt is tracked as failed with the busy-tip text as the
                        // reason, not the message passed to this callback.
                        onEvent(withVideo,false,context.getString(R.string.call_tip));
                        ToastUtils.showToast(context.getString(R.string.call_tip));
                        audioCameraObservable.unsubscribe();
                    }

                    @Override
                    public void granted() {
                        // 检查网络
                        NetworkUtil.checkNetwork((Activity) context, context.getString(R.string.call_network_not_wifi), new NetworkStatusListener() {
                            @Override
                            public void goOn() {
                                // Success is tracked and the activity launched only after the
                                // network prompt goes on and PermissionChecker runs its callback.
                                new PermissionChecker().check((Activity) context, () -> {
                                    onEvent(withVideo,true,"");
                                    toSingleCall(context, callType, receiver, withVideo);
                                });
                            }

                            @Override
                            public void cancel() {
                                // The user declined to go on over the current network; this is
                                // tracked as failed with a mobile-network reason, and nothing is
                                // launched.
                                onEvent(withVideo,false,"移动网络");
                            }
                        });
                        // unsubscribe runs as soon as checkNetwork has been called, without
                        // waiting for the user to answer the network prompt.
                        audioCameraObservable.unsubscribe();
                    }

                    @Override
                    public void interrupted() {
                        // An interrupted request only releases the subscription; nothing is
                        // tracked or shown.
                        audioCameraObservable.unsubscribe();
                    }
                });
            }
            else{
                // Any other current state, such as a group call, refuses the outgoing single call.
                onEvent(withVideo,false,context.getString(R.string.call_tip));
                ToastUtils.showToast(context.getString(R.string.call_tip));
            }
        }
        else if(callType == CallType.singleJoin.ordinal()){
            // Answering an incoming single call skips the audio, camera and network checks. The
            // launch intent carries recover=false, so the activity routes by the type extra;
            // setting the shared state to singleJoin after the start call therefore does not
            // change the routing.
            if(curType == CallType.none){
                onEvent(withVideo,true,"");
                toSingleCall(context, callType, receiver, withVideo);
                CallTypeManger.getInstanse().setCallType(CallType.singleJoin);
            }
            else{
                onEvent(withVideo,false,context.getString(R.string.call_tip));
                ToastUtils.showToast(context.getString(R.string.call_tip));
            }
        }
        else {
            // An unrecognised callType is only logged; nothing is tracked or launched.
            XLog.e(TAG,"callType:"+callType);
        }

    }

    /**
     * Builds one analytics record per start attempt. call_type is the video or audio label chosen
     * by needVideo, is_success is the outcome, failure_reason is empty on success, and
     * function_direction is a fixed label. The record is sent as audio_video_call_start.
     */
    private static void onEvent(boolean needVideo,boolean isSuccess,String failResult){
        Map<String,Object> resultMap = new HashMap<>();
        resultMap.put("call_type",needVideo ? "视频" : "音频");
        resultMap.put("is_success",isSuccess);
        resultMap.put("failure_reason",failResult);
        resultMap.put("function_direction","音视频通话");
        EventTrace.track("audio_video_call_start",resultMap);
    }

    /**
     * recover=false makes routeToFragment use the callType extra. NEW_TASK allows starting from a
     * non-Activity context, and CLEAR_TOP removes any activities above an existing instance of
     * this activity.
     */
    private static void toSingleCall(final Context context,final Integer callType,final String uid,final Boolean needVideo) {
        Intent intent = new Intent(context,Call2Activity.class);
        intent.putExtra(EXTRA_CALL_TYPE,callType);
        intent.putExtra(EXTRA_SINGLE_CALL_RECEIVER,uid);
        intent.putExtra(EXTRA_CALL_WITH_VIDEO,needVideo);
        intent.putExtra(EXTRA_CALL_RECOVER,false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        StartActivityUtil.start(intent);
    }

    /**
     * 开始群通话
     * @param context
     */
    public static void startGroup(final Context context,final String groupId,Integer groupType,String groupName) {
        // A member count above zero for this group refuses the start before the call state is even
        // checked.
        if(CallMembersManager.getInstance().getCount(groupId) > 0){
            onEvent(true,false,context.getString(R.string.call_tip));
            ToastUtils.showToast(context.getString(R.string.call_tip));
            return;
        }
        // 判断现在是否可以通话 : 只能在无通话状态下发起
        if(CallTypeManger.getInstanse().getCallType() != CallType.none){
            onEvent(true,false,context.getString(R.string.call_tip));
            ToastUtils.showToast(context.getString(R.string.call_tip));
            return;
        }
        // 触发权限申请
        final AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA, AudioCameraPriority.HIGH_PRIORITY);
        audioCameraObservable.subscribe(new AudioCameraCallback() {
            @Override
            public void denied(String message) {
                // Unlike singleCall, the denial message from the callback is both tracked and
                // shown.
                onEvent(true,false,message);
                ToastUtils.showToast(message);
                audioCameraObservable.unsubscribe();
            }

            @Override
            public void granted() {
                // Here unsubscribe runs before the network check rather than after it.
                audioCameraObservable.unsubscribe();
                // 检查网络
                NetworkUtil.checkNetwork((Activity) context, context.getString(R.string.call_network_not_wifi), new NetworkStatusListener() {
                    @Override
                    public void goOn() {
                        new PermissionChecker().check((Activity) context, () -> {
                            onEvent(true,true,"");
                            Intent intent = new Intent(context,Call2Activity.class);
                            // groupType and groupName travel as extras to GroupStartFragment.
                            // groupName is always put here, so the group-name reader returns
                            // whatever was passed, including null.
                            intent.putExtra(EXTRA_CALL_TYPE,CallType.groupStart.ordinal());
                            intent.putExtra(EXTRA_CALL_GROUP_ID,groupId);
                            intent.putExtra(EXTRA_CALL_RECOVER,false);
                            intent.putExtra(EXTRA_CALL_GROUP_TYPE,groupType);
                            intent.putExtra(EXTRA_CALL_GROUP_NAME,groupName);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // This launcher uses context.startActivity, while the others go
                            // through StartActivityUtil.start.
                            context.startActivity(intent);
                        });
                    }

                    @Override
                    public void cancel() {
                        onEvent(true,false,"无法获取权限");
                    }
                });
            }

            @Override
            public void interrupted() {
                audioCameraObservable.unsubscribe();
            }
        });
    }

    /**
     * 主动加入群聊
     * @param context
     * @param groupId
     */
    public static void joinGroup(final Context context,final String groupId) {
        CallType callType = CallTypeManger.getInstanse().getCallType();
        // 空闲状态 || 群通话中
        if (callType == CallType.none) {
            int count = CallMembersManager.getInstance().getCount(groupId);
            // 是否已经是群满了
            if(count >= 8){
                tipRoomFull(context);
                return;
            }
            // 触发权限申请
            final AudioCameraObservable audioCameraObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA, AudioCameraPriority.HIGH_PRIORITY);
            audioCameraObservable.subscribe(new AudioCameraCallback() {
                @Override
                public void denied(String message) {
                    // joinGroup tracks no analytics on any path; a denial just releases the
                    // subscription, with no tip.
                    audioCameraObservable.unsubscribe();

                }

                @Override
                public void granted() {

                    audioCameraObservable.unsubscribe();
                    // 检查网络
                    NetworkUtil.checkNetwork((Activity) context, context.getString(R.string.call_network_not_wifi), new NetworkStatusListener() {
                        @Override
                        public void goOn() {
                            new PermissionChecker().check((Activity) context, () -> {
                                Intent intent = new Intent(context,Call2Activity.class);
                                // Only the type, the group id and recover=false are set.
                                // GroupJoinFragment therefore gets checkNet false from the default
                                // in getCheckNetFromIntent.
                                intent.putExtra(EXTRA_CALL_TYPE,CallType.groupJoin.ordinal());
                                intent.putExtra(EXTRA_CALL_GROUP_ID,groupId);
                                intent.putExtra(EXTRA_CALL_RECOVER,false);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                StartActivityUtil.start(intent);
                            });
                        }

                        // Declining the network prompt simply drops the join.
                        @Override
                        public void cancel() {
                        }
                    });
                }

                @Override
                public void interrupted() {
                    audioCameraObservable.unsubscribe();
                }
            });
        }
        else if(callType == CallType.groupJoin || callType == CallType.groupStart){
            // 正在通话
            String callId;
            // The id of the active call is read from whichever singleton matches the current group
            // state.
            if(callType == CallType.groupStart){
                callId = GroupStart.getInstance().getCallId();
            }
            else{
                callId = GroupJoin.getInstance().getCallId();
            }
            // Joining the group already in the call reopens the screen through recover. A null
            // groupId or a different group shows the busy tip.
            if(groupId == null || !TextUtils.equals(callId,groupId)){
                tipCalling(context);
            }
            else{
                recover(context);
            }
        }
        else {
            // A single call in progress, or any other state, blocks joining a group.
            tipCalling(context);
        }
    }

    /**
     * 接听群通话
     * @param context
     */
    public static void acceptGroup(final Context context,final String groupId) {
        // Accepting enforces only the 8-member cap, skipping the state, permission and network
        // checks used elsewhere. It reopens through the recover intent, so routing relies on the
        // shared call type. If that type is still none, the activity finishes at once.
        if (CallMembersManager.getInstance().getCount(groupId) >= 8) {
            tipRoomFull(context);
            return;
        }
        Intent intent = getRecoverIntent(context);
        // Only toGroupJoin reads this flag; the other fragments ignore it.
        intent.putExtra(EXTRA_CALL_CHECK_NET,true);
        StartActivityUtil.start(intent);
    }

    private static void tipRoomFull(Context context){
        String msg = context.getString(R.string.call_room_members_full);
        ToastUtils.showToast(msg);
    }

    private static void tipCalling(Context context){
        String msg = context.getString(R.string.call_tip);
        ToastUtils.showToast(msg);
    }

    /**
     * Reopens the activity for whatever call CallTypeManger currently holds.
     */
    public static void recover(Context context) {
        StartActivityUtil.start(getRecoverIntent(context));
    }

    /**
     * The intent carries only recover=true. Routing therefore uses the shared call type, and each
     * reader falls back to its default: null uid and group id, video false, group type 0, group
     * name empty, checkNet false.
     */
    public static Intent getRecoverIntent(Context context) {
        Intent intent = new Intent(context, Call2Activity.class);
        intent.putExtra(EXTRA_CALL_RECOVER, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Proximity updates stop while the screen is in the background; onResume registers them
        // again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 锁屏时也可显示本界面并点亮屏幕
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // While held, PROXIMITY_SCREEN_OFF_WAKE_LOCK lets the screen go dark when something is
        // near the sensor. onSensorChanged acquires and releases it.
        wakeLock = manager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getName());
        // 隐藏状态栏 隐藏导航栏
        setImmersiveStatusBar(false);
        XLog.i(TAG,"onCreate");
        setContentView(R.layout.activity_call2);

        // 通话模块初始化
        RoomManager.getInstance();
        // 根据传递的参数选择 路由到指定的fragment
        routeToFragment();
        // 传感器初始化
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Sensor setup comes after routing. sensorManager is therefore assigned even when routing
        // called finish, so onPause and onDestroy can still use it.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Tells EventBus subscribers that a call screen was created.
        EventBus.getDefault().post(AVEvent.CALL_START);
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceivers();

    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver,intentFilter);
    }

    /**
     * Maps a CallType ordinal to a fragment. Any other value, including the ordinal of none, is
     * logged and finishes the activity. Since extras store ordinals, reordering CallType would
     * change which fragment a value selects.
     */
    private void routeToFragment(int intExtra) {
        if (intExtra == CallType.singleStart.ordinal()) {
            toSingleStart();
        } else if (intExtra == CallType.singleJoin.ordinal()) {
            toSingleJoin();
        } else if (intExtra == CallType.groupStart.ordinal()) {
            toGroupStart();
        } else if (intExtra == CallType.groupJoin.ordinal()) {
            toGroupJoin();
        } else {
            XLog.e(TAG,"routeToFragment"+intExtra);
            finish();
        }
    }

    /**
     * 根据type值选择路由到对应的fragment
     */
    private void routeToFragment() {
        Intent intent = getIntent();
        // A missing recover extra counts as true, so an intent without extras reopens the call
        // CallTypeManger holds. Only launchers that set recover=false route by the type extra.
        boolean recover = intent.getBooleanExtra(EXTRA_CALL_RECOVER, true);
        if (recover) {
            int intExtra = CallTypeManger.getInstanse().getCallType().ordinal();
            routeToFragment(intExtra);
        } else {
            // A missing type defaults to the ordinal of none, which routeToFragment rejects.
            int intExtra = intent.getIntExtra(EXTRA_CALL_TYPE, CallType.none.ordinal());
            routeToFragment(intExtra);
        }
    }

    /**
     * Each to* method records its fragment in mFragment, copies the relevant intent extras into an
     * arguments Bundle and replaces R.id.content with it.
     */
    private void toSingleStart() {
        SingleStartFragment singleStartFragment = new SingleStartFragment();
        mFragment = singleStartFragment;
        Bundle extra = new Bundle();
        String uid = getUidFromIntent();
        extra.putString(ARGUMENT_UID, uid);
        extra.putBoolean(ARGUMENT_RECOVER, getRecoverFormIntent());
        extra.putBoolean(ARGUMENT_NEED_VIDEO, getNeedVideoFormIntent());
        singleStartFragment.setArguments(extra);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, singleStartFragment)
                .commit();
    }
    /**
     * The answering side gets no uid, only the video and recover flags.
     */
    private void toSingleJoin() {
        SingleJoinFragment singleJoinFragment = new SingleJoinFragment();
        mFragment = singleJoinFragment;
        Bundle extra = new Bundle();
        extra.putBoolean(ARGUMENT_NEED_VIDEO, getNeedVideoFormIntent());
        extra.putBoolean(ARGUMENT_RECOVER, getRecoverFormIntent());
        singleJoinFragment.setArguments(extra);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, singleJoinFragment)
                .commit();
    }

    /**
     * The group start fragment gets the id, the type (default 0), the name (empty when the extra
     * is absent) and the recover flag.
     */
    private void toGroupStart() {
        GroupStartFragment groupStartFragment = new GroupStartFragment();
        mFragment = groupStartFragment;
        Bundle extra = new Bundle();
        extra.putString(ARGUMENT_GROUP_ID,getGroupIdFromIntent());
        extra.putInt(ARGUMENT_GROUP_TYPE,getGroupTypeFromIntent());
        extra.putString(ARGUMENT_GROUP_NAME,getGroupNameFromIntent());
        extra.putBoolean(ARGUMENT_RECOVER, getRecoverFormIntent());
        groupStartFragment.setArguments(extra);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, groupStartFragment)
                .commit();
    }

    /**
     * Only the group join fragment receives the checkNet flag, which is true when opened through
     * acceptGroup.
     */
    private void toGroupJoin() {
        GroupJoinFragment groupJoinFragment = new GroupJoinFragment();
        mFragment = groupJoinFragment;
        Bundle extra = new Bundle();
        extra.putBoolean(ARGUMENT_RECOVER, getRecoverFormIntent());
        extra.putString(ARGUMENT_GROUP_ID,getGroupIdFromIntent());
        extra.putBoolean(ARGUMENT_CHECK_NET,getCheckNetFromIntent());
        groupJoinFragment.setArguments(extra);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, groupJoinFragment)
                .commit();
    }

    private boolean getCheckNetFromIntent() {
        return getIntent().getBooleanExtra(EXTRA_CALL_CHECK_NET,false);
    }

    private String getUidFromIntent() {
        Intent intent = getIntent();
        return intent.getStringExtra(EXTRA_SINGLE_CALL_RECEIVER);
    }
    private boolean getNeedVideoFormIntent() {
        Intent intent = getIntent();
        return intent.getBooleanExtra(EXTRA_CALL_WITH_VIDEO, false);
    }

    /**
     * Defaults to true, matching routeToFragment, so fragments see recover=true for intents from
     * getRecoverIntent.
     */
    private boolean getRecoverFormIntent() {
        Intent intent = getIntent();
        return intent.getBooleanExtra(EXTRA_CALL_RECOVER, true);
    }

    private String getGroupIdFromIntent() {
        return getIntent().getStringExtra(EXTRA_CALL_GROUP_ID);
    }

    private int getGroupTypeFromIntent() {
        return getIntent().getIntExtra(EXTRA_CALL_GROUP_TYPE,0);
    }

    /**
     * An absent extra yields an empty string, but an extra stored as null still returns null.
     */
    private String getGroupNameFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CALL_GROUP_NAME)) {
            return intent.getStringExtra(EXTRA_CALL_GROUP_NAME);
        }
        return "";
    }



    /**
     * Each time the call screen becomes visible, FloatService is stopped and AVState marks the
     * user as in a call; onStop starts FloatService again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        XLog.i(TAG,"onStart");
        FloatService.stop(this);
        AVState.getInstance().setInCall(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Proximity listening and the RoomManager network listener are registered on each resume;
        // onPause removes only the sensor listener.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        RoomManager.getInstance().registerNetListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading of exactly 0.0 counts as near and anything else as far. sensorFlag skips
        // repeated readings, so the mode and wake lock change only on a transition. Example:
        // readings 0, 0, 5 switch to communication mode once, then back to normal.
        if (event.values[0] == 0.0) { // 贴近手机
            if(sensorFlag == 0) return;
            sensorFlag = 0;
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // The isHeld checks keep acquire and release balanced across transitions.
            if(!wakeLock.isHeld())
                wakeLock.acquire();
        } else { // 离开手机
            if(sensorFlag == 1) return;
            sensorFlag = 1;
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if(wakeLock.isHeld())
                wakeLock.release();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Last proximity state seen: -1 before any reading, 0 near, 1 far. onDestroy resets it to -1.
     */
    volatile int sensorFlag = -1;
    @Override
    protected void onDestroy() {
        XLog.i(TAG,"onDestroy");
        sensorFlag = -1;

        // Removal is wrapped so that a failure cannot stop the rest of teardown.
        try {
            if(sensorManager != null)
                sensorManager.unregisterListener(this);
        }catch (Exception e){
        }

        super.onDestroy();
        // FloatService is started from both onStop and onDestroy.
        FloatService.start(this);
        // A lock still held is released so it does not outlive the activity, and then the
        // reference is dropped.
        if(wakeLock.isHeld()){
            wakeLock.release();
        }
        wakeLock = null;
        // unregisterReceiver throws if the receiver is not registered; the catch keeps teardown
        // going.
        try {
            unregisterReceiver(receiver);
        }catch (Exception e){

        }
    }

    @Override
    protected void onStop() {
        XLog.i(TAG,"onStop");
        super.onStop();
        FloatService.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started inside the fragment are passed to the routed fragment
        // when one exists.
        if(mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
