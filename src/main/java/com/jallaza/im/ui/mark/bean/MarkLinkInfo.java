package com.jallaza.im.ui.mark.bean;

/**
 * 链接卡片标记消息
 */
public class MarkLinkInfo extends MarkBase {
    private String title;
    private String detailUrl;
    private String desc;
    private String imageUrl;
    private String logoUrl;
    private String logoName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }
}
