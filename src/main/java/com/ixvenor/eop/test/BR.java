/*
 * Holds the int ids that data binding uses for each bindable property name. Names are numbered
 * from 1 in ASCII order, which puts MeetingSetting before autoFlag, and _all is fixed at 0.
 * InnerBrLookup in DataBinderMapperImpl maps the same numbers back to these names, so the two
 * tables must stay in step when a property is added or renamed.
 */
package com.ixvenor.eop.test;

/**
 * A generated class to hold constants for each field used in binding expressions.
 */
public class BR {
  /**
   * Id 0 means every property at once rather than one named field.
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
   * viewModel, viewmodel and vm get three separate ids because names are case-sensitive. A layout
   * variable binds only to the id of the exact spelling it uses.
   */
  public static final int viewModel = 37;

  public static final int viewmodel = 38;

  public static final int vm = 39;
}
