/*
 * Keeps a call conversation alive by sending a heartBeat call through SIMCallManager on a fixed
 * timer. start first disposes any running timer, so only the latest conversation gets heartbeats.
 * It sends the first beat after 10 seconds and then one every 30 seconds on the main thread; for
 * example, a start at 0 s beats at 10, 40 and 70 s until cancel. Failures are only logged and do
 * not stop the timer.
 */
package com.jallaza.oaapp.call.service.impl;

import com.jallaza.imsdk.client.bean.call.SIMCall;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.call.SIMCallManager;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 心跳
 */

public class HeartBeatManager {
    private static HeartBeatManager sHeartBeatManager;
    private static final String TAG = "HeartBeatManager";
    /**
     * Seconds between beats after the first 10-second delay.
     */
    private static final int INTERVAL = 30;
    /**
     * Used only by the cancel log; each beat uses the conId passed to start.
     */
    private String mConId;

    private Disposable mDisposable;

    public static HeartBeatManager getInstance() {
        if (sHeartBeatManager == null) {
            synchronized (HeartBeatManager.class) {
                if (sHeartBeatManager == null) {
                    sHeartBeatManager = new HeartBeatManager();
                }
            }
        }
        return sHeartBeatManager;
    }

    public void start(String conId, boolean cross) {
        mConId = conId;
        XLog.i(TAG, "[start]"+conId);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = Observable.interval(10, INTERVAL, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    SIMCall call = new SIMCall();
                    // Each beat names the conversation, the current user as sender and the cross
                    // flag given to start.
                    call.setConId(conId);
                    call.setMethod("heartBeat");
                    call.setSender(CommonHelper.getUserId());
                    call.setCross(cross);
                    SIMCallManager.getInstance().call(call, new SIMCallBack() {
                        @Override
                        public void onError(int errorCode, String errorDesc) {
                            XLog.e(TAG, "[start] code"+errorCode+"desc:"+errorDesc);
                        }

                        @Override
                        public void onSuccess() {
                            XLog.i(TAG, "[start] onSuccess"+conId);
                        }
                    });
                });
    }

    public void cancel() {
        XLog.i(TAG, "[cancel]"+mConId);
        // Does nothing when no timer was started or it is already stopped.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
