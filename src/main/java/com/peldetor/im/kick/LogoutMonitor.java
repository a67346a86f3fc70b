/*
 * Broadcasts KickInfo events to any number of listeners through one process-wide hot stream. The
 * lazily built singleton wraps Observable.create in publish() and connects at once, which captures
 * the emitter. emitter() pushes each event, and subscribers of getDataMonitor() receive it on an
 * io scheduler thread. Listeners only see events emitted after they subscribe.
 */
package com.peldetor.im.kick;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

public class LogoutMonitor {
    private static volatile LogoutMonitor sDataMonitor;
    private ConnectableObservable<KickInfo> connectObservable;
    private Emitter<KickInfo> mEmitter;

    private LogoutMonitor() {
        Observable<KickInfo> observable = Observable.create((ObservableOnSubscribe<KickInfo>) mEmitter -> this.mEmitter = mEmitter)
                .observeOn(Schedulers.io());
        connectObservable = observable.publish();
        // Connecting runs the create callback synchronously on this thread, so mEmitter is set
        // before the constructor returns and emitter() can be used straight away.
        connectObservable.connect();
    }

    public static LogoutMonitor getInstance(){
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (sDataMonitor == null){
            synchronized (LogoutMonitor.class){
                if (sDataMonitor == null){
                    sDataMonitor = new LogoutMonitor();
                }
            }
        }

        return sDataMonitor;
    }

    public ConnectableObservable<KickInfo> getDataMonitor(){
        return connectObservable;
    }

    public void emitter(KickInfo info){
        mEmitter.onNext(info);
    }
}
