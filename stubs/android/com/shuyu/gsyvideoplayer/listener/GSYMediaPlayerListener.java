// Stand-in for the GSYVideoPlayer library (not served): a plain player over android.media.MediaPlayer, only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/**
 * What the media player manager tells the player view that owns the playback.
 */
public interface GSYMediaPlayerListener {

    void onPrepared();

    /** Playback reached the end. */
    void onAutoCompletion();

    /** The playback was released (for another video, or for good): go back to the start state. */
    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);

    /** The full-screen copy of this player is closing: take the playback back. */
    void onBackFullscreen();
}
