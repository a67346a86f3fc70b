/*
 * Shows a tip in a FixPosTip repeatedly: once at the start, then every 2 seconds, ten times in all
 * (0 to 18 s), after which the timer ends. show replaces any sequence still running, and cancel
 * stops the timer and hides the tip.
 */
package com.jallaza.oaapp.call.service.impl;

import com.jallaza.oaapp.call.service.ITip;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 长时间悬浮窗
 */

public class LongTip implements ITip {
    private static final String TAG = "LongTip";
    /**
     * Created on the first tick and reused by later shows.
     */
    private FixPosTip mToast;
    private Disposable mDisposable;

    private static final int DELAY = 0; //首次发送延迟
    private static final int PERIOD = 2; //周期2s
    private static final int COUNT = 10; //发送10次后结束计时器

    public LongTip() {

    }

    @Override
    public void show(String tip) {
        // Stops a previous sequence before starting the new one, so two sequences do not both show
        // tips.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        Observable.interval(DELAY, PERIOD, TimeUnit.SECONDS)
                .take(COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored here so show and cancel can stop this sequence.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long time) {
                        XLog.i(TAG, "time:" + time);
                        if (mToast == null) {
                            mToast = new FixPosTip();
                        }
                        // Every tick shows the same text again, keeping it on screen for the whole
                        // period.
                        mToast.show(tip);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
