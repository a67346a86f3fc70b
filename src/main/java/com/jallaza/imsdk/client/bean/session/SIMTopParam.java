/*
 * Lombok @Data holder for a pin request; the boolean isTop gets the accessors isTop() and
 * setTop().
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

@Data
public class SIMTopParam {
    private String sessionId;
    private SIMSessionType sessionType;
    private SIMSecType securityType;
    private boolean isTop;
}
