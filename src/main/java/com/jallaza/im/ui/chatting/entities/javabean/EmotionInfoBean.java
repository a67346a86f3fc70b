/*
 * Maps a message's custom JSON data, which is a type string and a data object describing an
 * emotion image: adder, image ids, package id, names in two languages, remote URL and remarks.
 * fromMessage parses it with Gson and returns a bean only when the data object is present.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

public class EmotionInfoBean {

    /**
     * data : {"adderId":"2bae1550ced2c7fd7c20e9f183295aa5","base64Id":"emotionpackage1809190642381134TR1","emotionId":"emotion1809190708290797TR","emotionName":"耶","emotionNameEN":"YEA","emotionPackageId":"18091906423789","remarks":"not adder"}
     * type : 4
     */

    private DataBean data;
    /**
     * Held as a String; Gson reads a JSON number, such as the 4 in the sample, as the text "4".
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Filled by Gson matching JSON keys to these field names; keys it does not find leave their
     * fields null.
     */
    public static class DataBean {
        /**
         * adderId : 2bae1550ced2c7fd7c20e9f183295aa5
         * base64Id : emotionpackage1809190642381134TR1
         * emotionId : emotion1809190708290797TR
         * emotionName : 耶
         * emotionNameEN : YEA
         * emotionPackageId : 18091906423789
         * remarks : not adder
         */

        private String adderId;
        private String base64Id;
        private String emotionId;
        private String emotionName;
        private String emotionNameEN;
        private String emotionPackageId;
        /**
         * Not in the sample payload, so it is null unless the JSON supplies it.
         */
        private String remoteUrl;
        private String remarks;

        public String getEmotionId() {
            return emotionId;
        }

        public String getRemoteUrl() {
            return remoteUrl;
        }

        public String getAdderId() {
            return adderId;
        }

        public String getBase64Id() {
            return base64Id;
        }

        public String getEmotionPackageId() {
            return emotionPackageId;
        }

        public String getEmotionName() {
            return emotionName;
        }

        public String getEmotionNameEN() {
            return emotionNameEN;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setEmotionId(String emotionId) {
            this.emotionId = emotionId;
        }


        public void setRemoteUrl(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }

        public void setAdderId(String adderId) {
            this.adderId = adderId;
        }

        public void setBase64Id(String base64Id) {
            this.base64Id = base64Id;
        }

        public void setEmotionPackageId(String emotionPackageId) {
            this.emotionPackageId = emotionPackageId;
        }

        public void setEmotionName(String emotionName) {
            this.emotionName = emotionName;
        }

        public void setEmotionNameEN(String emotionNameEN) {
            this.emotionNameEN = emotionNameEN;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }


    /**
     * Returns null for a null message, empty custom data, malformed JSON (logged), or JSON with no
     * data object. Example: custom text {"type":"4"} parses, but data is null, so null is
     * returned. Any non-null result therefore has non-null data.
     */
    public static EmotionInfoBean fromMessage(Message message) {
        if (message == null) {
            return null;
        }
        String custom = message.getCustomerData();
        if (TextUtils.isEmpty(custom)) {
            return null;
        }
        Gson gson = new Gson();
        EmotionInfoBean result = null;

        try {
            result = gson.fromJson(custom, EmotionInfoBean.class);
        } catch (Exception e) {
            XLog.e(e);
        }
        if (result != null && result.getData() != null) {

            return result;
        }
        return null;

    }
}
