/*
 * Snapshot of a message's metadata. BusinessDataMonitor fills it and serializes it with Gson as
 * the first element of each pair it emits, and subscribers can turn that JSON back into an object
 * with fromMessage.
 */
package com.jallaza.im.data.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

public class ImDataProvider {

    private String messageId;
    private int mgsType;
    private String sender;
    private long createTime;
    private int boxType;
    private String terminal;
    private int channel;
    private int cross;

    /**
     * Returns null for empty input or when Gson fails to parse it, and logs the failure. Fields
     * missing from the JSON keep their Java defaults, 0 for the numbers and null for the strings.
     */
    public static ImDataProvider fromMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        ImDataProvider config;
        Gson gson = new Gson();
        try {
            config = gson.fromJson(message, ImDataProvider.class);
        } catch (Exception e) {
            XLog.e(e);
            config = null;
        }
        if (config == null) {
            return null;
        }
        return config;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getMgsType() {
        return mgsType;
    }

    public String getSender() {
        return sender;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMgsType(int mgsType) {
        this.mgsType = mgsType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getCross() {
        return cross;
    }

    public void setCross(int cross) {
        this.cross = cross;
    }
}
