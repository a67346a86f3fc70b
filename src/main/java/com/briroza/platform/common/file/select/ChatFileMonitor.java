/*
 * Process-wide hot event stream for selection changes: the selector pushes (event type, item)
 * pairs, and any number of subscribers receive them as they happen. Subscribers that attach later
 * miss earlier events.
 */
package com.briroza.platform.common.file.select;

import android.util.Pair;

import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

public class ChatFileMonitor {
    private static volatile ChatFileMonitor messageDataMonitor;
    private ConnectableObservable<Pair<FileSelectType, ChatFileInfo>> mMessageDBFObservable;
    private Emitter<Pair<FileSelectType, ChatFileInfo>> mMessageEmitter;

    private ChatFileMonitor() {
        // publish().connect() subscribes at once, which runs the create lambda and stores the
        // emitter before the constructor returns; without connect, mMessageEmitter would stay
        // null.
        mMessageDBFObservable = Observable.<Pair<FileSelectType, ChatFileInfo>>create(messageEmitter -> mMessageEmitter = messageEmitter).publish();
        mMessageDBFObservable.connect();
    }

    public static ChatFileMonitor getInstance() {
        if (messageDataMonitor == null) {
            synchronized (ChatFileMonitor.class) {
                if (messageDataMonitor == null) {
                    messageDataMonitor = new ChatFileMonitor();
                }
            }
        }
        return messageDataMonitor;
    }


    private static final String TAG = "ChatFileMonitor";

    public ConnectableObservable<Pair<FileSelectType, ChatFileInfo>> getMessageDBMonitor() {
        return mMessageDBFObservable;
    }

    /**
     * Synchronized so that concurrent callers never interleave onNext calls. The log line
     * dereferences message.second, so both message and message.second must be non-null.
     */
    public synchronized void emitterMessage(Pair<FileSelectType, ChatFileInfo> message) {
        XLog.d(TAG, "FileSelectType:" + message.first + "ChatFileInfo:" + message.second.getItemType());
        mMessageEmitter.onNext(message);
    }

    public enum FileSelectType {
        SELECTED_ADD,
        SELECTED_REMOVE,
        SELECT_OUT_LIMIT,
        SELECT_OUT_LENGTH,
    }
}
