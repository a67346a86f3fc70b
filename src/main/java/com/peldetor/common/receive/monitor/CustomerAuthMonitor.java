/*
 * Singleton event bus for CustomerAuthTip. emitter pushes a tip into a hot published Observable,
 * and subscribers receive it on the io scheduler. The constructor connects the stream at once.
 * This runs the create callback, which captures its emitter in mEmitter.
 */
package com.peldetor.common.receive.monitor;

import com.peldetor.common.receive.entity.CustomerAuthTip;
import com.peldetor.im.kick.LogoutMonitor;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

public class CustomerAuthMonitor {
    private static volatile CustomerAuthMonitor sDataMonitor;

    private CustomerAuthMonitor() {
        mDataObserver.connect();
    }

    private Emitter<CustomerAuthTip> mEmitter;

    public static CustomerAuthMonitor getInstance() {
        if (sDataMonitor == null) {
            // The lock object is LogoutMonitor.class, shared with any other code that synchronizes
            // on that class.
            synchronized (LogoutMonitor.class) {
                if (sDataMonitor == null) {
                    sDataMonitor = new CustomerAuthMonitor();
                }
            }
        }
        return sDataMonitor;
    }

    /**
     * Field initializers run before the constructor body, so this Observable already exists when
     * the constructor calls connect.
     */
    private ConnectableObservable<CustomerAuthTip> mDataObserver = Observable.create((ObservableOnSubscribe<CustomerAuthTip>) emitter -> CustomerAuthMonitor.this.mEmitter = emitter).observeOn(Schedulers.io()).publish();

    public ConnectableObservable<CustomerAuthTip> getDataMonitor() {
        return mDataObserver;
    }

    /**
     * publish does not replay, so a tip emitted before any subscriber attaches is lost.
     */
    public void emitter(CustomerAuthTip notice) {
        mEmitter.onNext(notice);
    }
}
