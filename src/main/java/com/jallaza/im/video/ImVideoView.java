/*
 * A video player view for chat messages that downloads the message's file before playing it.
 * startPrepare starts a download through DownloadUserCase, switches to an extra downloading state
 * on the first progress event and passes progress to the ImPlayView start button. When the
 * download completes, it either lets an OnDownloadListener take over or continues with the base
 * preparation. updateStartImage mirrors each state change onto the ImPlayView, and the player
 * engine and fullscreen handling go through the ImVideoManager singleton.
 */
package com.jallaza.im.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.briroza.platform.framework.widget.video.GeelyVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImVideoView extends GeelyVideoView {
    protected Message message;
    protected OnDownloadListener mDownloadListener;
    protected OnPlayListener mOnPlayListener;
    /**
     * Assigned from mStartButton in updateStartImage, so the layout's start button must be an
     * ImPlayView.
     */
    ImPlayView imPlayView;

    /**
     * An extra state value used alongside the base player's states; setStateAndUi handles it
     * itself.
     */
    public static final int CURRENT_STATE_DOWNLOADING = 8;

    public ImPlayView getImPlayView() {
        return imPlayView;
    }

    public void setImPlayView(ImPlayView imPlayView) {
        this.imPlayView = imPlayView;
    }

    public ImVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ImVideoView(Context context) {
        super(context);
    }

    public ImVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_video_view;
    }


    @Override
    protected void updateStartImage() {
        // The cast fails unless the start button in im_video_view is an ImPlayView.
        imPlayView = (ImPlayView) mStartButton;
        // The playing and error states also notify the OnPlayListener when one is set. Any other
        // state not matched here shows the pause image.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imPlayView.play();
            if (mOnPlayListener != null) {
                mOnPlayListener.onPlay();
            }
        } else if (mCurrentState == CURRENT_STATE_DOWNLOADING) {
            imPlayView.download();
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imPlayView.error();
            setViewShowState(mTopContainer, VISIBLE);
            if (mOnPlayListener != null) {
                mOnPlayListener.onError();
            }
        } else {
            imPlayView.pause();
        }
    }

    private RelativeLayout getSurfaceLayout() {
        return (RelativeLayout) findViewById(com.briroza.platform.common.R.id.surface_container);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        getThumbImageViewLayout().setOnLongClickListener(l);
        // Long presses go to the thumbnail and the video surface rather than to this view itself.
        getSurfaceLayout().setOnLongClickListener(l);
    }

    public void setOnDownloadListener(OnDownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    @Override
    protected void startPrepare() {
        // This view registers as the manager's listener before the download starts, so manager
        // callbacks reach it.
        getGSYVideoManager().setListener(this);

        // setMessage must have been called first, or this line throws. The subscription is stored
        // in ImVideoManager so releaseAllVideos can cancel it, and a download failure is reported
        // through the base onError with 0 and 0.
        ImVideoManager.addDisposable(DownloadUserCase.downloadFileRx(message.getMessageId(), message.getUrl()
                , message.getLocalPath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressTmp -> {
                            // Only the first progress event changes the state, so the UI is not
                            // reset on every update.
                            if (mCurrentState != CURRENT_STATE_DOWNLOADING) {
                                setStateAndUi(CURRENT_STATE_DOWNLOADING);
                            }
                            imPlayView.setProgress(progressTmp);
                        }
                        , throwable -> onError(0, 0)
                        , () -> {
                            //下载完成 进入正常播放阶段
                            if (!onDownloaded()) {
                                //没有下载回调或回调未拦截，就调父类方法
                                super.startPrepare();
                            }
                        }));

    }


    @Override
    public void setStateAndUi(int state) {
        // The downloading state is set directly, and the control-hide timer is cancelled so the
        // controls stay visible during the download.
        if (state == CURRENT_STATE_DOWNLOADING) {
            mCurrentState = state;
            changeUiToDownloadShow();
            cancelDismissControlViewTimer();
        } else {
            super.setStateAndUi(state);
        }
    }

    public void changeUiToDownloadShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        // Redraws the start button, which shows the progress circle in this state.
        updateStartImage();
    }

    /**
     * Returns true only when a listener exists and intercepts. The view then goes back to the
     * normal state and playback is not prepared.
     */
    private boolean onDownloaded() {
        boolean result = false;
        if (mDownloadListener != null) {
            boolean intercept = mDownloadListener.onDownloadComplete();
            if (intercept) {
                result = true;
                setStateAndUi(CURRENT_STATE_NORMAL);
            }
        }
        return result;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // The manager receives the application context rather than this view's context.
        ImVideoManager.instance().initContext(getContext().getApplicationContext());
        return ImVideoManager.instance();
    }

    @Override
    protected boolean backFromFull(Context context) {
        // Back handling, release and the full and small view ids all delegate to ImVideoManager.
        return ImVideoManager.backFromWindowFull(context);
    }

    @Override
    protected void releaseVideos() {
        ImVideoManager.releaseAllVideos();
    }

    @Override
    protected int getFullId() {
        return ImVideoManager.FULLSCREEN_ID;
    }

    @Override
    protected int getSmallId() {
        return ImVideoManager.SMALL_ID;
    }

    /**
     * Returning true from onDownloadComplete stops playback from starting on its own after the
     * download.
     */
    public interface OnDownloadListener {
        boolean onDownloadComplete();
    }

    public interface OnPlayListener {
        void onPlay();

        void onError();
    }
}
