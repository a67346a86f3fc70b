/*
 * Holds a multi-article message: a lead entry's title, image URL, link and int share flag, plus a
 * list of sub-article entries. Lombok generates accessors and a builder, and the all-args
 * constructor is package-private, so code outside this package creates instances with the builder.
 */
package com.jallaza.im.data.persistence.bean;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * 图文消息信息
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
public class SubscrpMultiArticleInfo {
    /**
     * 标题
     */
    private String title;

    /**
     * 图片url
     */
    private String imageUrl;

    /**
     * 链接地址
     */
    private String articleUrl;

    /**
     * 是否能分享
     */
    private int canShare;

    /**
     * 文章列表
     */
    private List<SubArticleInfo> dataList;

    /**
     * One entry of dataList, with the lead entry's four fields but no list of its own, so nesting
     * stops at one level.
     */
    @AllArgsConstructor(access = AccessLevel.PACKAGE)
    @Builder
    @Data
    public static class SubArticleInfo {
        /**
         * 标题
         */
        private String title;

        /**
         * 图片url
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
}
