package com.briroza.platform.common.utils;

import android.text.Html;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads facts out of mail bodies.
 */
public class EmailUtils {

    private static final Pattern MEETING_ID = Pattern.compile(
            "(?:会议号|会议ID|会议 ID|Meeting ID|Meeting number)\\s*[:：]?\\s*(\\d[\\d\\s-]{4,}\\d)",
            Pattern.CASE_INSENSITIVE);

    /**
     * The meeting number written in a meeting invitation body ("会议号：123 456 789" gives
     * "123456789"); empty when the mail is no meeting or names no number.
     */
    public static String getMeetingID(String htmlBody, boolean isMeeting) {
        if (!isMeeting || TextUtils.isEmpty(htmlBody)) {
            return "";
        }
        String text = Html.fromHtml(htmlBody).toString();
        Matcher matcher = MEETING_ID.matcher(text);
        if (!matcher.find()) {
            return "";
        }
        return matcher.group(1).replaceAll("[\\s-]", "");
    }
}
