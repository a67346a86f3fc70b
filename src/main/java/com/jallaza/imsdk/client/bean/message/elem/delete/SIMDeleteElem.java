/*
 * Batch deletion element listing the ids of deleted messages; session and deleter are transient,
 * so default Gson output leaves them out.
 */
package com.jallaza.imsdk.client.bean.message.elem.delete;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SIMDeleteElem extends SIMElem {
    /**
     * Equality compares this list together with the SIMElem base fields.
     */
    List<String> messageIds;

    @SerializedName(value = "receiver")
    transient String sessionId;
    transient String deleter;
}
