/*
 * Video player view built on GSYVideoPlayer's standard player. It uses its own layout, picks the
 * start button icon from the playback state, and offers helpers that hide parts of the controls.
 * Several helpers also set the base class's control fields to null, after which any code reading
 * those fields finds no view. A Consumer registered through setIsBuffer receives true when the
 * buffering UI shows and false when the playing or normal UI shows.
 */
package com.briroza.platform.framework.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.XLog;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频控件
 */

public class GeelyVideoView extends StandardGSYVideoPlayer {

    private static final String TAG = "GeelyVideoView";
    private Consumer<Boolean> isBuffering;
    public GeelyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GeelyVideoView(Context context) {
        super(context);
    }

    public GeelyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout;
    }

    @Override
    protected void updateStartImage() {
        XLog.d(TAG, "updateStartImage");
        // Only the playing state shows the pause icon; error and every other state show the play
        // icon. If mStartButton is not an ImageView, which includes after hideController sets it
        // to null, the icon is left unchanged.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                XLog.d(TAG, "CURRENT_STATE_PLAYING");
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_play_selector);
                XLog.d(TAG, "CURRENT_STATE_ERROR");
            } else {
                XLog.d(TAG, "OTHERS");
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_play_selector);
            }
        }
    }

    /**
     * 只展示视频，隐藏其他所有控件
     */
    public void hideController(){
        super.hideAllWidget();
        mBackButton.setVisibility(GONE);
        mBottomContainer=null;
        mBottomProgressBar = null;
        // Once this field is null, updateStartImage's instanceof test fails and the start icon
        // stops updating.
        mStartButton = null;
        mLoadingProgressBar=null;
    }

    /**
     * 隐藏顶部栏和返回按钮，保留底部栏
     */
    public void hideAllWidgetBesidePlay(){
        // The bottom progress bar is made visible before its field is cleared below, so it remains
        // on screen with no field left to change it through.
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        mBackButton.setVisibility(GONE);
        mBottomProgressBar=null;
        mLoadingProgressBar=null;
    }

    /**
     * 隐藏其他控件，只保留播放按钮
     */
    public void hideProgress(){
        super.hideAllWidget();
        setViewShowState(mStartButton,VISIBLE);
        mBackButton.setVisibility(GONE);
        mBottomContainer=null;
        mBottomProgressBar=null;
        mLoadingProgressBar=null;
    }

    /**
     * 切换播放/暂停
     */
    public void playAndStop(){
            clickStartIcon();
    }

    public void hideCloseButton() {
        mBackButton.setVisibility(GONE);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long clicks are registered on the thumbnail layout and the surface container rather than
        // on this view, and super is not called.
        getThumbImageViewLayout().setOnLongClickListener(l);
        getSurfaceLayout().setOnLongClickListener(l);
    }

    private RelativeLayout getSurfaceLayout() {
        // The cast throws if surface_container in the layout is not a RelativeLayout.
        return (RelativeLayout) findViewById(R.id.surface_container);
    }

    public void setIsBuffer(Consumer<Boolean> isBuffering) {
        this.isBuffering = isBuffering;
    }
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Only the move into the buffering UI reports true; changeUiToPlayingShow and
        // changeUiToNormal report false.
        if ( isBuffering != null) {
            isBuffering.accept(true);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if ( isBuffering!= null) {
            isBuffering.accept(false);
        }
    }
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        if ( isBuffering!= null) {
            isBuffering.accept(false);
        }
    }
}
