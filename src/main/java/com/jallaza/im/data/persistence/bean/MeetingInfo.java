package com.jallaza.im.data.persistence.bean;

import lombok.Data;

/**
 * Payload of a meeting or schedule card message (10021, 10022, 10033). type is 0 invite,
 * 1 modify, 2 cancel; startDate and endDate are epoch milliseconds.
 */
@Data
public class MeetingInfo {
    private String id;
    private String topic;
    private String userId;
    private String userName;
    private int scheduleType;
    private int onlineMeetingFlag;
    private int type;
    private long startDate;
    private long endDate;
    private String roomCode;
}
