/*
 * Read-receipt element carrying a list of message ids, which Gson writes as a JSON array under
 * messageIds.
 */
package com.jallaza.imsdk.client.bean.message.elem.read;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper true, Lombok's equals and hashCode also call the SIMElem versions.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SIMReadElem extends SIMElem {

    List<String> messageIds;

    @SerializedName("receiver")
    transient String sessionId;

    transient String reader;


}
