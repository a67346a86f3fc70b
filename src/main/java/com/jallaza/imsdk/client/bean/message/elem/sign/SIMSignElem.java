package com.jallaza.imsdk.client.bean.message.elem.sign;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息标记/取消标记的通知
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SIMSignElem extends SIMElem {

    /**
     * 被标记的消息id
     */
    String messageId;

    @SerializedName("receiver")
    transient String sessionId;

    transient String signer;

    transient SIMSignType type;

}
