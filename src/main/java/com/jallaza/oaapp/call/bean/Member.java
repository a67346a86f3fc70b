package com.jallaza.oaapp.call.bean;

/**
 * A participant of a group call, known by its user id.
 */
public class Member {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
