/*
 * Implements ConversationDataSource against the local IM database by forwarding each call to the
 * conversation DAO. Every method gets the DAO through getDao, so the class holds no fields and
 * keeps no state between calls. Rx variants return the DAO's Flowable, Maybe or Single as they
 * are. Plain variants return lists, entities or counts directly to the calling thread. A few
 * methods adapt their arguments before forwarding: a boolean becomes 1 or 0, read status and bit
 * flags share one DAO method with different masks, and drafts reuse an updateState overload.
 */
package com.jallaza.im.data.persistence;

import com.jallaza.im.data.ConversationDataSource;
import com.briroza.platform.common.application.BaseApplication;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

public class LocalConversationDataSource implements ConversationDataSource {

    @Override
    public Flowable<List<Conversation>> getConversationRX() {
        return getDao().getConversationRX();
    }

    @Override
    public Flowable<Conversation> getConversation(String sessionId) {
        return getDao().getConversation(sessionId);
    }

    @Override
    public Maybe<Conversation> getConversationBySessionIdRX(String sessionId) {
        return getDao().getConversationBySessionIdRX(sessionId);
    }

    @Override
    public Flowable<List<Conversation>> getConversationUserRX() {
        return getDao().getConversationUserRX();
    }

    @Override
    public List<Conversation> getConversationUser() {
        return getDao().getConversationUser();
    }

    @Override
    public Flowable<List<Conversation>> getConversationGroupRX() {
        return getDao().getConversationGroupRX();
    }

    @Override
    public List<Conversation> getConversationGroup() {
        return getDao().getConversationGroup();
    }

    /**
     * The DAO method called here is the Rx form, so callers get a Flowable even though this
     * method's name has no Rx suffix.
     */
    @Override
    public Flowable<List<Conversation>> getSubConversation(String sessionId) {
        return getDao().getSubConversationRX(sessionId);
    }

    @Override
    public List<Conversation> getRecentlyConversation(Long day) {
        return getDao().getRecentlyConversation(day);
    }

    @Override
    public Flowable<List<Conversation>> getSubScribeConversionRx() {
        return getDao().getSubscribeConversationRx();
    }

    @Override
    public Flowable<List<Conversation>> getConversationWithoutForbidden() {
        return getDao().getConversationWithoutForbidden();
    }

    @Override
    public List<Conversation> getConversation() {
        return getDao().getConversation();
    }


    @Override
    public long insertConversation(Conversation c) {
        return getDao().insertConversation(c);
    }

    @Override
    public List<Long> insertConversationList(List<Conversation> c) {
        return getDao().insertConversationList(c);
    }

    @Override
    public Conversation getConversationBySessionId(String sessionId) {
        return getDao().getConversationBySessionId(sessionId);
    }

    @Override
    public long updateSendStatus(String sessionId, int sendStatus) {
        return getDao().updateSendStatus(sessionId, sendStatus);
    }

    @Override
    public int resetOfflineFetch(boolean offlineFetched) {
        return getDao().resetOfflineFetch(offlineFetched);
    }

    @Override
    public int updateBitFlag(String sessionId, int bitflag) {
        /**
         * 除符号位外所有位都置为1与操作时【除了撤回有设置动作】
         */
        return getDao().updateBitFlag(sessionId, bitflag, Integer.MAX_VALUE);
    }

    @Override
    public long updateReadStatus(String sessionId, int readStatus) {
        // Read status goes through the same DAO call as updateBitFlag, but with mask 1 instead of
        // Integer.MAX_VALUE (0x7FFFFFFF). readStatus travels as the flag value, and the DAO's int
        // result is widened to long.
        return getDao().updateBitFlag(sessionId, readStatus, 1);
    }

    /**
     * 设置撤回
     */
    @Override
    public int updateRevoke(String sessionId, int revoke, int bitflag) {
        // Unlike updateBitFlag, the bit flag here comes from the caller and is passed on with the
        // revoke value, with no mask added.
        return getDao().updateRevoke(sessionId, revoke, bitflag);
    }

    @Override
    public int updateConversation(Conversation c) {
        return getDao().updateConversation(c);
    }

    @Override
    public int deleteConversation(String sessionId) {
        return getDao().deleteConversation(sessionId);
    }

    @Override
    public long getSumUnreadCount() {
        return getDao().getSumUnreadCount();
    }

    @Override
    public Single<UnreadCount> getUnreadCount() {
        return getDao().getUnreadCount();
    }

    @Override
    public Flowable<Long> getSumUnreadCountRX() {
        return getDao().getSumUnreadCountRX();
    }

    @Override
    public int updateState(long id, int state, int bitFlag) {
        return getDao().updateState(id, state, bitFlag);
    }

    @Override
    public int updateDraft(String sessionId, String extra, long timeStamp) {
        // Drafts reuse the DAO's updateState overload that takes a String and a long. extra and
        // timeStamp land in that method's second and third parameters rather than in a status and
        // a bit flag.
        return getDao().updateState(sessionId, extra, timeStamp);
    }

    @Override
    public int updateState(String sessionId, int status, int bitFlag) {
        return getDao().updateState(sessionId, status, bitFlag);
    }

    @Override
    public int updateInvalid(int valid, String sessionId) {
        return getDao().updateInvalid(valid, sessionId);
    }

    @Override
    public int updateOfflineFetched(String sessionId, boolean force) {
        // force is passed as 1 for true and 0 for false.
        return getDao().updateOfflineFetched(sessionId, force == true ? 1 : 0);
    }

    @Override
    public Conversation getSubsBoxConversation() {
        // The DAO's subscription-box query is forwarded under a different method name, and its
        // result is not changed.
        return getDao().getSubscriptionBox();
    }

    @Override
    public int resetSendStateWhenStart() {
        // Uses the DAO's parameterless updateState overload, which differs from the two
        // three-argument overloads used above. The DAO's count is returned unchanged.
        return getDao().updateState();
    }

    @Override
    public List<Conversation> getDealLateConversationList(int dealLate) {
        return getDao().getConversationDealLate(dealLate);
    }

    @Override
    public long updateDealLate(String sessionId, int dealLate) {
        return getDao().updateDealLate(sessionId, dealLate);
    }

    @Override
    public long updateConversationLevel(String sessionId, int level) {
        return getDao().updateConversationLevel(sessionId, level);
    }

    @Override
    public Conversation getSubscribeConversationRecently() {
        return getDao().getSubscribeConversationRecently();
    }

    /**
     * Resolves the database from the application instance on every call instead of keeping the DAO
     * in a field. Every public method therefore needs BaseApplication.getInstance() to be
     * available when it is called.
     */
    private ConversationDao getDao() {
        IMDatabase imDatabase = IMDatabase.getInstance(BaseApplication.getInstance());
        return imDatabase.conversationDao();
    }
}
