package com.jallaza.im.ui.group.model;

/**
 * 事件标题行，TitleViewBinder 把输入框的内容写到这里
 */
public class EventTitle {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
