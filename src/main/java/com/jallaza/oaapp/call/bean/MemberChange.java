package com.jallaza.oaapp.call.bean;

import java.util.List;

/**
 * The member list of one call after a change. changeType 0 means somebody left.
 */
public class MemberChange {

    private String callId;
    private List<String> members;
    private int changeType;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }
}
