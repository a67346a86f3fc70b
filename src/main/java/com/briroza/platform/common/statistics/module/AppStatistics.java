/*
 * Event identifier strings for first launch, launch, exit, login and verification-code requests,
 * plus a user attribute event; each name and value share the suffix 00 or 11.
 */
package com.briroza.platform.common.statistics.module;

public class AppStatistics {

    /**
     * 首次启动
     */
    public static final String APP_FIRST_START_00 = "App_First_Start00";
    
    /**
     * 启动
     */
    public static final String APP_START_00 = "App_Start00";

    /**
     * 退出应用
     */
    public static final String APP_END_00 = "App_End00";
    
    /**
     * 登录
     */
    public static final String CLICK_LOGIN_11 = "Click_login11";

    /**
     * 获取验证码
     */
    public static final String CLICK_GETMES_11 = "Click_getMes11";

    /**
     * 应用类+人群属性
     */
    public static final String APP_PEOPLE_USER_00 = "APP_people_user00";
}
