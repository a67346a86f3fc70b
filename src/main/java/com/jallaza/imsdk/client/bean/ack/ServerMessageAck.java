package com.jallaza.imsdk.client.bean.ack;

import com.jallaza.imsdk.client.bean.BaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 服务端对客户端请求的应答，result 为 200 表示成功
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ServerMessageAck extends BaseBean {

    private int result;

    private String message;

    private Object data;

}
