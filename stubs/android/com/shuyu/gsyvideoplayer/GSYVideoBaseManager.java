// Stand-in for the GSYVideoPlayer library (not served): a plain player over android.media.MediaPlayer, only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns one android.media.MediaPlayer and reports its events, on the main thread, to the player view that has the
 * playback (the listener).
 */
public class GSYVideoBaseManager implements GSYVideoViewBridge {
    /** Reported as onError(what) when preparing takes longer than {@link #timeOut}. */
    public static final int BUFFER_TIME_OUT_ERROR = -192;

    protected Context context;
    /** Percent of the media buffered so far. */
    protected int bufferPoint;
    /** Player options of other players; MediaPlayer takes none, so this list is only carried along. */
    protected List<Object> optionModelList = new ArrayList<>();
    protected String playTag = "";
    protected int playPosition = -22;
    protected int currentVideoWidth;
    protected int currentVideoHeight;
    /** The state a player view had when it gave up the playback; this manager only carries it along. */
    protected int lastState;
    /** How long (ms) preparing a network video may take; 0 for no limit. */
    protected int timeOut = 8000;
    /** The render type of other players; MediaPlayer draws on the given surface only, so this is only carried along. */
    protected int videoType;
    protected boolean needMute;
    /** Whether the preparing time limit also applies to local files. */
    protected boolean needTimeOutOther;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private Handler mainHandler;
    private final Runnable timeOutAction = () -> {
        if (listener != null) {
            listener.onError(BUFFER_TIME_OUT_ERROR, BUFFER_TIME_OUT_ERROR);
        }
    };

    protected void init() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        if (this.listener != listener) {
            lastListener = this.listener;
        }
        this.listener = listener;
    }

    @Override
    public void prepare(String url, boolean looping) {
        releasePlayerOnly();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> post(player, () -> {
            mainHandler.removeCallbacks(timeOutAction);
            if (needMute) {
                mp.setVolume(0f, 0f);
            }
            if (listener != null) {
                listener.onPrepared();
            }
        }));
        player.setOnCompletionListener(mp -> post(player, () -> {
            if (listener != null) {
                listener.onAutoCompletion();
            }
        }));
        player.setOnErrorListener((mp, what, extra) -> {
            post(player, () -> {
                mainHandler.removeCallbacks(timeOutAction);
                if (listener != null) {
                    listener.onError(what, extra);
                }
            });
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            post(player, () -> {
                if (listener != null) {
                    listener.onInfo(what, extra);
                }
            });
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPoint = percent);
        player.setOnVideoSizeChangedListener((mp, width, height) -> post(player, () -> {
            currentVideoWidth = width;
            currentVideoHeight = height;
            if (listener != null) {
                listener.onVideoSizeChanged();
            }
        }));
        try {
            Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
            player.setDataSource(context, uri);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            if (timeOut > 0 && (needTimeOutOther || url.startsWith("http"))) {
                mainHandler.postDelayed(timeOutAction, timeOut);
            }
        } catch (Exception e) {
            post(player, () -> {
                if (listener != null) {
                    listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    /** Runs the player's event on the main thread, unless the player has been released or replaced by then. */
    private void post(MediaPlayer from, Runnable action) {
        mainHandler.post(() -> {
            if (mediaPlayer == from) {
                action.run();
            }
        });
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return bufferPoint;
    }

    @Override
    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    /** The list position of the video playing (-22 when none). */
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    private void releasePlayerOnly() {
        mainHandler.removeCallbacks(timeOutAction);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferPoint = 0;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }

    /** Stops and frees the player; the manager is ready for the next video. */
    @Override
    public void releaseMediaPlayer() {
        releasePlayerOnly();
        playTag = "";
        playPosition = -22;
    }
}
