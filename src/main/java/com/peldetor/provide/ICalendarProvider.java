/*
 * Declares schedule-creation and schedule-detail operations as a routing-framework service, so
 * callers depend only on this interface and never on its implementation.
 */
package com.peldetor.provide;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICalendarProvider extends IProvider {
    void skipScheduleCreate(long initTime);

    void skipScheduleCreate(long begin, long end, String startTimeStr, String endTimeStr);

    //带标题及内容
    void skipScheduleDetail(String schedule, String calendarId, String title, int calendarType, String content, long startTime, long endTime);

    //日程详情
    void skipScheduleDetail(String schedule, String calendarId);

}
