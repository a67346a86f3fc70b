/*
 * Pre-join settings state and the join handshake over EventBus. The constructor clears saved
 * settings and registers this instance, and onCleared unregisters it. join posts a type 2
 * MeetingEvent carrying the room number, and the type 3 reply becomes a BACK or MEETING navigation
 * that MeetingSettingActivity acts on. The three toggles flip a LiveData flag and save it to
 * SettingManager without touching media.
 */
package com.peldetor.fmeeting.app.meeting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.setting.SettingManager;
import com.peldetor.fmeeting.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingSettingModel extends AndroidViewModel {
    private static final String TAG = "MeetingSettingModel";
    public final MutableLiveData<String> mRoomNum = new MutableLiveData<>();
    public final MutableLiveData<String> mNickName = new MutableLiveData<>();
    /**
     * All three flags start true right after the saved settings are cleared; only a toggle saves a
     * new value.
     */
    public final MutableLiveData<Boolean> mVideoOpen = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> mAudioOpen = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> mSpeakerOpen = new MutableLiveData<>(true);
    public final MutableLiveData<Navigation> mNavigation = new MutableLiveData<>();

    enum Navigation {
        BACK, MEETING
    }

    public MeetingSettingModel(@NonNull Application application) {
        super(application);
        // 清空设置
        SettingManager.getInstance().clear();
        // Registration is paired with the unregister in onCleared, so events stop reaching this
        // model once it is cleared.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 销毁结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyResult(MeetingEvent event) {
        // A true result navigates BACK and shows a toast. A false result navigates to MEETING,
        // which makes the activity request permissions and open the meeting.
        if (event.getType() == 3) {// 秒议结束
            if (event.isResult()) {
                mNavigation.postValue(Navigation.BACK);
                ToastUtils.show(R.string.meet_end_tip);
            } else {
                mNavigation.postValue(Navigation.MEETING);
            }
        }

    }

    /**
     * 离开
     */
    public void leave() {
        mNavigation.postValue(Navigation.BACK);
    }

    private long clickJoinTime = 0L;
    /**
     * 加入
     */
    public void join() {
        // Debounce: joins at t=5000 and t=7000 send one event, because 2000 < 3000; a join at
        // t=8100 sends again.
        if((System.currentTimeMillis() - clickJoinTime)<3000){
            return;
        }
        clickJoinTime = System.currentTimeMillis();
        MeetingEvent event = new MeetingEvent(2);
        // Carries the last dispatched room number, which setRoomNum posts from the activity's
        // onCreate.
        event.setRoomNum(mRoomNum.getValue());
        EventBus.getDefault().post(event);
    }

    /**
     * 开/关闭视频
     */
    public void switchVideo() {
        // For example, true becomes false both in the LiveData and in the saved setting; the
        // activity's observer stops the preview.
        boolean value = !mVideoOpen.getValue();
        mVideoOpen.postValue(value);
        SettingManager.getInstance().setVideoOpen(value);
    }

    /**
     * 开/关闭麦克风
     */
    public void switchAudio() {
        boolean value = !mAudioOpen.getValue();
        mAudioOpen.postValue(value);
        SettingManager.getInstance().setAudioOpen(value);
    }

    /**
     * 开/关闭扬声器
     */
    public void switchSpeaker() {
        boolean value = !mSpeakerOpen.getValue();
        mSpeakerOpen.postValue(value);
        SettingManager.getInstance().setSpeakerOpen(value);
    }

    public void setRoomNum(String roomNum) {
        mRoomNum.postValue(roomNum);
    }

    public void setNickName(String nickName) {
        mNickName.postValue(nickName);
    }
}
