/*
 * Builds outgoing chat Message objects and hands them to a SendMessageUserCase to be forwarded or
 * saved. Callers get the shared instance and can turn mentioned users or IM ids into an
 * ImTextMessage with getImTextMessage. They then pass the built Message and that ImTextMessage to
 * sendMessage, which copies the mention ids onto the message before forwarding. The getNewSend
 * builders fill the session, body, type and box fields, and the rich variants also serialise a
 * payload bean to JSON with Gson into the customer data field.
 */
package com.jallaza.im.common.utils;

import android.content.Context;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.entities.javabean.CustomNoticeInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.EmotionInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.NoticeInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.P2PVideoCallInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.UrlShareInfoBean;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.chatting.model.SimpleUserInfo;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.google.gson.Gson;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class SendMessageUtil {
    /**
     * Created lazily by getInstance and cleared by destroy. It keeps the Context from the first
     * call, so contexts passed on later calls are ignored until destroy runs.
     */
    private static SendMessageUtil sInstance;
    private final String TAG = "SendMessageUtil";
    private Context mContext;
    private SendMessageUserCase mSendMessageUserCase = new SendMessageUserCase();

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized SendMessageUtil getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new SendMessageUtil(context);
        }
        return sInstance;
    }

    private SendMessageUtil(Context context) {
        this.mContext = context;
    }

    /**
     * A null message is ignored. When a mention wrapper is given, its at list is mapped to IM ids
     * in order and stored as the message's at members. The forward target is then read from
     * message.getTo(), which the builders below fill with the IM number they are given.
     */
    public void sendMessage(Message message, ImTextMessage imTextMessage) {
        if (message == null) {
            return;
        }
        if (imTextMessage != null) {
            message.setAtMembers(getAtRecipientList(imTextMessage.getAtList()));
        }
        mSendMessageUserCase.forwardMessage(message.getTo(), message);
    }

    /**
     * Delegates straight to the use case, with no mention handling.
     */
    public void saveMessage(Message message) {
        mSendMessageUserCase.saveMessage(message);
    }

    /**
     * Produces one IM id per mentioned user, in list order, so an empty list gives a zero-length
     * array.
     */
    private String[] getAtRecipientList(List<SimpleUserInfo> atList) {
        String[] recipients = new String[atList.size()];
        for (int i = 0; i < atList.size(); i++) {
            recipients[i] = atList.get(i).getImId();
        }
        return recipients;
    }

    /**
     * Returns null for a null or empty list. Null entries are skipped, and each other user becomes
     * a SimpleUserInfo of IM number and the name picked by PetNameUtils.showName. Content is
     * attached only when at least one user was added: [null] yields a wrapper with an empty at
     * list and no text, while [null, userA] yields one mention plus the content.
     */
    public ImTextMessage getImTextMessage(List<UserInfo> atList, String content) {
        if (atList != null && atList.size() > 0) {
            ImTextMessage textMessage = new ImTextMessage();
            textMessage.setAtList(new ArrayList<>());
            for (UserInfo userInfo :
                    atList) {
                if (userInfo != null) {
                    textMessage.getAtList().add(new SimpleUserInfo(userInfo.getImNo(), PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName())));
                }
            }
            if (textMessage.getAtList() != null && textMessage.getAtList().size() > 0) {
                textMessage.setTextContent(content);
            }
            return textMessage;
        }
        return null;
    }

    /**
     * Resolves each IM id through UserManager, drops ids with no known user, then delegates to the
     * list overload. For ids {a, b} where only a resolves, the result mentions a alone. If none
     * resolve, the empty list makes the delegate return null.
     */
    public ImTextMessage getImTextMessage(String[] atList, String content) {
        if (atList != null && atList.length > 0) {
            List<UserInfo> atUsers = new ArrayList<>();
            for (String userId :
                    atList) {
                UserInfo userInfo = UserManager.getInstance().getUserByImNo(userId);
                if (userInfo != null) {
                    atUsers.add(userInfo);
                }
            }
            return getImTextMessage(atUsers, content);
        }
        return null;
    }

    /**
     * Only drops the static reference; the next getInstance call builds a fresh instance with the
     * context it is passed then.
     */
    public void destroy() {
        sInstance = null;
    }

    /**
     * 文本消息体，目标会话在转发时填入
     */
    public Message getNewSendTextMessage(String imNo, String text) {
        Message message = new Message();
        // Session id and recipient both take the given IM number.
        message.setSessionId(imNo);
        message.setBody(text);
        message.setMsgType(1);
        message.setTo(imNo);
        message.setBoxType(0);
        return message;
    }

    /**
     * 获取线上分享的重发消息体
     */
    @Deprecated
    public Message getNewSendUrlShareMessage(String imNo, @NotNull UrlShareInfoBean urlShareInfoBean) {
        Message message = new Message();
        // A null bean is only logged, and the caller gets a blank Message with none of the fields
        // below set. The other builders behave the same way.
        if (urlShareInfoBean == null) {
            XLog.e(TAG, "UrlShareInfoBean:" + urlShareInfoBean);
            return message;
        }
        // The share bean itself is serialised, whereas the later builders first wrap their payload
        // in a bean that carries a type code.
        String clientDataStr = new Gson().toJson(urlShareInfoBean);
        message.setCustomerData(clientDataStr);
        message.setSessionId(imNo);
        // Body is the localized link label followed by the title read from the bean's data.
        message.setBody(mContext.getResources().getString(R.string.link) + urlShareInfoBean.getData().getTitle());
        message.setMsgType(1);
        message.setTo(imNo);
        message.setBoxType(0);
        return message;
    }

    /**
     * 获取线上动态表情的重发消息体
     */
    @Deprecated
    public Message getNewSendEmotionMessage(String imNo, @NotNull EmotionInfoBean.DataBean urlShareInfoBean) {
        Message message = new Message();
        if (urlShareInfoBean == null) {
            XLog.e(TAG, "EmotionInfoBean:" + urlShareInfoBean);
            return message;
        }
        // Wraps the data bean in a fresh EmotionInfoBean with a fixed type code, so the JSON holds
        // both the type and the data. The body is only the localized label.
        com.jallaza.im.ui.chatting.entities.javabean.EmotionInfoBean emotionInfoBean = new com.jallaza.im.ui.chatting.entities.javabean.EmotionInfoBean();
        emotionInfoBean.setData(urlShareInfoBean);
        emotionInfoBean.setType(String.valueOf(10005));
        String clientDataStr = new Gson().toJson(emotionInfoBean);
        message.setCustomerData(clientDataStr);
        message.setSessionId(imNo);
        message.setBody(mContext.getResources().getString(R.string.dynamic_emotion));
        message.setMsgType(1);
        message.setTo(imNo);
        message.setBoxType(0);
        return message;
    }
    /**
     * 获取线上全员通知的重发消息体
     */
    @Deprecated
    public Message getNewSendAllNoticeMessage(String imNo, NoticeInfoBean noticeInfoBean) {
        Message message = new Message();
        if (noticeInfoBean == null) {
            XLog.e(TAG, "NoticeInfoBean:" + noticeInfoBean);
            return message;
        }
        // Same wrapping as the emotion builder, but with a generic BaseBean and its own type code;
        // the notice title becomes the body.
        BaseBean baseBean = new BaseBean<NoticeInfoBean>();
        baseBean.setType(String.valueOf(10014));
        baseBean.setData(noticeInfoBean);
        String clientDataStr = new Gson().toJson(baseBean);
        message.setCustomerData(clientDataStr);
        message.setSessionId("");
        message.setBody(noticeInfoBean.getTitle());
        message.setMsgType(1);
        message.setTo("");
        message.setBoxType(0);
        return message;
    }
    /**
     * 获取线上视频聊天的重发消息体
     */
    @Deprecated
    public Message getNewSendP2PVideoCallMessage(String imNo, String messageId, P2PVideoCallInfoBean messageInfoBean) {
        Message message = new Message();
        if (messageInfoBean == null) {
            XLog.e(TAG, "P2PVideoCallInfoBean:" + messageInfoBean);
            return message;
        }
        // Same wrapping with another type code; here the body carries the given message id rather
        // than readable text.
        BaseBean baseBean = new BaseBean<P2PVideoCallInfoBean>();
        baseBean.setType(String.valueOf(10012));
        baseBean.setData(messageInfoBean);
        String clientDataStr = new Gson().toJson(baseBean);
        message.setCustomerData(clientDataStr);
        message.setSessionId(imNo);
        message.setBody(messageId);
        message.setMsgType(1);
        message.setTo(imNo);
        message.setBoxType(0);
        return message;
    }
    /**
     * 获取线上自定义通知的重发消息体
     */
    @Deprecated
    public Message getNewSendCustomNoticeMessage(String imNo, String messageId, CustomNoticeInfoBean messageInfoBean) {
        Message message = new Message();
        if (messageInfoBean == null) {
            XLog.e(TAG, "CustomNoticeInfoBean:" + messageInfoBean);
            return message;
        }
        // Matches the video call builder apart from the bean type and its type code.
        BaseBean baseBean = new BaseBean<CustomNoticeInfoBean>();
        baseBean.setType(String.valueOf(10009));
        baseBean.setData(messageInfoBean);
        String clientDataStr = new Gson().toJson(baseBean);
        message.setCustomerData(clientDataStr);
        message.setSessionId(imNo);
        message.setBody(messageId);
        message.setMsgType(1);
        message.setTo(imNo);
        message.setBoxType(0);
        return message;
    }
}
