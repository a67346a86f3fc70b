/*
 * Process-wide holder for two flags, one for a meeting and one for a call in progress, both false
 * until set. getInstance creates the shared object on first use with double-checked locking on the
 * volatile field. setInCall also logs every value it receives.
 */
package com.peldetor.util;

import com.briroza.platform.framework.utils.XLog;

public class AVState {
    private final String TAG = "==>AVState";

    private static volatile AVState instance = null;

    private boolean isInMeeting = false;

    public boolean isInMeeting() {
        return isInMeeting;
    }

    public void setInMeeting(boolean inMeeting) {
        isInMeeting = inMeeting;
    }

    public boolean isInCall() {
        return isInCall;
    }

    public void setInCall(boolean inCall) {
        isInCall = inCall;
        XLog.e(TAG,"inCall:"+inCall);
    }

    private boolean isInCall = false;

    public AVState(){

    }

    public static AVState getInstance() {
        if (instance == null) {
            synchronized (AVState.class) {
                if (instance == null) {
                    instance = new AVState();
                }
            }
        }
        return instance;
    }
}
