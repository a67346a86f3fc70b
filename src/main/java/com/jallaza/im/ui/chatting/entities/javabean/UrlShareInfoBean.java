package com.jallaza.im.ui.chatting.entities.javabean;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

/**
 * Gson model of a shared web link (type 10003): a type string plus the page's address, title,
 * picture and description in data.
 */
public class UrlShareInfoBean {

    private DataBean data;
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

    public static class DataBean {
        private String addressUrl;
        private String title;
        private String pictureUrl;
        private String content;

        public String getAddressUrl() {
            return addressUrl;
        }

        public void setAddressUrl(String addressUrl) {
            this.addressUrl = addressUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Returns null for a null message, empty custom data, JSON that fails to parse, or a payload
     * without data.
     */
    public static UrlShareInfoBean fromMessage(Message message) {
        if (message == null) {
            return null;
        }
        String custom = message.getCustomerData();
        if (TextUtils.isEmpty(custom)) {
            return null;
        }
        UrlShareInfoBean result = null;
        try {
            result = new Gson().fromJson(custom, UrlShareInfoBean.class);
        } catch (Exception e) {
            XLog.e(e);
        }
        if (result != null && result.getData() != null) {
            return result;
        }
        return null;
    }
}
