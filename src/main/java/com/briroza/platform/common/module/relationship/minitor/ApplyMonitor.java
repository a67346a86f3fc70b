/*
 * Relays friend-request events app-wide through a single hot Rx stream. Producers call
 * emitterApply and subscribers use getApplyMonitor, with each event pairing an event type with its
 * tip.
 */
package com.briroza.platform.common.module.relationship.minitor;

import android.util.Pair;

import com.briroza.platform.common.module.relationship.entity.ApplyIMTip;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

public class ApplyMonitor {
    /**
     * Kind of request event sent with each tip.
     */
    public enum ApplyType {
        APPLY,
        ACCEPT,
        REFUSE,
        ADD,
        READ,
    }

    private static final String TAG ="ApplyMonitor";

    /**
     * Captured from the create callback when connect() subscribes upstream; emitterApply pushes
     * every event through it.
     */
    private Emitter<Pair<ApplyType, ApplyIMTip>> mApplyEmitter;
    /**
     * Already connected, so events are multicast to current subscribers and anything sent while
     * nobody listens is dropped.
     */
    private ConnectableObservable<Pair<ApplyType, ApplyIMTip>> mApplyObservable;

    /**
     * Volatile so the double-checked locking in getInstance publishes the instance fully built.
     */
    private static volatile ApplyMonitor applyMonitor;

    private ApplyMonitor() {
        // publish() makes the stream shared, and the create callback only stores the emitter.
        mApplyObservable = Observable.<Pair<ApplyType, ApplyIMTip>>create(e -> mApplyEmitter = e).publish();

        // Connecting at once runs the create callback, so mApplyEmitter is set before getInstance
        // returns.
        mApplyObservable.connect();
    }

    public static ApplyMonitor getInstance() {
        if (applyMonitor == null) {
            synchronized (ApplyMonitor.class) {
                if (applyMonitor == null) {
                    applyMonitor = new ApplyMonitor();
                }
            }
        }

        return applyMonitor;
    }

    public ConnectableObservable<Pair<ApplyType, ApplyIMTip>> getApplyMonitor() {
        return mApplyObservable;
    }

    /**
     * 通知申请列表更新
     */
    public synchronized void emitterApply(Pair<ApplyType, ApplyIMTip> pair) {
        // The log line reads pair.second, so the tip must not be null.
        XLog.d(TAG,"ApplyType:"+pair.first+"id:"+pair.second.getId());
        // Synchronized so that events from different threads reach onNext one at a time.
        mApplyEmitter.onNext(pair);
    }
}
