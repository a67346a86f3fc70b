/*
 * Applies notices from the server to local storage, each wrapped in an RxJava Single: revokes,
 * deletions, read and read-percent changes, sign and reply updates, and notice messages. One
 * shared instance and one fixed pool of ten threads serve all callers. Most methods return a cold
 * Single whose work runs on that pool only once the caller subscribes, and emit true when storage
 * reports changed rows. updateImageMsgAsync and updateVoiceMsgAsync subscribe themselves and only
 * log the outcome, while updateRedPacketState runs on a separate named I/O scheduler. Storage is
 * reached through data sources and helpers inherited from BaseMessageUserCase.
 */
package com.jallaza.im.ui.chatting.usercase.chatting;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class ReceiveMsgUserCase extends BaseMessageUserCase {
    public static final String TAG = "ReceiveMsgUserCase";
    /**
     * Eager singleton; the private constructor leaves getInstance as the only way to obtain it.
     */
    private static final ReceiveMsgUserCase INSTANCE = new ReceiveMsgUserCase();
    /**
     * Static, so every notice from every caller shares these ten threads; Schedulers.from wraps
     * the pool for each Single.
     */
    private static final ExecutorService mExecutors = Executors.newFixedThreadPool(10, "RMUC-pool");

    private ReceiveMsgUserCase() {

    }

    public static ReceiveMsgUserCase getInstance() {
        return INSTANCE;
    }

    public Single<Boolean> receiveRevokeNotice(String sessionId, String messageId) {
        // The revoke is written with a time value of 0, and the Single emits true once
        // updateMessageRevoke returns.
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            updateMessageRevoke(sessionId, messageId, 0L);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.from(mExecutors));
    }

    public Single<Boolean> receiveDelNotice(String sessionId, String messageId) {
        // A message not found locally still yields true, since there is nothing left to delete. A
        // found message yields true only when deleteMessage reports at least one row, and that
        // call also resyncs the conversation's last message.
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            LocalMessageUserCase localMessageUserCase = new LocalMessageUserCase();
            Message message = localMessageUserCase.getMessageByMsgid(sessionId, messageId);
            if (message != null) {
                int point = localMessageUserCase.deleteMessage(message);
                if (point > 0) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            } else {
                emitter.onSuccess(true);
            }
        }).subscribeOn(Schedulers.from(mExecutors));
    }

    public Single<Boolean> updateMessageRead(String sessionId, List<String> messageIds) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            // The row count decides the result: marking 3 messages that update 3 rows emits true,
            // while an update touching 0 rows emits false.
            int point = getMessageDataSource(mContext).updateReadState(sessionId, messageIds);
            if (point > 0) {
                emitter.onSuccess(true);
            } else {
                emitter.onSuccess(false);
            }
        }).subscribeOn(Schedulers.from(mExecutors));
    }

    public Single<Boolean> updateMessageReadPercent(String sessionId, String messageId, String percent) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            LocalMessageUserCase localMessageUserCase = new LocalMessageUserCase();
            // As with updateMessageRead, success means the percent update touched at least one
            // row.
            int point = getMessageDataSource(mContext).updateReadPercent(sessionId, messageId, percent);
            if (point > 0) {
                emitter.onSuccess(true);
            } else {
                emitter.onSuccess(false);
            }
        }).subscribeOn(Schedulers.from(mExecutors));
    }

    public Single<Boolean> receiveSignNotice(String sessionId, String messageId, boolean isSign, String username) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            LocalMessageUserCase localMessageUserCase = new LocalMessageUserCase();
            // Goes through LocalMessageUserCase rather than the inherited data source, and emits
            // true only when at least one row was updated.
            int point = localMessageUserCase.updateMessageSign(sessionId, messageId, isSign, username);
            if (point > 0) {
                emitter.onSuccess(true);
            } else {
                emitter.onSuccess(false);
            }
        }).subscribeOn(Schedulers.from(mExecutors));
    }

    public Single<Boolean> receiveReplyNotice(String sessionId, String messageId, int replyCnt) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            LocalMessageUserCase localMessageUserCase = new LocalMessageUserCase();
            int point = localMessageUserCase.updateMessageReplyCnt(sessionId, messageId, replyCnt);
            if (point > 0) {
                emitter.onSuccess(true);
            } else {
                emitter.onSuccess(false);
            }
        }).subscribeOn(Schedulers.from(mExecutors));
    }

    public Single<Boolean> receiveNoticeMessage(NoticeMessage notice) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            // The notice is saved on the pool, then the result is delivered on the main thread,
            // unlike the other Singles here, which emit on a pool thread.
            saveNoticeMessage(notice);

            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.from(mExecutors)).observeOn(AndroidSchedulers.mainThread());
    }

    public void updateImageMsgAsync(final String sessionId, final String messageId, final int sendStatus,
                                    final String originalPath, final String thumbPath) {

        // Runs at once instead of waiting for a subscriber. The conversation's send status is
        // written before the message's image fields, both on the pool, and the caller gets nothing
        // back.
        Single.create((SingleEmitter<Boolean> emitter) -> {
            getConversationDataSource(mContext).updateSendStatus(sessionId, sendStatus);
            getMessageDataSource(mContext).updateImageMsg(sessionId, messageId, sendStatus,
                    originalPath, thumbPath);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.from(mExecutors))
                .subscribe(count -> {
                    // Logs the emitted Boolean, which is always true here.
                    XLog.d("updateImageMsgAsync:count=" + String.valueOf(count));
                });
    }

    public void updateVoiceMsgAsync(Message message) {
        Single.create((SingleEmitter<Boolean> emitter) -> {
            // The conversation's status comes from the message's own state and is written before
            // the voice fields are stored.
            getConversationDataSource(mContext).updateSendStatus(message.getSessionId(), message.getState());
            getMessageDataSource(mContext).updateMessageForVoice(message);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.from(mExecutors))
                .subscribe(count -> {
                    XLog.d("updateImageMsgAsync:count=" + String.valueOf(count));
                });
    }

    //更新红包点击
    public Single<Boolean> updateRedPacketState(String sessionId, String sessionType) {
        // Runs on its own "UEP" I/O scheduler rather than the shared pool, and emits true once the
        // update call returns.
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            getMessageDataSource(mContext).updateRedPacketState(sessionId, sessionType);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io("UEP"));
    }
}
