package com.jallaza.imsdk.client.bean.message.push;

import lombok.Data;

/**
 * 离线推送展示内容
 */
@Data
public class SIMOfflinePushInfo {
    String title;
    String content;
}
