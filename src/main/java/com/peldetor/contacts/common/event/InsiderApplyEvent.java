package com.peldetor.contacts.common.event;

/**
 * Posted by the request detail screen after a pass (type 1) or reject (type 2) of the row at
 * position in the request list; inviteMemberId names that application.
 */
public class InsiderApplyEvent {

    private final int type;
    private final int position;
    private final String inviteMemberId;

    public InsiderApplyEvent(int type, int position, String inviteMemberId) {
        this.type = type;
        this.position = position;
        this.inviteMemberId = inviteMemberId;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getInviteMemberId() {
        return inviteMemberId;
    }
}
