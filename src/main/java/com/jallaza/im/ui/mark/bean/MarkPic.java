package com.jallaza.im.ui.mark.bean;

/**
 * 图片标记消息
 */
public class MarkPic extends MarkBase {
    //图片地址
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
