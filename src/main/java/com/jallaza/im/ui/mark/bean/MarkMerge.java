package com.jallaza.im.ui.mark.bean;

/**
 * 合并转发标记消息
 */
public class MarkMerge extends MarkBase {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
