/*
 * Declares storage operations for chat conversations: inserts, queries by session, subscription or
 * group/user split, unread totals, deletion, and per-field updates such as read, send, revoke,
 * draft and offline-fetch state. Several queries come in both a blocking and an Rx form. Flowable
 * results are streams, Maybe may complete without a value, and Single yields exactly one value.
 */
package com.jallaza.im.data;

import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.UnreadCount;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public interface ConversationDataSource {

    long insertConversation(Conversation message);

    List<Long> insertConversationList(List<Conversation> conversations);

    List<Conversation> getConversationGroup();

    Flowable<List<Conversation>> getConversationGroupRX();

    List<Conversation> getConversationUser();

    Flowable<List<Conversation>> getConversationUserRX();

    List<Conversation> getConversation();

    Flowable<List<Conversation>> getConversationWithoutForbidden();

    Flowable<List<Conversation>> getConversationRX();

    /**
     * The no-argument getConversation returns a list at once, while this overload gives a stream
     * for one session id.
     */
    Flowable<Conversation> getConversation(String sessionId);

    long getSumUnreadCount();

    Flowable<Long> getSumUnreadCountRX();

    Single<UnreadCount> getUnreadCount();

    public List<Conversation> getRecentlyConversation(Long publicTime);

    Conversation getConversationBySessionId(String sessionId);

    Maybe<Conversation> getConversationBySessionIdRX(String sessionId);

    Flowable<List<Conversation>> getSubConversation(String subscribeId);

    Conversation getSubsBoxConversation();

    Conversation getSubscribeConversationRecently();

    Flowable<List<Conversation>> getSubScribeConversionRx();

    int deleteConversation(String sessionId);

    int updateConversation(Conversation message);

    long updateReadStatus(String sessionId, int readStatus);

    long updateSendStatus(String sessionId, int sendStatus);

    /**
     * The two overloads address the row either by session id or by database row id, with the same
     * value and flag arguments.
     */
    int updateState(String sessionId, int value, int flag);

    int updateState(long rowId, int value, int flag);

    int updateInvalid(int invalid, String sessionId);

    @Deprecated
    int updateBitFlag(String sessionId, int flagValue);

    long updateConversationLevel(String sessionId, int level);

    List<Conversation> getDealLateConversationList(int type);

    long updateDealLate(String sessionId, int dealLate);

    int resetSendStateWhenStart();

    int resetOfflineFetch(boolean state);

    int updateRevoke(String sessionId, int revokeTag, int state);

    int updateDraft(String sessionId, String content, long time);

    int updateOfflineFetched(String sessionId, boolean state);

}
