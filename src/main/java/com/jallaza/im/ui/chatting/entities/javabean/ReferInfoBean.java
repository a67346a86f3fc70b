/*
 * Describes a quoted-message envelope with a type, its own uniqueID and a data object that holds
 * the quoted message's sender name, time, type code, body and id. fromMessage parses a Message's
 * custom JSON with Gson and returns a bean only when data is present.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

public class ReferInfoBean {

    /**
     * data :       发送人名称 信息内容
     * {"displayName":"测试A","time":1559618347723,"msgType":0,"body":"你好你好,谢谢谢谢谢谢谢谢谢谢谢谢q","uniqueID":"203743bdfa8047baaca0ddba3947ca80"}
     * type : quote
     * uniqueID: c7214b93f4804f9388f287b6044fe7dd
     */

    private DataBean data;
    private String type;
    /**
     * The envelope's id; it is a separate field from the uniqueID inside data, and the sample
     * shows the two with different values.
     */
    private String uniqueID;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public static class DataBean {
        /**
         * displayName : 测试A
         * time : 1559618347723
         * msgType : 0
         * body : 你好你好,谢谢谢谢谢谢谢谢谢谢谢谢q
         * uniqueID : 203743bdfa8047baaca0ddba3947ca80
         */

        private String displayName;
        private long time;
        /**
         * Type code of the quoted message, 0 in the sample, and 0 when the key is missing.
         */
        private int msgType;
        private String body;
        private String uniqueID;


        public String getUniqueID() {
            return uniqueID;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getBody() {
            return body;
        }

        public void setUniqueID(String uniqueID) {
            this.uniqueID = uniqueID;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getDisplayName() {

            return displayName;
        }

        public long getTime() {
            return time;
        }


        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Null for a null message, empty custom data, JSON that fails to parse (logged) or JSON with
     * no data object. Example: {"type":"quote"} parses but has no data, so null is returned.
     */
    public static ReferInfoBean fromMessage(Message message) {
        if (message == null) {
            return null;
        }
        String custom = message.getCustomerData();
        if (TextUtils.isEmpty(custom)) {
            return null;
        }
        Gson gson = new Gson();
        ReferInfoBean result = null;

        try {
            result = gson.fromJson(custom, ReferInfoBean.class);
        } catch (Exception e) {
            XLog.e(e);
        }
        // Checking data here means callers can use getData() on any non-null result without a null
        // check.
        if (result != null && result.getData() != null) {

            return result;
        }
        return null;

    }
}
