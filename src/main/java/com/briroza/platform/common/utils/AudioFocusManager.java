/*
 * Wraps Android audio-focus handling for one playback client. requestTheAudioFocus asks for
 * transient focus on the music stream and calls the client's start() when granted, and one shared
 * focus listener later maps focus gains to start() and focus losses to pause().
 * releaseTheAudioFocus hands focus back with that same listener object. The AudioManager and the
 * focus listener are created on the first request and kept for the life of the object, while the
 * client callback is replaced on every request.
 */
package com.briroza.platform.common.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 用户管理音频焦点，推荐多媒体播放类型的App使用
 *
 * 请求音频焦点成功-> 播放开始
 * 异常情况下丢弃焦点-> 播放暂停（例如：来电）
 * 恢复、并获取到焦点 播放开始
 *
 * onAudioFocusChange() 方法讲解
 *
 * 请求音频焦点：
 * 当有新的音频源要求获取音频焦点时，
 * 如果新的音频源的音频焦点定义是暂时的焦点[AUDIOFOCUS_GAIN_TRANSIENT, AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE],
 * 则当前音频源调用onAudioFocusChange时，focusChange参数会设置成AUDIOFOCUS_LOSS_TRANSIENT或 AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK。
 * 让当前音频源暂时中音频焦点，新音频源在请求音频焦点得到结果时会得到AUDIOFOCUS_REQUEST_GRANTED
 * <p>
 * <p>
 * 丢弃音频焦点
 * 当退出音频源的App，会丢弃音频焦点，则其余的音频源会调用onAudioFocusChange，focusChange参数值为AUDIOFOCUS_GAIN。
 * 当其余音频源都调用了abandonAudioFocus丢弃了音频焦点时，则最后一个音频源会得到AUDIOFOCUS_LOSS。（所以如果退出音频源的App时，没有调用abandonAudioFocus方法，则不会触发AUDIOFOCUS_LOSS）
 * 异常原因丢弃音频焦点时，即暂时性丢弃音频焦点的onAudioFocusChange的focusChange值会设置成AUDIOFOCUS_LOSS_TRANSIENT或 AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK。例：来电、录音时，会暂时失去音频焦点
 * <p>
 * <p>
 * sample:
 *
 * <pre>{@code
 *   AudioFocusManager audioFocusManager = new AudioFocusManager();
 *   AudioListener audioListener = new AudioListener() {
 *     @Override
 *     public void pause() {
 *       vr_play_duration.setVisibility(View.GONE);
 *       pv_play_progress.setVisibility(View.GONE);
 *       player.pause();
 *     }
 *
 *     @Override
 *     public void start() {
 *       vr_play_duration.setVisibility(View.VISIBLE);
 *       pv_play_progress.setVisibility(View.VISIBLE);
 *       player.start();
 *     }
 *   };
 *   // start play
 *   audioFocusManager.requestTheAudioFocus(this,audioListener);
 *    // stop play
 *   audioFocusManager.releaseTheAudioFocus();
 * }</pre>
 */

public class AudioFocusManager {


    /**
     * Fetched from the first context passed in and reused; contexts given to later requests are
     * ignored.
     */
    private AudioManager mAudioManager;
    /**
     * Created once and reused so that abandonAudioFocus receives the same object that requested
     * focus, which is how AudioManager matches the two calls.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Read by the focus listener at callback time, so focus changes go to whichever listener was
     * passed to the most recent request.
     */
    private AudioListener mAudioListener;

    /**
     * 请求音频焦点,并播放
     */
    public void requestTheAudioFocus(Context context, final AudioListener audioListener) {
        if (this.mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        mAudioListener = audioListener;
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    // Focus values not listed here are ignored.
                    switch (focusChange) {
                        // The three gain cases fall through to one start() call.
                        case AudioManager.AUDIOFOCUS_GAIN:
                            //重新获取焦点
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            //重新获取焦点，如果是录音或者播放，一般会在很短的时间就重新获取到，如果不是音频源，可能需要恢复播放
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            //重新获取短暂焦点，播放音量做一些障音处理
                            mAudioListener.start();
                            break;

                        // The three loss cases fall through to one pause() call, so playback
                        // pauses even when ducking would be allowed.
                        case AudioManager.AUDIOFOCUS_LOSS:
                            //可能会遇到来电等失去焦点的情况
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            //短暂失去焦点，如来电
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            //短暂失去焦点，其他地方正在播放，播放时可以做一些音量暗化
                            mAudioListener.pause();
                            break;
                    }
                }
            };
        }
        int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Only an immediate grant starts playback here; on any other result start() is not called
        // by this method.
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                audioListener.start();
                break;
            default:
                break;
        }
    }

    public void releaseTheAudioFocus() {
        // Does nothing if focus was never requested; the fields are kept, so a later request
        // reuses the same focus listener.
        if (mAudioManager != null && mAudioFocusChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    /**
     * Callbacks may fire more than once per request, once from the grant and again on each later
     * focus change.
     */
    public interface AudioListener {
        void pause();

        void start();
    }
}
