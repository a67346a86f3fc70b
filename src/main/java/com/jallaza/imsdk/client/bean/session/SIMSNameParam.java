/*
 * Lombok @Data holder for setting a session's name, pairing the session's key fields with the new
 * name.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

@Data
public class SIMSNameParam {
    String sessionId;
    SIMSessionType sessionType;
    SIMSecType securityType;  //安全类型
    String sessionName;
}
