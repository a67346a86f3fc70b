/*
 * Holds two integer switches behind plain accessors; per its comment, multiFlag 1 means show and 0
 * means hide, and doorAuth marks whether door access is enabled.
 */
package com.peldetor.common.receive.entity;

public class PortalFusionSwitch {
    /**
     * multiFlag : 1 // 是否显示 1显示，0不显示
     * doorAuth : 是否启用门禁
     */
    private int multiFlag;
    private int doorAuth;

    public int getMultiFlag() {
        return multiFlag;
    }

    public void setMultiFlag(int multiFlag) {
        this.multiFlag = multiFlag;
    }

    public int getDoorAuth() {
        return doorAuth;
    }

    public void setDoorAuth(int doorAuth) {
        this.doorAuth = doorAuth;
    }
}
