/*
 * Shares one stream of member-change signals. getInstance builds the instance lazily under the
 * class lock. init publishes the source and connects at once, which runs the create lambda and
 * stores its emitter, so emitt works afterwards. Each event reaches only the subscribers present
 * when it is sent.
 */
package com.peldetor.fmeeting.utils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

public class MemberMonitor {

    private static MemberMonitor sMonitor;

    private ConnectableObservable<MemberChange> mObservable;
    private Emitter<MemberChange> mEmitter;

    public synchronized static MemberMonitor getInstance(){
        if(sMonitor == null){
            sMonitor = new MemberMonitor();
            sMonitor.init();
        }
        return sMonitor;
    }

    private MemberMonitor(){

    }

    private void init(){
        mObservable = Observable.<MemberChange>create(emitter -> {
            mEmitter = emitter;
        }).publish();
        mObservable.connect();
    }

    public void emitt(){
        mEmitter.onNext(new MemberChange());
    }

    public Observable<MemberChange> getObservable(){
        return mObservable;
    }

    public final static class MemberChange{
    }
}
