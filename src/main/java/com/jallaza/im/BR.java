/*
 * Holds one public int constant per property name, numbered 0 through 39 without gaps or repeats,
 * so each name maps to its own integer id. Code that needs a property id can refer to the name
 * instead of a bare number.
 */
package com.jallaza.im;

public class BR {
  /**
   * _all takes id 0, ahead of every property id, which start at 1.
   */
  public static final int _all = 0;

  public static final int MeetingSetting = 1;

  public static final int autoFlag = 2;

  public static final int conversation = 3;

  public static final int conversations = 4;

  public static final int createBy = 5;

  public static final int createTime = 6;

  public static final int data = 7;

  public static final int dealLate = 8;

  public static final int eventId = 9;

  public static final int forbiTime = 10;

  public static final int grantedAction = 11;

  public static final int groupMember = 12;

  public static final int groups = 13;

  public static final int id = 14;

  public static final int isConfirm = 15;

  public static final int isRevoke = 16;

  public static final int isRoot = 17;

  public static final int message = 18;

  public static final int model = 19;

  public static final int offDutyAutoEnd = 20;

  public static final int offDutyAutoStart = 21;

  public static final int offDutyRemind = 22;

  public static final int onDutyAutoEnd = 23;

  public static final int onDutyAutoStart = 24;

  public static final int onDutyRemind = 25;

  public static final int remindMessageFlag = 26;

  public static final int repeatRule = 27;

  public static final int repeatRuleList = 28;

  public static final int replyCount = 29;

  public static final int showUnread = 30;

  public static final int updateBy = 31;

  public static final int updateTime = 32;

  public static final int user = 33;

  public static final int userAvatar = 34;

  public static final int userId = 35;

  public static final int userName = 36;

  /**
   * viewModel and viewmodel differ only in letter case, and they are separate constants with ids
   * 37 and 38.
   */
  public static final int viewModel = 37;

  public static final int viewmodel = 38;

  /**
   * vm has id 39, the highest.
   */
  public static final int vm = 39;
}
