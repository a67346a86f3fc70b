package com.jallaza.im.data;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

/**
 * Hot broadcast of a conversation's new unread count, sent when the count is cleared.
 */
public class UnreadDataMonitor {

    private volatile static UnreadDataMonitor unreadDataMonitor;
    private final ConnectableObservable<Integer> mObservable;
    private Emitter<Integer> mEmitter;

    private UnreadDataMonitor() {
        mObservable = Observable.<Integer>create(emitter -> mEmitter = emitter).publish();
        mObservable.connect();
    }

    public static UnreadDataMonitor getInstance() {
        if (unreadDataMonitor == null) {
            synchronized (UnreadDataMonitor.class) {
                if (unreadDataMonitor == null) {
                    unreadDataMonitor = new UnreadDataMonitor();
                }
            }
        }
        return unreadDataMonitor;
    }

    public ConnectableObservable<Integer> getDataMonitor() {
        return mObservable;
    }

    public synchronized void emitterUnreadCount(int unreadCount) {
        mEmitter.onNext(unreadCount);
    }
}
