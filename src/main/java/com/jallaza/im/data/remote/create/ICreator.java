/*
 * Shared contract for building outgoing messages of one kind. createBaseMessage makes a fresh
 * message for a session and stamps the send fields through resetMessage, and createForwardMessage
 * builds on it, then lets the implementor copy content through redirectMessage.
 * createBaseForwardMessage instead takes its type from forward data and fills the message through
 * injectToBaseForwardMessage.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.base.route.forward.ForwardData;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;

public interface ICreator {
    /**
     * 创建消息体
     *
     * @param sesssinoId 会话ID
     */
     default  Message createBaseMessage(String sesssinoId) {
        Message msg = new Message();
        // The local type comes from the implementing class's ConvertType annotation; a class
        // without it gets type 1.
        if (getClass().isAnnotationPresent(ConvertType.class)) {
            msg.setMsgType(getClass().getAnnotation(ConvertType.class).local());
        } else {
            msg.setMsgType(1);
        }
        msg.setSessionId(sesssinoId);
        msg.setTo(sesssinoId);
        // Because it is called through the instance, a subclass override of resetMessage, such as
        // LocationCreator's, also runs here.
        resetMessage(msg);
        return msg;
    }

    /**
     * function :重置发送相关的字段(创建时间、状态、已读比例、发送者、消息箱类型)
     */
     default Message resetMessage(Message message) {
        message.setCreateTime(TimeCalibrator.getIntance().getTime());
        message.setState(1);
        message.setReadPercent("0/1");
        message.setSender(CommonHelper.getLoginConfig().getmUserInfo().getImNo());
        message.setBoxType(0);

        return message;
    }

    /**
     * 转发时向外部提供消息内容
     *
     * @param message 本地保存的消息体
     * @param msg     新建对应类型的消息体
     */
    void redirectMessage(Message message, Message msg) ;

    /**
     * 向Base消息体写入各个类型自定义的数据内容
     */
    void injectToBaseForwardMessage(Message message, ForwardData entity);

     default Message createBaseForwardMessage(ForwardData forwardEntity) {
        Message msg = new Message();
        msg.setMsgType(forwardEntity.getMsgType());
        injectToBaseForwardMessage(msg, forwardEntity);
        return msg;
    }

    /**
     * 创建转发消息体(通用)
     *
     * @param redirectMsg 被转发的消息体
     * @param sesssinoId  目标会话ID
     */
    default Message createForwardMessage(Message redirectMsg, String sesssinoId) {
        Message msg = createBaseMessage(sesssinoId);
        // Customer data is copied before redirectMessage, so an implementation may set it again,
        // as ImageCreator does.
        msg.setCustomerData(redirectMsg.getCustomerData());
        redirectMessage(redirectMsg, msg);
        return msg;
    }
}
