package com.jallaza.im.data;

import android.util.Pair;

import com.jallaza.im.data.persistence.NoticeMessage;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

/**
 * Hot broadcast of stored group system notices, emitted on the writing thread.
 */
public class NoticeMessageDataMonitor {

    private volatile static NoticeMessageDataMonitor noticeMessageDataMonitor;
    private final ConnectableObservable<Pair<NoticeMessageChangeTye, NoticeMessage>> mObservable;
    private Emitter<Pair<NoticeMessageChangeTye, NoticeMessage>> mEmitter;

    private NoticeMessageDataMonitor() {
        mObservable = Observable.<Pair<NoticeMessageChangeTye, NoticeMessage>>create(emitter -> mEmitter = emitter)
                .publish();
        mObservable.connect();
    }

    public static NoticeMessageDataMonitor getInstance() {
        if (noticeMessageDataMonitor == null) {
            synchronized (NoticeMessageDataMonitor.class) {
                if (noticeMessageDataMonitor == null) {
                    noticeMessageDataMonitor = new NoticeMessageDataMonitor();
                }
            }
        }
        return noticeMessageDataMonitor;
    }

    public ConnectableObservable<Pair<NoticeMessageChangeTye, NoticeMessage>> getMonitor() {
        return mObservable;
    }

    public synchronized void send(Pair<NoticeMessageChangeTye, NoticeMessage> pair) {
        mEmitter.onNext(pair);
    }

    public enum NoticeMessageChangeTye {
        insert
    }
}
