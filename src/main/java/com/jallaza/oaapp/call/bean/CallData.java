package com.jallaza.oaapp.call.bean;

import java.util.Map;

/**
 * Call payload of an IM call notice (single 10012, group 10009). status: single calls 0 invite,
 * 2 refused, 3 busy, 4 no response, 5 cancelled, 6 answered, 8 switched to voice; group calls
 * 2 ended, 3 invite, 4 members changed, 5 cancelled, 21 closed. members holds the user ids in
 * the call as keys. communicateType: a single call's media, 1 video, 0 voice.
 */
public class CallData {

    private int status;
    private String homeId;
    private String uid;
    private long timestamp;
    private Map<String, Object> members;
    private int changeType;
    private int communicateType;

    public int getStatus() {
        return status;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getUid() {
        return uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, Object> getMembers() {
        return members;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getCommunicateType() {
        return communicateType;
    }
}
