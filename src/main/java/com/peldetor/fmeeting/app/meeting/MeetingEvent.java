package com.peldetor.fmeeting.app.meeting;

/**
 * EventBus message of the meeting pages: type 2 asks to join room roomNum, 3 reports the end of a
 * quick meeting (result true when it ended), 4 tells the meeting page the user already joined elsewhere.
 */
public class MeetingEvent {
    private final int type;
    private boolean result;
    private String roomNum;

    public MeetingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
