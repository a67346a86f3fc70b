package com.jallaza.im.ui.deallate.bean;

/**
 * A conversation's "deal later" flag changed (isLateDeal 1 marked, 0 done). Posted on EventBus
 * with code 1004.
 */
public class DealLate {
    private final String sessionId;
    private final int isLateDeal;

    public DealLate(String sessionId, int isLateDeal) {
        this.sessionId = sessionId;
        this.isLateDeal = isLateDeal;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getIsLateDeal() {
        return isLateDeal;
    }
}
