/*
 * Message record built through the nested Builder, plus constants for signalling types, box types,
 * terminals and weight. build copies 14 builder fields into the constructor. sender, createTime,
 * boxType, terminal, channel and cross are not in the builder; they stay null or 0 until their
 * setters run. Every field keeps a public setter, so a built message stays mutable.
 */
package com.jallaza.oaapp.call.bean;

import com.google.gson.annotations.Expose;

public class Message {

    /**
     * Value 2; passed to the builder's moduleId by callers, since the builder itself defaults
     * moduleId to 0.
     */
    public static final int MODULE_ID = 0x02;

    // 信令类型
    public static final int SINGLE_START = 0x00;
    public static final int SINGLE_CANCEL = 0x01;
    public static final int SINGLE_REFUSE = 0x02;
    public static final int SINGLE_BUSY = 0x03;
    public static final int SINGLE_TIME_OUT = 0x04;
    public static final int SINGLE_END = 0x05;
    public static final int SINGLE_OTHER_TERMINAL_ACCEPT = 0x06;
    /**
     * Group codes reuse the same values as single codes (GROUP_SEND and SINGLE_START are both 0),
     * so a type value alone does not tell single from group; the caller must know which set
     * applies.
     */
    public static final int GROUP_SEND = 0x00;
    public static final int GROUP_TIME_OUT = 0x01;
    public static final int GROUP_END = 0x02;
    public static final int GROUP_INVITE = 0x03;
    public static final int GROUP_MEMBERS_CHANGE = 0x04;
    public static final int GROUP_OTHER_TERMINAL_ACCEPT = 0x05;
    /**
     * 0x15 is 21 decimal, well outside the 0 to 5 range of the other group codes.
     */
    public static final int GROUP_OTHER_TERMINAL_REFUSE = 0x15;
    public static final int SINGLE_CHANGE = 0x08;

    /**
     * 0x2719 is 10009 and 0x271C is 10012 in decimal.
     */
    public static final int NOTICE = 0x2719;
    public static final int SINGLE_CALL = 0x271C;

    public static final int BOX_TYPE_SEND = 0;
    public static final int BOX_TYPE_RECEIVE = 1;
    public static final int BOX_TYPE_DRAFT = 2;

    /**
     * Terminal codes are strings, so compare them with equals, not ==.
     */
    public static final String TERMINAL_MOBILE = "0";   // 移动端
    public static final String TERMINAL_PC = "1";   // PC端
    public static final String TERMINAL_CAR = "2";   // 车机

    public static final int WEIGHT_END = 0x01;
    // 发送消息的信息
    private String sender;
    private String receiver;

    private int mgsType;
    private int weight; // 权重
    private String blockId;
    private int moduleId;
    private String body;
    private String oldDisplay;
    private long duration;
    private boolean insertDB;
    private boolean send;
    private int iconType;
    private int displayType;
    private long createTime;
    private int boxType;    // 消息盒子类型  存储类型 界面展示类型
    @Expose(serialize = false, deserialize = false)
    private CallData callData;
    private boolean signaling;
    private String terminal;
    private int channel;
    private int cross;

    public int getCross() {
        return cross;
    }

    public void setCross(int cross) {
        this.cross = cross;
    }

    /**
     * Private, so every instance comes from Builder.build; fields the builder lacks keep their
     * Java defaults.
     */
    private Message(Builder builder) {
        receiver = builder.receiver;
        mgsType = builder.mgsType;
        weight = builder.weight;
        blockId = builder.blockId;
        moduleId = builder.moduleId;
        body = builder.body;
        oldDisplay = builder.oldDisplay;
        duration = builder.duration;
        insertDB = builder.insertDB;
        send = builder.send;
        iconType = builder.iconType;
        displayType = builder.displayType;
        callData = builder.callData;
        signaling = builder.signaling;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getMgsType() {
        return mgsType;
    }

    public void setMgsType(int mgsType) {
        this.mgsType = mgsType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOldDisplay() {
        return oldDisplay;
    }

    public void setOldDisplay(String oldDisplay) {
        this.oldDisplay = oldDisplay;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isInsertDB() {
        return insertDB;
    }

    public void setInsertDB(boolean insertDB) {
        this.insertDB = insertDB;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public CallData getCallData() {
        return callData;
    }

    public void setCallData(CallData callData) {
        this.callData = callData;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public boolean isSignaling() {
        return signaling;
    }

    public void setSignaling(boolean signaling) {
        this.signaling = signaling;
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

    public static final class Builder {
        private String receiver;
        private int mgsType;
        /**
         * Builder defaults: weight 0, oldDisplay "1", insertDB and send true. Strings and callData
         * default to null, and the other numbers and flags to 0 or false.
         */
        private int weight = 0;
        private String blockId;
        private int moduleId;
        private String body;
        /**
         * A message built without calling oldDisplay carries the string "1" here, not null.
         */
        private String oldDisplay = "1";
        private long duration;
        /**
         * insertDB and send start true, so a builder must turn them off explicitly to get false.
         */
        private boolean insertDB = true;
        private boolean send = true;
        private int iconType;
        private int displayType;
        private CallData callData;
        private boolean signaling;

        public Builder() {
        }

        public Builder receiver(String val) {
            receiver = val;
            return this;
        }

        public Builder mgsType(int val) {
            mgsType = val;
            return this;
        }

        public Builder weight(int val) {
            weight = val;
            return this;
        }

        public Builder blockId(String val) {
            blockId = val;
            return this;
        }

        public Builder moduleId(int val) {
            moduleId = val;
            return this;
        }

        public Builder body(String val) {
            body = val;
            return this;
        }

        public Builder oldDisplay(String val) {
            oldDisplay = val;
            return this;
        }

        public Builder duration(long val) {
            duration = val;
            return this;
        }

        public Builder insertDB(boolean val) {
            insertDB = val;
            return this;
        }

        public Builder send(boolean val) {
            send = val;
            return this;
        }

        public Builder iconType(int val) {
            iconType = val;
            return this;
        }

        public Builder displayType(int val) {
            displayType = val;
            return this;
        }

        public Builder callData(CallData val) {
            callData = val;
            return this;
        }

        public Builder signaling(boolean val) {
            signaling = val;
            return this;
        }

        /**
         * Each call makes a new Message from the builder's current values, so one builder can
         * produce several messages.
         */
        public Message build() {
            return new Message(this);
        }
    }
}
