package com.jallaza.imsdk.client.bean.session;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 会话名称修改
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SessionNameTip extends BaseBean {

    @SerializedName("ext")
    private ExtBean extra;

    @Data
    public static class ExtBean {
        private String sessionId;
        private String securityType;
        private String sessionType;
        private String sessionName;
    }
}
