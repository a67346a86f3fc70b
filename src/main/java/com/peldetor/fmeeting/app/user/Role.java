/*
 * Integer role codes for a room occupant: member, host or other.
 */
package com.peldetor.fmeeting.app.user;

public class Role {
    public static final int MEMBER = 0;     // 普通用户
    public static final int HOST = 1;       // 主持人
    public static final int OTHER = 2;      // 房间内其他人员
}
