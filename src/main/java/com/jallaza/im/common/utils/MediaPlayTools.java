/*
 * Plays a voice message's local audio file through one shared MediaPlayer, tracking a
 * stop/playing/pause/error status and the message currently flagged as playing. playVoice(Context,
 * Message, ...) asks AudioFocusManager for focus, and its start callback runs doPlayVoice, which
 * moves the play flag from the previous message to the new one and calls play(url, ...). That
 * method prepares the file and retries on the voice-call stream if the first attempt throws.
 * pause, stop and the completion callback release focus and notify the registered
 * OnVoicePlayCompletionListener; stop also releases the player, so the next play builds a new one.
 * setSpeakerOn switches output mid-playback by saving the position, stopping, and replaying from
 * it once focus is granted again.
 */
package com.jallaza.im.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.AudioFocusManager;
import com.briroza.platform.framework.utils.XLog;

import java.io.File;

public class MediaPlayTools {
    /**
     * Created on the first getInstance call; every caller shares this one instance and its player
     * state.
     */
    private static MediaPlayTools mInstance;
    /**
     * Path of the file last passed to play(String, ...); play(boolean, int) reads it, and
     * setSpeakerOn replays it after stopping.
     */
    private String urlPath = "";

    private AudioManager mAudioManager;
    private AudioFocusManager mAudioFocusManager;

    private static final int STATUS_STOP = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_PAUSE = 2;
    private static final int STATUS_ERROR = -1;
    /**
     * Only STATUS_STOP lets play start; STATUS_ERROR is set when resume, stop or pause throws, and
     * a later stop resets it to STATUS_STOP.
     */
    private int status = STATUS_STOP;
    /**
     * setSpeakerOn only switches output while this is false.
     */
    private boolean calling = false;

    /**
     * Set to null by stop after release; play and setSpeakerOn create a new one when they find it
     * null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Message whose play flag is currently set; doPlayVoice clears the flag on the previous one
     * before replacing it.
     */
    private Message mMessage;

    private static final String TAG = "MediaPlayTools";

    /**
     * Builds the player up front and attaches the completion listener, so the first play needs no
     * extra setup.
     */
    private MediaPlayTools() {
        mAudioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusManager = new AudioFocusManager();
        mediaPlayer = new MediaPlayer();
        setOnCompletionListener();
        setOnErrorListener();
    }

    public static MediaPlayTools getInstance() {
        if (mInstance == null) {
            mInstance = new MediaPlayTools();
        }
        return mInstance;
    }


    /**
     * 声音播放完成通知类
     */
    public interface OnVoicePlayCompletionListener {
        /**
         * Called from stop when needNotice is true and from the completion callback; the argument
         * is the tracked message, which can be null.
         */
        void onStopVoice(Message message);

        /**
         * Called from doPlayVoice before playback starts, and only when needNotice is true.
         */
        void onPlayVoice(Message message);

        /**
         * Called on every pause call while a listener is set, even when nothing is playing.
         */
        void onPauseVoice(Message message);
    }

    private void play(boolean isEarPhone, int mSec) {
        // An empty or missing path, or a player exception, is logged and thrown to the caller.
        if (!TextUtils.isEmpty(urlPath) && new File(urlPath).exists()) {
            // The earpiece path uses the voice-call stream; otherwise the music stream is used.
            int audioStreamType;
            if (isEarPhone) {
                audioStreamType = AudioManager.STREAM_VOICE_CALL;
            } else {
                audioStreamType = AudioManager.STREAM_MUSIC;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                setOnCompletionListener();
                setOnErrorListener();
            }
            try {
                // reset returns a reused player to its idle state, so setDataSource is accepted
                // after an earlier playback.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(audioStreamType);
                mediaPlayer.setDataSource(urlPath);
                mediaPlayer.prepare();
                // Only a positive offset seeks; 0 starts from the beginning, while setSpeakerOn
                // passes the position it read, say 4200 ms, to continue from there.
                if (mSec > 0) {
                    mediaPlayer.seekTo(mSec);
                }
                mediaPlayer.start();
            } catch (Exception ex) {
                XLog.e("msg:" + ex.getMessage());
                XLog.v(TAG, "[MediaPlayTools - play ] playImp : fail, exception = " + ex.getMessage());
                throw new IllegalStateException(ex);
            }
        } else {
            throw new IllegalStateException("[MediaPlayTools - play ] file not found: " + urlPath);
        }
    }

