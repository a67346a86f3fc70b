/*
 * Device login or logout payload for sending over the socket, adding a device id and type to
 * SocketSendBaseBean, with superclass fields included in equality and toString.
 */
package com.jallaza.imsdk.client.bean.device;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 设备登入/登出
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class DeviceBean extends SocketSendBaseBean {

    private String deviceId;//终端设备唯一标识
    private String deviceType;//登入登出设备定义

}
