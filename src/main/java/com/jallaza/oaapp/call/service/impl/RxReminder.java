/*
 * Schedules reminders for a pending call. start runs an RxJava interval, observed on the main
 * thread, that calls the listener's onTip once and later onTimeOut, and cancel stops it. The
 * subscription and tick count are fields, and each new start disposes the previous subscription.
 */
package com.jallaza.oaapp.call.service.impl;

import com.jallaza.oaapp.call.service.IReminder;
import com.jallaza.oaapp.call.service.OnTimeOutListener;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxReminder implements IReminder {

    private static final String TAG = "RxReminder";
    /**
     * Seconds between ticks, and also the initial delay, so the three ticks land at 20, 40 and 60
     * seconds.
     */
    private static final int INTERVAL = 20;
    private static final int REPEAT_COUNT = 3;

    private static final int TIP_COUNT = 1;
    private static final int TIP_CANCEL_COUNT = 2;
    private static final int TIME_OUT_COUNT = 3;

    private Disposable mDisPosable;
    private int mCount = 0;

    @Override
    public void start(OnTimeOutListener timer) {
        if (timer == null) {
            XLog.e(TAG, "timer == null");
            return;
        }
        // take limits the stream to REPEAT_COUNT ticks. With INTERVAL 20, tick 1 at 20 s calls
        // onTip and tick 3 at 60 s calls onTimeOut.
        Observable.interval(INTERVAL, INTERVAL, TimeUnit.SECONDS)
                .take(REPEAT_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaces any earlier run's subscription and restarts the count at zero,
                        // so only the newest run reaches a listener.
                        if (mDisPosable != null) {
                            mDisPosable.dispose();
                        }
                        mDisPosable = d;
                        mCount = 0;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mCount++;
                        if (mCount == TIP_COUNT) {
                            XLog.i(TAG, "onTip");
                            timer.onTip();
                        } else if (mCount == TIME_OUT_COUNT) {
                            XLog.i(TAG, "onTimeOut");
                            timer.onTimeOut();
                            // Disposing ends the run here; take would also end it after this third
                            // tick.
                            mDisPosable.dispose();
                        } else {
                            XLog.e(TAG, "错误的count" + mCount + ",不应该出现");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.e(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void cancel() {
        if (mDisPosable != null) {
            mDisPosable.dispose();
        }
    }

}
