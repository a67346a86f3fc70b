package com.jallaza.im.ui.expression.bean;

/**
 * One sticker of queryUserExpression's answer: server id, image URL and MD5, and sort weight.
 */
public class QueryExpressionBean {
    private long id;
    private String imgMd;
    private String imgUrl;
    private int sortWeight;

    public long getId() {
        return id;
    }

    public String getImgMd() {
        return imgMd;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSortWeight() {
        return sortWeight;
    }
}
