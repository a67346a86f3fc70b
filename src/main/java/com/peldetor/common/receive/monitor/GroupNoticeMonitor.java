/*
 * Singleton event bus for RemoveSilenceTip. emitter pushes a tip into a hot published Observable,
 * and subscribers receive it on the io scheduler. Connecting in the constructor runs the create
 * callback, which stores the emitter that later emitter calls use.
 */
package com.peldetor.common.receive.monitor;

import com.peldetor.common.receive.entity.RemoveSilenceTip;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

public class GroupNoticeMonitor {
    private static volatile GroupNoticeMonitor sDataMonitor;

    private GroupNoticeMonitor() {
        mDataObserver.connect();
    }

    private Emitter<RemoveSilenceTip> mEmitter;

    public static GroupNoticeMonitor getInstance() {
        if (sDataMonitor == null) {
            synchronized (GroupNoticeMonitor.class) {
                if (sDataMonitor == null) {
                    sDataMonitor = new GroupNoticeMonitor();
                }
            }
        }
        return sDataMonitor;
    }

    /**
     * Field initializers run before the constructor body, so this Observable already exists when
     * connect is called.
     */
    private ConnectableObservable<RemoveSilenceTip> mDataObserver = Observable.create((ObservableOnSubscribe<RemoveSilenceTip>) emitter -> GroupNoticeMonitor.this.mEmitter = emitter).observeOn(Schedulers.io()).publish();

    public ConnectableObservable<RemoveSilenceTip> getDataMonitor() {
        return mDataObserver;
    }

    /**
     * publish does not replay, so a tip emitted before any subscriber attaches is lost.
     */
    public void emitter(RemoveSilenceTip notice) {
        mEmitter.onNext(notice);
    }
}
