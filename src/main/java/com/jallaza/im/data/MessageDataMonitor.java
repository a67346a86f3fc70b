/*
 * Broadcasts message changes as (change type, message) pairs over one hot Observable that is
 * connected in the constructor, which stores the emitter. Before each pair is pushed, dealWithData
 * checks it. For a revoked message that carries file info, it also posts an EventBus event with
 * the message id. There is no observeOn, so subscribers get pairs on the emitting thread, and only
 * those sent after they subscribed.
 */
package com.jallaza.im.data;

import android.util.Pair;

import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

/**
 * Discription:消息数据监听回调
 */

public class MessageDataMonitor {

    private final static String TAG = "MessageDataMonitor";

    private volatile static MessageDataMonitor messageDataMonitor;
    private ConnectableObservable<Pair<MsgChangeType, Message>> mMessageDBFObservable;
    private Emitter<Pair<MsgChangeType, Message>> mMessageEmitter;

    private MessageDataMonitor() {
        mMessageDBFObservable = Observable.create(new ObservableOnSubscribe<Pair<MsgChangeType, Message>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<MsgChangeType, Message>> emitter) throws Exception {
                mMessageEmitter = emitter;
            }

        })
                .publish();
        mMessageDBFObservable.connect();
    }

    public static MessageDataMonitor getInstance() {
        if (messageDataMonitor == null) {
            synchronized (MessageDataMonitor.class) {
                if (messageDataMonitor == null) {
                    messageDataMonitor = new MessageDataMonitor();
                }
            }
        }
        return messageDataMonitor;
    }

    public ConnectableObservable<Pair<MsgChangeType, Message>> getMessageDBMonitor() {
        return mMessageDBFObservable;
    }

    /**
     * Synchronized so onNext is serialized across threads. The log line dereferences pair.second,
     * so the pair needs a non-null message here.
     */
    public synchronized void emitterMessage(Pair<MsgChangeType, Message> pair) {
        XLog.d(TAG, "MsgChangeType:" + pair.first + "messageid:" + pair.second.getMessageId());
        dealWithData(pair);
        mMessageEmitter.onNext(pair);
    }

    private void dealWithData(Pair<MsgChangeType, Message> pair) {
        MsgChangeType changeType = pair.first;
        Message message = pair.second;
        // Only revoke events for messages with file info post the event. An EventBus failure is
        // printed and does not stop the pair from being emitted.
        if (null != message && null != message.getFileInfo() && changeType == MsgChangeType.revoke) {
            try {
                EventBusUtil.sendMessage(new EventMessage<>(30001, message.getMessageId()));//通知撤回的文件消息
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public enum MsgChangeType {
        insert,
        update,
        delete,
        deleteGroup,
        deleteAll,
        revoke
    }
}
