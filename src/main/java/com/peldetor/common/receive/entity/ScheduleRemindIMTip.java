/*
 * Public-field carrier for a schedule reminder, holding start and end both as strings and as long
 * values, plus several type codes.
 */
package com.peldetor.common.receive.entity;

public class ScheduleRemindIMTip {

    public String createUserId;
    public String endDate;
    public long endDateLong;
    public String meetingPlace;
    public String relationId;
    public String scheduleId;
    public String scheduleSubject;
    public int scheduleType;
    public String startDate;
    public long startDateLong;
    public int timeType;
    public int type;
}
