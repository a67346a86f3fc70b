package com.briroza.platform.common.entities;

/**
 * A meeting just booked; its room code is what joining needs.
 */
public class MeetingBean {

    private String roomCode;

    public String getRoomCode() {
        return roomCode;
    }
}
