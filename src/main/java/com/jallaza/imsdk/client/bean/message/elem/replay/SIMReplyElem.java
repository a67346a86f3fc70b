package com.jallaza.imsdk.client.bean.message.elem.replay;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息被回复的通知
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SIMReplyElem extends SIMElem {

    /**
     * 被回复的消息id
     */
    String messageId;

    @SerializedName("receiver")
    transient String sessionId;

    transient String replier;

    transient int replyCount;

}
