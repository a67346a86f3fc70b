package com.jallaza.imsdk.client.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 心跳包
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class KeepAlive extends SocketSendBaseBean {

}