    /**
     * Returns false without touching the player unless status is STATUS_STOP, so a call while
     * playing or paused is refused and callers must stop first.
     */
    private boolean play(String url, boolean isEarPhone, int mSec) {
        if (status != STATUS_STOP) {
            XLog.e(TAG, "[MediaPlayTools - play ] startPlay error status:" + status);
            return false;
        }
        this.urlPath = url;
        try {
            // A first failure, including a missing file, leads to one more attempt; if that also
            // throws, the method returns false and status stays STATUS_STOP.
            play(isEarPhone, mSec);
            status = STATUS_PLAYING;
        } catch (Exception e) {
            XLog.e("msg:" + e.getMessage());
            try {
                // 失败后改用听筒播放
                play(true, mSec);
                status = STATUS_PLAYING;
            } catch (Exception ex) {
                XLog.v(TAG, "[MediaPlayTools - play ] startPlay File[" + urlPath + "] failed");
                return false;
            }
        }
        return true;
    }

    /**
     * Playback starts from the focus listener's start callback rather than directly, and the
     * listener's pause callback pauses this player.
     */
    public void playVoice(final Context context, final Message message, final boolean isEarPhone, final boolean needNotice) {
        mAudioFocusManager.requestTheAudioFocus(context, new AudioFocusManager.AudioListener() {

            @Override
            public void start() {
                doPlayVoice(message, isEarPhone, needNotice);
            }

            @Override
            public void pause() {
                MediaPlayTools.this.pause();
            }
        });
    }

    /**
     * The new message is flagged and onPlayVoice fires before playVoice runs, so both happen even
     * if playback then fails; the focus callback ignores the returned result.
     */
    private boolean doPlayVoice(Message message, boolean isEarPhone, boolean needNotice) {
        if (message == null)
            return false;

        if (mMessage != null && mMessage.isPlayAudio()) {
            mMessage.setPlayAudio(false);
        }
        message.setPlayAudio(true);
        if (null != mListener && needNotice) {
            mListener.onPlayVoice(message);
        }
        mMessage = message;
        return playVoice(mMessage.getLocalPath(), isEarPhone);
    }

    /**
     * Always starts at position 0 and returns false while the status is not STATUS_STOP.
     */
    public boolean playVoice(String url, boolean isEarPhone) {
        return play(url, isEarPhone, 0);
    }


    /**
     * Only valid after pause; restarts the same prepared player from where it paused.
     */
    public boolean resume() {
        if (status != MediaPlayTools.STATUS_PAUSE) {
            XLog.e(TAG, "[MediaPlayTools - resume ] resume not STATUS_PAUSE error status:" + status);
            return false;
        }
        boolean ret = true;
        try {
            mediaPlayer.start();
            status = STATUS_PLAYING;
        } catch (java.lang.IllegalStateException e) {
            ret = false;
            XLog.e("msg:" + e.getMessage());
            XLog.e(TAG, "[MediaPlayTools - resume ] resume File[" + urlPath + "] ErrMsg[" + e.getStackTrace() + "]");
            status = STATUS_ERROR;
        }
        return ret;
    }

    public String getUrlPath() {
        return urlPath;
    }

