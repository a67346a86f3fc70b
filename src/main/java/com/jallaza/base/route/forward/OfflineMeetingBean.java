package com.jallaza.base.route.forward;

import lombok.Data;

/**
 * 转发的日程（线下会议）卡片。Dates and time are milliseconds.
 */
@Data
public class OfflineMeetingBean {
    private int type;
    private String id;
    private String topic;
    private String meetingPlace;
    private long startDate;
    private long endDate;
    private String userId;
    private String userName;
    private long time;
    private int scheduleType;
    private int onlineMeetingFlag;
}
