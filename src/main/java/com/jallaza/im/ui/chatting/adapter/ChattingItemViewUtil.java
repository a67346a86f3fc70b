/*
 * Builds adapter view-type keys by OR-ing the message type with the box type shifted into bits 28
 * and above.
 */
package com.jallaza.im.ui.chatting.adapter;

import com.jallaza.im.data.persistence.Message;

public class ChattingItemViewUtil {
    public static int getItemViewType(Message message) {
        return message.getMsgType() | (message.getBoxType() << 28);
    }

    public static int getItemViewType(int boxType, int msgType) {
        return msgType | (boxType << 28);
    }
}
