/*
 * Presenter that times a recording and relays capture events to the view. register stores the
 * view, creates the disposable container and subscribes to the shared audio and camera observable
 * at low priority, closing the view if that subscription reports an interruption. unregister
 * disposes the timer and unsubscribes. timer adds 100 to a running total every 100 ms on the main
 * thread and pushes the total to setProgress; stopTimer cancels the timer and zeroes the total.
 * The remaining methods forward their arguments unchanged to the view.
 */
package com.jallaza.im.ui.smallvideo;

import android.graphics.Bitmap;

import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RecorderPresenterImpl implements RecorderPresenter {

    private static final String TAG = "RecorderPresenterImpl";
    private CompositeDisposable compositeDisposable;
    /**
     * Running total that only stopTimer resets, so calling timer again without stopTimer continues
     * from the previous value.
     */
    private float duration;
    private Disposable intervalDisposable;

    private AudioCameraObservable mAudioObservable;

    private RecorderView mView;

    @Override
    public void register(RecorderView view) {
        mView = view;
        compositeDisposable = new CompositeDisposable();
        registerAudio();
    }

    private void registerAudio() {
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.AUDIO_AND_CAMERA, AudioCameraPriority.LOW_PRIORITY)
                .subscribe(new AudioCameraCallback() {
                    @Override
                    public void denied(String field) {

                    }

                    @Override
                    public void interrupted() {
                        // On interruption the screen is closed through the view's finish, which
                        // also plays its exit animation.
                        mView.finish();
                    }

                    @Override
                    public void granted() {

                    }
                });
    }

    @Override
    public void unregister(RecorderView view) {
        // compositeDisposable is created only in register, so unregister must come after a
        // register call.
        compositeDisposable.clear();
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        if (mAudioObservable != null) {
            mAudioObservable.unsubscribe();
        }
    }

    @Override
    public void timer() {
        // Disposing the previous interval stops a second timer call from counting each tick twice.
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        // 每 100 毫秒累加一次录制时长
        intervalDisposable = Observable.interval(0, 100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // interval emits at once, so the view sees 100 at time 0 and 100·n after n
                    // ticks.
                    duration += 100;
                    XLog.d(TAG, "====durationTime==" + duration);
                    mView.setProgress(duration);
                }, XLog::e);

    }

    @Override
    public void stopTimer() {
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
        duration = 0;
    }

    @Override
    public void setVideoFile(File videoFile) {
        mView.setVideoFile(videoFile);
    }

    @Override
    public void recordError(int strId) {
        mView.recordError(strId);
    }

    @Override
    public void showError(int error) {
        mView.showError(error);
    }

    @Override
    public void setPictureBitmap(Bitmap bitmap, int angle) {
        mView.setPictureBitmap(bitmap, angle);
    }

    @Override
    public void onConfigured() {
        mView.setFacingEnable(true);
    }

}
