package com.jallaza.im.data.persistence;

/**
 * Why a chat can no longer be used, and for which session. Broadcast by ChatInvalidMonitor.
 */
public class ChatInvalidInfo {

    public enum Reason {
        GROUP_DISMISS,
        GROUP_KICKED,
        MY_PC_GROUP_DISMISS,
        MY_PC_GROUP_QUIT
    }

    private final Reason reason;
    private final String sessionId;

    public ChatInvalidInfo(Reason reason, String sessionId) {
        this.reason = reason;
        this.sessionId = sessionId;
    }

    public Reason getReason() {
        return reason;
    }

    public String getSessionId() {
        return sessionId;
    }
}
