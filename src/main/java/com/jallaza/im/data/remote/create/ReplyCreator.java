/*
 * Builds quote-reply text messages, each carrying a ReplyBean plus a body and @ members. One
 * overload derives the ReplyBean from the quoted message; the other takes a prepared one.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

/**
 * function :创建引用消息
 */
@ConvertType(local = 10007, remote = SIMMsgType.TXT)
public class ReplyCreator extends TextCreator {

    /**
     * 初始化引用消息实体
     *
     * @param body // 文本内容
     */
    public void injectToMessage(Message msg, String body, String[] aite, Message quoteMsg, String quoteSummary) {
        ReplyBean msgReply = new ReplyBean();
        ReplyBean reply = quoteMsg.getReplyObj();
        // Quoting a plain message makes that message the ancestor, while quoting a reply inherits
        // its ancestor, e.g. replying to C, itself a reply to A, gives ancestor A and reply id C.
        String ancestor = reply == null ? quoteMsg.getMessageId() : reply.getAncestor();
        msgReply.setAncestor(ancestor);
        msgReply.setReplyId(quoteMsg.getMessageId());
        msgReply.setSummary(quoteSummary);
        msg.setReply(msgReply);
        msg.setBody(body);
        msg.setAtMembers(aite);
    }

    /**
     * 初始化引用消息实体
     *
     * @param body // 文本内容
     */
    public void injectToMessage(Message msg, String body, String[] aite, ReplyBean replyBean) {
        // The ReplyBean is stored as given, so its ancestor, reply id and summary are the caller's
        // to fill.
        msg.setReply(replyBean);
        msg.setBody(body);
        msg.setAtMembers(aite);
    }

}
