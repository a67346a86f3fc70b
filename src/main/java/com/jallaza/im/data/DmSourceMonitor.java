/*
 * Relays combined IM tip objects to subscribers through a single hot stream. Connecting in the
 * constructor stores the emitter, and emitter then pushes each tip into it. Because of observeOn,
 * delivery happens on the IO scheduler rather than on the caller's thread. Tips sent before anyone
 * subscribes are not replayed.
 */
package com.jallaza.im.data;

import com.peldetor.common.receive.entity.CombineIMTip;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

/**
 * Discription:监听组合后的类型
 */
public class DmSourceMonitor {

    private static volatile DmSourceMonitor sDataMonitor;

    private Emitter<CombineIMTip> mEmitter;

    private ConnectableObservable<CombineIMTip> connectObservable;

    private DmSourceMonitor() {
        connectObservable = Observable.<CombineIMTip>create((e) -> mEmitter = e).observeOn(Schedulers.io()).publish();
        connectObservable.connect();
    }

    public static DmSourceMonitor getInstance() {
        if (sDataMonitor == null) {
            synchronized (DmSourceMonitor.class) {
                if (sDataMonitor == null) {
                    sDataMonitor = new DmSourceMonitor();
                }
            }
        }
        return sDataMonitor;
    }

    public ConnectableObservable<CombineIMTip> getDataMonitor() {
        return connectObservable;
    }

    public void emitter(CombineIMTip tip) {
        mEmitter.onNext(tip);
    }


}