    /**
     * Focus release, clearing the message flag and onStopVoice all happen before the status check,
     * so they occur even when nothing was playing.
     */
    public boolean stop(boolean needNotice) {
        mAudioFocusManager.releaseTheAudioFocus();

        if (mMessage != null) {
            mMessage.setPlayAudio(false);
        }
        if (mListener != null && needNotice) {
            mListener.onStopVoice(mMessage);
        }
        // From STATUS_STOP or STATUS_ERROR nothing is released; an error status is cleared here so
        // the next play is accepted.
        if (status != STATUS_PLAYING && status != STATUS_PAUSE) {
            XLog.d(TAG, "[MediaPlayTools - stop] stop not STATUS_PLAYING or STATUS_PAUSE error status:" + status);
            if (status == STATUS_ERROR) {
                status = STATUS_STOP;
            }
            return false;
        }
        boolean ret = true;
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } else {
                    mediaPlayer.release();
                }
                // Dropping the reference makes the next play construct a fresh player and attach
                // its listeners.
                mediaPlayer = null;
            }
            status = STATUS_STOP;
        } catch (IllegalStateException e) {
            ret = false;
            XLog.e("msg:" + e.getMessage());
            XLog.v(TAG, "[MediaPlayTools - stop]stop File[" + urlPath + "] ErrMsg[" + e.getStackTrace() + "]");
            status = STATUS_ERROR;
        }
        return ret;
    }

    /**
     * Focus is released and onPauseVoice fires before the status check, so a call while stopped
     * still notifies and returns false.
     */
    public boolean pause() {
        mAudioFocusManager.releaseTheAudioFocus();

        if (null != mListener) {
            mListener.onPauseVoice(mMessage);
        }
        if (status != STATUS_PLAYING) {
            XLog.e(TAG, "[MediaPlayTools - pause]pause not STATUS_PLAYING error status:" + status);
            return false;
        }
        boolean ret = true;
        try {
            mediaPlayer.pause();
            status = STATUS_PAUSE;
        } catch (Exception ex) {
            ret = false;
            XLog.e("msg:" + ex.getMessage());
            XLog.v(TAG, "[MediaPlayTools - pause] pause File[" + urlPath + "] ErrMsg[" + ex.getStackTrace() + "]");
            status = STATUS_ERROR;
        }
        return ret;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPlaying() {
        return status == STATUS_PLAYING;
    }

    // 播放完成后，将status状态改成stop
    private void setOnCompletionListener() {
        // At the natural end of the file: releases focus, returns to STATUS_STOP, clears the
        // message flag and notifies the listener, with no needNotice check such as stop applies.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                mAudioFocusManager.releaseTheAudioFocus();

                XLog.d(TAG, "[MediaPlayTools - setOnCompletionListener] Play file[" + urlPath + "] com");
                status = STATUS_STOP;

                if (mMessage != null) {
                    mMessage.setPlayAudio(false);
                }
                if (null != mListener) {
                    mListener.onStopVoice(mMessage);
                }
            }
        });
    }

    /**
     * Acts only while playing: isOn true replays on the music stream, false on the voice-call
     * stream, from the current position.
     */
    public void setSpeakerOn(boolean isOn, boolean needNotice) {
        XLog.v(TAG, "[MediaPlayTools - setSpeakerOn] setSpeakerOn=" + isOn);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (!calling && status == STATUS_PLAYING) {
            // Position, message and target output are captured before stop, because stop releases
            // the player and clears the message's flag.
            final int mSec = mediaPlayer.getCurrentPosition();
            final Message message = mMessage;
            final boolean earPhone = !isOn;
            stop(needNotice);
            // stop() may have released the player; play() then creates a new one with listeners
            if (mediaPlayer != null) {
                setOnCompletionListener();
                setOnErrorListener();
            }
            mAudioFocusManager.requestTheAudioFocus(BaseApplication.getInstance(), new AudioFocusManager.AudioListener() {

                @Override
                public void start() {
                    // urlPath still names the stopped file, since stop does not clear it; the
                    // message flag is set again only if the replay starts.
                    if (MediaPlayTools.this.play(urlPath, earPhone, mSec) && message != null) {
                        message.setPlayAudio(true);
                    }
                }

                @Override
                public void pause() {
                    MediaPlayTools.this.pause();
                }
            });
        }
    }

    /**
     * 设置免提
     */
    private void setSpeakerPhoneOn(boolean isOn) {
        // Speaker on uses normal mode and sets music volume to its current level; off routes to
        // the earpiece in communication mode (call mode before Lollipop) at maximum voice-call
        // volume.
        if (isOn) {
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        } else {
            mAudioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }

        }
    }

    private void setOnErrorListener() {
        mediaPlayer.setOnErrorListener(null);
    }

    /**
     * Holds a single listener; setting a new one replaces the old, and null turns callbacks off.
     */
    private OnVoicePlayCompletionListener mListener = null;

    public void setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
        mListener = listener;
    }

    public Message getMessage() {
        return mMessage;
    }
}
