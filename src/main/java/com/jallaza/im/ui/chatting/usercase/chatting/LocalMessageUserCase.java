/*
 * Gives chat screens one entry point to locally stored messages: nearly every method passes its
 * arguments straight to a single MessageDataSource, a LocalMessageDataSource built on first use
 * and kept for the life of the instance. Calls run synchronously on the caller's thread. The
 * exception is queryPictureMessage, which returns a Maybe that queries on a named I/O scheduler
 * and delivers on the Android main thread. deleteMessage also resyncs the conversation's last
 * message after deleting, and the static isMessageRevoke pairs a lookup with a toast for messages
 * already revoked.
 */
package com.jallaza.im.ui.chatting.usercase.chatting;

import android.content.Context;

import com.jallaza.im.R;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LocalMessageUserCase {
    public static final String TAG = "LocalMessageUserCase";
    /**
     * Taken from the application singleton when the object is built, so instances can be created
     * anywhere without passing a context in.
     */
    protected Context mContext = BaseApplication.getInstance();
    /**
     * Stays null until getMessageDataSource first runs, so it is read only through that method.
     */
    private MessageDataSource mMessageDataSource;

    public List<Message> queryAllMessages(String sessionId) {
        return getMessageDataSource(mContext).queryAllMessages(sessionId);
    }

    public Message getValidHeaderMessage(String sessionId) {
        return getMessageDataSource(mContext).queryValidHeaderMessage(sessionId);
    }

    public List<Message> queryMessages(String sessionId, int offset, int size, Message message, boolean hasSys) {
        return getMessageDataSource(mContext).queryMessages(sessionId, offset, size, message, hasSys);
    }

    public List<Message> queryMessagesBetween(String sessionId, long time1, long time2) {
        return getMessageDataSource(mContext).queryMessagesBetween(sessionId, time1, time2);
    }

    public List<Message> queryMessageBefore(String sessionId, long time, int anchor) {
        return getMessageDataSource(mContext).queryMessageBefore(sessionId, time, anchor);
    }

    public int updateMessageReadState(String sessionId, List<String> messageIds) {
        return getMessageDataSource(mContext).updateReadState(sessionId, messageIds);
    }

    public int updateMessageSign(String sessionId, String messageId, boolean sign, String signName) {
        return getMessageDataSource(mContext).updateSign(sessionId, messageId, sign, signName);
    }

    public int updateMessageReplyCnt(String sessionId, String messageId, int replyCnt) {
        return getMessageDataSource(mContext).updateReplyCnt(sessionId, messageId, replyCnt);
    }

    public boolean isAnchorMessageValid(String sessionId, String anchorId) {
        return getMessageDataSource(mContext).isAnchorMessageValid(sessionId, anchorId);
    }

    /**
     * All messages are taken to share the session of the first one, so an empty call throws on
     * message[0]. After the delete, the newest remaining message is looked up and handed to
     * ConversationUserCase.syncLastMsg, which resyncs the conversation's stored last message. The
     * returned value is the count reported by the data source.
     */
    public int deleteMessage(Message... message) {
        String sessionId = message[0].getSessionId();
        int delete = getMessageDataSource(mContext).deleteMessage(message);
        Message lastMessage = getLastestMessage(sessionId, null);
        new ConversationUserCase().syncLastMsg(lastMessage, sessionId);
        return delete;
    }

    /**
     * Looks the message up by id through a fresh instance. It counts as revoked only when it
     * exists and its type is 16383. For a revoked message, type 5 shows the file toast and types
     * 1, 3 and 4 show the text toast. Any other type shows nothing but still returns true, and a
     * missing message returns false with no toast.
     */
    public static boolean isMessageRevoke(Context context, String sessionId, String messageId, int type) {
        LocalMessageUserCase localMessageUserCase = new LocalMessageUserCase();
        Message deleteMessage = localMessageUserCase.getMessageByMsgid(sessionId, messageId);
        boolean isMessageRevoke = deleteMessage != null && deleteMessage.getMsgType()
                == 16383;
        if (isMessageRevoke) {
            if (type == 5) {
                ToastUtils.showTextCenterToast(context.getString(R.string.chat_file_already_revoke));
            } else if (type == 1 || type == 4 || type == 3) {
                ToastUtils.showTextCenterToast(context.getString(R.string.chat_txt_already_revoke));
            }
        }
        return isMessageRevoke;
    }

    public Maybe<List<Message>> queryPictureMessage(String sessionId) {

        // The data source is fetched with the application instance rather than mContext. The query
        // is deferred until subscription, then runs on the "LMUC-pic" I/O scheduler and emits on
        // the main thread, so the consumer can touch views directly.
        return getMessageDataSource(BaseApplication.getInstance()).queryPictureMessages(sessionId)
                .subscribeOn(Schedulers.io("LMUC-pic"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Message getMessageByMsgid(String sessionId, String messageId) {
        return getMessageDataSource(mContext).getMessageByMsgid(sessionId, messageId);

    }

    /**
     * Same lookup as the two-argument form, with isDeleteit forwarded unchanged to the data
     * source.
     */
    public Message getMessageByMsgid(String sessionId, String messageId, boolean isDeleteit) {
        return getMessageDataSource(mContext).getMessageByMsgid(sessionId, messageId, isDeleteit);

    }

    public List<Message> queryValidMessagesToLocation(String sessionId, String messageId, boolean removeRP) {
        return getMessageDataSource(mContext).queryValidMessagesToLocation(sessionId, messageId, removeRP);
    }

    public Message getOldestValidMessage(String sessionId) {
        return getMessageDataSource(mContext).getOldestValidMessage(sessionId);
    }

    public Message getLastestMessage(String message, String sessionId) {
        return getMessageDataSource(mContext).getLastestMessage(message, sessionId);
    }

    public int getValidMessageCnt(String sessionId) {
        return getMessageDataSource(mContext).getValidMessageCnt(sessionId);
    }

    public Message getMessageByMsgUUID(String sessionId, String messageUUID) {
        return getMessageDataSource(mContext).getMessageByMsgUUID(sessionId, messageUUID);
    }

    public void updateMessage(Message message) {
        getMessageDataSource(mContext).updateMessage(message);
    }

    public void updateReplyMessage(String sessionId, String sessionType, Message message) {
        getMessageDataSource(mContext).updateReplyMessage(sessionId, sessionType, message);
    }

    /**
     * The first call on an instance builds the source and every later call reuses it, so each
     * LocalMessageUserCase holds its own source.
     */
    private MessageDataSource getMessageDataSource(Context context) {
        if (mMessageDataSource == null) {
            mMessageDataSource = new LocalMessageDataSource();
        }
        return mMessageDataSource;
    }
}
