/*
 * Serves as an app-wide bus for call state: emitCallChange pushes a CallDetail to whoever is
 * subscribed to getObservable at that moment. Earlier emissions are not replayed to late
 * subscribers.
 */
package com.jallaza.oaapp.call.service;

import com.jallaza.oaapp.call.bean.CallDetail;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observables.ConnectableObservable;

public class VideoStateMonitor {
    private static final String TAG = "VideoStateMonitor";
    private ConnectableObservable mObservable;
    private ObservableEmitter<CallDetail> mEmitter;
    private static volatile VideoStateMonitor sVideoStateMonitor;

    public static final VideoStateMonitor getInstance() {
        if (sVideoStateMonitor == null) {
            synchronized (VideoStateMonitor.class) {
                if (sVideoStateMonitor == null) {
                    sVideoStateMonitor = new VideoStateMonitor();
                }
            }
        }
        return sVideoStateMonitor;
    }

    private VideoStateMonitor() {
        // connect runs this lambda right away, so mEmitter is assigned before the constructor
        // returns and emitCallChange can use it.
        mObservable = Observable.<CallDetail>create(emitter -> mEmitter = emitter)
                .publish();
        mObservable.connect();
    }

    public void emitCallChange(CallDetail member) {
        mEmitter.onNext(member);
    }

    public Observable<CallDetail> getObservable() {
        return mObservable;
    }
}
