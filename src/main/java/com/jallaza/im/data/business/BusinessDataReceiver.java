/*
 * Turns a parsed ImDataConfig and its extra data into an app Message that is ready to send or
 * save, choosing one of three builders by message type. It also wraps the SendMessageUtil calls
 * that build text messages, save messages and send them. IMRouterServiceProxy uses it in both its
 * forward path and its send path.
 */
package com.jallaza.im.data.business;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.CustomNoticeInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.NoticeInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.P2PVideoCallInfoBean;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

public class BusinessDataReceiver {

    private static final String TAG = "BusinessDataReceiver";

    /**
     * Only types 10014, 10012 and 10009 produce a message; any other type returns null. Each case
     * first maps the config into a bean, then hands that bean with the config's oldDisplay to
     * SendMessageUtil. When the config is flagged as signaling, the built message's type is then
     * overwritten with 7, whichever case produced it.
     */
    public Message toMessage(Context context, ImDataConfig config, String extraData) {
        int mgsType = config.getMgsType();
        Message message = null;
        switch (mgsType) {
            case 10014: {
                NoticeInfoBean noticeInfoBean = toNotice(config, extraData);
                message = SendMessageUtil.getInstance(context)
                        .getNewSendAllNoticeMessage(config.getOldDisplay(), noticeInfoBean);
                break;
            }
            case 10012: {
                P2PVideoCallInfoBean callInfoBean = toP2PVideoCall(config, extraData);
                message = SendMessageUtil.getInstance(context)
                        .getNewSendP2PVideoCallMessage(config.getReceiver(), config.getOldDisplay(),
                                callInfoBean);
                break;
            }
            case 10009: {
                CustomNoticeInfoBean customNoticeInfoBean = toGroupVideoCall(config, extraData);
                message = SendMessageUtil.getInstance(context)
                        .getNewSendCustomNoticeMessage(config.getReceiver(), config.getOldDisplay(),
                                customNoticeInfoBean);
                break;
            }
        }
        if (config.isSignaling() && message != null) {
            message.setMsgType(7);
        }
        return message;
    }

    /**
     * Copies config fields under different names: iconType becomes the communicate type,
     * displayType the status, duration the time and insertDB the display flag. The extra data is
     * attached unparsed.
     */
    private P2PVideoCallInfoBean toP2PVideoCall(ImDataConfig config, String extraData) {
        if (config == null) {
            return null;
        }
        P2PVideoCallInfoBean callInfoBean = new P2PVideoCallInfoBean();

        callInfoBean.setBlockId(config.getBlockId());
        callInfoBean.setCommunicateType(config.getIconType());
        callInfoBean.setStatus(config.getDisplayType());
        callInfoBean.setTime(config.getDuration());
        callInfoBean.setDisplay(config.isInsertDB());
        callInfoBean.setWeight(config.getWeight());
        callInfoBean.setExtraData(extraData);
        return callInfoBean;
    }

    /**
     * moduleId becomes the notice type and showOutView is always false; body, blockId, insertDB
     * and the extra data are copied as they are.
     */
    private CustomNoticeInfoBean toGroupVideoCall(ImDataConfig config, String extraData) {
        if (config == null) {
            return null;
        }
        CustomNoticeInfoBean groupVideoCall = new CustomNoticeInfoBean();
        groupVideoCall.setBlockId(config.getBlockId());
        groupVideoCall.setExtraData(extraData);
        groupVideoCall.setBody(config.getBody());
        groupVideoCall.setDisplay(config.isInsertDB());
        groupVideoCall.setNoticeType(config.getModuleId());
        groupVideoCall.setShowOutView(false);
        return groupVideoCall;
    }

    /**
     * Unlike the other two builders this one ignores extraData and parses the config's userData as
     * JSON instead. Empty userData or a parse failure returns null, and the failure is logged.
     */
    private NoticeInfoBean toNotice(ImDataConfig config, String extraData) {
        if (config == null) {
            return null;
        }
        String userData = config.getUserData();
        if (TextUtils.isEmpty(userData)) {
            return null;
        }
        try {
            return new Gson().fromJson(userData, NoticeInfoBean.class);
        } catch (Exception e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    /**
     * Built only from the config's at-array and body, whatever the message type.
     */
    public ImTextMessage toImTextMessage(Context context, ImDataConfig config) {
        return SendMessageUtil.getInstance(context)
                .getImTextMessage(config.getAtArray(), config.getBody());
    }

    public void saveMessage(Context context, Message message) {
        SendMessageUtil.getInstance(context).saveMessage(message);
    }

    public void sendMessage(Context context, Message message, ImTextMessage imTextMessage) {
        SendMessageUtil.getInstance(context).sendMessage(message, imTextMessage);
    }
}
