/*
 * Counts call seconds: start subscribes to a one-second interval whose first tick comes one second
 * later, increments mTime on the main thread and passes it to the listener, until cancel disposes
 * the subscription. mTime is never reset, so a second start continues from the old count.
 */
package com.jallaza.oaapp.call.service.timer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 电话计时器
 */
public class CallTimer {

    private long mTime;

    private Disposable mDisposable;
    private static final int INTERVAL = 1;

    public void start(Listener listener) {
        // A null listener starts nothing.
        if (listener == null) {
            return;
        }

        mDisposable = Observable.interval(INTERVAL, INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTime++;
                        listener.onTimeChange(mTime);
                    }
                });
    }

    public void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public interface Listener {
        void onTimeChange(long time);
    }
}
