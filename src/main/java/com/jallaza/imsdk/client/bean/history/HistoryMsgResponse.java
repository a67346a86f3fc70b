/*
 * Holds one history response as two Gson-mapped Message lists: command messages under cdMsg and
 * ordinary messages under msg.
 */
package com.jallaza.imsdk.client.bean.history;

import com.jallaza.imsdk.client.bean.message.Message;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class HistoryMsgResponse {
    /**
     * Gson leaves this list null when the JSON lacks the cdMsg key.
     */
    @SerializedName("cdMsg")
    List<Message> cmdMsgList;
    @SerializedName("msg")
    List<Message> msgList;
}
