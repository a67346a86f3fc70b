package com.jallaza.imsdk.client.bean.message.elem.redpacket;

import com.jallaza.imsdk.client.bean.message.elem.SIMElem;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 点击（领取）红包
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMRedPacketClickElem extends SIMElem {
    /**
     * 红包消息的id
     */
    String messageId;
}
