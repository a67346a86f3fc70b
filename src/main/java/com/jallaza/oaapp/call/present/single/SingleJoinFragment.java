/*
 * Drives the one-to-one call screen inside a single container: init reads the presenter's
 * CallDetail and shows a join layout while ringing or dialing, or an in-call layout, each as audio
 * or video according to needVideo(), swapping lazily built view holders in and out of mContainer.
 * Most button clicks are wrapped in a closure and passed to AspectHookManager, and the closure
 * calls a static on*Click handler with the fragment, the view and a JoinPoint built from a static
 * part set up in the static block. The handlers act through mPresenter, and the View callbacks
 * (updateCallTime, showAvatarAndName, end and the two switch-enable methods) update whichever
 * holders exist. A forever observer on an exit LiveData hangs up, and it is removed in onDestroy.
 */
package com.jallaza.oaapp.call.present.single;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.jallaza.base.BaseFragment;
import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.bean.CallDetail;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.impl.RoomManager;
import com.jallaza.oaapp.call.service.net.ConnectListener;
import com.jallaza.oaapp.call.service.net.NetBroadcastReceiver;
import com.jallaza.oaapp.call.utils.PermissionChecker;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.NetworkStatusListener;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.common.utils.PermissionUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.AVState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SingleJoinFragment extends BaseFragment<SingleJoinPresenter> implements SingleJoinPresenter.View {

    private static final String TAG = "SingleJoinFragment";

    /**
     * One static part per hooked click lambda, built once in the static block and reused on every
     * click.
     */
    private static final JoinPoint.StaticPart VIDEO_SUB_CLICK_JP;
    private static final JoinPoint.StaticPart SWITCH_MIC_CLICK_JP;
    private static final JoinPoint.StaticPart VIDEO_HANGUP_CLICK_JP;
    private static final JoinPoint.StaticPart VIDEO_SWITCH_AUDIO_CLICK_JP;
    private static final JoinPoint.StaticPart START_VIDEO_MINIMIZE_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_SWITCH_VIDEO_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_HANGUP_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_SPEAKER_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_MUTE_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_MINIMIZE_IN_CALL_CLICK_JP;
    private static final JoinPoint.StaticPart JOIN_SWITCH_AUDIO_CLICK_JP;
    private static final JoinPoint.StaticPart VIDEO_REFUSE_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_JOIN_MINIMIZE_CLICK_JP;
    private static final JoinPoint.StaticPart AUDIO_REFUSE_CLICK_JP;

    // join point descriptions of the click lambdas, handed to the aspect hook
    static {
        // The Factory is bound to this class and source name; each makeSJP pairs the
        // method-execution kind with a signature that names the click lambda, its parameter types
        // and names, and a void return.
        Factory factory = new Factory("SingleJoinFragment.java", SingleJoinFragment.class);
        // The sub-frame click is the only one described with three View parameters (localView,
        // remoteView, v), which matches the argument array built in showVideo's click listener.
        VIDEO_SUB_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideo$21",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment",
                "android.view.View:android.view.View:android.view.View", "localView:remoteView:v", "", "void"), 0);
        SWITCH_MIC_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideoInCall$20",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "v", "", "void"), 0);
        JOIN_SWITCH_AUDIO_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideoJoin$9",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        VIDEO_REFUSE_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideoJoin$7",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        AUDIO_JOIN_MINIMIZE_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioJoin$1",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        AUDIO_REFUSE_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioJoin$0",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        VIDEO_HANGUP_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideoInCall$18",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "v", "", "void"), 0);
        VIDEO_SWITCH_AUDIO_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideoInCall$17",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "v", "", "void"), 0);
        START_VIDEO_MINIMIZE_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showVideoInCall$15",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "v", "", "void"), 0);
        AUDIO_SWITCH_VIDEO_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioInCall$14",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "v", "", "void"), 0);
        AUDIO_HANGUP_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioInCall$13",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        AUDIO_SPEAKER_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioInCall$12",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        AUDIO_MUTE_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioInCall$11",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
        AUDIO_MINIMIZE_IN_CALL_CLICK_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showAudioInCall$10",
                "com.jallaza.oaapp.call.present.single.SingleJoinFragment", "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Root view inflated in onCreateView; each show* method puts one holder's view into it or
     * takes it out.
     */
    private ViewGroup mContainer;
    /**
     * The holders are built on first use by the create* methods and then kept, so switching
     * between audio and video reuses the same views, and setting a listener again replaces the one
     * set earlier.
     */
    SingleAudioJoinViewHolder mAudioJoinViewHolder;
    SingleVideoJoinViewHolder mVideoJoinViewHolder;
    SingleAudioCallInViewHolder mAudioCallInViewHolder;
    SingleVideoCallInViewHolder mVideoCallInViewHolder;

    /**
     * False puts the local view in the small videoSub frame and the remote view in videoMain;
     * onVideoSubClick flips it and showVideo reads it.
     */
    private boolean invert = false;

    /**
     * Set in showVideoJoin to whether CAMERA and RECORD_AUDIO were both already granted when the
     * video join screen was built.
     */
    private boolean cameraCanUse = false;

    /**
     * Kept so onDestroy can detach finishObserver, which is registered with observeForever and so
     * is not tied to the fragment's lifecycle.
     */
    private LiveData<Unit> exitLiveData;

    /**
     * Pixel threshold on raw coordinates: a sub-frame gesture that ends more than 30 px from its
     * press point on either axis counts as a drag, not a click.
     */
    public static final int SCROLL_DISTANCE = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mPresenter must already be set at this point, because init calls
        // mPresenter.getCallDetail().
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the returned view is attached by the framework, not
        // here.
        mContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_container, container, false);
        init();

        return mContainer;
    }

    /**
     * Hangs up when the exit LiveData emits; the null check covers an emission that arrives while
     * no presenter is set.
     */
    private Observer<Unit> finishObserver = new Observer<Unit>() {
        @Override
        public void onChanged(Unit unit) {
            XLog.e(TAG, "finishObserver");
            if (mPresenter != null) {
                mPresenter.hangup();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // API 24 (N) and later take the exit signal from ConnectListener, older versions from
        // NetBroadcastReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // distinctUntilChanged forwards a value only when it differs from the previous one;
            // since kotlin.Unit is a single object, only the first emission reaches
            // finishObserver.
            exitLiveData = Transformations.distinctUntilChanged(ConnectListener.INSTANCE.getExitLiveData());
        } else {
            exitLiveData = Transformations.distinctUntilChanged(NetBroadcastReceiver.Companion.getExitLiveData());
        }
        // observeForever delivers even while the fragment is stopped, and if the source already
        // holds a value the observer fires at once and hangs up.
        exitLiveData.observeForever(finishObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // exitLiveData is null if onActivityCreated never ran.
        if (exitLiveData != null) {
            exitLiveData.removeObserver(finishObserver);
        }
    }

    private void init() {
        XLog.d("震动");
        // Vibration starts on every entry and stops only on the in-call branch here, or later
        // through showInCall or end; the join screens keep vibrating.
        com.jallaza.oaapp.call.utils.VibrateUtil.INSTANCE.startVibrate(BaseApplication.getInstance());
        CallDetail callDetail = mPresenter.getCallDetail();
        CallState callState = callDetail.getCallState();
        // Ringing and dialing both lead to the join layout and inCall to the call layout; any
        // other state is logged and the activity is closed through end().
        if (callState == CallState.ringing || callState == CallState.dialing) {
            showJoin(callDetail);
        } else if (callState == CallState.inCall) {
            showInCall(callDetail);
            com.jallaza.oaapp.call.utils.VibrateUtil.INSTANCE.stopVibrate(BaseApplication.getInstance());
        } else {
            XLog.e(TAG, "callstate:" + callDetail.getCallState());
            end();
        }
    }

    /**
     * Each create* method builds its holder only on the first call and never adds the holder's
     * view to the container; the show* methods do that.
     */
    void createAudioInCall(ViewGroup container) {
        if (mAudioCallInViewHolder == null) {
            mAudioCallInViewHolder = new SingleAudioCallInViewHolder(getActivity(), container);
        }
    }

    void createAudioJoin(ViewGroup container) {
        if (mAudioJoinViewHolder == null) {
            mAudioJoinViewHolder = new SingleAudioJoinViewHolder(getActivity(), container);
        }
    }

    void createVideoInCall(ViewGroup container) {
        if (mVideoCallInViewHolder == null) {
            mVideoCallInViewHolder = new SingleVideoCallInViewHolder(getActivity(), container);
        }
    }


    void createVideoJoin(ViewGroup container) {
        if (mVideoJoinViewHolder == null) {
            mVideoJoinViewHolder = new SingleVideoJoinViewHolder(getActivity(), container);
        }
    }


    @Override
    protected SingleJoinPresenter initPresenter() {
        return new SingleJoinPresenterImpl();
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void toast(String msg) {
        // Messages are shown through FixPosTip, not a system Toast.
        new com.jallaza.oaapp.call.service.impl.FixPosTip().show(msg);
    }

    @Override
    public void toast(int msgRes) {
        toast(getString(msgRes));
    }

    @Override
    public void showJoin(CallDetail callDetail) {
        // Clears any earlier layout. showAudioJoin clears again, while showVideoJoin relies on
        // this clear.
        mContainer.removeAllViews();
        if (mPresenter.needVideo()) {
            showVideoJoin();
        } else {
            showAudioJoin();
        }
        // getArguments() must be non-null here. The network prompt is skipped when the "recover"
        // flag is true and shown when the flag is false or absent, since getBoolean defaults to
        // false.
        Bundle bundle = getArguments();
        if (!bundle.getBoolean("recover")) {
            // checkNetwork gets the not-on-Wi-Fi message; goOn continues to the permission check
            // and cancel refuses the call.
            NetworkUtil.checkNetwork(getActivity(), getString(R.string.call_network_not_wifi), new NetworkStatusListener() {
                @Override
                public void goOn() {
                    // The permission check waits until the calling thread's message queue is idle;
                    // returning false removes the idle handler, so it runs only once.
                    Looper.myQueue().addIdleHandler(() -> {
                        PermissionUtil.showPermissionCheck(getActivity());
                        return false;
                    });
                }

                @Override
                public void cancel() {
                    mPresenter.refuse();
                }
            });
        }
    }

    @Override
    public void showAudioJoin() {

        // Builds the holder if needed, then replaces whatever the container shows with it.
        createAudioJoin(mContainer);
        mContainer.removeAllViews();
        mContainer.addView(mAudioJoinViewHolder.view);
        // Every hooked listener follows this pattern: it builds a state array {fragment, view,
        // join point} in the slot order the closure reads back and hands the closure to
        // AspectHookManager, and the closure's run then calls the static handler.
        mAudioJoinViewHolder.audioRefuse.setOnClickListener(view -> {
            // click handlers are routed through the aspect hook
            try {
                // makeJP takes the static part, this as both the this and target objects, and the
                // clicked view as the only argument.
                JoinPoint point = Factory.makeJP(AUDIO_REFUSE_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                // Every hooked click passes the same 69648 to linkClosureAndJoinPoint.
                manager.onLambdaClickLitener(new AudioRefuseClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // rethrow lets a checked Throwable leave the lambda as it is, without wrapping.
                throw rethrow(thrown);
            }
        });
        mAudioJoinViewHolder.startAudioMinimize.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(AUDIO_JOIN_MINIMIZE_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new AudioJoinMinimizeClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        // Showing the audio join screen calls the presenter's switchAudio.
        mPresenter.switchAudio();
        // throttleFirst lets the first click through and drops any others in the next 3 seconds,
        // so a double tap results in a single join attempt.
        RxView.clicks(mAudioJoinViewHolder.audioAccept).throttleFirst(3, TimeUnit.SECONDS).subscribe((o) -> {
            // While AVState reports a meeting in progress, a toast is shown and nothing is joined.
            if (AVState.getInstance().isInMeeting()) {
                ToastUtils.showToast("当前正在会议中……");
                return;
            }
            PermissionChecker checker = new PermissionChecker();
            // join is passed as the PermissionChecker callback instead of being called directly.
            checker.check(getActivity(), () -> mPresenter.join());
        });
        // The avatar and name are requested last; showAvatarAndName fills in whichever holders
        // exist.
        mPresenter.getAvatarAndName();
    }

    /**
     * Static so the closure can call it with the fragment passed in; it refuses the call, then
     * records the click with SensorsDataAutoTrackHelper.
     */
    static final void onAudioRefuseClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        fragment.mPresenter.refuse();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAudioJoinMinimizeClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // Minimizing only finishes the activity; no presenter call is made here.
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike showAudioJoin, this does not clear the container first, so it relies on showJoin
     * having cleared it.
     */
    private void showVideoJoin() {
        createVideoJoin(mContainer);
        mContainer.addView(mVideoJoinViewHolder.view);
        // Uses the same 3 second throttle and meeting check as the audio accept; join runs as the
        // grant callback of permission request code 1, and a denial does nothing.
        RxView.clicks(mVideoJoinViewHolder.videoAccept).throttleFirst(3, TimeUnit.SECONDS).subscribe((o) -> {
            if (AVState.getInstance().isInMeeting()) {
                ToastUtils.showToast("当前正在会议中……");
                return;
            }
            DynamicPermissionHelper.getInstance().requestPermissions(getActivity(), 1,
                    () -> mPresenter.join(), () -> {
                    });
        });
        mVideoJoinViewHolder.videoRefuse.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(VIDEO_REFUSE_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new VideoRefuseClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        mVideoJoinViewHolder.switchAudio.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(JOIN_SWITCH_AUDIO_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new JoinSwitchAudioClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        // The local preview starts only when CAMERA and RECORD_AUDIO are both already granted;
        // otherwise the join screen has no preview.
        if (DynamicPermissionHelper.getInstance().checkPermission(Manifest.permission.CAMERA) &&
                DynamicPermissionHelper.getInstance().checkPermission(Manifest.permission.RECORD_AUDIO)) {
            cameraCanUse = true;
            // new Handler() uses the current thread's looper, so adding the preview and starting
            // the local view is put off to a later message.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    View localView = mPresenter.getLocalView(getActivity());
                    // The local view is added to mainPreview before RoomManager starts it.
                    mVideoJoinViewHolder.mainPreview.addView(localView);
                    RoomManager.getInstance().startLocalView();
                }
            });

        } else {
            cameraCanUse = false;
        }
        mPresenter.getAvatarAndName();
    }

    static final void onVideoRefuseClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        fragment.mPresenter.refuse();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onJoinSwitchAudioClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // Even when a meeting blocks the switch, the click is still tracked before returning.
        if (AVState.getInstance().isInMeeting()) {
            ToastUtils.showToast("当前正在会议中……");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // changeVoice gets joinAfterVoiceChange as its callback, and the container is cleared at
        // once rather than when the callback runs.
        fragment.mPresenter.changeVoice(fragment::joinAfterVoiceChange);
        fragment.mContainer.removeAllViews();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Callback passed to changeVoice by onJoinSwitchAudioClick; all it does is join.
     */
    private void joinAfterVoiceChange() {
        mPresenter.join();
    }

    @Override
    public void showInCall(CallDetail callDetail) {
        // Vibration stops as soon as any in-call layout is shown.
        com.jallaza.oaapp.call.utils.VibrateUtil.INSTANCE.stopVibrate(getContext());
        mContainer.removeAllViews();
        if (mPresenter.needVideo()) {
            showVideoInCall();
        } else {
            showAudioInCall(callDetail);
        }
    }

    /**
     * Can run again on an existing holder, for example after switching back from video, so each
     * listener below is set again and replaces the previous one.
     */
    @Override
    public void showAudioInCall(CallDetail callDetail) {
        createAudioInCall(mContainer);
        // addView throws if the view already has a parent; after showInCall clears the container
        // the parent is null and the view is added again.
        if (mAudioCallInViewHolder.view.getParent() == null) {
            mContainer.addView(mAudioCallInViewHolder.view);
        }
        mAudioCallInViewHolder.startAudioMinimize.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(AUDIO_MINIMIZE_IN_CALL_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new AudioMinimizeInCallClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mAudioCallInViewHolder.audioMuteWrapper.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(AUDIO_MUTE_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new AudioMuteClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mAudioCallInViewHolder.audioSpeakerWrapper.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(AUDIO_SPEAKER_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new AudioSpeakerClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mAudioCallInViewHolder.audioHangup.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(AUDIO_HANGUP_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new AudioHangupClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mPresenter.getAvatarAndName();

        mAudioCallInViewHolder.switchVideo.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(AUDIO_SWITCH_VIDEO_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new AudioSwitchVideoClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        // Mute shows as selected when audio is closed, and speaker shows as selected when the
        // speaker is open.
        mAudioCallInViewHolder.audioMute.setSelected(!callDetail.isAudioOpen());
        mAudioCallInViewHolder.audioSpeaker.setSelected(callDetail.isSpeakerOpen());
        // This has to come after the listeners are set: performClick goes through
        // onAudioSpeakerClick, which inverts the selection just set and calls mPresenter.speaker()
        // once. Example: with isSpeakerOpen true and speakerOpen() true, the button ends
        // unselected after one speaker() call.
        if (RoomManager.getInstance().speakerOpen()) {
            mAudioCallInViewHolder.audioSpeakerWrapper.performClick();
        }

    }

    static final void onAudioMinimizeInCallClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAudioMuteClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // Toggles the button's selected state locally, then calls mPresenter.mute(); the button
        // state is not read back from the presenter.
        fragment.mAudioCallInViewHolder.audioMute.setSelected(!fragment.mAudioCallInViewHolder.audioMute.isSelected());
        fragment.mPresenter.mute();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAudioSpeakerClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // Toggles the speaker button's selected state locally, then calls mPresenter.speaker().
        fragment.mAudioCallInViewHolder.audioSpeaker.setSelected(!fragment.mAudioCallInViewHolder.audioSpeaker.isSelected());
        fragment.mPresenter.speaker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAudioHangupClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        fragment.mPresenter.hangup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAudioSwitchVideoClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // In an audio call the video holder may not exist yet; it is created, but not added, only
        // so its switchAudio button can be disabled until voiceSwitchEnable(true) enables it
        // again.
        if (fragment.mVideoCallInViewHolder == null) {
            fragment.createVideoInCall(fragment.mContainer);
        }
        fragment.mVideoCallInViewHolder.switchAudio.setEnabled(false);
        fragment.mPresenter.switchVideo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The holder view is added without a parent check, so the container must be cleared first, as
     * showInCall does.
     */
    private void showVideoInCall() {
        createVideoInCall(mContainer);
        mContainer.addView(mVideoCallInViewHolder.view);
        mVideoCallInViewHolder.startVideoMinimize.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(START_VIDEO_MINIMIZE_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new StartVideoMinimizeClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mVideoCallInViewHolder.switchAudio.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(VIDEO_SWITCH_AUDIO_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new VideoSwitchAudioClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mVideoCallInViewHolder.videoHangup.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(VIDEO_HANGUP_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new VideoHangupClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        // Camera switches are throttled to at most one per 600 ms.
        RxView.clicks(mVideoCallInViewHolder.switchCamera).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            mPresenter.switchCamera();
        });

        mVideoCallInViewHolder.switchMic.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(SWITCH_MIC_CLICK_JP, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, view, point};
                manager.onLambdaClickLitener(new SwitchMicClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        // mPresenter.speaker() is called only when RoomManager reports the speaker closed, so a
        // speaker that is already open is left as it is.
        if (!RoomManager.getInstance().speakerOpen()){
            mPresenter.speaker();
        }

        showVideo();
    }

    static final void onStartVideoMinimizeClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onVideoSwitchAudioClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // The switch to audio happens in switchToAudioAfterVoiceChange, which runs as the
        // changeVoice callback.
        fragment.mPresenter.changeVoice(fragment::switchToAudioAfterVoiceChange);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void switchToAudioAfterVoiceChange() {
        // The audio holder is created if needed so its switchVideo button can be disabled until
        // videoSwitchEnable(true).
        if (mAudioCallInViewHolder == null) {
            createAudioInCall(mContainer);
        }
        mAudioCallInViewHolder.switchVideo.setEnabled(false);
        mPresenter.switchAudio();
        CallDetail callDetail = mPresenter.getCallDetail();
        // showInCall checks needVideo() again, so the audio layout appears only if the presenter
        // now reports no video.
        showInCall(callDetail);
    }

    static final void onVideoHangupClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        fragment.mPresenter.hangup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onSwitchMicClick(SingleJoinFragment fragment, View view, JoinPoint point) {
        // Toggles the mic button's selected state locally, then calls mPresenter.mute().
        fragment.mVideoCallInViewHolder.switchMic.setSelected(!fragment.mVideoCallInViewHolder.switchMic.isSelected());
        fragment.mPresenter.mute();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showVideo() {

        // Returns early when both frames already hold a view, so a repeat call does not add a
        // second pair.
        if (mVideoCallInViewHolder.videoSub.getChildCount() > 0
                && mVideoCallInViewHolder.videoMain.getChildCount() > 0) {
            return;
        }

        View localView = mPresenter.getLocalView(getActivity());
        View remoteView = mPresenter.getRemoteView(getActivity());

        // The view placed in the small videoSub frame gets setZOrderMediaOverlay(true) so its
        // SurfaceView draws above the one in videoMain; invert decides which view that is.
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

        // The listener captures localView and remoteView as they are at this moment; its join
        // point carries all three views as arguments, and the closure state has five slots:
        // fragment, local view, remote view, clicked view, join point.
        mVideoCallInViewHolder.videoSub.setOnClickListener((v) -> {
            try {
                JoinPoint point = Factory.makeJP(VIDEO_SUB_CLICK_JP, this, this, new Object[]{localView, remoteView, v});
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, localView, remoteView, v, point};
                manager.onLambdaClickLitener(new VideoSubClickClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });


        // Dragging moves the sub frame, and ACTION_UP decides whether the gesture still counts as
        // a click.
        mVideoCallInViewHolder.videoSub.setOnTouchListener(new View.OnTouchListener() {
            // downX and downY hold the last pointer position, and tempX and tempY hold where the
            // press began.
            private int downX, downY, tempX, tempY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        tempX = downX;
                        downY = (int) event.getRawY();
                        tempY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move shifts the frame by the distance since the previous event,
                        // then makes the current position the new reference. Example: last (100,
                        // 200) and now (110, 195) give dx 10 and dy -5.
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        int dx = moveX - downX;
                        int dy = moveY - downY;
                        updatePosition(dx, dy);
                        downX = moveX;
                        downY = moveY;
                        break;
                    // Returning true consumes the release, so the view's own touch handling does
                    // not run and no click fires. Example: press at x 100 and release at x 140
                    // gives 40 > 30, so it is treated as a drag.
                    case MotionEvent.ACTION_UP:
                        // if move distance < SCROLL_DISTANCE, we'll consider this event is view click other than view move
                        return Math.abs(event.getRawX() - tempX) > SCROLL_DISTANCE || Math.abs(event.getRawY() - tempY) > SCROLL_DISTANCE;

                }
                // DOWN and MOVE return false so the view's own handling still sees the gesture and
                // can register the click.
                return false;
            }
        });

    }

    /**
     * Swaps which view fills the small frame, using the views captured when showVideo set the
     * listener.
     */
    static final void onVideoSubClick(SingleJoinFragment fragment, View localView, View remoteView, View v,
            JoinPoint point) {
        fragment.invert = !fragment.invert;
        // Both views are detached from whichever frame holds them; a view with no parent is
        // skipped.
        ViewGroup localViewParent = (ViewGroup) localView.getParent();
        ViewGroup remoteViewParent = (ViewGroup) remoteView.getParent();
        if (localViewParent != null) {
            localViewParent.removeView(localView);
        }
        if (remoteViewParent != null) {
            remoteViewParent.removeView(remoteView);
        }

        // The local view is stopped, fetched again from the presenter and restarted after it is
        // placed, while the same remote view instance is reused.
        RoomManager.getInstance().stopLocalView();
        View newLocalView = fragment.mPresenter.getLocalView(fragment.getActivity());
        // Example: invert goes from false to true, so the remote view moves into videoSub as the
        // overlay and the new local view goes into videoMain.
        if (fragment.invert) {
            if (remoteView instanceof SurfaceView) {
                ((SurfaceView) remoteView).setZOrderMediaOverlay(true);
            }
            if (newLocalView instanceof SurfaceView) {
                ((SurfaceView) newLocalView).setZOrderMediaOverlay(false);
            }
            fragment.mVideoCallInViewHolder.videoSub.addView(remoteView);
            fragment.mVideoCallInViewHolder.videoMain.addView(newLocalView);
        } else {
            if (remoteView instanceof SurfaceView) {
                ((SurfaceView) remoteView).setZOrderMediaOverlay(false);
            }
            if (newLocalView instanceof SurfaceView) {
                ((SurfaceView) newLocalView).setZOrderMediaOverlay(true);
            }
            fragment.mVideoCallInViewHolder.videoSub.addView(newLocalView);
            fragment.mVideoCallInViewHolder.videoMain.addView(remoteView);
        }
        RoomManager.getInstance().startLocalView();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updatePosition(int dx, int dy) {
        // videoSub's layout params must be RelativeLayout.LayoutParams, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoCallInViewHolder.videoSub.getLayoutParams();
        // rightMargin shrinks by dx and topMargin grows by dy; with dx 10 and dy -5 the right
        // margin drops by 10 and the top margin by 5. The margins are not bounded.
        layoutParams.rightMargin -= dx;
        layoutParams.topMargin += dy;
        mVideoCallInViewHolder.videoSub.setLayoutParams(layoutParams);
    }

    @Override
    public void updateCallTime(long time) {
        // Each holder that exists is updated even when its view is not showing, so a layout
        // switched in later already shows the current time.
        if (mAudioCallInViewHolder != null) {
            mAudioCallInViewHolder.time.setText(TimeUtil.secToTime(time));
        }
        if (mVideoCallInViewHolder != null) {
            mVideoCallInViewHolder.videoTime.setText(TimeUtil.secToTime(time));
        }
    }

    @Override
    public void end() {
        // Vibration is stopped with both the fragment's context and the application context before
        // the activity is finished; getActivity() must be non-null here.
        com.jallaza.oaapp.call.utils.VibrateUtil.INSTANCE.stopVibrate(getContext());
        com.jallaza.oaapp.call.utils.VibrateUtil.INSTANCE.stopVibrate(BaseApplication.getInstance());
        getActivity().finish();
    }

    @Override
    public void showAvatarAndName(String avatar, String name) {
        // Each existing holder except the video in-call one gets the avatar, cropped to a circle
        // with default_video_avatar as the default image, and the name.
        if (mAudioJoinViewHolder != null) {
            MFImageHelper.setCircleCropImageView(avatar, mAudioJoinViewHolder.startAudioAvatar, R.drawable.default_video_avatar);
            mAudioJoinViewHolder.startAudioName.setText(name);
        }

        if (mAudioCallInViewHolder != null) {
            MFImageHelper.setCircleCropImageView(avatar, mAudioCallInViewHolder.startAudioAvatar, R.drawable.default_video_avatar);
            mAudioCallInViewHolder.startAudioName.setText(name);
        }

        if (mVideoJoinViewHolder != null) {
            MFImageHelper.setCircleCropImageView(avatar, mVideoJoinViewHolder.videoAvatar, R.drawable.default_video_avatar);
            mVideoJoinViewHolder.videoName.setText(name);
        }
    }

    @Override
    public void voiceSwitchEnable(boolean enable) {
        // Only true has an effect, and false leaves the button as it is; the holder is created if
        // needed so the enable is kept even before the video layout is built.
        if (enable) {
            if (mVideoCallInViewHolder == null) {
                createVideoInCall(mContainer);
            }
            mVideoCallInViewHolder.switchAudio.setEnabled(true);
        }
    }

    @Override
    public void videoSwitchEnable(boolean enable) {
        // Only true has an effect; the audio holder is created if needed so its switchVideo button
        // is enabled even before the audio layout is built.
        if (enable) {
            if (mAudioCallInViewHolder == null) {
                createAudioInCall(mContainer);
            }
            mAudioCallInViewHolder.switchVideo.setEnabled(true);
        }

    }

    // rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
