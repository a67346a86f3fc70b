/*
 * Lombok @Data holder for one custom notification text string.
 */
package com.jallaza.imsdk.client.bean.custom;

import lombok.Data;

@Data
public class SIMCustomTip {
    //自定义消息通知内容
    private String custom;

}
