/*
 * Carries a group notice: its kind in type and its details in extra, which sits alongside the
 * fields inherited from BaseBean.
 */
package com.jallaza.imsdk.client.bean.group.tip;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SIMGroupTips extends BaseBean {

    @Expose
    private SIMGroupTipsType type;

    /**
     * Gson maps this field to and from the JSON key "ext".
     */
    @SerializedName("ext")
    private SIMGroupTipsElem extra;

    public void setType(SIMGroupTipsType type) {
        this.type = type;
    }

    public void setExtra(SIMGroupTipsElem extra) {
        this.extra = extra;
    }

    public SIMGroupTipsType getType() {
        return this.type;
    }

    public SIMGroupTipsElem getExtra() {
        return this.extra;
    }

    public String toString() {
        return "SIMGroupTips(super=" + super.toString() + ", type=" + getType() + ", extra=" + getExtra() + ")";
    }
}
