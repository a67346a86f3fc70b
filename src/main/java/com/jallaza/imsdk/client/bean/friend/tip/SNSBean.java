/*
 * Holds a friend-relationship change notice whose change details sit in extra, on top of the
 * fields of BaseBean.
 */
package com.jallaza.imsdk.client.bean.friend.tip;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SNSBean extends BaseBean {

    /**
     * Gson reads and writes this field under the JSON key "ext", not "extra".
     */
    @SerializedName("ext")
    private SIMSNSChangeInfo extra;

    public void setExtra(SIMSNSChangeInfo extra) {
        this.extra = extra;
    }

    public SIMSNSChangeInfo getExtra() {
        return this.extra;
    }

    public String toString() {
        return "SNSBean(super=" + super.toString() + ", extra=" + getExtra() + ")";
    }
}
