package com.jallaza.imsdk.client.bean.system;

import lombok.Data;

/**
 * 绑定用户响应参数
 */
@Data
public class RelatedUsers {

    /**
     * 平台id
     */
    private String appId;
    /**
     * 绑定的用户id
     */
    private String userId;

}
