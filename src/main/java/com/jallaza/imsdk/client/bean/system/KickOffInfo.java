/*
 * Socket bean holding a target terminal code and a time value; Lombok-generated equals, hashCode
 * and toString also cover the fields inherited from SocketSendBaseBean.
 */
package com.jallaza.imsdk.client.bean.system;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 帐号在其他终端登陆导致强制下线，返回下线标示
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class KickOffInfo extends SocketSendBaseBean {
    /**
     * 设备终端类型
     */
    private int targetTerminal ;
    /**
     * 时间
     */
    private long time ;

    public KickOffInfo() {
    }

}
