/*
 * Gson-mapped call event payload carrying a communication type, a display flag, a target id read
 * from the JSON key homeId, status, time, weight, extra data, a terminal string and a domain.
 * Every field except terminal has a getter and setter; Gson sets terminal by reflection.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

import com.google.gson.annotations.SerializedName;

public class P2PVideoCallInfoBean {


    //1. 视频 2. 语音
    private int communicateType;

    /**
     * As a primitive it becomes false when the JSON omits it, unlike DBBean's nullable flag.
     */
    private boolean display;
    //群id, 一对一是对方id
    @SerializedName("homeId")
    private String blockId;

    //1. 开始 2. 结束
    private int status;

    /**
     * A long, so a 13-digit value such as 1559618347723 fits; int stops at 2147483647.
     */
    private long time;

    private int weight;

    private String extraData;


    //协调器动态 type  vex原服务添加字段，标识vex类型是什么
    private String terminal;
    private String domain;

    public int getCommunicateType() {
        return communicateType;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getBlockId() {
        return blockId;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public int getWeight() {
        return weight;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setCommunicateType(int communicateType) {
        this.communicateType = communicateType;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

}
