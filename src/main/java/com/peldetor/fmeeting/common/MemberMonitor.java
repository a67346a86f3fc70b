/*
 * Broadcasts bare member-change signals to any number of subscribers: getInstance lazily builds
 * one hot published stream, and emitt pushes an event to whoever is subscribed at that moment, so
 * later subscribers miss earlier events.
 */
package com.peldetor.fmeeting.common;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

/**
 * 会议中成员的动态变化
 *
 */
public class MemberMonitor {

    public static final class MemberChange {
    }

    private static MemberMonitor sMonitor;

    private ConnectableObservable<MemberChange> mObservable;

    private Emitter<MemberChange> mEmitter;

    public static synchronized MemberMonitor getInstance() {
        if (sMonitor == null) {
            sMonitor = new MemberMonitor();
            sMonitor.init();

        }
        return sMonitor;
    }

    private MemberMonitor() {

    }

    private void init() {
        Observable<MemberChange> o1 = Observable.create(emitter -> mEmitter = emitter);
        mObservable = o1.publish();
        // connect subscribes upstream at once, which runs the create lambda and stores mEmitter,
        // so emitt finds it non-null right after init.
        mObservable.connect();
    }

    public void emitt() {
        mEmitter.onNext(new MemberChange());
    }

    public Observable<MemberChange> getObservable() {
        return mObservable;
    }
}
