/*
 * Drives the screen of a one-to-one call by swapping four layouts (audio outgoing, video outgoing,
 * audio in-call, video in-call) inside one container view. The presenter holds the call state and
 * the video views and receives every user action. onCreateView either rebuilds the layout from the
 * presenter's existing call detail when the "recover" argument is set, or starts a new call from
 * the "uid" and "needVideo" arguments. The presenter then calls back through the View methods to
 * switch screens and update status text, the call timer, and the avatar and name. A network-exit
 * LiveData is observed forever from onActivityCreated until onDestroy, and each distinct value
 * cancels the call.
 */
package com.jallaza.oaapp.call.present.single;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.jallaza.base.BaseFragment;
import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.ITip;
import com.jallaza.oaapp.call.service.impl.FixPosTip;
import com.jallaza.oaapp.call.service.impl.LongTip;
import com.jallaza.oaapp.call.service.impl.RoomManager;
import com.jallaza.oaapp.call.service.net.ConnectListener;
import com.jallaza.oaapp.call.service.net.NetBroadcastReceiver;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.utils.PermissionUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SingleStartFragment extends BaseFragment<SingleStartPresenter> implements SingleStartPresenter.View {
    /**
     * Pixel threshold for the small video window. If the finger lifts more than this far from
     * where it went down, on either axis, the touch counts as a drag and is consumed, so the click
     * listener that swaps the windows does not fire.
     */
    public static final int SCROLL_DISTANCE = 30;
    private ViewGroup mContainer;
    /**
     * View holders are created lazily, at most once each, and reused across screen switches. Null
     * means that layout has never been built, and the presenter-callback methods below use that to
     * update only layouts that exist.
     */
    private SingleAudioStartViewHolder mAudioStartViewHolder;
    private SingleAudioCallInViewHolder mAudioCallInViewHolder;
    private SingleVideoCallInViewHolder mVideoCallInViewHolder;
    private SingleVideoStartViewHolder mVideoStartViewHolder;
    /**
     * True while the remote view sits in the small window and the local view in the large one;
     * flipped on each tap of the small window.
     */
    private boolean invert = false;
    /**
     * Callee id, set only on the non-recover path, so it stays null after recovery; passed to
     * changeVoice.
     */
    private String uid = null;
    private static final String TAG = "SingleStartFragment";
    private ITip mLongTip;
    /**
     * Kept so onDestroy removes the observer from the same distinctUntilChanged wrapper it was
     * added to, not from the underlying source.
     */
    private LiveData<Unit> mExitLiveData;

    /**
     * Runs on each distinct value of the exit LiveData. The value itself is ignored; any emission
     * cancels the call through the presenter, if one exists.
     */
    private Observer<Unit> finishObserver = new Observer<Unit>() {
        @Override
        public void onChanged(@Nullable Unit net) {
            XLog.e(TAG, "finishObserver");
            if (mPresenter != null){
                mPresenter.cancelByWeakNet();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass view is discarded; only the container inflated below is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false and returned as the fragment's view; every screen
        // layout is added into it.
        mContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_container, container, false);
        // getArguments() must be non-null here. When recovering, the presenter's current call
        // state decides the screen: dialing or waiting shows the start screen, inCall shows the
        // in-call screen, and any other state is only logged, leaving the container empty.
        if (getArguments().getBoolean("recover")) {
            XLog.e(TAG, "ARGUMENT_RECOVER");
            CallDetail callDetail = mPresenter.getCallDetail();
            CallState callState = callDetail.getCallState();
            if (callState == CallState.dialing || callState == CallState.waiting) {
                showStart(callDetail);
            } else if (callState == CallState.inCall) {
                showInCall(callDetail);
            }else {
                XLog.e(TAG, "错误的状态");
            }
        } else {
            XLog.e(TAG, "NOT ARGUMENT_RECOVER");
            PermissionUtil.showPermissionCheck(getActivity());
            Bundle bundle = getArguments();
            uid = bundle.getString("uid");
            boolean needVideo = bundle.getBoolean("needVideo");
            // The call detail passed to showStart is read only after start has run with the
            // argument values.
            mPresenter.start(uid, needVideo);
            CallDetail callDetail = mPresenter.getCallDetail();
            showStart(callDetail);
        }
        return mContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // API 24 (N) and above takes the exit signal from ConnectListener, older versions from the
        // broadcast receiver. Both go through distinctUntilChanged, so repeated equal values do
        // not cancel again. observeForever is not tied to the fragment lifecycle, so removal in
        // onDestroy is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mExitLiveData = Transformations.distinctUntilChanged(ConnectListener.INSTANCE.getExitLiveData());
            mExitLiveData.observeForever(finishObserver);
        } else {
            mExitLiveData = Transformations.distinctUntilChanged(NetBroadcastReceiver.Companion.getExitLiveData());
            mExitLiveData.observeForever(finishObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This works on the same distinct exit LiveData that onActivityCreated observed.
        if (mExitLiveData != null) {
            mExitLiveData.removeObserver(finishObserver);
        }
    }

    @Override
    protected SingleStartPresenter initPresenter() {
        return new SingleStartPresenterImpl();
    }

    /**
     * Each create method builds its holder only on the first call; later calls do nothing,
     * whatever container is passed.
     */
    void createAudioStart(ViewGroup container) {
        if (mAudioStartViewHolder == null) {
            mAudioStartViewHolder = new SingleAudioStartViewHolder(getActivity(), container);
        }
    }

    void createAudioInCall(ViewGroup container) {
        if (mAudioCallInViewHolder == null) {
            mAudioCallInViewHolder = new SingleAudioCallInViewHolder(getActivity(), container);
        }
    }

    void createVideoInCall(ViewGroup container) {
        if (mVideoCallInViewHolder == null) {
            mVideoCallInViewHolder = new SingleVideoCallInViewHolder(getActivity(), container);
        }
    }

    void createVideoStart(ViewGroup container) {
        if (mVideoStartViewHolder == null) {
            mVideoStartViewHolder = new SingleVideoStartViewHolder(getActivity(), container);
        }
    }


    @Override
    public void toast(String msg) {
        // A new FixPosTip is made for every message.
        new FixPosTip().show(msg);
    }

    @Override
    public void toast(int resString) {
        toast(getString(resString));
    }

    /**
     * The layout is chosen by presenter.needVideo(), not by the passed detail.
     */
    @Override
    public void showStart(CallDetail callDetail) {
        mContainer.removeAllViews();
        if (mPresenter.needVideo()) {
            showVideoStart(callDetail);
        } else {
            showAudioStart(callDetail);
        }
    }

    private void showAudioStart(CallDetail callDetail) {
        createAudioStart(mContainer);
        // Cleared here as well because change2Voice calls this method directly, not through
        // showStart, and any video screen still in the container must go.
        mContainer.removeAllViews();
        mContainer.addView(mAudioStartViewHolder.view);
        // Listeners are reassigned each time the screen is shown, replacing earlier ones. Cancel
        // notifies the presenter and closes the activity; minimize only closes the activity
        // without calling the presenter.
        mAudioStartViewHolder.audioCancel.setOnClickListener(v -> {
            mPresenter.cancel();
            getActivity().finish();
        });
        mAudioStartViewHolder.startAudioMinimize.setOnClickListener(v -> {
            getActivity().finish();
        });
        if (callDetail.getCallState() == CallState.dialing) {
            mAudioStartViewHolder.startAudioTip.setText(getString(R.string.call_dialing));
        } else if (callDetail.getCallState() == CallState.waiting) {
            mAudioStartViewHolder.startAudioTip.setText(getString(R.string.call_waiting));
        } else if (callDetail.getCallState() == CallState.inCall) {
            // A call already in progress replaces the start screen with the audio in-call screen.
            mContainer.removeAllViews();
            showAudioInCall(callDetail);
        } else {
            XLog.e(TAG, "callstate:" + callDetail.getCallState());
        }
        // Requested each time a screen is shown; the answer arrives through showAvatarAndName and
        // fills whichever holders exist.
        mPresenter.getAvatarAndName();
    }

    private void showVideoStart(CallDetail callDetail) {
        createVideoStart(mContainer);
        // Unlike showAudioStart, no removeAllViews here; showStart has already cleared the
        // container before calling this.
        mContainer.addView(mVideoStartViewHolder.view);
        mVideoStartViewHolder.videoCancel.setOnClickListener(v -> {
            // Only the presenter is notified; the activity is not finished here, unlike the audio
            // cancel.
            mPresenter.cancel();
        });
        mVideoStartViewHolder.switchAudio.setOnClickListener(v -> {
            mPresenter.changeVoice(uid);
            // The shared call detail is marked video-closed right after the presenter is asked to
            // switch to voice.
            callDetail.setVideoOpen(false);
        });
        // The local camera preview fills the main area of the outgoing video screen.
        View localView = mPresenter.getLocalView(getActivity());
        mVideoStartViewHolder.mainPreview.addView(localView);
        // An inCall state is not redirected here, unlike the audio start screen; it is only
        // logged.
        if (callDetail.getCallState() == CallState.dialing) {
            mVideoStartViewHolder.videoState.setText(getString(R.string.call_dialing));
        } else if (callDetail.getCallState() == CallState.waiting) {
            mVideoStartViewHolder.videoState.setText(getString(R.string.call_waiting));
        } else {
            XLog.e(TAG, "callstate:" + callDetail.getCallState());
        }
        mPresenter.getAvatarAndName();
    }

    @Override
    public void showInCall(CallDetail callDetail) {
        mContainer.removeAllViews();
        if (mPresenter.needVideo()) {
            showVideoInCall(callDetail);
        } else {
            showAudioInCall(callDetail);
        }
    }

    private void showAudioInCall(CallDetail callDetail) {
        createAudioInCall(mContainer);
        mContainer.addView(mAudioCallInViewHolder.view);
        mAudioCallInViewHolder.startAudioMinimize.setOnClickListener(v -> {
            getActivity().finish();
        });
        mAudioCallInViewHolder.audioMuteWrapper.setOnClickListener(v -> {
            // The icon's selection is flipped before the presenter call. Selected means muted,
            // matching the initial state set from isAudioOpen below.
            mAudioCallInViewHolder.audioMute.setSelected(!mAudioCallInViewHolder.audioMute.isSelected());
            mPresenter.mute();
        });
        mAudioCallInViewHolder.audioSpeakerWrapper.setOnClickListener(v -> {
            mAudioCallInViewHolder.audioSpeaker.setSelected(!mAudioCallInViewHolder.audioSpeaker.isSelected());
            mPresenter.speaker();
        });
        mAudioCallInViewHolder.audioHangup.setOnClickListener(v -> {
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("call_type", "音频");
            stringObjectMap.put("number_of_person", 1);
            stringObjectMap.put("call_duration", mAudioCallInViewHolder.time.getText());
            mPresenter.hangUp();
        });
        // Initial icon states come from the detail: mute is selected when audio is closed, speaker
        // is selected when the speaker is open.
        mAudioCallInViewHolder.audioMute.setSelected(!callDetail.isAudioOpen());
        mAudioCallInViewHolder.audioSpeaker.setSelected(callDetail.isSpeakerOpen());
        mPresenter.getAvatarAndName();
        mAudioCallInViewHolder.switchVideo.setOnClickListener(v -> {
            // The video holder is built if needed so its switch-to-audio button can be disabled
            // while the presenter switches; voiceSwitchEnable(true) re-enables it.
            if (mVideoCallInViewHolder == null) {
                createVideoInCall(mContainer);
            }
            mVideoCallInViewHolder.switchAudio.setEnabled(false);
            mPresenter.switchVideo();
        });
        if (RoomManager.getInstance().speakerOpen()) {
            // performClick runs the wrapper's listener, so the selection flips and
            // presenter.speaker() is called exactly as for a user tap.
            mAudioCallInViewHolder.audioSpeakerWrapper.performClick();
        }
    }

    @Override
    public void voiceSwitchEnable(boolean enable) {
        // Only enabling is handled; false leaves the button as it is.
        if (enable) {
            if (mVideoCallInViewHolder == null) {
                createVideoInCall(mContainer);
            }
            mVideoCallInViewHolder.switchAudio.setEnabled(true);
        }
    }

    @Override
    public void videoSwitchEnable(boolean enable) {
        if (enable) {
            if (mAudioCallInViewHolder == null) {
                createAudioInCall(mContainer);
            }
            mAudioCallInViewHolder.switchVideo.setEnabled(true);
        }
    }

    @Override
    public void change2Voice(CallDetail detail) {
        XLog.e(TAG, "change2Voice()");
        // The detail is marked video-closed, then the audio start screen replaces the current one.
        detail.setVideoOpen(false);
        showAudioStart(detail);
    }


    private void showVideoInCall(CallDetail callDetail) {
        createVideoInCall(mContainer);
        mContainer.addView(mVideoCallInViewHolder.view);
        mVideoCallInViewHolder.startVideoMinimize.setOnClickListener(v -> {
            getActivity().finish();
        });
        // Switching to audio disables the audio screen's switch-to-video button until
        // videoSwitchEnable(true), tells the presenter, then rebuilds through showInCall with a
        // fresh call detail, which again chooses the layout by needVideo().
        mVideoCallInViewHolder.switchAudio.setOnClickListener(v -> {
            mPresenter.changeVoice(uid);
            if (mAudioCallInViewHolder == null) {
                createAudioInCall(mContainer);
            }
            mAudioCallInViewHolder.switchVideo.setEnabled(false);
            mPresenter.switchAudio();
            showInCall(mPresenter.getCallDetail());
        });
        // throttleFirst lets the first tap through and drops the others within 600 ms. For
        // example, taps at 0, 300 and 700 ms switch the camera twice: at 0 and at 700.
        RxView.clicks(mVideoCallInViewHolder.switchCamera)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(ig -> {
                    mPresenter.switchCamera();
                });
        mVideoCallInViewHolder.videoHangup.setOnClickListener(view -> {
            mPresenter.hangUp();
        });
        mVideoCallInViewHolder.switchMic.setOnClickListener(view -> {
            mVideoCallInViewHolder.switchMic.setSelected(!mVideoCallInViewHolder.switchMic.isSelected());
            mPresenter.mute();
        });
        // Entering the video call turns the speaker on if RoomManager reports it off.
        if (!RoomManager.getInstance().speakerOpen()) {
            mPresenter.speaker();
        }
        showVideo();
    }


    /**
     * 将本地画面和远端画面放入大小窗口，点击小窗口时交换两者位置
     */
    private void showVideo() {
        // If both windows already hold a view, showing this screen again adds no second copies and
        // registers no listeners again.
        if (mVideoCallInViewHolder.videoSub.getChildCount() > 0 && mVideoCallInViewHolder.videoMain.getChildCount() > 0) {
            return;
        }
        View localView = mPresenter.getLocalView(getActivity());
        View remoteView = mPresenter.getRemoteView(getActivity());
        // The view in the small window gets setZOrderMediaOverlay(true), so its surface is drawn
        // over the large window's surface; the large one gets false.
        if (invert) {
            if (remoteView instanceof SurfaceView) {
                ((SurfaceView) remoteView).setZOrderMediaOverlay(true);
            }
            if (localView instanceof SurfaceView) {
                ((SurfaceView) localView).setZOrderMediaOverlay(false);
            }
            mVideoCallInViewHolder.videoSub.addView(remoteView);
            mVideoCallInViewHolder.videoMain.addView(localView);
        } else {
            if (remoteView instanceof SurfaceView) {
                ((SurfaceView) remoteView).setZOrderMediaOverlay(false);
            }
            if (localView instanceof SurfaceView) {
                ((SurfaceView) localView).setZOrderMediaOverlay(true);
            }
            mVideoCallInViewHolder.videoSub.addView(localView);
            mVideoCallInViewHolder.videoMain.addView(remoteView);
        }
        // A tap swaps the windows. Both views are detached, the local view is stopped and fetched
        // again from the presenter, both are re-added in the new arrangement, and the local view
        // is restarted. The remote view object is reused; only the local one is replaced.
        mVideoCallInViewHolder.videoSub.setOnClickListener(v -> {
            invert = !invert;
            // A view that still has a parent cannot be added to another ViewGroup, so both are
            // detached first.
            ViewGroup localParent = (ViewGroup) localView.getParent();
            ViewGroup remoteParent = (ViewGroup) remoteView.getParent();
            if (localParent != null) {
                localParent.removeView(localView);
            }
            if (remoteParent != null) {
                remoteParent.removeView(remoteView);
            }
            RoomManager.getInstance().stopLocalView();
            View newLocalView = mPresenter.getLocalView(getActivity());
            if (invert) {
                if (remoteView instanceof SurfaceView) {
                    ((SurfaceView) remoteView).setZOrderMediaOverlay(true);
                }
                if (newLocalView instanceof SurfaceView) {
                    ((SurfaceView) newLocalView).setZOrderMediaOverlay(false);
                }
                mVideoCallInViewHolder.videoSub.addView(remoteView);
                mVideoCallInViewHolder.videoMain.addView(newLocalView);
            } else {
                if (remoteView instanceof SurfaceView) {
                    ((SurfaceView) remoteView).setZOrderMediaOverlay(false);
                }
                if (newLocalView instanceof SurfaceView) {
                    ((SurfaceView) newLocalView).setZOrderMediaOverlay(true);
                }
                mVideoCallInViewHolder.videoSub.addView(newLocalView);
                mVideoCallInViewHolder.videoMain.addView(remoteView);
            }
            RoomManager.getInstance().startLocalView();
        });
        mVideoCallInViewHolder.videoSub.setOnTouchListener(new View.OnTouchListener() {
            private int tempX;
            private int tempY;
            private int downX;
            private int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN and MOVE return false, so the view's own touch handling, including click
                // detection, continues.
                boolean consumer = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // tempX/tempY keep the down position for the whole gesture. downX/downY
                        // advance to the last position on each MOVE, so updatePosition receives
                        // only the step since the previous event. Example: down at x=100, moves to
                        // 110 then 125 pass 10 then 15; lifting at 125 gives a total of 25, not
                        // over 30, so the tap still counts as a click.
                        tempX = downX = (int) event.getRawX();
                        tempY = downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentX = (int) event.getRawX();
                        int currentY = (int) event.getRawY();
                        int xDistance = currentX - downX;
                        int yDistance = currentY - downY;
                        SingleStartFragment.this.updatePosition(xDistance, yDistance);
                        downX = currentX;
                        downY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - tempX) > SCROLL_DISTANCE
                                || Math.abs(event.getRawY() - tempY) > SCROLL_DISTANCE) {
                            consumer = true;//消费事件，不冒泡到外层
                        }
                        break;
                }
                return consumer;
            }
        });
    }

    /**
     * 更新小窗口的位置，当小窗口的view重新layout的时候，就会改变在屏幕中的位置。
     *
     * @param x 在X轴移动的像素
     * @param y 在Y轴移动的像素
     */
    private void updatePosition(int x, int y) {
        // The small window's layout params must be RelativeLayout params. A move right (positive
        // x) lowers the right margin and a move down raises the top margin. Example: margins right
        // 20, top 40 with x=10, y=-5 become right 10, top 35. setLayoutParams triggers the
        // re-layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoCallInViewHolder.videoSub.getLayoutParams();
        layoutParams.rightMargin -= x;
        layoutParams.topMargin += y;
        mVideoCallInViewHolder.videoSub.setLayoutParams(layoutParams);
    }

    @Override
    public void showWaiting() {
        // Only holders that have been built are updated; both outgoing layouts get the waiting
        // text.
        if (mAudioStartViewHolder != null) {
            mAudioStartViewHolder.startAudioTip.setText(getText(R.string.call_waiting));
        }
        if (mVideoStartViewHolder != null) {
            mVideoStartViewHolder.videoState.setText(getText(R.string.call_waiting));
        }
    }

    @Override
    public void updateCallTime(long sec) {
        // The formatted time goes to whichever in-call layouts exist; a missing holder or missing
        // time view is skipped.
        if (mAudioCallInViewHolder != null && mAudioCallInViewHolder.time != null) {
            mAudioCallInViewHolder.time.setText(TimeUtil.secToTime(sec));
        }
        if (mVideoCallInViewHolder != null && mVideoCallInViewHolder.videoTime != null) {
            mVideoCallInViewHolder.videoTime.setText(TimeUtil.secToTime(sec));
        }
    }

    @Override
    public void end() {
        getActivity().finish();
    }

    @Override
    public void showDialing() {
        if (mAudioStartViewHolder != null) {
            mAudioStartViewHolder.startAudioTip.setText(getText(R.string.call_dialing));
        }
        if (mVideoStartViewHolder != null) {
            mVideoStartViewHolder.videoState.setText(getText(R.string.call_dialing));
        }
    }

    @Override
    public void showAvatarAndName(String avatar, String name) {
        if (mAudioStartViewHolder != null) {
            mAudioStartViewHolder.startAudioName.setText(name);
            // The default avatar drawable is passed as the fallback image; the video in-call
            // layout gets no name or avatar here.
            MFImageHelper.setCircleCropImageView(avatar, mAudioStartViewHolder.startAudioAvatar, R.drawable.default_video_avatar);
        }
        if (mAudioCallInViewHolder != null) {
            mAudioCallInViewHolder.startAudioName.setText(name);
            MFImageHelper.setCircleCropImageView(avatar, mAudioCallInViewHolder.startAudioAvatar, R.drawable.default_video_avatar);
        }
        if (mVideoStartViewHolder != null) {
            MFImageHelper.setCircleCropImageView(avatar, mVideoStartViewHolder.videoAvatar, R.drawable.default_video_avatar);
            mVideoStartViewHolder.videoName.setText(name);
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showTip(String msg) {
        XLog.i(TAG, "showTip");
        ToastUtils.showToast(msg);
    }

    @Override
    public void showTip(int id) {
        ToastUtils.showToast(getString(id));
    }

    @Override
    public void showLongTip(String msg) {
        // One LongTip is created on first use and reused; clearTips and onStop cancel it.
        if (mLongTip == null) {
            mLongTip = new LongTip();
        }
        mLongTip.show(msg);
    }

    @Override
    public void clearTips() {
        if (mLongTip != null) {
            mLongTip.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any long tip still showing is cancelled when the fragment stops.
        if (mLongTip != null) {
            mLongTip.cancel();
        }
    }
}
