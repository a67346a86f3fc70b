/*
 * Ranks group members as owner, manager or normal, with codes 0 to 2.
 */
package com.jallaza.imsdk.client.bean.group;

import com.google.gson.annotations.SerializedName;

public enum SIMGroupRole {
    /**
     * Gson reads and writes each role as the string form of its code, so "0" maps to OWNER.
     */
    @SerializedName("0") OWNER(0),
    @SerializedName("1") MANAGER(1),
    @SerializedName("2") NORMAL(2);

    int value;

    SIMGroupRole(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
