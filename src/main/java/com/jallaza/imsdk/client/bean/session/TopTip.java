/*
 * Gson-mapped session tip whose "ext" object names a session by id, security type and session type
 * and carries a top flag as text; Lombok equality includes BaseBean's fields.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 会话置顶
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class TopTip extends BaseBean {

    @SerializedName("ext")
    private ExtBean extra;

    @Data
    public static class ExtBean {
        private String sessionId;
        private String securityType;
        private String sessionType;
        private String isTop;
    }
}
