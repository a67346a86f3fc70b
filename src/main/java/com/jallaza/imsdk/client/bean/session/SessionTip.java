/*
 * Maps a session tip's JSON "ext" object onto a nested bean holding session id, security type and
 * session type; Lombok's equals, hashCode and toString also cover BaseBean's state.
 */
package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SessionTip extends BaseBean {

    @SerializedName("ext")
    private ExtBean extra;

    @Data
    public static class ExtBean {
        private String sessionId;
        private String securityType;
        private String sessionType;
    }
}
