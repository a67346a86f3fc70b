/*
 * Holds the in-meeting screen's state as LiveData and turns button presses into calls on
 * FMeetingManager, SettingManager and the system AudioManager. Each toggle reads the current flag,
 * posts its inverse, saves it to SettingManager and then drives the media layer. Screen changes go
 * through mNavigation: MEMBERS opens the member list, and FINISH is posted at the end of leave,
 * forceEnd and end. The end button runs endConfirm, which leads to leave, a confirm request
 * through mConfirm, or end. Every write uses postValue, so a getValue right after a write can
 * still return the earlier value until the main thread dispatches it.
 */
package com.peldetor.fmeeting.app.meeting;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.peldetor.fmeeting.FMeetingManager;
import com.peldetor.fmeeting.app.setting.SettingManager;

import org.greenrobot.eventbus.EventBus;

public class MeetingModel extends AndroidViewModel {
    private static final String TAG = "MeetingModel";
    public MutableLiveData<String> mRoomNum = new MediatorLiveData<>();
    /**
     * Starts with no value. init must have posted and dispatched this flag and the audio and video
     * flags before any switch method runs, because the switches unbox getValue.
     */
    public MutableLiveData<Boolean> mSpeakerOpen = new MutableLiveData<>();
    public MutableLiveData<Boolean> mSwitchCamera = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mAudioOpen = new MutableLiveData<>();
    public MutableLiveData<Boolean> mVideoOpen = new MutableLiveData<>();
    public MutableLiveData<Navigation> mNavigation = new MediatorLiveData<>();
    public MutableLiveData<Boolean> mOwner = new MutableLiveData<>();
    /**
     * Starts true, so endConfirm takes the direct leave path until setLoading(false) has been
     * dispatched.
     */
    public MutableLiveData<Boolean> mLoading = new MutableLiveData<>(true);
    /**
     * Set to true only for an owner in endConfirm; the confirm answer is expected to lead to end.
     */
    public MutableLiveData<Boolean> mConfirm = new MutableLiveData<>();
    // 展示共享屏幕
    public MutableLiveData<Boolean> mShowToScreen = new MutableLiveData<>(false);
    // 展示视频
    public MutableLiveData<Boolean> mShowToVideo = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mAudioEnable = new MutableLiveData<>(true);
    public MutableLiveData<Pager> mPager = new MutableLiveData<>();
    public MutableLiveData<Boolean> mInScreenShare = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mTipShow = new MutableLiveData<>(false);

    public MeetingModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Copies the saved speaker, audio and video choices into the LiveData; nothing is pushed to
     * FMeetingManager here.
     */
    public void init() {
        mSpeakerOpen.postValue(SettingManager.getInstance().isSpeakerOpen());
        mAudioOpen.postValue(SettingManager.getInstance().isAudioOpen());
        mVideoOpen.postValue(SettingManager.getInstance().isVideoOpen());
    }

    /**
     * 开/关闭视频
     */
    public void switchVideo() {
        // For example, if mVideoOpen holds true, value is false, the saved setting becomes false
        // and disableVideo is called.
        boolean value = !mVideoOpen.getValue();
        mVideoOpen.postValue(value);
        SettingManager.getInstance().setVideoOpen(value);
        if (value) {
            FMeetingManager.getInstance().enableVideo();
        } else {
            FMeetingManager.getInstance().disableVideo();
        }
    }

    /**
     * 开/关麦克风
     */
    public void switchAudio() {
        // Any microphone toggle also hides the tip.
        hideTip();
        boolean value = !mAudioOpen.getValue();
        mAudioOpen.postValue(value);
        SettingManager.getInstance().setAudioOpen(value);
        if (value) {
            FMeetingManager.getInstance().enableAudio();
        } else {
            FMeetingManager.getInstance().disableAudio();
        }
    }

    /**
     * Unlike switchAudio, this always turns audio on, whatever the current flag.
     */
    public void openAudio() {
        hideTip();
        mAudioOpen.postValue(true);
        SettingManager.getInstance().setAudioOpen(true);
        FMeetingManager.getInstance().enableAudio();
    }

    public void hideTip() {
        mTipShow.postValue(false);
    }

    public void showTip() {
        mTipShow.postValue(true);
    }

