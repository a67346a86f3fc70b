/*
 * A singleton GSYVideoBaseManager for the IM video views, with static helpers that pass lifecycle
 * events to the listener held by the current instance. instance creates the shared manager lazily.
 * tmpInstance builds a second manager that copies playback fields from the shared one, and
 * changeManager swaps which manager instance() returns. A static CompositeDisposable collects
 * download subscriptions so that releaseAllVideos can cancel them and release the media player
 * together. Fullscreen is detected by looking up the FULLSCREEN_ID view in the activity's content
 * container.
 */
package com.jallaza.im.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ImVideoManager extends GSYVideoBaseManager {

    /**
     * The shared instance returned by instance(); changeManager replaces it.
     */
    private static ImVideoManager videoManager;

    public final static int SMALL_ID = R.id.small_id;   //small ID
    public final static int FULLSCREEN_ID = R.id.full_id;   //full screen ID

    /**
     * Static, so it is not tied to any one manager instance; in the shown code only
     * releaseAllVideos clears it.
     */
    private static CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ImVideoManager() {
        init();
    }

    /**
     * Synchronized lazy creation, so concurrent first calls all get the same manager.
     */
    public static synchronized ImVideoManager instance() {
        if (videoManager == null) {
            videoManager = new ImVideoManager();
        }
        return videoManager;
    }


    /**
     * 临时的
     *
     * @return ImVideoManager instance
     */
    public static synchronized ImVideoManager tmpInstance(GSYMediaPlayerListener gsyMediaPlayerListener) {
        // instance() must have created the shared manager first, because these fields are read
        // from it. Buffering, options, tag, video size, context, state, position, timeout, type
        // and mute settings carry over; only the listener is new.
        ImVideoManager videoManager = new ImVideoManager();
        videoManager.bufferPoint = ImVideoManager.videoManager.bufferPoint;
        videoManager.optionModelList = ImVideoManager.videoManager.optionModelList;
        videoManager.playTag = ImVideoManager.videoManager.playTag;
        videoManager.currentVideoWidth = ImVideoManager.videoManager.currentVideoWidth;
        videoManager.currentVideoHeight = ImVideoManager.videoManager.currentVideoHeight;
        videoManager.context = ImVideoManager.videoManager.context;
        videoManager.lastState = ImVideoManager.videoManager.lastState;
        videoManager.playPosition = ImVideoManager.videoManager.playPosition;
        videoManager.timeOut = ImVideoManager.videoManager.timeOut;
        videoManager.videoType = ImVideoManager.videoManager.videoType;
        videoManager.needMute = ImVideoManager.videoManager.needMute;
        videoManager.needTimeOutOther = ImVideoManager.videoManager.needTimeOutOther;
        videoManager.setListener(gsyMediaPlayerListener);
        return videoManager;
    }

    /**
     * 替换ImVideoManager的缓存实例
     *
     * @param videoManager videoManager
     */
    public static synchronized void changeManager(ImVideoManager videoManager) {
        // After this call, instance() and every static helper act on the given manager.
        ImVideoManager.videoManager = videoManager;
    }

    /**
     * 处理返回键
     *
     * @return true为已处理返回键
     */
    public static boolean backFromWindowFull(Context context) {
        boolean backFrom = false;
        // Looks for the fullscreen player by id in the activity's content root; a match means
        // fullscreen is showing.
        ViewGroup vp = (CommonUtil.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);
        final View oldF = vp.findViewById(FULLSCREEN_ID);
        if (oldF != null) {
            backFrom = true;
            CommonUtil.hideNavKey(context);
            // The listener is told to leave fullscreen, and returning true tells the caller the
            // back press was consumed.
            if (ImVideoManager.instance().lastListener() != null) {
                ImVideoManager.instance().lastListener().onBackFullscreen();
            }

        }
        return backFrom;
    }

    /**
     * 页面销毁了记得调用释放所有的video
     */
    public static void releaseAllVideos() {
        // The listener is told of completion first, then pending downloads are cancelled and the
        // player is released. After clear the CompositeDisposable still accepts new disposables.
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        compositeDisposable.clear();
        instance().releaseMediaPlayer();
    }

    /**
     * 暂停播放
     */
    public static void onPause() {
        // Each lifecycle helper does nothing when the current manager has no listener.
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }


    /**
     * 恢复暂停
     */
    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    /**
     * 恢复暂停状态
     *
     * @param seek 是否产生seek动作
     */
    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }

    public static void addDisposable(Disposable d) {
        // Disposables added here live until releaseAllVideos clears them.
        compositeDisposable.add(d);
    }

    /**
     * 是否处于全屏状态
     *
     * @return true为全屏
     */
    public static boolean isFullState(Activity activity) {
        // Uses the same lookup as backFromWindowFull. The cast throws if the view with
        // FULLSCREEN_ID is not a GSYVideoPlayer.
        final ViewGroup vp = (CommonUtil.scanForActivity(activity)).findViewById(Window.ID_ANDROID_CONTENT);
        final View full = vp.findViewById(FULLSCREEN_ID);
        GSYVideoPlayer gsyVideoPlayer = null;
        if (full != null) {
            gsyVideoPlayer = (GSYVideoPlayer) full;
        }
        return gsyVideoPlayer != null;
    }


}
