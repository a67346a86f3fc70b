/*
 * Keeps process-wide meeting state in a lazily created singleton: flags for being in a meeting,
 * window mode and a restart, a meeting code, a saved share view, and a LiveData for kick-off
 * events. setInMeeting mirrors its value into AVState, so the two holders change together. release
 * drops the singleton, so the next getInstance builds a fresh object with default values.
 */
package com.peldetor.common.meeting;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.peldetor.util.AVState;

public class GlobalMeetingSetting {

    private static volatile GlobalMeetingSetting instance;

    private GlobalMeetingSetting() {
        isFlutterRestart = false;
        inMeeting = false;
        // -1 is the meeting code until setMeetingCode is first called.
        meetingCode = -1;
        windowMode = false;
        savedShareView = null;
        kickOff = new MutableLiveData<>();
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static GlobalMeetingSetting getInstance() {
        if (instance == null) {
            synchronized (GlobalMeetingSetting.class) {
                if (instance == null) {
                    instance = new GlobalMeetingSetting();
                }
            }
        }
        return instance;
    }

    /**
     * Callers that still hold the old reference keep using the old object; only later getInstance
     * calls see the reset defaults.
     */
    public void release() {
        instance = null;
    }

    private boolean isFlutterRestart;
    private boolean inMeeting;
    private int meetingCode;
    private boolean windowMode;
    private View savedShareView;// 共享屏幕

    private MutableLiveData<Object> kickOff;

    public boolean isFlutterRestart() {
        return isFlutterRestart;
    }

    public void setFlutterRestart(boolean flutterRestart) {
        isFlutterRestart = flutterRestart;
    }

    public boolean getInMeeting() {
        return inMeeting;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
        AVState.getInstance().setInMeeting(inMeeting);
    }

    public int getMeetingCode() {
        return meetingCode;
    }

    public void setMeetingCode(int meetingCode) {
        this.meetingCode = meetingCode;
    }

    public boolean getWindowMode() {
        return windowMode;
    }

    public void setWindowMode(boolean windowMode) {
        this.windowMode = windowMode;
    }

    public View getSavedShareView() {
        return savedShareView;
    }

    public void setSavedShareView(View savedShareView) {
        this.savedShareView = savedShareView;
    }

    public MutableLiveData<Object> getKickOff() {
        return kickOff;
    }

    /**
     * Replacing the LiveData leaves observers attached to the previous object, and they no longer
     * receive values posted to the new one.
     */
    public void setKickOff(MutableLiveData<Object> kickOff) {
        this.kickOff = kickOff;
    }

}
