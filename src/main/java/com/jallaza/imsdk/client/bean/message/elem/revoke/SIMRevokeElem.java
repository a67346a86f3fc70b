package com.jallaza.imsdk.client.bean.message.elem.revoke;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 撤回消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SIMRevokeElem extends SIMElem {

    /**
     * 被撤回的消息id
     */
    String messageId;

    @SerializedName("receiver")
    transient String sessionId;

    transient String revoker;

}
