package com.peldetor.contacts.common.entity;

/**
 * Answer of invitedMembers: the invite whose id goes into the share link.
 */
public class InviteMemberBean {

    private long inviteId;

    public long getInviteId() {
        return inviteId;
    }
}
