package com.jallaza.imsdk.client.bean.call;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 音视频通话信令
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SIMCall extends SocketSendBaseBean {

    String conId;

    String method;

    String sender;

    String displayName;

    Boolean cross;

    String version;

}