    /**
     * 开/关闭扬声器
     */
    public void switchSpeaker() {
        // Speaker routing goes straight to the system AudioManager rather than FMeetingManager.
        // The flag, the saved setting and the audio route all receive the inverse of open.
        boolean open = mSpeakerOpen.getValue();
        mSpeakerOpen.postValue(!open);
        SettingManager.getInstance().setSpeakerOpen(!open);
        ((AudioManager) (getApplication().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)))
                .setSpeakerphoneOn(!open);
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // mSwitchCamera only flips to signal that a switch happened; it does not record which
        // camera is active.
        mSwitchCamera.postValue(!mSwitchCamera.getValue());
        FMeetingManager.getInstance().switchCamera();
    }

    /**
     * 到成员列表页
     */
    public void toMemberList() {
        mNavigation.postValue(Navigation.MEMBERS);
    }

    /**
     * 结束
     */
    public void finish() {
        mNavigation.postValue(Navigation.FINISH);
    }

    public void setRoomNum(String roomNum) {
        mRoomNum.postValue(roomNum);
    }

    public void setOwner(boolean owner) {
        mOwner.postValue(owner);
    }

    public enum Navigation {
        MEMBERS, FINISH
    }

    /**
     * 离开会议
     */
    public void leave() {
        Log.i(TAG, "leave");
        FMeetingManager.getInstance().release();
        finish();
    }

    /**
     * 强制结束
     */
    public void forceEnd() {
        Log.i(TAG, "forceEnd");
        // Posts a type 1 MeetingEvent before release, as end does for an owner, but skips
        // destroyRoom.
        EventBus.getDefault().post(new MeetingEvent(1));
        FMeetingManager.getInstance().release();
        finish();
    }

    private long clickConfirmTime = 0L;

    /**
     * 点下 结束按钮
     */
    public void endConfirm() {
        Log.i(TAG, "endConfirm");
        // Debounce: with clicks at t=10000 and t=11500 the second one returns because 1500 < 2000,
        // and a click at t=12100 goes through. The first click always passes because
        // clickConfirmTime starts at 0.
        if ((System.currentTimeMillis() - clickConfirmTime) < 2000) {
            return;
        }
        clickConfirmTime = System.currentTimeMillis();
        if (mLoading.getValue()) {// 加载中，直接离开
            Log.i(TAG, "endConfirm1");
            leave();
            return;
        }
        // Unboxes mOwner, so setOwner must have been posted and dispatched before a non-loading
        // end click.
        Log.i(TAG, "endConfirm2");
        // 弹出框提示，是结束 还是只离开
        if (mOwner.getValue()) {// 创建者
            mConfirm.postValue(true);
        } else {
            end();
        }
    }

    /**
     * 点下确认时
     */
    public void end() {
        Log.i(TAG, "end");
        // The owner destroys the room while others only leave it. Both then release, and finish
        // posts FINISH.
        if (mOwner.getValue()) { // 创建者
            EventBus.getDefault().post(new MeetingEvent(1));
            // 结束会议
            FMeetingManager.getInstance().destroyRoom();
            FMeetingManager.getInstance().release();
        } else {
            // 退出会议
            FMeetingManager.getInstance().leaveRoom();
            FMeetingManager.getInstance().release();
        }
        // 准备离开
        FMeetingManager.getInstance().release();
        finish();
    }

    public void setLoading(boolean loading) {
        mLoading.postValue(loading);
    }

    /**
     * toScreen and toVideo keep mShowToScreen and mShowToVideo opposite, and removeScreen clears
     * both along with mInScreenShare.
     */
    public void toScreen() {
        Log.d("cong", "toScreen");
        mShowToScreen.postValue(false);
        mShowToVideo.postValue(true);
    }

    public void toVideo() {
        mShowToScreen.postValue(true);
        mShowToVideo.postValue(false);
    }

    public void setPage(Pager pager) {
        mPager.postValue(pager);
    }

    public void startScreen() {
        mInScreenShare.postValue(true);
    }

    public void removeScreen() {
        mShowToVideo.postValue(false);
        mShowToScreen.postValue(false);
        mInScreenShare.postValue(false);

    }
    public void setAudioEnable(boolean audioEnable) {
        mAudioEnable.postValue(audioEnable);
    }

    public enum Pager{
        VIDEO,SCREEN
    }
}
