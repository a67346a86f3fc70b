package com.jallaza.imsdk.client.bean.session;

import lombok.Data;

/**
 * 会话操作参数（隐藏、删除、清除未读）
 */
@Data
public class SIMSessionRequest {
    String sessionId;
    int sessionType;
    int securityType;
}
