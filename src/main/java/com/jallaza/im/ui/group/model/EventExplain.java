package com.jallaza.im.ui.group.model;

/**
 * 事件说明行
 */
public class EventExplain {

    private String explain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
