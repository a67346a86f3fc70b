/*
 * Payload bean for a relationship-chain change tip, whose change details come from the JSON field
 * ext.
 */
package com.jallaza.imsdk.client.bean.friend.tip;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

/**
 * @desc 关系链变更系统提示
 */

public class SIMSNSBean extends BaseBean {

    /**
     * Gson maps the JSON key ext onto this field.
     */
    @SerializedName("ext")
    private SIMSNSChangeInfo extra;

    public SIMSNSChangeInfo getExtra() {
        return extra;
    }

    public void setExtra(SIMSNSChangeInfo data) {
        this.extra = data;
    }

}
