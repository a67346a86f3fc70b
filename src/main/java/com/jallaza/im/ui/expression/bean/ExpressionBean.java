package com.jallaza.im.ui.expression.bean;

/**
 * Body of insertUserExpression: the user and the sticker image's URL and MD5.
 */
public class ExpressionBean {
    private String imgMd;
    private String imgUrl;
    private long userId;

    public void setImgMd(String imgMd) {
        this.imgMd = imgMd;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
