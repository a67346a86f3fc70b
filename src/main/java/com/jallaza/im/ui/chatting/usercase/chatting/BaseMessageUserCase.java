/*
 * Stores incoming and historical chat messages in local data sources and keeps the matching
 * conversation rows, a subscription-box row and group rows in step with them. saveMessage runs the
 * main path: it filters out messages with missing ids and duplicates, creates a placeholder group,
 * forwards business notices, triggers vibration handling, queues a conversation update on a
 * single-thread executor, and then inserts or merges the message row. Conversation and box writes
 * lock the instance monitor, and so do the callbacks that apply remote session info. Data sources
 * are created lazily and cached in fields that every path shares. Status, read and revoke updates
 * run on RxJava io schedulers and log their results on the main thread.
 */
package com.jallaza.im.ui.chatting.usercase.chatting;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.GroupDataSource;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.business.IMRouterService;
import com.jallaza.im.data.cache.CacheMessageSource;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalGroupDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.LocalNoticeMessageDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.data.persistence.NoticeMessageDataSource;
import com.jallaza.im.data.persistence.SerialType;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.notification.NewMessageVibrateManager;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.group.usercase.GroupNoticeUserCase;
import com.jallaza.imsdk.client.bean.session.SIMSession;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses reach storage only through the protected getters, so they share the same cached
 * data-source instances as the methods here.
 */
public abstract class BaseMessageUserCase {
    private final static String TAG = BaseMessageUserCase.class.getSimpleName();
    /**
     * context
     */
    protected Context mContext = BaseApplication.getInstance();
    /**
     * With one worker thread, conversation updates queued by saveMessage run one at a time in
     * submission order, away from the caller's thread. saveMessage can therefore return before its
     * conversation row has changed.
     */
    private ExecutorService mConvUpdateExcutor = Executors.newSingleThreadExecutor();

    /**
     * These fields stay null until the matching getter first runs, so code should read them
     * through the getters.
     */
    private ConversationDataSource mConversationDataSource;
    private MessageDataSource mMessageDataSource;
    private GroupDataSource mGroupDataSource;
    /**
     * Created the first time createGroupIfNeed sees a group session with no local group row.
     */
    private GroupNoticeUserCase mGroupNoticeUserCase;
    private NoticeMessageDataSource mNoticeMessageDataSource;


