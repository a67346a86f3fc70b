package com.peldetor.jsbridge.entity;

import lombok.Builder;
import lombok.Data;

/**
 * Built through the Lombok builder; unset fields stay null.
 */
@Data
@Builder
public class DeviceInfoResponse {

    private String appBuildVersion;//    App的Builder号
    private String appVersion;//       App的版本号
    private String deviceName;//  用户的设备名
    private String deviceNet;//    用户网络类型
    private String freeDiskInfo;// 设备空闲存储
    /**
     * Lombok capitalises the first letter, so the accessors are getIPhoneName and setIPhoneName.
     */
    private String iPhoneName;//    iPhone的名字
    private String systemName;//    操作系统
    private String systemVersion;// 操作系统版本
    private String totalDiskInfo;// 设备存储
    private String usedDiskInfo;//  设备已用存储空间
    private String userId;//  用户id
    private String userName;//        用户名
    private String uuid;//    手机串号
}
