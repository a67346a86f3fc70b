package com.peldetor.contacts.common.event;

/**
 * Posted by the request detail screen after a pass (type 1) or reject (type 2) of the row at
 * position in the request list.
 */
public class InsiderApplyEvent {

    private final int type;
    private final int position;

    public InsiderApplyEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
