package com.jallaza.im.data.persistence.bean;

import java.util.List;

import lombok.Data;

/**
 * Red-packet notice (received, all taken, expired), stored as the message's customer data.
 */
@Data
public class RedPacketNotice {
    private String orderId;
    private String opUserAccount;
    private String opUserName;
    private String receiverAccount;
    private String receiverName;
    private List<RedSender> redSender;

    @Data
    public static class RedSender {
        private String account;
        private String name;
    }
}
