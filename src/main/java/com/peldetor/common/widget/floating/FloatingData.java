package com.peldetor.common.widget.floating;

import lombok.Data;

/**
 * One reminder shown by FloatingView. type 0 is a todo, other types are schedules.
 */
@Data
public class FloatingData {
    private int type;
    private String theme;
    private String startDate;
    private String endDate;
    private int image;
    private String createId;
    private String scheduleId;
    private String relationId;
    private int timeType;
}
