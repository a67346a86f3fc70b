/*
 * Identifies one deleted message; equality and hashing look at messageId alone, so two instances
 * for the same message match.
 */
package com.jallaza.imsdk.client.bean.message.elem.delete;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EqualsAndHashCode(of = {"messageId"})
public class DeleteElem {
    String messageId;
    @SerializedName(value = "receiver")
    transient String sessionId;
    transient String deleter;
}
