package com.jallaza.im.ui.chatting.usercase.chatting;

import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.UnreadDataMonitor;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.ui.deallate.bean.DealLate;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.session.SIMSession;
import com.jallaza.imsdk.client.bean.session.SIMSessionRequest;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.manager.session.send.SIMSessionManager;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation list operations: syncing the session list from the server, the per-conversation
 * settings (top, mute, unread, draft, deal-later, sub box) kept in the local im_thread table, and
 * the server calls that hide or delete a session.
 */
public class ConversationUserCase extends BaseMessageUserCase {
    private static final String TAG = "ConversationUserCase";

    /**
     * Session level of the conversations shown at the top of the list, and of those moved into
     * the subscription box.
     */
    private static final int LEVEL_TOP = 0;
    private static final int LEVEL_SUB_BOX = 1;

    /**
     * True once the session list has been fetched for the current connection.
     */
    private static volatile boolean sConversationsFetched;

    public void resetConversationsFetchSign(boolean fetched) {
        sConversationsFetched = fetched;
    }

    /**
     * Pulls every session of both levels from the server and merges them into the local table.
     * Runs once a connection; a failure allows the next call to try again.
     */
    public void fetchConversationList() {
        if (sConversationsFetched) {
            return;
        }
        sConversationsFetched = true;
        Observable.concat(SIMSessionManager.getInstance().getSessionList(LEVEL_TOP, 0),
                SIMSessionManager.getInstance().getSessionList(LEVEL_SUB_BOX, 0))
                .subscribeOn(Schedulers.io("CUC-fetch"))
                .observeOn(Schedulers.io("CUC-fetch"))
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        List<Conversation> conversations = new ArrayList<>();
                        for (SIMSession session : response.getData()) {
                            conversations.add(IMUtil.getConversationFromSIMSession(session));
                        }
                        getConversationDataSource(mContext).insertConversationList(conversations);
                    } else {
                        XLog.e(TAG, "[fetchConversationList] code:" + response.getCode() + " " + response.getMessage());
                    }
                }, throwable -> {
                    sConversationsFetched = false;
                    XLog.e(TAG, throwable);
                });
    }

    public long getUnreadCount() {
        return getConversationDataSource(mContext).getSumUnreadCount();
    }

    public void updateTop(String sessionId, boolean top, long topTime) {
        runAsync("CUC-top", () -> {
            Conversation conversation = getConversationDataSource(mContext).getConversationBySessionId(sessionId);
            if (conversation != null) {
                conversation.setTop(top ? Conversation.TOP : Conversation.TOP_NOT);
                conversation.setTopTime(topTime);
                getConversationDataSource(mContext).updateConversation(conversation);
            }
        });
    }

    public void updateDisturb(String sessionId, boolean disturb) {
        runAsync("CUC-disturb", () -> {
            Conversation conversation = getConversationDataSource(mContext).getConversationBySessionId(sessionId);
            if (conversation != null) {
                conversation.setDisturb(disturb);
                getConversationDataSource(mContext).updateConversation(conversation);
            }
        });
    }

    /**
     * Marks the conversation read here and on the server. Emits whether the server accepted it;
     * a conversation with nothing unread is not sent again.
     */
    public Single<Boolean> clearCount(String sessionId) {
        return Single.<Boolean>create(emitter -> {
            Conversation conversation = getConversationDataSource(mContext).getConversationBySessionId(sessionId);
            if (conversation == null) {
                emitter.onSuccess(false);
                return;
            }
            if (conversation.getUnreadCount() == 0 && conversation.getIsAt() == 0) {
                emitter.onSuccess(true);
                return;
            }
            clearLocal(conversation);
            SIMSessionManager.getInstance().clearUnreadMessageCount(createRequest(conversation), new SIMCallBack() {
                @Override
                public void onSuccess() {
                    emitter.onSuccess(true);
                }

                @Override
                public void onError(int code, String desc) {
                    XLog.e(TAG, "[clearCount] code:" + code + " desc:" + desc);
                    emitter.onSuccess(false);
                }
            });
        }).subscribeOn(Schedulers.io("CUC-clear"));
    }

    /**
     * The count was cleared on another terminal; only the local row changes.
     */
    public void clearLocalCount(String sessionId) {
        runAsync("CUC-clearLocal", () -> {
            Conversation conversation = getConversationDataSource(mContext).getConversationBySessionId(sessionId);
            if (conversation != null) {
                clearLocal(conversation);
            }
        });
    }

    private void clearLocal(Conversation conversation) {
        conversation.setUnreadCount(0);
        conversation.setIsAt(0);
        conversation.setFirstUnreadMsg(null);
        getConversationDataSource(mContext).updateConversation(conversation);
        UnreadDataMonitor.getInstance().emitterUnreadCount(0);
    }

    /**
     * Stores the draft (ImTextMessage JSON) of the conversation; a chat that has none yet (opened
     * from a card) gets one holding the draft. A new draft moves the conversation to time;
     * clearing it keeps the conversation where it was. Emits the rows changed.
     */
    public Single<Integer> saveDraft(String sessionId, String draft, long time, boolean group) {
        return Single.fromCallable(() -> {
            ConversationDataSource dataSource = getConversationDataSource(mContext);
            Conversation conversation = dataSource.getConversationBySessionId(sessionId);
            if (conversation == null && !TextUtils.isEmpty(draft)) {
                conversation = new Conversation();
                conversation.setSessionId(sessionId);
                conversation.setSessionType(IMUtil.getSessionType(sessionId).getValue());
                conversation.setContactId(sessionId);
                conversation.setDraft(draft);
                conversation.setDateTime(time);
                return dataSource.insertConversation(conversation) > 0 ? 1 : 0;
            }
            if (conversation == null || TextUtils.equals(emptyToNull(conversation.getDraft()), emptyToNull(draft))) {
                return 0;
            }
            long dateTime = TextUtils.isEmpty(draft) ? conversation.getDateTime() : time;
            return dataSource.updateDraft(sessionId, draft, dateTime);
        }).subscribeOn(Schedulers.io("CUC-draft"));
    }

    private static String emptyToNull(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }

    /**
     * Whether the peer's account of this one-to-one chat has been disabled.
     */
    public Single<Boolean> accountForbidden(String imId) {
        return Single.fromCallable(() -> {
            Conversation conversation = getConversationDataSource(mContext).getConversationBySessionId(imId);
            return conversation != null && conversation.getInvalid() == Conversation.INVALID_PEER_FORBIDDEN;
        });
    }

    /**
     * Destroys the session on the server. Fails with the server's message when it refuses.
     */
    public Single<Boolean> delConversation(String sessionId) {
        return Single.create(emitter -> SIMSessionManager.getInstance().delSession(createRequest(sessionId), new SIMCallBack() {
            @Override
            public void onSuccess() {
                emitter.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                emitter.onError(new Throwable(code + ":" + desc));
            }
        }));
    }

    /**
     * Hides the session on the server; it comes back with the next message.
     */
    public Single<Boolean> hideConversation(String sessionId) {
        return Single.create(emitter -> SIMSessionManager.getInstance().hideSession(createRequest(sessionId), new SIMCallBack() {
            @Override
            public void onSuccess() {
                emitter.onSuccess(true);
            }

            @Override
            public void onError(int code, String desc) {
                emitter.onError(new Throwable(code + ":" + desc));
            }
        }));
    }

    /**
     * The session was hidden or deleted on another terminal.
     */
    public void deleteConversation(String sessionId) {
        runAsync("CUC-delete", () -> getConversationDataSource(mContext).deleteConversation(sessionId));
    }

    /**
     * Empties the conversation's last-message fields after its messages were deleted. Call off the
     * main thread.
     */
    public void clearConversation(String sessionId) {
        Conversation conversation = getConversationDataSource(mContext).getConversationBySessionId(sessionId);
        if (conversation == null) {
            return;
        }
        conversation.setSnippet("");
        conversation.setMessageType(0);
        conversation.setCustomerData(null);
        conversation.setLastMsgId(null);
        conversation.setFirstUnreadMsg(null);
        conversation.setUnreadCount(0);
        conversation.setIsAt(0);
        getConversationDataSource(mContext).updateConversation(conversation);
    }

    /**
     * Moves a subscription into (level 1) or out of (level 0) the subscription box and refreshes
     * the box row.
     */
    public void updateConversationLevel(String sessionId, int sessionLevel) {
        runAsync("CUC-level", () -> {
            getConversationDataSource(mContext).updateConversationLevel(sessionId, sessionLevel);
            updateSubscriptionBox();
        });
    }

    /**
     * Rebuilds the subscription box row from the subscriptions still inside it: the newest one
     * becomes its preview and their unread counts its count. An empty box is removed. Call off
     * the main thread.
     */
    public void updateSubscriptionBox() {
        ConversationDataSource dataSource = getConversationDataSource(mContext);
        Conversation box = dataSource.getSubsBoxConversation();
        if (box == null) {
            return;
        }
        Conversation recent = dataSource.getSubscribeConversationRecently();
        if (recent == null) {
            dataSource.deleteConversation(box.getSessionId());
            return;
        }
        int unread = 0;
        for (Conversation conversation : dataSource.getRecentlyConversation(0L)) {
            if (conversation.getSessionType() == SessionType.SUBSCRIBE.getValue() && conversation.isBelongSubBox()) {
                unread += conversation.getUnreadCount();
            }
        }
        box = IMUtil.getSubsbox(box, recent, false);
        box.setUnreadCount(unread);
        dataSource.updateConversation(box);
    }

    /**
     * After messages were deleted: the conversation shows the newest message still stored, or
     * nothing when none is left. Runs on the caller's thread.
     */
    public void syncLastMsg(Message lastMessage, String sessionId) {
        ConversationDataSource dataSource = getConversationDataSource(mContext);
        Conversation conversation = dataSource.getConversationBySessionId(sessionId);
        if (conversation == null) {
            return;
        }
        if (lastMessage == null) {
            conversation.setSnippet("");
            conversation.setLastMsgId(null);
            conversation.setCustomerData(null);
        } else {
            IMUtil.updateConversation(conversation, lastMessage, false);
        }
        dataSource.updateConversation(conversation);
    }

    public void receiveLateDeal(String sessionId, int isLaterDeal) {
        runAsync("CUC-lateDeal", () -> {
            getConversationDataSource(mContext).updateDealLate(sessionId, isLaterDeal);
            EventBusUtil.sendMessage(new EventMessage<>(1004, new DealLate(sessionId, isLaterDeal)));
        });
    }

    /**
     * The conversations marked for later: refreshed from the server when it answers, read from
     * the local table either way.
     */
    public Observable<List<Conversation>> getDealLateConversationList() {
        return SIMSessionManager.getInstance().getDealLateConversationList()
                .map(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        List<Conversation> conversations = new ArrayList<>();
                        for (SIMSession session : response.getData()) {
                            conversations.add(IMUtil.getConversationFromSIMSession(session));
                        }
                        getConversationDataSource(mContext).insertConversationList(conversations);
                    }
                    return getConversationDataSource(mContext).getDealLateConversationList(1);
                })
                .onErrorReturn(throwable -> {
                    XLog.e(TAG, throwable);
                    return getConversationDataSource(mContext).getDealLateConversationList(1);
                });
    }

    /**
     * Marks the conversations for later (isLaterDeal 1) or done (0) on the server, then locally.
     * Emits false when the server refuses.
     */
    public Single<Boolean> updateDealLateConversation(List<Conversation> conversations, int isLaterDeal) {
        List<Map<String, Object>> sessions = new ArrayList<>();
        for (Conversation conversation : conversations) {
            Map<String, Object> session = new HashMap<>();
            session.put("sessionId", conversation.getSessionId());
            session.put("sessionType", conversation.getSessionType());
            session.put("securityType", conversation.getSecurityType());
            session.put("isLaterDeal", isLaterDeal);
            sessions.add(session);
        }
        return SIMSessionManager.getInstance().updateDealLateConversation(JsonUtils.toJson(sessions))
                .map(response -> {
                    if (!response.isSuccess()) {
                        XLog.e(TAG, "[updateDealLateConversation] " + response.getMessage());
                        return false;
                    }
                    for (Conversation conversation : conversations) {
                        getConversationDataSource(mContext).updateDealLate(conversation.getSessionId(), isLaterDeal);
                        conversation.setIsLaterDeal(isLaterDeal);
                    }
                    return true;
                });
    }

    /**
     * The conversation of this session, again after every change, on the main thread.
     */
    public Flowable<Conversation> getConversationBySessionIdRx(String sessionId) {
        return getConversationDataSource(mContext).getConversation(sessionId)
                .compose(TbRxUtils.flowSchedulers("CUC-conv"));
    }

    public Single<Long> insertConversation(Conversation conversation) {
        return Single.fromCallable(() -> getConversationDataSource(mContext).insertConversation(conversation))
                .compose(TbRxUtils.singleSchedulers("CUC-insert"));
    }

    /**
     * All subscription conversations, in the box or not; the caller matches the key.
     */
    public Flowable<List<Conversation>> getSubSearchList(String key) {
        return Flowable.fromCallable(() -> {
            List<Conversation> subscriptions = new ArrayList<>();
            for (Conversation conversation : getConversationDataSource(mContext).getRecentlyConversation(0L)) {
                if (conversation.getSessionType() == SessionType.SUBSCRIBE.getValue()) {
                    subscriptions.add(conversation);
                }
            }
            return subscriptions;
        }).subscribeOn(Schedulers.io("CUC-subSearch"));
    }

    private SIMSessionRequest createRequest(String sessionId) {
        SIMSessionRequest request = new SIMSessionRequest();
        request.setSessionId(sessionId);
        request.setSessionType(IMUtil.getSessionType(sessionId).getValue());
        request.setSecurityType(SIMSecType.NORMAL.value());
        return request;
    }

    private SIMSessionRequest createRequest(Conversation conversation) {
        SIMSessionRequest request = new SIMSessionRequest();
        request.setSessionId(conversation.getSessionId());
        request.setSessionType(conversation.getSessionType());
        request.setSecurityType(conversation.getSecurityType());
        return request;
    }

    private void runAsync(String tag, Runnable work) {
        Completable.fromRunnable(work)
                .subscribeOn(Schedulers.io(tag))
                .subscribe(() -> {
                }, throwable -> XLog.e(TAG, throwable));
    }
}
