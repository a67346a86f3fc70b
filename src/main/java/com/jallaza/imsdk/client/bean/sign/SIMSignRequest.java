/*
 * Lombok data holder naming one message in a session by its session, security and cross kinds.
 */
package com.jallaza.imsdk.client.bean.sign;

import com.jallaza.imsdk.client.bean.message.SIMCross;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

@Data
public class SIMSignRequest {
    String msgId;
    String sessionId;
    SIMSessionType sessionType;
    SIMSecType securityType;
    SIMCross cross;
    /**
     * Lombok exposes this as isSign() and setSign(); it is false until set.
     */
    boolean sign;

}
