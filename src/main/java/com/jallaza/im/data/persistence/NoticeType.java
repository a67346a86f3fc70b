/*
 * Named integer codes for group events: removal, quitting, dismissal, joining, role change,
 * creation, renaming and the two forbid kinds. The values are not contiguous.
 */
package com.jallaza.im.data.persistence;

public class NoticeType {
    public static final int REMOVE_MEMBER = 3;
    public static final int QUIT = 4;
    public static final int DISMISS = 5;
    public static final int JOIN = 6;
    public static final int CHANGE_MEMBER_ROLE = 12;
    public static final int CREATE = 16;
    public static final int CHANGE_GROUP_NAME = 17;
    public static final int GROUP_ALL_FORBID = 18;
    public static final int GROUP_MEMEBER_FORBID = 19;
}
