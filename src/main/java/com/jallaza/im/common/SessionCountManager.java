/*
 * Keeps one process-wide record of the chat session (single or group id) that is currently open.
 * setChattingSession stores it, clearChattingSession resets it to null, and getChattingSessionId
 * reads it, where null means no chat is open.
 */
package com.jallaza.im.common;

/**
* 此处记录的是当前正在聊天的会话id
*/

public class SessionCountManager {

    private static SessionCountManager mSessionCountManager;

    //会话id，可以是单聊或群聊的id
    private String mChattingSessionId;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads from both constructing it.
     */
    public static SessionCountManager getInstance() {
        if (null == mSessionCountManager) {
            synchronized (SessionCountManager.class) {
                if (null == mSessionCountManager) {
                    mSessionCountManager = new SessionCountManager();
                }
            }
        }
        return mSessionCountManager;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SessionCountManager() {

    }

    public void setChattingSession(String sessionId) {
        mChattingSessionId = sessionId;
    }

    public void clearChattingSession() {
        mChattingSessionId = null;
    }

    public String getChattingSessionId() {
        return mChattingSessionId;
    }

}
