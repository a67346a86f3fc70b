/*
 * Generic notification message that extends BaseBean with an optional Extra payload holding the
 * tip text, which Gson reads and writes under the JSON key "ext".
 */
package com.jallaza.imsdk.client.bean.custom;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 通知消息，通用
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class CustomTip extends BaseBean {

    /**
     * Gson binds the JSON key ext here, so renaming the field keeps the wire format.
     */
    @SerializedName("ext")
    private Extra extra;


    @Getter
    @Setter
    @Builder
    @ToString
    @EqualsAndHashCode
    public static class Extra{
        private String content;
    }

}
