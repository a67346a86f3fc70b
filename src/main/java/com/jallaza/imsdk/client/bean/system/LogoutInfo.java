/*
 * Socket bean with no fields of its own, so Lombok equality and toString work only on what
 * SocketSendBaseBean holds.
 */
package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 退出登陆
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class LogoutInfo extends SocketSendBaseBean {

    public LogoutInfo() {
    }

}
