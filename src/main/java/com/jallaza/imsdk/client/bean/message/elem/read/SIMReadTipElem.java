/*
 * Read tip for a single message id; sessionId and reader are transient, so Gson leaves them out.
 */
package com.jallaza.imsdk.client.bean.message.elem.read;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SIMReadTipElem extends SIMElem {

    String messageId;

    @SerializedName("receiver")
    transient String sessionId;

    transient String reader;

}
