package com.jallaza.base.route.forward;

import lombok.Data;

/**
 * 转发的待办卡片。handleType 0 is a personal todo, 1 a todo of a schedule.
 */
@Data
public class TodoBean {
    private int type;
    private String handleId;
    private String scheduleId;
    private String userId;
    private String userName;
    private String content;
    private long time;
    private int handleType;
}
