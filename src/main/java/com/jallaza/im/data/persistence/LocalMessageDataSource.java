/*
 * Database-backed implementation of MessageDataSource. Each method gets the MessageDao from the
 * IMDatabase singleton and hands the query or write to it. Writes then publish a (MsgChangeType,
 * Message) pair to the MessageDataMonitor singleton, so observers learn of deletes, inserts,
 * updates and revokes. Most update methods emit only when the DAO reports at least one changed
 * row, and usually re-read the stored row so observers get its full current state. A few emit a
 * partly filled Message that carries just the changed fields. Reads return DAO results directly,
 * some wrapped in RxJava sources that run the query when subscribed.
 */
package com.jallaza.im.data.persistence;

import android.util.Pair;

import com.jallaza.im.data.MessageDataMonitor;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.ui.group.bean.FuzzyMessageBean;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class LocalMessageDataSource implements MessageDataSource {

    private static final String TAG = "LocalMessageDataSource";

    /**
     * Looks the DAO up through the IMDatabase singleton on every call instead of caching it in a
     * field, so each method uses whatever instance getInstance returns at that moment.
     */
    private MessageDao getMessageDao() {
        return IMDatabase.getInstance(BaseApplication.getInstance()).messageDao();
    }

    @Override
    public Single<Integer> deleteMessageRx(String sessionId) {
        // The lambda calls deleteMessage(sessionId) only when the Single is subscribed, so the
        // delete and its deleteGroup event happen at subscription time, not when this method
        // returns.
        Single<Integer> single = Single.create(emitter -> {
            emitter.onSuccess(deleteMessage(sessionId));
        });
        single.subscribeOn(Schedulers.io("LMDS-del"))
                .observeOn(AndroidSchedulers.mainThread());
        return single;
    }

    @Override
    public int deleteMessage(String sessionId) {
        // The deleteGroup event is sent even when the DAO removed zero rows; its stub Message
        // holds only the session id.
        int result = getMessageDao().deleteMessage(sessionId);
        MessageDataMonitor message = MessageDataMonitor.getInstance();
        Message deleteMessage = new Message();
        deleteMessage.setSessionId(sessionId);
        message.emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.deleteGroup, deleteMessage));
        return result;
    }

    @Override
    public int deleteMessage(Message... messages) {
        // One delete event is sent per passed message once the DAO reports any deleted row, so a
        // result of 1 for three messages still sends three events.
        int result = getMessageDao().deleteMessage(messages);
        if (result > 0) {
            for (Message deleteMessage : messages) {
                MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.delete, deleteMessage));
            }
        }
        return result;
    }

    @Override
    public int deleteLocalMessage(String sessionId) {
        // Same shape as deleteMessage(String), but it calls deleteLocalMessage and signals
        // deleteAll; the event is sent regardless of the row count.
        int result = getMessageDao().deleteLocalMessage(sessionId);
        MessageDataMonitor message = MessageDataMonitor.getInstance();
        Message deleteMessage = new Message();
        deleteMessage.setSessionId(sessionId);
        message.emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.deleteAll, deleteMessage));
        return result;
    }

    @Override
    public long insertMessage(Message message) {
        MessageDataMonitor monitor = MessageDataMonitor.getInstance();
        // The value returned by the DAO insert is written into the message with setId before
        // notifying, so observers receive the message carrying that value.
        long count = getMessageDao().insertMessage(message);
        message.setId(count);
        // Messages on channel 1 are stored but not broadcast.
        if (message.getChannel() != 1) {
            monitor.emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.insert, message));
        }
        XLog.d(TAG,"[insertMessage]end   count=="+count+";msgId =="+message.getMessageId());
        return count;
    }

    @Override
    public int insertMessages(List<Message> list) {
        // The bulk insert sends no monitor event, unlike insertMessage, so observers are not told
        // about these rows.
        int count = getMessageDao().insertMessages(list);
        XLog.d(TAG, "[insertMessages]end   count==" + count);
        return count;
    }


    @Override
    public List<Message> queryMessages(String sessionId, int fromBox, int offset, Message message, boolean b) {
        // Goes through realQueryMessage, which logs and passes the same arguments on; the final
        // boolean reaches the DAO as isFireDirection.
        List<Message> list = realQueryMessage(sessionId, fromBox, offset, message, b);
        return list;
    }

    @Override
    public List<Message> queryMessagesBetween(String id, long startTime, long endTime) {
        return getMessageDao().queryMessagesBetween(id, startTime, endTime);
    }

    @Override
    public List<Message> queryMessageBefore(String id, long startTime, int count) {
        List<Message> list = getMessageDao().queryMessageBefore(id, startTime, count);
        return list;
    }

    @Override
    public List<Message> queryAllMessages(String id) {
        return getMessageDao().queryAllMessages(id);
    }


    @Override
    public Message queryValidHeaderMessage(String sessionId) {
        return getMessageDao().queryValidHeaderMessage(sessionId);
    }

    @Override
    public Message queryMessageByBoxType(String id, int boxtype) {
        return getMessageDao().queryMessageByBoxType(id, boxtype);
    }

    @Override
    public Message getMessageByMsgid(String sessionId, String msgid) {
        return getMessageDao().getMessageByMsgid(sessionId, msgid);
    }

    @Override
    public Message getMessageByMsgid(String sessionId, String msgId, boolean containSystem) {
        return getMessageDao().getMessageByMsgid(sessionId, msgId, containSystem);
    }

    @Override
    public List<Message> queryValidMessagesToLocation(String id, String msgId, boolean containSystem) {
        return getMessageDao().queryValidMessagesToLocation(id, msgId, containSystem);
    }

    @Override
    public List<Message> getMessagesByMsgids(String id, List<String> msgIds) {
        return getMessageDao().getMessagesByMsgids(id, msgIds);
    }

    @Override
    public Message getOldestValidMessage(String id) {
        Message message = getMessageDao().getOldestValidMessage(id);
        return message;
    }

    @Override
    public Message getLastestMessage(String id, String containSystem) {
        // containSystem is a String here and goes to the DAO unchanged.
        Message message = getMessageDao().getLastestMessage(id, containSystem);
        return message;
    }

    @Override
    public int getValidMessageCnt(String id) {
        return getMessageDao().getValidMessageCnt(id);
    }

    @Override
    public Message getMessageByMsgUUID(String sessionId, String messageUUID) {
        return getMessageDao().getMessageByMsgUUID(sessionId, messageUUID);
    }

    @Override
    public Message getMessageByMsgBlockID(String sessionId, String msgBlockID) {
        return getMessageDao().getMessageByMsgBlockID(sessionId, msgBlockID);
    }

    @Override
    public void finishFetchHistory(String sessionId) {
        getMessageDao().finishFetchHistory(sessionId);
    }




    private List<Message> realQueryMessage(String sessionId, int fromBox, int offset, Message oldMessage, boolean isFireDirection) {
        XLog.d(TAG, "[realQueryMessage]");
        return getMessageDao().queryMessages(sessionId, fromBox, offset, oldMessage, isFireDirection);
    }

    @Override
    public Maybe<List<Message>> queryPictureMessages(String sessionId) {
        // The picture query runs when the Maybe is subscribed, and its list is delivered through a
        // single onSuccess.
        return Maybe.create(emitter -> {
            emitter.onSuccess(getMessageDao().queryPictureMessages(sessionId));
        });
    }

    @Override
    public Observable<List<FuzzyMessageBean>> getFuzzyMessagesInfo(String sessionId) {
        // The DAO call runs at subscription and its result is emitted through one onNext.
        return Observable.create(e -> e.onNext(getMessageDao().getFuzzyMessagesInfo(sessionId)));
    }

    @Override
    public Observable<List<Message>> getFuzzyMessageList(String sessionId, String info) {
        return Observable.create(e -> e.onNext(getMessageDao().getFuzzyMessageList(sessionId, info)));
    }


    @Override
    public void updateImageMsg(String id, String messageId, int state, String customerData, String thumbnailPath) {
        // Emits only if a row changed. The event carries a new Message filled with msgType 4,
        // message id, state, session id and customer data, not the stored row; thumbnailPath is
        // not included in it.
        int counts = getMessageDao().updateMessage(id, messageId, state, customerData, thumbnailPath);
        if (counts > 0) {
            Message message = new Message();
            message.setMsgType(4);
            message.setMessageId(messageId);
            message.setState(state);
            message.setSessionId(id);
            message.setCustomerData(customerData);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, message));
        }
    }

    @Override
    public int updateReadState(String sessionId, List<String> msgIds) {
        int result = getMessageDao().updateReadState(sessionId, msgIds);
        // Each id is re-read after the bulk update. Only rows that exist and have a boxType other
        // than 0 are announced, marked msgType 6 and readed.
        if (result > 0) {
            for (String msgId : msgIds) {
                Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
                if (msg != null && msg.getBoxType() != 0) {
                    msg.setMsgType(6);
                    msg.setMessageId(msgId);
                    msg.setReaded(true);
                    MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
                }
            }
        }
        return result;
    }

    @Override
    public int updateReadPercent(String sessionId, String msgId, String readPercent) {
        // A missing message returns 0 without touching the database.
        Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
        if (msg == null) {
            return 0;
        }
        String percent = msg.getReadPercent();
        // Both readPercent strings must hold an integer before the first '/'; only those leading
        // numbers are compared. For example, stored "3/10" against incoming "5/10" gives 3 < 5, so
        // the update goes ahead, while incoming "5/10" or "4/10" against stored "5/10" returns 0.
        // The stored count therefore never moves backwards.
        int perInt = Integer.valueOf(percent.substring(0, percent.indexOf("/")));
        int curInt = Integer.valueOf(readPercent.substring(0, readPercent.indexOf("/")));
        if (perInt >= curInt) {
            return 0;

        }

        int result = getMessageDao().updateReadPercent(sessionId, msgId, readPercent);
        if (result > 0) {
            // The emitted Message holds only msgType 6, the message id and the new readPercent;
            // its session id is not set.
            Message message = new Message();
            message.setMsgType(6);
            message.setMessageId(msgId);
            message.setReadPercent(readPercent);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, message));
        }

        return result;
    }

    @Override
    public int updateSign(String sessionId, String msgId, boolean isFavorite, String favoriteTime) {
        int result = getMessageDao().updateSign(sessionId, msgId, isFavorite, favoriteTime);
        if (result > 0) {
            // The row is re-read after the update so observers get the whole stored message,
            // including the new favorite fields.
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        return result;
    }

    @Override
    public int updateReplyCnt(String sessionId, String msgId, int replyCnt) {
        int result = getMessageDao().updateReplyCnt(sessionId, msgId, replyCnt);
        if (result > 0) {
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        return result;
    }

    @Override
    public boolean isAnchorMessageValid(String sessionId, String msgId) {
        return getMessageDao().isAnchorMessageValid(sessionId, msgId);
    }

    @Override
    public int updateReadMsgId(String sessionId, String msgId, String readMsgId) {
        return getMessageDao().updateReadMsgId(sessionId, msgId, readMsgId);
    }

    @Override
    public void updateRevokeState(String sessionId, String msgId, long msgReceivedTime) {
        XLog.d(TAG, "[updateRevokeState]");
        Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
        // Messages whose msgType is 16383 are left unchanged. For any other message, the loaded
        // row and msgReceivedTime go to the DAO.
        if (msg != null && msg.getMsgType() != 16383) {
            int result = getMessageDao().updateRevokeState(msg, msgReceivedTime);
            if (result > 0) {
                // The row is re-read after the revoke. The same object is emitted first as update
                // and then as revoke, so listeners to either type see the revoked state.
                Message revokeMsg = getMessageDao().getMessageByMsgid(sessionId, msgId);
                MessageDataMonitor msgMonitor = MessageDataMonitor.getInstance();
                msgMonitor.emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, revokeMsg));
                msgMonitor.emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.revoke, revokeMsg));
            }
        }
    }

    @Override
    public boolean isLastMsg(String sessionId, String msgId) {
        return getMessageDao().isLastMessage(sessionId, msgId);
    }

    @Override
    public boolean hasReaded(String sessionId, String msgId, int ownerBosType) {
        return getMessageDao().hasReaded(sessionId, msgId, ownerBosType);
    }

    @Override
    public int updateStateByMsgId(String sessionId, String msgId, int boxType) {
        // The boxType argument goes to the three-argument DAO updateMessage overload. On success,
        // the stored row is re-read and emitted.
        int result = getMessageDao().updateMessage(sessionId, msgId, boxType);
        if (result > 0) {
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        return result;
    }


    @Override
    public int updateMessageForVoice(Message message) {
        // An empty string is passed as customer data along with state, local path and duration.
        // The caller's own Message is emitted even if zero rows changed.
        int result = getMessageDao().updateMessage(message.getSessionId(), message.getMessageId(), message.getState(), "", message.getLocalPath(), message.getDuration());
        MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, message));
        return result;
    }

    @Override
    public int updateMessage(Message message) {
        int result = getMessageDao().update(message);
        MessageDataMonitor monitor = MessageDataMonitor.getInstance();
        // Only channels 0 and 3 are broadcast, and the emit does not depend on the update's row
        // count.
        if (message.getChannel() == 0 || message.getChannel() == 3) {
            monitor.emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, message));
        }
        return result;
    }

    @Override
    public int updateReplyMessage(String sessionId, String msgId, Message replyMessage) {
        int result = getMessageDao().updateReplyMessage(sessionId, msgId, replyMessage);
        if (result > 0) {
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        return result;
    }

    @Override
    public int updateState(String id, String msgId, int state, String extra, String originLocalPath) {
        int count = getMessageDao().updateState(id, msgId, state, extra, originLocalPath);
        if (count > 0) {
            // The row is re-read by session and message id so the event carries the stored state
            // after the update.
            Message msg = getMessageDao().getMessageByMsgid(id, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        XLog.d(TAG,"[updateState]  count=="+count+";msgId =="+msgId);
        return count;
    }


    @Override
    public int updateState(String sessionId, String msgId, int state, String customerData, String localFile, String mediaFile) {
        int result = getMessageDao().updateState(sessionId, msgId, state, customerData, localFile, mediaFile);
        if (result > 0) {
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        XLog.d(TAG,"[updateState]  count=="+result+";msgId =="+msgId);
        return result;
    }

    @Override
    public int updateState(String sessionId, String msgId, int state) {
        int result = getMessageDao().updateState(sessionId, msgId, state);
        if (result > 0) {
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        XLog.d(TAG,"[updateState]  count=="+result+";msgId =="+msgId);
        return result;
    }

    @Override
    public int updateMessageForSendSuccess(Message message) {
        int count = getMessageDao().updateMessageForSendSuccess(message);
        if (count > 0) {
            // The re-read uses the session id and message id taken from the passed message, so
            // observers get the stored row for those ids.
            Message msg = getMessageDao().getMessageByMsgid(message.getSessionId(), message.getMessageId());
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        XLog.d(TAG,"[updateState]  count=="+count+";msgId =="+message.getMessageId());
        return count;
    }

    @Override
    public Single<List<Message>> getFuzzyMemberAndMessageList(String sessionId, String info) {
        // The member-and-message search runs when the Single is subscribed and succeeds with the
        // DAO list.
        return Single.create(e -> e.onSuccess(getMessageDao().getFuzzyMemberAndMessageList(sessionId, info)));
    }

    @Override
    public Single<List<Message>> getMessagesByMember(String sessionId, String memberId) {
        return Single.create(e -> e.onSuccess(getMessageDao().getMessagesByMember(sessionId, memberId)));
    }

    @Override
    public Single<List<Message>> getMessagesByType(String sessionId, int msgType) {
        return Single.create(e -> e.onSuccess(getMessageDao().getMessagesByType(sessionId, msgType)));
    }

    @Override
    public Observable<List<Map<String, Integer>>> getNumberPerDay(String sessionId) {
        // Emits the DAO's per-day count list, a list of String-to-Integer maps, once on
        // subscription.
        return Observable.create(e -> e.onNext(getMessageDao().getNumberPerDay(sessionId)));
    }

    @Override
    public Observable<Message> getFirstMessageByDate(String sessionId, String date) {
        return Observable.create(e -> e.onNext(getMessageDao().getFirstMessageByDate(sessionId, date)));
    }

    @Override
    public long updateRedPacketState(String sessionId, String msgId) {
        // The DAO returns a long here. A positive value triggers a re-read and an update event, as
        // in the other update methods.
        long result = getMessageDao().updateRedPacketState(sessionId, msgId);
        if (result > 0) {
            Message msg = getMessageDao().getMessageByMsgid(sessionId, msgId);
            MessageDataMonitor.getInstance().emitterMessage(new Pair<>(MessageDataMonitor.MsgChangeType.update, msg));
        }
        return result;
    }
}
