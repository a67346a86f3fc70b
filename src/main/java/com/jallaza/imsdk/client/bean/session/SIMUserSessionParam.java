/*
 * Lombok @Data holder identifying one session by its id, session type and security type.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

@Data
public class SIMUserSessionParam {
    private String sessionId;
    private SIMSessionType sessionType;
    private SIMSecType securityType;  //安全类型
}
