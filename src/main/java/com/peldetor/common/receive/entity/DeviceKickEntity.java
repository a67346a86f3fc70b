/*
 * Carries a single device id string through a plain getter and setter.
 */
package com.peldetor.common.receive.entity;

public class DeviceKickEntity {
    /**
     * equipId : 设备id
     */
    private String equipId;

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }
}
