package com.jallaza.im.ui.mark.bean;

/**
 * 订阅号图文标记消息
 */
public class MarkSubscriptionLink extends MarkBase {
    private String title;
    private String desc;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
