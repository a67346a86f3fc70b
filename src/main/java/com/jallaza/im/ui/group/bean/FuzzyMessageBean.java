package com.jallaza.im.ui.group.bean;

import com.jallaza.im.data.persistence.Message;

/**
 * Keyword hits of one session: the hit count, and the hit message when there is exactly one.
 */
public class FuzzyMessageBean {
    private int count;
    private String sessionId;
    private Message message;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "FuzzyMessageBean{count=" + count + ", sessionId='" + sessionId + "'}";
    }
}
