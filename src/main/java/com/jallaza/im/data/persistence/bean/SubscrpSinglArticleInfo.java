package com.jallaza.im.data.persistence.bean;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * 公众号单图文消息
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class SubscrpSinglArticleInfo {

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 图像地址
     */
    private String imageUrl;

    /**
     * 文章详情url
     */
    private String articleUrl;

    /**
     * 是否能分享
     */
    private int canShare;
}
