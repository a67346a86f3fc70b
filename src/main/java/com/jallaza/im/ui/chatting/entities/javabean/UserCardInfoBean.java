/*
 * Models a user card carried as JSON in a message's customer data: a type string plus a data
 * object with an employee id, name and avatar. fromMessage parses that JSON with Gson. It returns
 * null for a null message, empty customer data, a parse failure, or JSON without a data object, so
 * callers only need one null check.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

public class UserCardInfoBean {
    private String type;

    private DataBean data;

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
     * Gson fills these fields from JSON keys with the same names.
     */
    public static class DataBean {
        private String empId;
        private String empName;
        private String avatar;

        public String getEmpId() {
            return empId;
        }

        public String getEmpName() {
            return empName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static UserCardInfoBean fromMessage(Message message) {
        if (message == null) {
            return null;
        }
        String customerData = message.getCustomerData();
        if (TextUtils.isEmpty(customerData)) {
            return null;
        }
        Gson gson = new Gson();
        UserCardInfoBean userCardInfoBean = null;
        try {
            userCardInfoBean = gson.fromJson(customerData,
                    UserCardInfoBean.class);
        } catch (Exception e) {
            XLog.e(e);
        }

        // Example: customer data {"type":"card"} parses, but getData() is null, so the method
        // returns null.
        if (userCardInfoBean != null && userCardInfoBean.getData() != null) {
            return userCardInfoBean;
        }

        return null;
    }
}
