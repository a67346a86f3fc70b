package com.jallaza.im.data;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

/**
 * Hot broadcast of the id of a feature whose "new" red dot was just dismissed.
 */
public class NewFunctionMonitor {

    private volatile static NewFunctionMonitor newFunctionMonitor;
    private final ConnectableObservable<Integer> mObservable;
    private Emitter<Integer> mEmitter;

    private NewFunctionMonitor() {
        mObservable = Observable.<Integer>create(emitter -> mEmitter = emitter).publish();
        mObservable.connect();
    }

    public static NewFunctionMonitor getInstance() {
        if (newFunctionMonitor == null) {
            synchronized (NewFunctionMonitor.class) {
                if (newFunctionMonitor == null) {
                    newFunctionMonitor = new NewFunctionMonitor();
                }
            }
        }
        return newFunctionMonitor;
    }

    public ConnectableObservable<Integer> getNewFunctionMonitor() {
        return mObservable;
    }

    public synchronized void emitterNewFunction(int boardId) {
        mEmitter.onNext(boardId);
    }
}
