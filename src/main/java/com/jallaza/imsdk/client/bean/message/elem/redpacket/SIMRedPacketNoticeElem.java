package com.jallaza.imsdk.client.bean.message.elem.redpacket;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 红包系统通知（被领取、已抢完、已过期）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMRedPacketNoticeElem extends SIMElem {
    String orderId;
    /**
     * 操作人（领取人）
     */
    String opUserAccount;
    String opUserName;
    String receiverAccount;
    String receiverName;
    /**
     * 红包发送人
     */
    List<RedSenderElem> redSender;

    @Data
    public static class RedSenderElem {
        String account;
        String name;
    }
}
