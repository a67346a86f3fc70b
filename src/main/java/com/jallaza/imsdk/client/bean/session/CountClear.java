package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 清除会话未读数
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CountClear extends SocketSendBaseBean {

    /**
     * 会话id
     */
    private String chatId;

    private long time;

    /**
     * 会话类型
     */
    private int chatType;

    /**
     * 密级
     */
    private int securityType;

}
