/*
 * Session tip whose JSON "ext" object adds an int session level to the session id, security type
 * and session type. The outer accessors are hand-written, so only the nested bean gets Lombok
 * equality and toString.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

public class SesstionAddSubBoxTip extends BaseBean {

    @SerializedName("ext")
    private SesstionAddSubBoxTip.ExtBean extra;

    public SesstionAddSubBoxTip.ExtBean getExtra() {
        return extra;
    }

    public void setExtra(SesstionAddSubBoxTip.ExtBean extra) {
        this.extra = extra;
    }

    @Data
    public static class ExtBean {
        private String sessionId;
        private String securityType;
        private String sessionType;
        private int sessionLevel;
    }
}
