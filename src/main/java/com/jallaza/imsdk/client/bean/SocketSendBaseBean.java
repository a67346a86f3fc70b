/*
 * Outgoing packet base adding user, signature, terminal and app fields; Lombok equality and
 * toString include BaseBean's command and packetId.
 */
package com.jallaza.imsdk.client.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SocketSendBaseBean extends BaseBean {

    private String userId;

    private String userSig;

    private int terminal;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private String appId;


}
