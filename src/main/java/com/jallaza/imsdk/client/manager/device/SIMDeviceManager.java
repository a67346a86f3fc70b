package com.jallaza.imsdk.client.manager.device;

import com.jallaza.imsdk.client.listener.SIMCallBack;

/**
 * 推送设备上报
 */
public interface SIMDeviceManager {

    class Factory {
        public static SIMDeviceManager create() {
            return new SIMDeviceManagerImpl();
        }
    }

    /**
     * 上报推送设备id
     *
     * @param deviceId   推送通道返回的设备id
     * @param deviceType 推送通道类型（android、huawei、vivo…）
     */
    void report(String deviceId, String deviceType, SIMCallBack simCallBack);
}
