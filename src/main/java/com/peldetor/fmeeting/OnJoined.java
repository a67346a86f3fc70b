/*
 * Callback taking an FMeetingHandle, used for FMeetingHandle's onJoined and onLeaving fields.
 */
package com.peldetor.fmeeting;

interface OnJoined {

    void onJoined(FMeetingHandle handle);
}
