// Stand-in for the GSYVideoPlayer library (not served): a plain player over android.media.MediaPlayer, only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Hears a player view's playback: prepared and played to the end.
 */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);
}
