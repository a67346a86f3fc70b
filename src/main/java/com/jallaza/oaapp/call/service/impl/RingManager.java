/*
 * Plays a looping ringtone from a bundled asset on the ring stream, tied to audio focus. start
 * loads and prepares the shared player and then requests focus, and the focus callbacks start or
 * pause playback. stop halts the player, returns it to idle and releases focus.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.jallaza.oaapp.call.service.IRing;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.AudioFocusManager;
import com.briroza.platform.framework.utils.XLog;

import java.io.IOException;

public class RingManager implements IRing {

    private static final String TAG = "RingManager";
    private static IRing sRing;

    /**
     * One player is reused for every ring; each start reloads it rather than creating a new one.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private AudioFocusManager audioFocusManager = new AudioFocusManager();

    private RingManager() {
    }

    public static IRing getInstance() {
        if (sRing == null) {
            synchronized (RingManager.class) {
                sRing = new RingManager();
            }
        }
        return sRing;
    }

    @Override
    public void start() {
        XLog.i(TAG, "start");
        AssetManager assetManager = BaseApplication.getInstance().getAssets();
        try {
            AssetFileDescriptor fileDescriptor = assetManager.openFd("dalrifen_music.mp3");
            final AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                XLog.e(TAG, "what:" + what + "extra:" + extra);
                return false;
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // reset returns the player to the idle state, the only state where setDataSource is
            // accepted, for example after an earlier stop left it stopped.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The data source is already set by offset and length, so the asset descriptor is
            // closed here.
            fileDescriptor.close();
            mediaPlayer.setLooping(true);
            // Synchronous prepare. On IOException the error is only logged, and focus is still
            // requested below.
            mediaPlayer.prepare();
        } catch (IOException e) {
            XLog.e(e);
        }
        // Playback is not started directly: the focus manager calls start when it grants focus and
        // pause when focus is lost.
        audioFocusManager.requestTheAudioFocus(BaseApplication.getInstance(), new AudioFocusManager.AudioListener() {
            @Override
            public void start() {
                mediaPlayer.start();
            }

            @Override
            public void pause() {
                mediaPlayer.pause();
            }
        });
    }

    @Override
    public void stop() {
        XLog.i(TAG, "stop");

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Resetting after stop leaves the player idle so the next start can load the asset
            // again.
            mediaPlayer.reset();
        }
        if (audioFocusManager != null) {
            audioFocusManager.releaseTheAudioFocus();
        }

    }

}
