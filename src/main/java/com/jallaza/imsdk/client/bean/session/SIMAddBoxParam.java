/*
 * Plain Lombok @Data holder for adding a session to a box; every type, level and flag is a raw
 * int.
 */
package com.jallaza.imsdk.client.bean.session;

import lombok.Data;

@Data
public class SIMAddBoxParam {
    private String sessionId;   //会话ID
    private int sessionType;
    private int securityType;      //安全等级
    private int sessionLevel;
    private int notDisturb;


}
