/*
 * Broadcasts integer command codes to any number of subscribers through one hot stream. The
 * constructor publishes a create-based Observable and connects it at once; this runs the create
 * callback and stores its emitter before the constructor returns. emitterCMD pushes values into
 * that emitter, and subscribers see only values sent after they subscribed.
 */
package com.jallaza.im.data;

import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

public class CMDMonitor {

    private final static String TAG = "CMDMonitor";

    private volatile static CMDMonitor mCMDMonitor;
    private ConnectableObservable<Integer> mCMDObservable;
    private Emitter<Integer> mCMDEmitter;

    private CMDMonitor() {
        mCMDObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                mCMDEmitter = emitter;
            }
        }).publish();
        mCMDObservable.connect();
    }

    public static CMDMonitor getInstance() {
        if (mCMDMonitor == null) {
            synchronized (CMDMonitor.class) {
                if (mCMDMonitor == null) {
                    mCMDMonitor = new CMDMonitor();
                }
            }
        }
        return mCMDMonitor;
    }

    public ConnectableObservable<Integer> getCMDMonitor() {
        return mCMDObservable;
    }

    /**
     * Synchronized so that onNext calls from different threads are serialized, as the Rx emitter
     * contract requires.
     */
    public synchronized void emitterCMD(Integer type) {
        XLog.d(TAG, "type:" + type);
        mCMDEmitter.onNext(type);
    }
}
