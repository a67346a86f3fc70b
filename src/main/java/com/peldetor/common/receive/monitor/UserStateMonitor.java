/*
 * Singleton event bus for UserStateTip. emitter pushes a tip into a hot published Observable, and
 * subscribers receive it on the io scheduler. Connecting in the constructor runs the create
 * callback, which stores the emitter that later emitter calls use.
 */
package com.peldetor.common.receive.monitor;

import com.peldetor.common.receive.entity.UserStateTip;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

public class UserStateMonitor {
    private static volatile UserStateMonitor sDataMonitor;

    private UserStateMonitor() {
        mDataObserver.connect();
    }

    private Emitter<UserStateTip> mEmitter;

    public static UserStateMonitor getInstance() {
        if (sDataMonitor == null) {
            synchronized (UserStateMonitor.class) {
                if (sDataMonitor == null) {
                    sDataMonitor = new UserStateMonitor();
                }
            }
        }
        return sDataMonitor;
    }

    /**
     * Field initializers run before the constructor body, so this Observable already exists when
     * connect is called.
     */
    private ConnectableObservable<UserStateTip> mDataObserver = Observable.create((ObservableOnSubscribe<UserStateTip>) emitter -> UserStateMonitor.this.mEmitter = emitter).observeOn(Schedulers.io()).publish();

    public ConnectableObservable<UserStateTip> getDataMonitor() {
        return mDataObserver;
    }

    /**
     * publish does not replay, so a tip emitted before any subscriber attaches is lost.
     */
    public void emitter(UserStateTip notice) {
        mEmitter.onNext(notice);
    }
}
