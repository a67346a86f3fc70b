/*
 * Runs a meeting screen. It reads the meeting code and nickname from the launching intent,
 * registers a callback handler with FMeetingManager, joins the room and drives a two-page
 * ViewPager2: page 0 shows a shared screen and page 1 a grid of nine video tiles. Meeting
 * callbacks are posted to the main thread and become grid changes, screen-share start and end,
 * host and mute state in MeetingModel, or finishing on a kick. MeetingModel LiveData drives
 * navigation, the end-meeting dialog, the current page, the local microphone icon and the
 * camera-switch animation. While the activity is paused and not exiting, a keep-alive service
 * runs, and it is stopped on resume.
 */
package com.peldetor.fmeeting.app.meeting;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.fmeeting.FMeetingHandler;
import com.peldetor.fmeeting.FMeetingManager;
import com.peldetor.fmeeting.R;
import com.peldetor.fmeeting.app.flutter.FlutterContainerActivity;
import com.peldetor.fmeeting.app.ui.PeldetorAlertDialog;
import com.peldetor.fmeeting.app.ui.PeldetorDialogManager;
import com.peldetor.fmeeting.app.user.UserManger;
import com.peldetor.fmeeting.app.utils.ToastUtils;
import com.peldetor.fmeeting.databinding.ActivityMain2Binding;
import com.peldetor.fmeeting.demo.KeepAliveService;
import com.peldetor.fmeeting.utils.ViewModelUtil;
import com.peldetor.im.kick.KickInfo;
import com.peldetor.im.kick.LogoutMonitor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigInteger;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingActivity extends BaseActivity {

    /**
     * Intent extra keys written by start; init reads back the code and nickname keys.
     */
    public static final String EXTRA_MEETING_CODE = "meeting_code";

    public static final String EXTRA_MEETING_NICK_NAME = "meeting_nick_name";

    public static final String EXTRA_MEETING_IS_HOST = "meeting_is_host";

    private static final String TAG = "MeetingActivity";
    private ActivityMain2Binding mBinding;
    /**
     * Adapter for the two pager pages. Its mVideoHolder and mScreenHolder are set only when the
     * pager creates each page, and the meeting callbacks reach the tiles through it.
     */
    VideoAdapter mVideoAdapter;
    private String mMeetingCode;
    private String mNickName;
    /**
     * Subscription to LogoutMonitor made in registerLogout and disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Set when the model navigates to FINISH or the user is kicked. It stops onPause from starting
     * the keep-alive service.
     */
    private boolean exit = false;

    /**
     * Launches the meeting screen from another activity, passing the nickname, meeting code and
     * host flag as extras.
     */
    public static void start(Activity activity, String nickName, String code, boolean isHost) {
        Intent intent = new Intent(activity, MeetingActivity.class);
        intent.putExtra(EXTRA_MEETING_NICK_NAME, nickName);
        intent.putExtra(EXTRA_MEETING_CODE, code);
        intent.putExtra(EXTRA_MEETING_IS_HOST, isHost);
        activity.startActivity(intent);
    }


    /**
     * Obtained in bind through ViewModelUtil; init, the observers and the callbacks all use it.
     */
    MeetingModel mModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must come before init, because init calls mModel.setRoomNum and its handler and
        // observers use mVideoAdapter, and both are created in bind.
        bind();
        init();
        setImmersiveStatusBar(false);
        mModel.init();
        // Registers for MeetingEvent delivery to onDestroyResult; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        registerLogout();
    }

    private void registerLogout() {
        Log.i(TAG, "registerLogout");
        // Kick notices are observed on the main thread, and throttleFirst passes only the first
        // notice in each two-second window, so a burst causes at most one leave per window.
        mDisposable = LogoutMonitor.getInstance().getDataMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(info -> {
                    if (null == info) {
                        return;
                    }
                    KickInfo.REASON reason = info.getReason();
                    // Five reasons make the model leave: another mobile login, invalid cookie,
                    // forbidden, password reset and account error. Any other reason is only
                    // logged.
                    if (reason != KickInfo.REASON.OTHER_MOBILE_LOGIN && reason != KickInfo.REASON.COOKIE_INVALID
                            && reason != KickInfo.REASON.FORBIDDEN && reason != KickInfo.REASON.RESET_PASSWORD
                            && reason != KickInfo.REASON.ACCOUNT_ERROR) {
                        XLog.w(TAG, "reason:" + reason);
                    } else {
                        // 账号被踢出时离开会议
                        Log.i(TAG, "mModel.leave");
                        mModel.leave();
                    }
                }, e -> XLog.e(e));
    }

    private void bind() {
        // The layout is inflated without a parent and then bound, so mBinding exposes its views,
        // including parent, the pager.
        View view = getLayoutInflater().inflate(R.layout.activity_main2, null, false);
        mBinding = DataBindingUtil.bind(view);
        setContentView(view);
        mModel = ViewModelUtil.obtainModel(this, MeetingModel.class);
        mVideoAdapter = new VideoAdapter();
        // Page 1, the video grid, is shown first with swiping off; startScreen turns swiping on
        // while a screen is shared.
        mBinding.parent.setAdapter(mVideoAdapter);
        mBinding.parent.setCurrentItem(1);
        mBinding.parent.setUserInputEnabled(false);
        mBinding.setModel(mModel);
        mBinding.setLifecycleOwner(this);
        mBinding.parent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the page at the left edge. While any part of page 0 is in
                // view, position is 0 and the model is put in screen mode; it switches to video
                // mode only once page 1 alone is shown.
                if (position == 0) {
                    mModel.toScreen();
                } else {
                    mModel.toVideo();
                }
            }
        });
    }

    /**
     * Serves exactly two pages whose view type equals their position. onBindViewHolder does
     * nothing: each holder fills itself when created, and later changes arrive through the methods
     * below.
     */
    class VideoAdapter extends RecyclerView.Adapter {

        static final int VIEW_TYPE_SCREEN = 0;

        static final int VIEW_TYPE_VIDEO = 1;
        private ScreenHolder mScreenHolder;
        VideoHolder mVideoHolder;
        /**
         * Id of the user whose screen is shared, kept so a screen holder created later can attach
         * the view; null when no share is running.
         */
        private BigInteger mScreenUserId;


        /**
         * Attaches the shared view now if the screen page holder exists, else when it is created.
         */
        public void startScreen(BigInteger userId) {
            mScreenUserId = userId;
            if (mScreenHolder != null) {
                mScreenHolder.addSurfeceView(FMeetingManager.getInstance().getScreenView(userId));
            }
        }

        public void endScreen() {
            // The id is cleared so a screen holder created afterwards shows no shared view.
            mScreenUserId = null;
            if (mScreenHolder != null) {
                mScreenHolder.removeSufaceView();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_SCREEN) {
                View view = getLayoutInflater().inflate(R.layout.item_screen_conatiner, parent, false);
                mScreenHolder = new ScreenHolder(view);
                // A share that started before this page existed is attached here, and the sharer's
                // name is set.
                if (mScreenUserId != null) {
                    mScreenHolder.addSurfeceView(FMeetingManager.getInstance().getScreenView(mScreenUserId));
                    changeScreenHostName();
                }
                return mScreenHolder;
            } else if (viewType == VIEW_TYPE_VIDEO) {
                View view = getLayoutInflater().inflate(R.layout.item_video_container, parent, false);
                mVideoHolder = new VideoHolder(view);
                // The video page is built with nine empty tiles, and the local preview is put in
                // the first.
                mVideoHolder.initContainer();
                mVideoHolder.addSelf();
                return mVideoHolder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes position 0 VIEW_TYPE_SCREEN and position 1
            // VIEW_TYPE_VIDEO.
            return position;
        }
    }


    /**
     * Holds the grid of tiles. Each tile is an item_video layout whose video frame holds at most
     * one SurfaceView, tagged with the member's BigInteger id; a tile with an empty frame is free.
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        ViewGroup container;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.contain);
        }

        /**
         * 初始化
         */
        private void initContainer() {
            // Nine is the fixed tile count. addView never adds tiles and removeChild replaces one
            // tile with one, so the grid always holds nine.
            for (int i = 0; i < 9; i++) {
                View item = getLayoutInflater().inflate(R.layout.item_video, null, false);
                container.addView(item);
            }
        }

        /**
         * 更新状态
         *
         * @param userId 成员id
         * @param audioOpen 音频打开
         */
        final void updateState(long userId, boolean audioOpen) {
            // Matches tiles by the long value of the view's tag, so id 0 selects the local preview
            // tagged in addSelf; the mAudioOpen observer calls this with 0. Each matching tile
            // gets the open or closed microphone icon, and empty tiles are skipped.
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                FrameLayout video = child.findViewById(R.id.video);
                if (video.getChildCount() > 0) {
                    Log.d(TAG, "id:" + ((BigInteger)video.getChildAt(0).getTag()).longValue());
                    if (((BigInteger)video.getChildAt(0).getTag()).longValue() == userId) {
                        ImageView audioView = child.findViewById(R.id.audio);
                        if (audioOpen) {
                            audioView.setImageResource(R.drawable.other_audio_open);
                        } else {
                            audioView.setImageResource(R.drawable.other_audio_close);
                        }
                    }
                }
            }
        }

        /**
         * 添加本地预览
         */
        private void addSelf() {
            SurfaceView localView = FMeetingManager.getInstance().getLocalView();
            // The local preview is tagged with id 0, so updateState and removeChild can find its
            // tile the same way as a remote member's.
            localView.setTag(BigInteger.valueOf(0));
            // The initial microphone icon follows the manager's current audio setting.
            boolean audioEnable = FMeetingManager.getInstance().isAudioEnable();
            boolean videoEnable = FMeetingManager.getInstance().isVideoEnable();
            addView(localView, mNickName, audioEnable, videoEnable);
        }

        /**
         * 添加view
         *
         * @param surfaceView 被添加view
         * @param nickName    成员昵称
         */
        private void addView(SurfaceView surfaceView, String nickName, boolean audioEnable, boolean videoEnable) {
            // Scans in order and fills the first tile whose video frame is empty: the cover is
            // hidden, the tip shown, the view added, and the name and microphone icon set. If all
            // nine tiles already hold a view, nothing is added.
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                FrameLayout video = child.findViewById(R.id.video);
                View cover = child.findViewById(R.id.cover);
                View tip = child.findViewById(R.id.tip);
                if (video.getChildCount() == 0) {
                    cover.setVisibility(View.GONE);
                    tip.setVisibility(View.VISIBLE);
                    video.addView(surfaceView);
                    TextView nameView = child.findViewById(R.id.nickName);
                    ImageView audioView = child.findViewById(R.id.audio);
                    if (audioEnable) {
                        audioView.setImageResource(R.drawable.other_audio_open);
                    } else {
                        audioView.setImageResource(R.drawable.other_audio_close);
                    }
                    nameView.setText(nickName);
                    return;
                }
            }
        }

        /**
         * 添加成员
         *
         * @param id       成员id
         * @param nickName 成员昵称
         */
        final void addChild(BigInteger id, String nickName, boolean audioEnable, boolean videoEnable) {
            Log.d(TAG, "addChild:" + id);
            SurfaceView surfaceView = FMeetingManager.getInstance().getRemoteView(id);
            // The remote SurfaceView is tagged with the id so removeChild and updateState can
            // later find its tile.
            surfaceView.setTag(id);
            addView(surfaceView, nickName, audioEnable, videoEnable);
        }

        /**
         * 移除成员
         *
         * @param id 成员id
         */
        final void removeChild(BigInteger id) {
            // Finds the tile whose view tag equals id, removes its view, takes the tile out of the
            // grid and appends a fresh empty tile. Later tiles therefore shift up one place.
            // Example: with members in tiles 0 to 2, removing tile 1 moves the third member to
            // tile 1 and adds an empty tile at position 8.
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                FrameLayout video = child.findViewById(R.id.video);
                View cover = child.findViewById(R.id.cover);
                View tip = child.findViewById(R.id.tip);
                if (video.getChildCount() != 0) {
                    View preView = video.getChildAt(0);
                    // Objects.equals compares BigInteger values, so the id need not be the same
                    // object as the tag.
                    if (Objects.equals(id, (BigInteger)preView.getTag())) {
                        tip.setVisibility(View.GONE);
                        cover.setVisibility(View.VISIBLE);
                        video.removeView(preView);
                        container.removeView(child);
                        View item = getLayoutInflater().inflate(R.layout.item_video, null, false);
                        container.addView(item);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Screen page holder. The screen frame hosts the shared screen's SurfaceView, and nickName
     * shows the sharer.
     */
    class ScreenHolder extends RecyclerView.ViewHolder {

        FrameLayout screen;

        TextView nickName;

        public ScreenHolder(@NonNull View itemView) {
            super(itemView);
            screen = itemView.findViewById(R.id.screen);
            nickName = itemView.findViewById(R.id.nickName);
        }

        /**
         * 添加要投屏的视频
         *
         * @param surfaceView 要投屏的视频
         */
        public void addSurfeceView(SurfaceView surfaceView) {
            screen.addView(surfaceView);
        }

        /**
         * 设置投屏名称
         *
         * @param nickName 投屏名称
         */
        public void setNickName(String nickName) {
            this.nickName.setText(nickName);
        }

        /**
         * 移除投屏视频
         */
        public void removeSufaceView() {
            // removeAllViews runs only when the frame has a child, so ending with no share
            // attached does nothing.
            if (screen.getChildCount() > 0) {
                screen.removeAllViews();
            }
        }

    }

    private void init() {
        Intent intent = getIntent();
        mNickName = intent.getStringExtra(EXTRA_MEETING_NICK_NAME);
        mMeetingCode = intent.getStringExtra(EXTRA_MEETING_CODE);
        // The room number is handed to the model before the handler is registered and the room
        // joined.
        mModel.setRoomNum(mMeetingCode);
        Log.i(TAG, mMeetingCode + mNickName);
        // Registers the meeting callbacks. Each override calls super, and those that touch views
        // or the model post that work to the main thread with runOnUiThread.
        FMeetingManager.getInstance().init(this, new FMeetingHandler() {

            @Override
            public void onScreenStart() {
                super.onScreenStart();
                runOnUiThread(() -> {
                    // Starts the share with the manager's screen id, then names the sharer; if the
                    // screen page does not exist yet, the name is set when it is created.
                    startScreen(FMeetingManager.getInstance().getScreenId());
                    changeScreenHostName();
                });
            }

            @Override
            public void onScreenEnd() {
                super.onScreenEnd();
                runOnUiThread(() -> endScreen());
            }

            @Override
            public void onJoined() {
                super.onJoined();
                runOnUiThread(() -> {
                    // Joining clears the model's loading state.
                    mModel.setLoading(false);
                });
            }

            @Override
            public void onLeave(BigInteger uid) {
                super.onLeave(uid);
                runOnUiThread(() -> {
                    // A remote leave removes that member's tile from the grid; onUserLeave below
                    // does nothing beyond super.
                    mVideoAdapter.mVideoHolder.removeChild(uid);
                });
            }

            @Override
            public void onUserJoin(BigInteger userId, String nickName, boolean audioEnable, boolean videoEnable) {
                super.onUserJoin(userId, nickName, audioEnable, videoEnable);
                Log.d(TAG, "uid" + userId);
                runOnUiThread(() -> {
                    mVideoAdapter.mVideoHolder.addChild(userId, nickName, audioEnable, videoEnable);
                });
            }

            @Override
            public void onUserLeave(BigInteger uid) {
                super.onUserLeave(uid);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                runOnUiThread(() -> {
                    // A meeting destroyed by the manager forces the model to end.
                    mModel.forceEnd();
                });
            }

            @Override
            public void onError(int errorCode, String reason) {
                super.onError(errorCode, reason);
            }

            @Override
            public void onStateChange(MeetingMember member) {
                super.onStateChange(member);
                runOnUiThread(() -> {
                    // member.getId() is compared with the tags' long values, so that member's tile
                    // icon follows isAudioOpen.
                    mVideoAdapter.mVideoHolder.updateState(member.getId(), member.isAudioOpen());
                });
            }

            @Override
            public void onMuteAll() {
                super.onMuteAll();
                runOnUiThread(() -> {
                    // Mute-all and unmute-all change audio only for non-hosts; the host's audio
                    // state is left unchanged here.
                    if (!isHost()) {
                        ToastUtils.show("主持人开启全员哑音！");
                        mModel.setAudioEnable(false);
                    }
                });
            }

            @Override
            public void onUnMuteAll() {
                super.onUnMuteAll();
                runOnUiThread(() -> {
                    if (!isHost()) {
                        ToastUtils.show("主持人解除全员哑音！");
                        mModel.setAudioEnable(true);
                    }
                });
            }

            @Override
            public void onMute() {
                super.onMute();
                runOnUiThread(() -> {
                    ToastUtils.show("主持人关闭了您的麦克风");
                    // postValue on mAudioOpen reaches the observer in init, which updates the
                    // local tile's icon through updateState(0, false).
                    mModel.mAudioOpen.postValue(false);
                });
            }

            @Override
            public void onUnMute() {
                super.onUnMute();
                runOnUiThread(() -> {
                    // An unmute by the host only shows a tip through the model; the microphone is
                    // not reopened here.
                    mModel.showTip();
                });
            }

            @Override
            public void onKicked() {
                super.onKicked();
                runOnUiThread(() -> {
                    // On a kick the manager is released and the activity finished. exit is set so
                    // onPause does not start the keep-alive service, and the service is also
                    // stopped.
                    ToastUtils.show(R.string.meeting_kicked_tip);
                    FMeetingManager.getInstance().release();
                    finish();
                    exit = true;
                    KeepAliveService.stop(MeetingActivity.this);
                });
            }

            @Override
            public void onHostChange(long oldHostId, long newHostId) {
                super.onHostChange(oldHostId, newHostId);
                runOnUiThread(() -> {
                    // Compares the signed-in user's id with the new host id.
                    boolean isOwn = UserManger.getInstance().getId() == newHostId;
                    Log.i(TAG, "isOwn");
                    mModel.setOwner(isOwn);
                    if (isOwn) {
                        // The old host's nickname is looked up among the members for the toast; it
                        // stays empty if no member has that id.
                        List<MeetingMember> members = FMeetingManager.getInstance().getMembers();
                        String nickName = "";
                        for (MeetingMember member : members) {
                            if (member.getId() == oldHostId) {
                                nickName = member.getNickName();
                                break;
                            }
                        }
                        ToastUtils.show(getString(R.string.meeting_be_host_tip, nickName));
                    }
                    // A user who becomes host always gets audio enabled. Anyone else gets audio
                    // disabled when mute-all is on, otherwise enabled. Example: a non-host with
                    // isMuteAll true gets setAudioEnable(false).
                    if (isOwn) {
                        mModel.setAudioEnable(true);
                    } else {
                        boolean allMuted = FMeetingManager.getInstance().isMuteAll();
                        if (allMuted) {
                            mModel.setAudioEnable(false);
                        } else {
                            mModel.setAudioEnable(true);
                        }
                    }
                });
            }

            @Override
            public void onGetHost(long hostId) {
                super.onGetHost(hostId);
                runOnUiThread(() -> {
                    // Sets only the ownership flag from the reported host id; audio state is not
                    // touched.
                    boolean isOwn = UserManger.getInstance().getId() == hostId;
                    mModel.setOwner(isOwn);
                });
            }

            @Override
            public void onMuteAllInit(boolean isMuteAll) {
                super.onMuteAllInit(isMuteAll);
                runOnUiThread(() -> {
                    // The initial mute-all state applies only to non-hosts: true disables their
                    // audio, false enables it.
                    if (!isHost()) {
                        mModel.setAudioEnable(!isMuteAll);
                    }
                });
            }

            @Override
            public void onScreenHostChange(long hostId) {
                super.onScreenHostChange(hostId);
                runOnUiThread(() -> {
                    changeScreenHostName();
                });
            }
        }, mMeetingCode, mNickName);
        // FMeetingManager.init has received the handler before joinRoom is called.
        FMeetingManager.getInstance().joinRoom(mMeetingCode, mNickName);
        // FINISH finishes the activity, sets exit and stops the keep-alive service; MEMBERS opens
        // the Flutter container on the meeting_members route.
        mModel.mNavigation.observe(this, navigation -> {
            if (navigation == MeetingModel.Navigation.FINISH) {
                finish();
                exit = true;
                KeepAliveService.stop(this);
            } else if (navigation == MeetingModel.Navigation.MEMBERS) {
                FlutterContainerActivity.start(this, "meeting_members");
            }
        });
        mModel.mConfirm.observe(this, confirm -> {
            // A true confirm value shows the end-meeting dialog, and confirming it calls
            // mModel.end().
            if (confirm) {
                PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(this);
                PeldetorAlertDialog dialog = builder.setConfirm(R.string.meeting_confirm_end)
                        .setContent(R.string.meeting_confirm_end_tip)
                        .setConfirmColor(R.color.red_warn)
                        .setConfirmListener((civDialog, view) -> mModel.end())
                        .create();
                dialog.show();
            }
        });
        // Page changes from the model move the pager: SCREEN goes to page 0 and VIDEO to page 1.
        // Any other value is only logged.
        mModel.mPager.observe(this, page -> {
            if (page == MeetingModel.Pager.SCREEN) {
                mBinding.parent.setCurrentItem(0);
            } else if (page == MeetingModel.Pager.VIDEO) {
                mBinding.parent.setCurrentItem(1);
            } else {
                Log.e(TAG, "pager:" + page);
            }
        });
        mModel.mAudioOpen.observe(this, open -> {
            // The local preview is tagged 0, so this keeps the local tile's microphone icon in
            // step with mAudioOpen.
            mVideoAdapter.mVideoHolder.updateState(0, open);
        });
        mModel.mSwitchCamera.observe(this, camera -> {
            // Flips the switch-camera button about its Y axis over 300 ms: from 0 to 180 degrees
            // when camera is true, and back to 0 when false.
            ObjectAnimator animator;
            if (camera) {
                animator = ObjectAnimator.ofFloat(mBinding.switchCamera, "rotationY", 0f, 180f);
            } else {
                animator = ObjectAnimator.ofFloat(mBinding.switchCamera, "rotationY", 180f, 0f);
            }
            animator.setDuration(300);
            animator.start();
        });
    }

    /**
     * 改变屏幕共享成员名称
     */
    final void changeScreenHostName() {
        // Looks up the member sharing the screen; the name is empty when the manager has no member
        // for that id.
        long screenSharedHostId = FMeetingManager.getInstance().getScreenSharedHostId();
        MeetingMember member = FMeetingManager.getInstance().getMember(screenSharedHostId);
        String name = member != null ? member.getNickName() : "";
        // Skipped until the screen page holder is created; its creation sets the name then.
        if (mVideoAdapter.mScreenHolder != null) {
            mVideoAdapter.mScreenHolder.setNickName(name);
        }
    }

    /**
     * 是否主持人
     *
     * @return 是否主持人
     */
    final boolean isHost() {
        // Compares the signed-in user's id with the manager's host id.
        return UserManger.getInstance().getId() == FMeetingManager.getInstance().getHost();
    }

    /**
     * 开始屏幕共享
     *
     * @param userId 屏幕共享的拉流id
     */
    public void startScreen(BigInteger userId) {
        // Shows page 0 and attaches the shared view, either now or when the screen page is
        // created. It then puts the model in screen mode and lets the user swipe between the two
        // pages.
        mBinding.parent.setCurrentItem(0);
        mVideoAdapter.startScreen(userId);
        mModel.toScreen();
        mModel.startScreen();
        mBinding.parent.setUserInputEnabled(true);
    }

    /**
     * 结束屏幕共享
     */
    public void endScreen() {
        // Reverses startScreen: the model drops the share, page 1 is shown, the shared view is
        // removed and swiping is turned off again.
        mModel.removeScreen();
        mBinding.parent.setCurrentItem(1);
        mVideoAdapter.endScreen();
        mBinding.parent.setUserInputEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on only while the activity is in the foreground, and returning stops
        // the keep-alive service started in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        KeepAliveService.stop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keep-alive service starts on each pause unless exit was set by the FINISH navigation
        // or a kick.
        if (!exit) {
            KeepAliveService.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the model's endConfirm instead of the default finish.
        mModel.endConfirm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes what onCreate set up: unregisters from EventBus, dismisses this activity's
        // dialogs, sets the stored user id to -1 and disposes the logout subscription.
        EventBus.getDefault().unregister(this);
        PeldetorDialogManager.getInstance().dismiss(this);
        UserManger.getInstance().setId(-1);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyResult(MeetingEvent event) {
        // Only MeetingEvent type 4 is acted on: the model leaves and a toast is shown.
        if (event.getType() == 4) {
            mModel.leave();
            ToastUtils.show(R.string.meet_have_join);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String message) {

    }
}
