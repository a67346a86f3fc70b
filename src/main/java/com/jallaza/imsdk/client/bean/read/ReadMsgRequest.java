/*
 * Socket-sendable request naming one message by id, with sender, receiver, chat, security and
 * message type codes and a long time.
 */
package com.jallaza.imsdk.client.bean.read;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ReadMsgRequest extends SocketSendBaseBean {
    
    private RequestIds message;

    private String sender;

    private String receiver;

    private int chatType;

    private int securityType;

    private long time;

    private int msgType;

    /**
     * Holds the message id inside its own nested object.
     */
    @Data
    public static class RequestIds {
        private String messageId;
    }

}
