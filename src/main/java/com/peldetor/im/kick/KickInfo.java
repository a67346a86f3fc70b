/*
 * Carries the cause of a forced logout as a single REASON value, given at construction and
 * replaceable through the setter.
 */
package com.peldetor.im.kick;

public class KickInfo {
    private REASON reason;

    public REASON getReason() {
        return reason;
    }

    public void setReason(REASON reason) {
        this.reason = reason;
    }

    public KickInfo(REASON reason) {
        this.reason = reason;
    }

    /**
     * Each constant is one kick cause; KickInfo holds exactly one of them, or null if null is
     * passed in.
     */
    public enum REASON{
        COOKIE_INVALID,       //!< cookie失效、过期、服务端异地踢出
        OTHER_MOBILE_LOGIN,   //!< 因其他端上线而被踢出
        FORBIDDEN,            //!< 冻结账号
        RESET_PASSWORD,       //!< 更换密码
        ACCOUNT_ERROR,        //!< 账号别停用
        UPGRADE_CORP,         //!< 企业升级
        REMOVE_DEVICE,        //!< 注销设备
        UNBIND_DEVICE,        //!< 强制解绑设备
        PORTAL_FUSION_SWITCH_CAR_OPEN, //企业号切换为接入车延开关
        PORTAL_FUSION_SWITCH_GEELY_OPEN, //企业号切换为接入开关
        PORTAL_FUSION_SWITCH_CLOSE, //企业号切换为接入关闭开关

        CLOUD_AUTH_INVALID,     //云授权失效 退出
    }
}