    /**
     * Parses the JSON on every call and reads a top-level key. It returns -1 when the key is
     * absent or the text does not parse, so a stored -1 looks the same as a miss. Example: "type"
     * in {"type":3} gives 3, and in {} gives -1.
     */
    public static int getInt(String key, String json) {
        try {
            JSONObject jb = new JSONObject(json);
            if (jb.has(key)) {
                return jb.getInt(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Reads the key from the nested "data" object. If "data" is missing, getJSONObject throws, and
     * the catch turns that into -1. Example: "weight" in {"data":{"weight":5}} gives 5.
     */
    public static int getIntInData(String key, String json) {
        try {
            JSONObject jb = new JSONObject(json);
            jb = jb.getJSONObject("data");
            if (jb.has(key)) {
                return jb.getInt(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Returns an empty string for an absent key or JSON that does not parse.
     */
    public static String getString(String key, String json) {
        try {
            JSONObject jb = new JSONObject(json);
            if (jb.has(key)) {
                return jb.getString(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return "";
    }

    /**
     * Same as getString, but looks inside the nested "data" object, and a missing "data" also
     * gives an empty string.
     */
    public static String getStringInData(String key, String json) {
        try {
            JSONObject jb = new JSONObject(json);
            jb = jb.getJSONObject("data");
            if (jb.has(key)) {
                return jb.getString(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return "";
    }

    /**
     * True only when "data" is an object that holds the key. Any parse failure gives false.
     */
    public static boolean hasTagInData(String key, String json) {
        boolean flag = false;
        try {
            JSONObject jb = new JSONObject(json);
            jb = jb.getJSONObject("data");
            flag = jb.has(key);
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return flag;
    }

    /**
     * False stands for a stored false, an absent key, a missing "data" or bad JSON alike. That is
     * why needWrite2Db checks hasTagInData before reading the flag.
     */
    public static boolean getBooleanInData(String key, String json) {
        try {
            JSONObject jb = new JSONObject(json);
            jb = jb.getJSONObject("data");
            if (jb.has(key)) {
                return jb.getBoolean(key);
            }
        } catch (JSONException e) {
            XLog.e("msg:" + e.getMessage());
        }
        return false;
    }

    public Message getMessageById(String convId, String msgId) {
        return getMessageDataSource(mContext).getMessageByMsgid(convId, msgId);
    }

    public void finishFetchHistory(String sid) {
        getMessageDataSource(mContext).finishFetchHistory(sid);
    }

    /**
     * A local row id of 0 means the message was never stored, so -1 is returned and nothing
     * changes. Otherwise the conversation is updated on the calling thread before the message row,
     * and the data source's update result is returned.
     */
    protected int updateMessageByResend(Message message) {
        if (message.getId() == 0) {
            return -1;
        }

        updateConversation(message);

        int ret = getMessageDataSource(mContext).updateMessage(message);

        return ret;
    }

    /**
     * 保存会话历史消息
     *
     * @param messages for sdk fetch list
     */
    public int saveHistoryMesssages(List<Message> messages, List<Message> fakeMsgs) {
        // A null or empty list stores nothing and reports 0 rows.
        if (messages == null || messages.isEmpty()) {
            return 0;
        }

        List<String> msgIds = new ArrayList<>();

        // Both ends start at the first element. Because the comparisons are strict, the first
        // message seen wins a tie. Example: create times 30, 10, 20 give header 10 and tail 30.
        Message header = messages.get(0);
        Message tail = messages.get(0);

        for (Message message : messages) {
            msgIds.add(message.getMessageId());
            if (header.getCreateTime() > message.getCreateTime()) {
                header = message;
            }
            if (tail.getCreateTime() < message.getCreateTime()) {
                tail = message;
            }
        }

        XLog.i(TAG, "saveHistoryMesssages header:" + header.getMessageId());

        // Only the earliest message in the batch gets the HEAD serial sign.
        header.setSerialSign(SerialType.HEAD.getValue());

        // The newest message drives group creation. For an existing group, this call can also
        // rewrite that message's read-percent text before it is inserted.
        createGroupIfNeed(tail);

        //追加历史消息中的占位message
        if (fakeMsgs != null && !fakeMsgs.isEmpty()) {
            // Placeholders are appended to the caller's list after header and tail are chosen, so
            // they never get the HEAD sign. The list passed in must be mutable, and it is changed.
            messages.addAll(fakeMsgs);
        }
        // Returns whatever count the message data source reports for the batch insert.
        int count = getMessageDataSource(mContext).insertMessages(messages);
        return count;
    }

    /**
     * 保存收到的消息
     *
     * @param message
     */
    public long saveMessage(Message message) {
        // -1 covers several outcomes: empty ids, a filtered type or duplicate, or a display or
        // group-type filter. Callers cannot tell them apart. The checks come before any side
        // effect, so a duplicate is not forwarded or vibrated twice.
        if (!checkValid(message)) {
            return -1;
        }

        if (!checkNeedInDb(message)) {
            return -1;
        }
        // The placeholder group is created even when the message is later kept out of the
        // database.
        createGroupIfNeed(message);

        //发送个业务组件
        sendNoticeIfNeed(message);

        //处理播放逻辑
        NewMessageVibrateManager.getInstance().dealVibrate(message);

        // Hidden messages have already been forwarded and passed to vibration handling above. Only
        // the conversation and message rows are skipped for them.
        if (!needWrite2Db(message)) {
            return -1;
        }

        //更新会话
        mConvUpdateExcutor.execute(() -> updateConversation(message));

        //更新数据库
        long ret = write2DB(message);
        // Holds write2DB's insert or update result, or -1 when a block merge was rejected.
        return ret;
    }

    /**
     * Both the message id and the session id must be non-empty. TextUtils.isEmpty also treats null
     * as empty.
     */
    private boolean checkValid(Message message) {
        if (TextUtils.isEmpty(message.getMessageId())) {
            XLog.e(TAG, "messageid=" + message.getMessageId());
            return false;
        }

        if (TextUtils.isEmpty(message.getSessionId())) {
            XLog.e(TAG, "sessionId=" + message.getSessionId());
            return false;
        }

        return true;
    }

    private void parseReply(Message message) {
        if (message.getMsgType() == 1) {
            if (message.getReplyObj() != null) {
                message.setMsgType(10007);
            }
        }
    }

    /**
     * Type 7 is always dropped. Any non-zero channel is accepted without a duplicate check.
     * Channel 0 is rejected when a row with the same session and message id already exists, or
     * when the message cache already holds the message.
     */
    private boolean checkNeedInDb(Message message) {
        if (message.getMsgType() == 7) {
            return false;
        }

        if (message.getChannel() != 0) {
            return true;
        }

        Message tmp = getMessageDataSource(mContext).getMessageByMsgid(message.getSessionId()
                , message.getMessageId());
        if (tmp != null) {
            return false;
        }

        if (CacheMessageSource.getInstance().contains(message)) {
            return false;
        }

        return true;
    }

    private void parseCustomData(Message message) {
        String customerData = message.getCustomerData();
        if (!TextUtils.isEmpty(customerData)) {
            CacheMessageSource.getInstance().put(message);
            BaseBean bean = BaseBean.fromMessage(customerData);
            if (bean != null && !TextUtils.isEmpty(bean.getUniqueID())) {
                message.setUniqueID(bean.getUniqueID());
            }

            message.setBlockID(getStringInData("homeId", customerData));

            int wegiht = getIntInData("weight", customerData);
            if (wegiht > 0) {
                message.setWeight(wegiht);
            }

            message.setTerminal(getStringInData("terminal", customerData));
        }
    }

    /**
     * Skips storage only when customerData carries data.display set to false, or when the group
     * type is 6. An absent flag or unparsable JSON lets the message through.
     */
    private boolean needWrite2Db(Message message) {
        String customerData = message.getCustomerData();
        if (!TextUtils.isEmpty(customerData)) {
            if (hasTagInData("display", customerData)) {
                if (!getBooleanInData("display", customerData)) {
                    return false;
                }
            }
        }

        if (message.getGroupType() == 6) {
            return false;
        }

        return true;
    }

    /**
     * Only channels 0 and 2 are forwarded to the router service. This happens before, and
     * regardless of, the database filters in saveMessage.
     */
    public void sendNoticeIfNeed(Message message) {
        boolean isNotice = message.getChannel() == 0 || message.getChannel() == 2;
        if (isNotice) {
            XLog.i(TAG, "sendBusinessData" + message.getMessageId());
            IMRouterService.Factory.create().sendBusinessData(message);
        }

        return;
    }

    /**
     * Synchronized on the instance, so it cannot interleave with the box methods or with the
     * remote callbacks that lock the same monitor. Only channel 0 touches the conversation row
     * itself. The subscription-box step and the cid assignment at the end run for every channel.
     */
    public synchronized void updateConversation(Message message) {
        ConversationDataSource dataSource = getConversationDataSource(mContext);
        Conversation conversationFromDb = dataSource.getConversationBySessionId(message.getSessionId());

        if (message.getMsgType() == 1) {
            XLog.i(TAG, "channel:" + message.getChannel() + " content:" + message.getBody());
        }

        if (message.getChannel() == 0) {
            // A row with invalid equal to 0 is updated in place from the message. A missing row,
            // or one marked invalid, goes to the else branch instead.
            if (conversationFromDb != null && conversationFromDb.getInvalid() == 0) {
                XLog.i(TAG, "mgsId：" + message.getMessageId() + "; createTime==" + message.getCreateTime());
                IMUtil.updateConversation(conversationFromDb, message, true);
                dataSource = getConversationDataSource(mContext);
                long count = dataSource.updateConversation(conversationFromDb);
                XLog.i(TAG, "count=" + count + "===conversation=" + conversationFromDb.getSnippet());
            } else {

                if (conversationFromDb == null) {
                    conversationFromDb = IMUtil.createConversation(message);
                    dataSource = getConversationDataSource(mContext);
                    long id = dataSource.insertConversation(conversationFromDb);
                    // Keeps the new row id so the cid assignment at the end uses it.
                    conversationFromDb.setId(id);
                    XLog.i(TAG, "id=" + id + "===conversation=" + conversationFromDb.getSnippet());
                }

                // Copied into a local because conversationFromDb is reassigned above and so cannot
                // be captured by the lambda. The delete below needs the id.
                String sessionId = conversationFromDb.getSessionId();
                //兼容不同端创建，后续更新。
                IMSessionProxy.getInstance().getSessionInfo(conversationFromDb.getSessionId(),
                        conversationFromDb.getSessionType())
                        .observeOn(Schedulers.io("BMUC-update1"))
                        .doOnSuccess(result -> {
                            // with the conversation's other writers: one that read it before this lands would write back its old name
                            synchronized (BaseMessageUserCase.this) {
                                // A failed call changes nothing. Success with session data
                                // replaces the row and may rename the box. Success with no data
                                // deletes the local conversation.
                                if (result.isSuccess()) {
                                    SIMSession imSession = result.getData();
                                    if (imSession != null) {
                                        Conversation conversation = IMUtil.getConversationFromSIMSession(imSession);
                                        getConversationDataSource(mContext).insertConversation(conversation);
                                        updateSubsBoxContactName(conversation);
                                        boolean isBoxMsg = (message.getBoxType() == 1) ? true : false;

                                        if (IMUtil.isSubscribe(message.getSessionId()) && conversation.isBelongSubBox()) {
                                            // Here isnew evaluates to false, so a box message
                                            // raises the box unread count by one.
                                            updateSubscriptionBox(isBoxMsg, conversation, conversation == null ? true : false);
                                        }

                                    } else {
                                        getConversationDataSource(mContext).deleteConversation(sessionId);
                                    }
                                }
                            }
                        })
                        .compose(TbRxUtils.singleSchedulers("BMUC-update2"))
                        .subscribe(result -> {

                        });
            }
        }

        // Uses the local row, which for channel 0 may have just been inserted. The remote callback
        // above can update the box a second time once it arrives.
        boolean isBoxMsg = (message.getBoxType() == 1) ? true : false;
        if (IMUtil.isSubscribe(message.getSessionId()) && conversationFromDb != null
                && conversationFromDb.isBelongSubBox()) {
            updateSubscriptionBox(isBoxMsg, conversationFromDb, conversationFromDb == null ? true : false);
        }

        // Left unset when no local conversation exists, which can happen on channels other than 0.
        if (conversationFromDb != null) {
            message.setCid(conversationFromDb.getId());
        }
    }

    /**
     * Called from synchronized updateConversation, so the reentrant monitor is already held. With
     * no box row, one is built from the conversation and inserted with no unread change, and its
     * remote info is fetched. Otherwise the box is refreshed from the conversation, its unread
     * count is adjusted for box messages, and the box is written back.
     */
    private synchronized void updateSubscriptionBox(boolean isBoxMsg, Conversation conversation, boolean isnew) {
        ConversationDataSource dataSource = getConversationDataSource(mContext);
        Conversation box = dataSource.getSubsBoxConversation();

        if (box == null) {
            box = IMUtil.getSubsbox(box, conversation);
            dataSource.insertConversation(box);
            //兼容不同端创建，后续更新。
            IMSessionProxy.getInstance().getSessionInfo(box.getSessionId(), SessionType.SUB_BOX.getValue())
                    .observeOn(Schedulers.io("BMUC-update3"))
                    .doOnSuccess(result -> {
                        // with the box's other writers: one that read the box before this lands would write back its old name
                        synchronized (BaseMessageUserCase.this) {
                            if (result.isSuccess()) {
                                SIMSession imSession = result.getData();
                                if (imSession != null) {
                                    Conversation conversationFromSIMSession = IMUtil.getConversationFromSIMSession(imSession);
                                    getConversationDataSource(mContext).insertConversation(conversationFromSIMSession);
                                } else {
                                    // A successful reply with no session data removes the box row,
                                    // keyed by the literal id used here.
                                    getConversationDataSource(mContext).deleteConversation("C_1003");
                                }
                            }
                        }
                    })
                    .compose(TbRxUtils.singleSchedulers("BMUC-update4"))
                    .subscribe(result -> {

                    });

        } else {
            box = IMUtil.getSubsbox(box, conversation);
            if (isBoxMsg) {
                // Example: box unread 4 and a box message with isnew false gives 5. With isnew
                // true, the conversation's own unread count is added instead.
                int unread = box.getUnreadCount();
                if (isnew) {
                    unread += conversation.getUnreadCount();
                } else {
                    unread++;
                }
                box.setUnreadCount(unread);
            }

            dataSource.updateConversation(box);
        }
    }

    private synchronized void updateSubsBoxContactName(Conversation conversation) {
        Conversation subsbox = getConversationDataSource(mContext).getSubsBoxConversation();
        // Writes only when the box's contact id is this conversation's session id. Otherwise the
        // box is left untouched.
        if (subsbox != null && conversation.getSessionId().equals(subsbox.getContactId())) {
            subsbox.setContactName(conversation.getSessionName());
            getConversationDataSource(mContext).updateConversation(subsbox);
        }
    }

    private long write2DB(Message message) {
        // For type 10012, a message with a non-empty block id that matches a stored row is merged
        // by weight rather than inserted. Example: stored weight 3 and incoming 5 replaces the
        // stored content. Incoming 3 or lower returns -1 and stores nothing.
        if (message.getMsgType() == 10012) {
            Message tmp = getMessageDataSource(mContext)
                    .getMessageByMsgBlockID(message.getSessionId()
                            , message.getBlockID());
            if (!TextUtils.isEmpty(message.getBlockID()) && tmp != null) {
                if (message.getWeight() > tmp.getWeight()) {
                    tmp.setWeight(message.getWeight());
                    tmp.setBody(message.getBody());
                    tmp.setCustomerData(message.getCustomerData());
                    tmp.setMsgType(message.getMsgType());
                    tmp.setUrl(message.getUrl());
                    tmp.setLocalPath(message.getLocalPath());
                    tmp.setDuration(message.getDuration());
                    tmp.setBigImgPath(message.getBigImgPath());
                    tmp.setThumbImgPath(message.getThumbImgPath());
                    tmp.setOriginFileLength(message.getOriginFileLength());
                    return getMessageDataSource(mContext).updateMessage(tmp);
                } else {
                    return -1;
                }
            }
        }

        Message tmp = getMessageDataSource(mContext)
                .getMessageByMsgid(message.getSessionId(), message.getMessageId());
        // For channel 0, checkNeedInDb already rejected existing ids. This update path is reached
        // mainly by other channels.
        if (tmp == null) {
            return getMessageDataSource(mContext).insertMessage(message);
        } else {
            // A stored type-12 row is replaced entirely by the new message, which reuses the row
            // id. Any other stored row only takes the new type and create time.
            if (tmp.getMsgType() == 12) {
                message.setId(tmp.getId());
                return getMessageDataSource(mContext).updateMessage(message);
            }
            tmp.setMsgType(message.getMsgType());
            tmp.setCreateTime(message.getCreateTime());
            return getMessageDataSource(mContext).updateMessage(tmp);
        }
    }


    /**
     * True only for type 1 with customerData whose top-level "type" is positive. Missing or
     * unparsable data yields -1, so false.
     */
    protected boolean isCustom(Message message) {
        String customerData = message.getCustomerData();
        if (message.getMsgType() == 1) {
            if (!TextUtils.isEmpty(customerData)) {
                int type = getInt("type", customerData);
                if (type > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the notice data source's insert result unchanged.
     */
    public long saveNoticeMessage(NoticeMessage noticeMsg) {
        long ret = getNoticeMessageDataSource().insertNoticeMessage(noticeMsg);

        return ret;
    }

    /**
     * The revoke state is written first. Then the conversation's type is set to 16383 when the
     * revoked message is the last one, and unread drops by one when the message is still among the
     * unread ones. Example: unread 3, revoked message unread and not last, gives updateRevoke(sid,
     * current type, 2). If neither holds, or there is no conversation, the conversation row is
     * left alone.
     */
    public void updateMessageRevoke(String sid, String msgId, long revokeTime) {
        getMessageDataSource(mContext).updateRevokeState(sid, msgId, revokeTime);
        Conversation con = getConversationDataSource(mContext).getConversationBySessionId(sid);

        if (con != null) {
            //msgId是尾数据
            boolean isLastMsg = getMessageDataSource(mContext).isLastMsg(sid, msgId);

            boolean change_unread = false;
            if (con.getUnreadCount() > 0) {
                change_unread = !getMessageDataSource(mContext).hasReaded(sid, msgId, con.getUnreadCount());
            }

            int type = con.getMessageType();
            if (isLastMsg) {
                type = 16383;
            }
            //更新database
            int unread = con.getUnreadCount();
            if (change_unread) {
                unread--;
            }

            if (isLastMsg || change_unread) {
                getConversationDataSource(mContext).updateRevoke(sid, type, unread);
            }
        }
    }

    /**
     * Uses the calibrated clock as the revoke time. The work runs on an io thread, and only the
     * log line runs on the main thread.
     */
    public void updateMessageRevokeAsync(String sid, String msgId) {
        Single.create(emitter -> {
            updateMessageRevoke(sid, msgId, TimeCalibrator.getIntance().getTime());
            emitter.onSuccess(true);
        })
                .subscribeOn(Schedulers.io("BMUC-umra"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    XLog.d("updateMessageRevokeAsync=" + String.valueOf(b));
                });
    }

    /**
     * Acts only on group session ids. A missing group gets a placeholder row, joined and with an
     * empty name, followed by group-change and member-change notices for that session.
     */
    private void createGroupIfNeed(Message message) {
        if (IMUtil.isGroup(message.getSessionId())) {
            Group group = getGroupDataSource(mContext).getGroupById(message.getSessionId());
            if (group == null) {
                group = new Group();
                group.setGroupId(message.getSessionId());
                group.setJoined(1);
                group.setGroupName("");
                // Reading the field directly works here because getGroupDataSource has just
                // initialized it.
                mGroupDataSource.insertGroup(group);

                if (mGroupNoticeUserCase == null) {
                    mGroupNoticeUserCase = new GroupNoticeUserCase(mContext);
                }
                mGroupNoticeUserCase.doGroupChangeNotice(message.getSessionId());
                mGroupNoticeUserCase.doMemberChangeNotice(message.getSessionId());
            } else {
                // Rewrites the read-percent denominator for an existing group. Example: member
                // count 5 turns "0/1" into "0/4".
                if (message.getReadPercent().equals("0/1")) {
                    int count = group.getMemberCount() - 1;
                    String[] tmp = message.getReadPercent().split("/");
                    message.setReadPercent(tmp[0] + "/" + String.valueOf(count));
                }
            }
        }
    }

    public void updateStateAsync(Message message) {
        // The message fields are read on the io thread when the work runs, not when this method is
        // called. Type 4 also stores customerData, and type 3 uses the send-success update.
        Single.<Boolean>create(emitter -> {
                    String sid = message.getSessionId();
                    String msgid = message.getMessageId();
                    int state = message.getState();
                    String bigPath = message.getBigImgPath();
                    String url = message.getUrl();
                    updateConversationStatus(message);
                    int count = 0;
                    if (message.getMsgType() == 4) {
                        count = getMessageDataSource(mContext).updateState(sid, msgid, state, bigPath, message.getCustomerData(), url);
                    } else if (message.getMsgType() == 3) {
                        count = getMessageDataSource(mContext).updateMessageForSendSuccess(message);
                    } else {
                        count = getMessageDataSource(mContext).updateState(sid, msgid, state, bigPath, url);
                    }
                    emitter.onSuccess(count > 0);
                }
        )
                .subscribeOn(Schedulers.io("BMUC-state1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    XLog.d("updateStateAsync:count=" + String.valueOf(b));
                    // A zero-row update gets exactly one retry, run 500 ms later.
                    // reUpdateStateAsync does not retry again.
                    if (!b) {
                        reUpdateStateAsync(message);
                    }
                });
    }

    /**
     * Unlike the other updates here, this one passes errors to XLog.e through an error consumer.
     */
    public void updateStateAsync(String msgId, String sessionId, int state) {
        Single.create(emitter -> {
                    getMessageDataSource(mContext).updateState(msgId, sessionId, state);
                    emitter.onSuccess(true);
                }
        )
                .subscribeOn(Schedulers.io("BMUC-state2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> XLog.i(TAG, "updateStateAsync ..."), XLog::e);
    }

    public void updateReadMsgId(String cid, String onlineUserId, String readMsgId) {
        Single.create(emitter -> {
                    // Fire-and-forget: the boolean only feeds the debug log.
                    int count = getMessageDataSource(mContext).updateReadMsgId(cid, onlineUserId, readMsgId);
                    emitter.onSuccess(count > 0);
                }
        )
                .subscribeOn(Schedulers.io("BMUC-read"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    XLog.d("updateReadMsgId:count=" + String.valueOf(b));
                });
    }

    private void updateConversationStatus(Message message) {
        updateConversationLastMsgStatus(message.getMessageId(), message.getSessionId(), message.getState());
    }

    /**
     * Both the read and the write run on the io thread, since there is no observeOn. Send status
     * changes only when the conversation's last message id equals messageId, and TextUtils.equals
     * tolerates nulls.
     */
    private void updateConversationLastMsgStatus(String messageId, String sessionId, int state) {
        Single.<Conversation>create(emitter -> {
            Conversation conversation = getConversationDataSource(mContext)
                    .getConversationBySessionId(sessionId);
            emitter.onSuccess(conversation);
        })
                .subscribeOn(Schedulers.io("CUC-con1"))
                .subscribe((conversation) -> {
                    if (conversation != null && TextUtils.equals(messageId, conversation.getLastMsgId())) {
                        getConversationDataSource(mContext)
                                .updateSendStatus(sessionId, state);
                    }
                });
    }

    /**
     * 子线程更新message
     */
    public void reUpdateStateAsync(Message message) {
        // Values for the message row are captured now. The conversation-status call reads the
        // message again when the timer fires.
        String sId = message.getSessionId();
        int status = message.getState();
        String mId = message.getMessageId();
        String path = message.getBigImgPath();
        String url = message.getUrl();
        // Waits 500 ms, then makes one attempt whose result is only logged.
        Single.timer(500, TimeUnit.MILLISECONDS)
                .map(tick -> {
                    updateConversationLastMsgStatus(message.getMessageId(), message.getSessionId(), message.getState());
                    int count = getMessageDataSource(mContext).updateState(sId, mId, status, path, url);
                    return count > 0;
                })
                .subscribeOn(Schedulers.io("BMUC-rusa"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> XLog.d("[reUpdateStateAsync]:count=" + String.valueOf(b)));
    }

    /**
     * The first call creates the local source, and every later call returns that same instance.
     */
    protected ConversationDataSource getConversationDataSource(Context context) {
        if (mConversationDataSource == null) {
            mConversationDataSource = new LocalConversationDataSource();
        }
        return mConversationDataSource;
    }

    /**
     * Cached like the conversation source. Almost every message read and write in this class goes
     * through it.
     */
    protected MessageDataSource getMessageDataSource(Context context) {
        if (mMessageDataSource == null) {
            mMessageDataSource = new LocalMessageDataSource();
        }
        return mMessageDataSource;
    }

    /**
     * Cached like the other sources. It also initializes the field that createGroupIfNeed uses
     * directly.
     */
    protected GroupDataSource getGroupDataSource(Context context) {
        if (mGroupDataSource == null) {
            mGroupDataSource = new LocalGroupDataSource();
        }
        return mGroupDataSource;
    }

    /**
     * Cached on first use, like the other sources.
     */
    protected NoticeMessageDataSource getNoticeMessageDataSource() {
        if (mNoticeMessageDataSource == null) {
            mNoticeMessageDataSource = new LocalNoticeMessageDataSource();
        }
        return mNoticeMessageDataSource;
    }
}
