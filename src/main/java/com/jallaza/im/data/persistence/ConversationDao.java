/*
 * Data-access contract for Conversation rows that a concrete subclass implements. Blocking reads
 * return a plain Conversation or List. RxJava variants return a Flowable, a Maybe for a single row
 * that may be absent, or a Single for the combined unread counts. Inserts and field-level updates
 * are keyed by sessionId or by numeric id. The only concrete method writes a message and then its
 * conversation.
 */
package com.jallaza.im.data.persistence;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public abstract class ConversationDao {

    /**
     * Flowable counterpart of getConversationBySessionId, for callers that subscribe rather than
     * block.
     */
    public abstract Flowable<Conversation> getConversation(String sessionId);

    public abstract Conversation getConversationBySessionId(String sessionId);

    /**
     * Wrapped in a Maybe so a caller can handle a session that may not exist.
     */
    public abstract Maybe<Conversation> getConversationBySessionIdRX(String sessionId);

    public abstract Conversation getConversationById(long id);


    public abstract List<Conversation> getConversation();

    public abstract Flowable<List<Conversation>> getConversationRX();

    public abstract Flowable<List<Conversation>> getConversationUserRX();

    public abstract List<Conversation> getConversationUser();

    public abstract List<Conversation> getConversationDealLate(int isLaterDeal);

    public abstract List<Conversation> getRecentlyConversation(Long time);

    public abstract Flowable<List<Conversation>> getConversationGroupRX();

    public abstract List<Conversation> getConversationGroup();

    public abstract Flowable<List<Conversation>> getSubscribeConversationRx();

    /**
     * 获取订阅号最新的Conversation
     */
    public abstract Conversation getSubscribeConversationRecently();

    /**
     * 获取订阅号大聚合
     */
    public abstract Conversation getSubscriptionBox();

    public abstract Flowable<List<Conversation>> getConversationWithoutForbidden();

    public abstract long getSumUnreadCount();

    public abstract Flowable<Long> getSumUnreadCountRX();

    public abstract Single<UnreadCount> getUnreadCount();

    /**
     * Returns a long; updateMessageAndConversation discards it.
     */
    public abstract long insertConversation(Conversation conversation);

    public abstract List<Long> insertConversationList(List<Conversation> list);

    /**
     * Runs two writes in order: the message goes through the MessageDao that is passed in, then
     * the conversation goes through this DAO's insertConversation. The return values of both calls
     * are dropped.
     */
    public void updateMessageAndConversation(MessageDao messageDao, Conversation conversation, Message message) {
        messageDao.insertMessage(message);
        insertConversation(conversation);
    }

    public abstract int updateConversation(Conversation conversation);


    public abstract int updateBitFlag(String sessionId, int flag1, int value1);


    public abstract int updateSendStatus(String sessionId, int value);

    /**
     * updateState has four overloads: by numeric id with a flag and a value, by sessionId with a
     * flag and a value, by sessionId with a message id and a time, and one with no arguments.
     */
    public abstract int updateState(long id, int flag1, int value);

    public abstract int updateState(String sessionId, int flag1, int value);

    public abstract int updateState();


    /**
     * 更新草稿及最新消息时间.
     */
    public abstract int updateDraft(long id, String draft, long dateTime);

    /**
     * Takes custom data from the other side together with a type and a revoke value.
     */
    public abstract int updateRevoke(String ohterCustomData, int type, int revoke);

    public abstract int updateState(String sessionId, String fromMsgId, long time);

    /**
     * Takes a boolean, while updateOfflineFetched takes an int for the same offline state of a
     * single session.
     */
    public abstract int resetOfflineFetch(boolean offlineState);

    public abstract int updateOfflineFetched(String sessionId, int offlineState);

    public abstract int updateInvalid(int invalid, String sessionId);

    public abstract int updateDealLate(String sessionId, int isLaterDeal);

    public abstract int updateConversationLevel(String sessionId, int sessionLevel);

    /**
     * @return 受影响的行数
     */
    public abstract int deleteConversation(String id);

    /**
     * Streams the sub-conversations linked to the given session.
     */
    public abstract Flowable<List<Conversation>> getSubConversationRX(String sessionId);

}
