/*
 * Process-wide hub that broadcasts chat-invalid events to every current subscriber. The
 * constructor turns a create-based Observable into a published, connected stream and captures its
 * emitter. emit pushes events through that emitter, and each subscriber receives only events
 * emitted after it subscribed.
 */
package com.jallaza.im.ui.chatting.usercase;

import com.jallaza.im.data.persistence.ChatInvalidInfo;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

/**
 * 消息失效的通知类
 *
 */
public class ChatInvalidMonitor {

    private static volatile ChatInvalidMonitor sChatInvalidMonitor;

    private ConnectableObservable<ChatInvalidInfo> mObservable;

    private Emitter<ChatInvalidInfo> mEmitter;

    private ChatInvalidMonitor() {
        mObservable = Observable.create((ObservableOnSubscribe<ChatInvalidInfo>) emitter -> {
            mEmitter = emitter;
        }).publish();
        // Connecting runs the create lambda at once, so mEmitter is set before getInstance returns
        // and emit can be used.
        mObservable.connect();
    }

    public synchronized static ChatInvalidMonitor getInstance() {
        if (sChatInvalidMonitor == null)
            sChatInvalidMonitor = new ChatInvalidMonitor();
        return sChatInvalidMonitor;
    }

    public Observable<ChatInvalidInfo> getObservable() {
        return mObservable;
    }

    public void emit(ChatInvalidInfo chatInvalidInfo) {
        mEmitter.onNext(chatInvalidInfo);
    }


}
