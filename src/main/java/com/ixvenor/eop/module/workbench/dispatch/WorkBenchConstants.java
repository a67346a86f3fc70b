/*
 * Shared string constants for workbench dispatch: path keys, action names, and the scheme and host
 * parts of app links. Callers compare against these fields instead of repeating literals.
 */
package com.ixvenor.eop.module.workbench.dispatch;

public class WorkBenchConstants {

    public static final String JS_OPEN_MAIL = "jsOpenMail";

    public static final String TODO_KEY = "/todo";

    public static final String MEETING_KEY = "/meeting";

    public static final String MEETING2_KEY = "/meeting2";
    public static final String PATH_WECHAT_MINI = "/miniProgram";//微信小程序
    public static final String USER_DETAIL = "userDetail"; // 用户详情


    /**
     * SCHEME, HOST_OUT and HOST_APP are bare words without separators, so callers join them into a
     * full link themselves.
     */
    public static final String SCHEME = "dalrifen";
    public static final String HOST_OUT = "out";
    public static final String HOST_APP = "app";

    //Skype相关
    public static final String SKYPE_NAME = "Skype";
    public static final String SKYPE_PACKAGE_NAME = "com.microsoft.office.lync15";

    //会议系统预约
    public static final String MEETING_ROOM_SYSTEM = "meetingRoomSystem";

    /**
     * 打卡
     */
    public static final String CLOCK_IN_NAME = "punchIn";

    /**
     * 体温打卡
     */
    public static final String TEMPERATURE_CLOCK_IN_NAME = "punch_temperature";
}
