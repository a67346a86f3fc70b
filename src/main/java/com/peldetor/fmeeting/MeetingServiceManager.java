/*
 * Has an empty init, which FMeetingManagerImpl.joinRoom calls after capture starts.
 */
package com.peldetor.fmeeting;

public class MeetingServiceManager {

    // 初始化
    public void init() {
    }
}
