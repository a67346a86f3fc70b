package com.jallaza.base.route.forward;

import lombok.Data;

/**
 * 转发的链接卡片。
 */
@Data
public class LinkInfo {
    private String title;
    private String detailUrl;
    private String desc;
    private String imageUrl;
    private String logoUrl;
    private String logoName;
}
