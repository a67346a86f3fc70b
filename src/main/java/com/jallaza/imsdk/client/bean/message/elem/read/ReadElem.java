/*
 * Read-receipt element holding message ids as one string, which Gson reads and writes under the
 * key messageId.
 */
package com.jallaza.imsdk.client.bean.message.elem.read;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ReadElem extends SIMElem {

    @SerializedName("messageId")
    String messageIds;

    /**
     * Transient, so Gson leaves sessionId and reader out, and they exist only on the Java object.
     */
    @SerializedName("receiver")
    transient String sessionId;

    transient String reader;


}
