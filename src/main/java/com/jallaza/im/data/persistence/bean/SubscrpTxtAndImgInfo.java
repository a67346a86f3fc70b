package com.jallaza.im.data.persistence.bean;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * 公众号图文消息
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class SubscrpTxtAndImgInfo {
    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String desc;

    /**
     * 图像地址
     */
    private String imageUrl;

    /**
     * 文章详情
     */
    private String detailUrl;

    /**
     * 是否能分享
     */
    private int canShare;

}
