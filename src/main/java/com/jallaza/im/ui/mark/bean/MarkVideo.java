package com.jallaza.im.ui.mark.bean;

/**
 * 视频标记消息
 */
public class MarkVideo extends MarkBase {
    //视频封面地址
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
