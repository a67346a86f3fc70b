/*
 * Keeps an offset between the device clock and a server timestamp so callers can read
 * server-aligned time. syncNetTime fetches the server time off the main thread, and on success
 * calibrateTime stores the difference. getTime then adds that difference to the current device
 * time. Until one sync has succeeded, getTime returns plain device time.
 */
package com.briroza.platform.framework.helper;

import android.text.TextUtils;

import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TimeCalibrator {

    private static final String TAG = "TimeCalibrator";

    /**
     * Server time minus device time, in milliseconds, from the last successful sync; it stays set
     * after later syncs fail.
     */
    private long relativeTime;
    /**
     * Stays -1 until a sync succeeds, and getTime uses that to fall back to device time.
     */
    private long absoluteTime = -1;
    private boolean calibrated = false;

    private static TimeCalibrator INSTANCE;

    public synchronized static TimeCalibrator getIntance() {
        if (INSTANCE == null) {
            INSTANCE = new TimeCalibrator();
        }
        return INSTANCE;
    }

    public synchronized long getTime() {
        if (calibrated) {
            absoluteTime = System.currentTimeMillis() + relativeTime;
            XLog.d(TAG, "calibrated:" + absoluteTime);
            return absoluteTime;
        } else if (absoluteTime != -1) {
            absoluteTime = System.currentTimeMillis() + relativeTime;
            XLog.d(TAG, "absoluteTime:" + absoluteTime);
            return absoluteTime;
        } else {
            XLog.d(TAG, "systemTime:" + absoluteTime);
            return System.currentTimeMillis();
        }
    }

    public synchronized void syncNetTime() {
        // Cleared before the request, so getTime leaves the calibrated branch until this sync
        // succeeds.
        calibrated = false;

        ServiceFactory.create(TimeCalibratorService.class)
                .syncNetTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        String strTime = response.getData();
                        XLog.d(TAG, "time:" + strTime);
                        if (!TextUtils.isEmpty(strTime)) {
                            // The data is read as epoch milliseconds.
                            calibrateTime(Long.parseLong(strTime));
                        } else {
                            calibrated = false;
                        }
                    } else {
                        XLog.e(TAG, "syncNetTime failed");
                        calibrated = false;
                    }
                }, t -> {
                    XLog.e(TAG, t);
                    calibrated = false;
                });

    }

    private synchronized void calibrateTime(long systemTime) {
        absoluteTime = systemTime;
        // For example, a server 1000 ms ahead gives relativeTime 1000, so each getTime adds 1000
        // to device time.
        relativeTime = systemTime - System.currentTimeMillis();
        calibrated = true;
    }

}
