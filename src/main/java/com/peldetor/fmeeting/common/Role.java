package com.peldetor.fmeeting.common;

/**
 * 角色
 */
public class Role {

    //成员
    public static final int MEMBER = 0;
    //会议发起人
    public static final int HOST = 1;
    //其它
    public static final int OTHER = 2;
}
