package com.jallaza.im.data;

import android.util.Pair;

import com.jallaza.im.data.persistence.Subscription;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

/**
 * Hot broadcast of subscription (public account) row changes, emitted on the writing thread.
 */
public class SubscriMonitor {

    private volatile static SubscriMonitor subscriMonitor;
    private final ConnectableObservable<Pair<SubscriChangeType, Subscription>> mSubscriObservable;
    private Emitter<Pair<SubscriChangeType, Subscription>> mSubscriEmitter;

    private SubscriMonitor() {
        mSubscriObservable = Observable.<Pair<SubscriChangeType, Subscription>>create(emitter -> mSubscriEmitter = emitter)
                .publish();
        mSubscriObservable.connect();
    }

    public static SubscriMonitor getInstance() {
        if (subscriMonitor == null) {
            synchronized (SubscriMonitor.class) {
                if (subscriMonitor == null) {
                    subscriMonitor = new SubscriMonitor();
                }
            }
        }
        return subscriMonitor;
    }

    public ConnectableObservable<Pair<SubscriChangeType, Subscription>> getSubscriMonitor() {
        return mSubscriObservable;
    }

    public synchronized void emitterSubscri(Pair<SubscriChangeType, Subscription> pair) {
        mSubscriEmitter.onNext(pair);
    }

    public enum SubscriChangeType {
        INSERT,
        UPDATE
    }
}
