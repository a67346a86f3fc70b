/*
 * Holds the fields shared by the mark item beans. MarkViewHolder reads senderName into the name
 * row and msgCreateTime into the time row. The other fields are only stored and read through their
 * accessors.
 */
package com.jallaza.im.ui.mark.bean;

public class MarkBase {
    private boolean cross;
    //标记人
    private String marker;

    // 发送者名字
    private String senderName;

    //消息创建时间
    private long msgCreateTime;
    // 消息唯一标识id
    private String msgId;

    public boolean isCross() {
        return cross;
    }

    public void setCross(boolean cross) {
        this.cross = cross;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * A value of 0 makes MarkViewHolder.setMarkerTime show an empty time instead of a formatted
     * one.
     */
    public long getMsgCreateTime() {
        return msgCreateTime;
    }

    public void setMsgCreateTime(long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
