/*
 * Pre-join screen that shows a front camera preview and sends the user into the meeting. start
 * packs the room code, nickname and host flag into the intent. onCreate passes them to
 * MeetingSettingModel and observes its navigation: it finishes on BACK, and on MEETING it requests
 * permissions before opening MeetingActivity and finishing. The preview follows mVideoOpen but
 * only starts when camera, microphone and both storage permissions are granted. onResume restarts
 * the preview, onPause stops it, and cameraOpen records whether start was last called so onPause
 * stops only a started preview.
 */
package com.peldetor.fmeeting.app.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.databinding.ActivityMeetingSettingBinding;
import com.peldetor.fmeeting.utils.ViewModelUtil;

public class MeetingSettingActivity extends BaseActivity {
    private static final String EXTRA_IS_HOST = "is_host";
    private static final String EXTRA_ROOM_CODE = "room_code";
    private static final String EXTRA_NICKNAME = "nick_name";
    private static final int REQUEST_PERMISSION = 1;
    ActivityMeetingSettingBinding mBinding;
    MeetingSettingModel mModel;
    private static final String TAG = "MeetingSettingActivity";

    /**
     * 启动设置页
     */
    public static void start(Activity activity, int roomCode, String nickName, boolean isHost) {
        Intent intent = new Intent(activity, MeetingSettingActivity.class);
        intent.putExtra(EXTRA_ROOM_CODE, roomCode);
        intent.putExtra(EXTRA_NICKNAME, nickName);
        intent.putExtra(EXTRA_IS_HOST, isHost);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind();
        setImmersiveStatusBar(false);
        // A missing extra defaults to -1, which reaches the model as the string "-1".
        final int roomCode = getIntent().getIntExtra(EXTRA_ROOM_CODE, -1);
        mModel.setRoomNum(String.valueOf(roomCode));
        final String nickName = getIntent().getStringExtra(EXTRA_NICKNAME);
        mModel.setNickName(nickName);
        mModel.mNavigation.observe(this, navigation -> {
            if (MeetingSettingModel.Navigation.BACK.equals(navigation)) {
                finish();
            } else if (MeetingSettingModel.Navigation.MEETING.equals(navigation)) {
                // 启动会议页
                DynamicPermissionHelper.getInstance().requestPermissions(this, REQUEST_PERMISSION,
                        () -> {
                            // The host flag is read only after permissions are granted and
                            // defaults to false. If permissions are denied, the empty callback
                            // leaves this screen open.
                            boolean isHost = getIntent().getBooleanExtra(EXTRA_IS_HOST, false);
                            MeetingActivity.start(this, nickName, String.valueOf(roomCode), isHost);
                            finish();
                        },
                        () -> {
                        });
            }
        });
        configCamera();
        // Without all four permissions a toggle changes only the flag, and the preview is then
        // started by the delayed permission callback or by onResume.
        mModel.mVideoOpen.observe(this, open -> {
            if (hasPermission()) {
                if (open) {// 开启相机
                    startCamera();
                } else {
                    stopCamera();
                }
            }
        });
        // 延后申请权限
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no-argument Handler posts to the current thread's looper, so this runs on
                // the main thread 200 ms after onCreate. When the permissions are already held, it
                // only logs.
                Log.i(TAG, "run");
                if (hasPermission()) {
                    Log.i(TAG, "run1");
                } else {
                    Log.i(TAG, "run2");
                    DynamicPermissionHelper.getInstance().requestPermissions(MeetingSettingActivity.this, REQUEST_PERMISSION,
                            () -> {
                                // After a grant, the preview starts only if the video flag is
                                // still on.
                                if (mModel.mVideoOpen.getValue()) {// 初始要开启摄像头
                                    startCamera();
                                }
                            },
                            () -> {
                            });
                }
            }
        }, 200);
    }

    /**
     * True only when all four permissions are granted; any one missing blocks every camera start
     * in this class.
     */
    final boolean hasPermission() {
        return DynamicPermissionHelper.getInstance().checkPermission(
                Manifest.permission.CAMERA)
                && DynamicPermissionHelper.getInstance().checkPermission(
                Manifest.permission.RECORD_AUDIO)
                && DynamicPermissionHelper.getInstance().checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)
                && DynamicPermissionHelper.getInstance().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Unboxes mVideoOpen, which starts true in the model.
        if (mModel.mVideoOpen.getValue()) {
            if (hasPermission()) {
                startCamera();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Skips stop when the preview was never started or was already stopped.
        if (cameraOpen) {
            stopCamera();
        }
    }

    private void configCamera() {
        // 前置摄像头
        mBinding.camera.setFacing(1);
    }

    private boolean cameraOpen = false;

    final void startCamera() {
        try {
            Log.e(TAG, "startCamera");
            // The flag is set before start, so a start that throws still counts as open and
            // onPause will call stop.
            cameraOpen = true;
            mBinding.camera.start();
        } catch (Exception e) {
            Log.e(TAG, "start camera fail", e);
        }
    }

    /**
     * 关闭相机
     */
    private void stopCamera() {
        try {
            cameraOpen = false;
            Log.e(TAG, "stopCamera");
            mBinding.camera.stop();
        } catch (Exception e) {
            Log.e(TAG, "stop camera faile", e);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * Inflates the layout without a parent, binds it and sets it as the content view. The model is
     * then attached with this activity as lifecycle owner, so layout bindings track LiveData
     * changes. onCreate must call this first because every later step uses mBinding and mModel.
     */
    private void bind() {
        View view = getLayoutInflater().inflate(R.layout.activity_meeting_setting, null, false);
        mBinding = DataBindingUtil.bind(view);
        setContentView(view);
        mModel = ViewModelUtil.obtainModel(this, MeetingSettingModel.class);
        mBinding.setModel(mModel);
        mBinding.setLifecycleOwner(this);
    }

}
