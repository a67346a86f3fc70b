// Stand-in for the GSYVideoPlayer library (not served): a plain player over android.media.MediaPlayer, only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.Locale;

/**
 * A video player view. Its look is the layout of {@link #getLayoutId()}, whose parts are found by id name: start
 * (play/pause), surface_container (the video is drawn in it), thumb (holds the thumbnail), layout_top, back, title,
 * layout_bottom, progress (a SeekBar), current, total, fullscreen, loading, bottom_progressbar and lock_screen; any of
 * them may be missing. Playback goes through the media player manager of {@link #getGSYVideoManager()}, which serves
 * one player view at a time. The full-screen button shows a full-window copy of the player over the activity.
 */
public abstract class GSYVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int FULLSCREEN_ID = View.generateViewId();
    private static final long DISMISS_CONTROL_DELAY = 2500;
    private static final long PROGRESS_INTERVAL = 300;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mLoadingProgressBar;
    protected ViewGroup mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected View mLockScreen;
    protected View mBackButton;
    private TextView mTitleTextView;
    private View mFullscreenButton;
    private SeekBar mProgressBar;
    private TextView mCurrentTimeTextView;
    private TextView mTotalTimeTextView;
    private ViewGroup mTextureViewGroup;
    private View mThumbImageView;

    private final boolean mIfCurrentIsFullscreen;
    private TextureView mTextureView;
    private Surface mSurface;
    private String mUrl;
    private String mTitle = "";
    private boolean mLooping;
    private boolean mIsTouchWiget = true;
    private boolean mIsTouchWigetFull = true;
    private boolean mLockLand;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private long mCurrentPosition;
    private int mBackUpPlayingBufferState = -1;
    private int mOrientationBeforeFull = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private VideoAllCallBack mVideoAllCallBack;
    private final int mTouchSlop;
    private float mDownX;
    private long mSeekStart;
    private boolean mSeeking;

    private final Runnable mDismissControlTask = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            hideAllWidget();
        }
    };

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    public GSYVideoPlayer(Context context) {
        this(context, false);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIfCurrentIsFullscreen = false;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    /** The layout of the player's parts. */
    public abstract int getLayoutId();

    private View part(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = part("start");
        mTextureViewGroup = (ViewGroup) part("surface_container");
        mThumbImageViewLayout = (ViewGroup) part("thumb");
        mTopContainer = (ViewGroup) part("layout_top");
        mBottomContainer = (ViewGroup) part("layout_bottom");
        mBackButton = part("back");
        mTitleTextView = (TextView) part("title");
        mFullscreenButton = part("fullscreen");
        mProgressBar = (SeekBar) part("progress");
        mCurrentTimeTextView = (TextView) part("current");
        mTotalTimeTextView = (TextView) part("total");
        mLoadingProgressBar = part("loading");
        mBottomProgressBar = (ProgressBar) part("bottom_progressbar");
        mLockScreen = part("lock_screen");

        if (mTextureViewGroup != null) {
            mTextureView = new TextureView(context);
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    mSurface = new Surface(texture);
                    if (getGSYVideoManager().listener() == GSYVideoPlayer.this) {
                        getGSYVideoManager().setDisplay(mSurface);
                    }
                    fitVideo();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    fitVideo();
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (getGSYVideoManager().listener() == GSYVideoPlayer.this) {
                        getGSYVideoManager().setDisplay(null);
                    }
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            mTextureViewGroup.addView(mTextureView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mTextureViewGroup.setOnClickListener(v -> toggleControls());
            mTextureViewGroup.setOnTouchListener(this::onSurfaceTouch);
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                        || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    clickStartIcon();
                } else {
                    toggleControls();
                }
            });
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    backFromFull(getContext());
                } else {
                    startWindowFullscreen();
                }
            });
        }
        if (mBackButton != null && mIfCurrentIsFullscreen) {
            mBackButton.setOnClickListener(v -> backFromFull(getContext()));
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    cancelDismissControlViewTimer();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    long duration = getGSYVideoManager().getDuration();
                    if (duration > 0 && isPlayingOrPaused()) {
                        getGSYVideoManager().seekTo(duration * seekBar.getProgress() / 100);
                    }
                    startDismissControlViewTimer();
                }
            });
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setMax(100);
        }
    }

    /** The media player manager this view plays through. */
    public GSYVideoViewBridge getGSYVideoManager() {
        GSYVideoManager.instance().initContext(getContext().getApplicationContext());
        return GSYVideoManager.instance();
    }

    /** Sets the video; returns false for an empty url. cacheWithPlay has no effect: this player streams without a cache. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        mUrl = url;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(mTitle);
        }
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /** Whether dragging sideways over the video seeks. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Whether dragging sideways over the video seeks in the full-window copy. */
    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    /** Whether the full-window copy turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public ViewGroup getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void startPlayLogic() {
        startPrepare();
    }

    /** Takes the manager's playback (stopping the view that had it) and prepares this view's video. */
    protected void startPrepare() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        manager.setDisplay(mSurface);
        manager.prepare(mUrl, mLooping);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** Play, pause or resume, by the current state. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume(false);
                break;
            default:
                break;
        }
    }

    /** Whether the video is preparing, playing, buffering or paused. */
    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || isPlayingOrPaused();
    }

    private boolean isPlayingOrPaused() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START;
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    /** Back to the start state; the media player stops if this view had the playback. */
    @Override
    public void onCompletion() {
        mCurrentPosition = 0;
        removeCallbacks(mProgressTask);
        if (getGSYVideoManager().listener() == this) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                mBackUpPlayingBufferState = mCurrentState;
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mBackUpPlayingBufferState != -1 && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                setStateAndUi(mBackUpPlayingBufferState);
            }
            mBackUpPlayingBufferState = -1;
        }
    }

    @Override
    public void onVideoSizeChanged() {
        fitVideo();
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            getGSYVideoManager().pause();
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    /** Resumes a paused video, first going back to where it was paused when seek is true. */
    @Override
    public void onVideoResume(boolean seek) {
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        if (seek && mCurrentPosition > 0) {
            getGSYVideoManager().seekTo(mCurrentPosition);
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Shows a full-window copy of this player over the activity; the copy takes the playback. */
    private void startWindowFullscreen() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(getContext(), true);
        } catch (ReflectiveOperationException e) {
            return;
        }
        full.setId(getFullId());
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mLooping = mLooping;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mIsTouchWiget = mIsTouchWigetFull;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mCurrentPosition = mCurrentPosition;
        if (full.mTitleTextView != null) {
            full.mTitleTextView.setText(mTitle);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mLockLand) {
            mOrientationBeforeFull = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        cancelDismissControlViewTimer();
        removeCallbacks(mProgressTask);
        getGSYVideoManager().setListener(full);
        full.setStateAndUi(mCurrentState);
    }

    /** The id the full-window copy of this player gets. */
    protected int getFullId() {
        return FULLSCREEN_ID;
    }

    /** The id of a floating small-window copy of this player; this player has no small window, so nothing asks. */
    protected int getSmallId() {
        return View.NO_ID;
    }

    /** Closes the full-window copy shown over the context's activity, if any; returns whether there was one. */
    protected boolean backFromFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View full = content.findViewById(getFullId());
        if (full == null) {
            return false;
        }
        GSYMediaPlayerListener last = getGSYVideoManager().lastListener();
        if (last != null) {
            last.onBackFullscreen();
        } else {
            content.removeView(full);
        }
        return true;
    }

    @Override
    public void onBackFullscreen() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View full = content.findViewById(getFullId());
        int state = mCurrentState;
        if (full instanceof GSYVideoPlayer) {
            GSYVideoPlayer fullPlayer = (GSYVideoPlayer) full;
            state = fullPlayer.mCurrentState;
            mCurrentPosition = fullPlayer.mCurrentPosition;
            fullPlayer.cancelDismissControlViewTimer();
            fullPlayer.removeCallbacks(fullPlayer.mProgressTask);
        }
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setDisplay(mSurface);
        if (full != null) {
            content.removeView(full);
        }
        if (mLockLand) {
            activity.setRequestedOrientation(mOrientationBeforeFull);
        }
        setStateAndUi(state);
    }

    /** Stops and frees every player of the manager (this view left the screen while it had the playback). */
    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelDismissControlViewTimer();
        removeCallbacks(mProgressTask);
        if (getGSYVideoManager().listener() == this) {
            releaseVideos();
        }
    }

    public void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                removeCallbacks(mProgressTask);
                post(mProgressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                updateProgress();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Shows the play icon, or the pause icon while playing. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Hides the bars and the start button, leaving the thin bottom progress bar. */
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    private void showControls() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    private void toggleControls() {
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        boolean shown = mBottomContainer != null ? mBottomContainer.getVisibility() == VISIBLE
                : mStartButton != null && mStartButton.getVisibility() == VISIBLE;
        if (shown) {
            cancelDismissControlViewTimer();
            hideAllWidget();
        } else {
            showControls();
            updateStartImage();
            startDismissControlViewTimer();
        }
    }

    private void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(mDismissControlTask, DISMISS_CONTROL_DELAY);
    }

    protected void cancelDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    private void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    protected void changeUiToPlayingShow() {
        showControls();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        updateStartImage();
        startDismissControlViewTimer();
    }

    private void changeUiToPauseShow() {
        showControls();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        cancelDismissControlViewTimer();
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    private void changeUiToCompleteShow() {
        showControls();
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        cancelDismissControlViewTimer();
        updateStartImage();
    }

    private void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        cancelDismissControlViewTimer();
        updateStartImage();
    }

    private void updateProgress() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.listener() != this) {
            return;
        }
        long duration = manager.getDuration();
        long position = mCurrentState == CURRENT_STATE_AUTO_COMPLETE ? duration : manager.getCurrentPosition();
        int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
            mProgressBar.setSecondaryProgress(manager.getBufferedPercentage());
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(percent);
            mBottomProgressBar.setSecondaryProgress(manager.getBufferedPercentage());
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(duration));
        }
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Scales the drawn video to fit the surface area without stretching it. */
    private void fitVideo() {
        if (mTextureView == null) {
            return;
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        int videoWidth = manager.getCurrentVideoWidth();
        int videoHeight = manager.getCurrentVideoHeight();
        int width = mTextureView.getWidth();
        int height = mTextureView.getHeight();
        if (manager.listener() != this || videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        float scale = Math.min(width / (float) videoWidth, height / (float) videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        mTextureView.setTransform(matrix);
    }

    /** With touch widgets on, a sideways drag over the video seeks: the full width is the whole video. */
    private boolean onSurfaceTouch(View v, MotionEvent event) {
        if (!mIsTouchWiget || !isPlayingOrPaused()) {
            return false;
        }
        long duration = getGSYVideoManager().getDuration();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mSeekStart = getGSYVideoManager().getCurrentPosition();
                mSeeking = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mSeeking && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mSeeking = true;
                    cancelDismissControlViewTimer();
                }
                return mSeeking;
            case MotionEvent.ACTION_UP:
                if (mSeeking && duration > 0 && v.getWidth() > 0) {
                    long target = mSeekStart + (long) ((event.getX() - mDownX) / v.getWidth() * duration);
                    getGSYVideoManager().seekTo(Math.max(0, Math.min(duration, target)));
                    mSeeking = false;
                    startDismissControlViewTimer();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
