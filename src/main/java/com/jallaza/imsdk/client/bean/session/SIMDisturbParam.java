/*
 * Lombok @Data holder for a do-not-disturb request; the boolean isDisturb gets isDisturb() and
 * setDisturb().
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

@Data
public class SIMDisturbParam {
    String sessionId;
    SIMSessionType sessionType;
    SIMSecType securityType;  //安全类型
    boolean isDisturb;
}
