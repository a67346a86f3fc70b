/*
 * Callback delivering a remote JSEP JSON object for a given handle.
 */
package com.peldetor.fmeeting;

import org.json.JSONObject;

interface OnRemoteJsep {
    void onRemoteJsep(FMeetingHandle handle, JSONObject jsep);
}
