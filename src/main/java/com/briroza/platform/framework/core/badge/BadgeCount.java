package com.briroza.platform.framework.core.badge;

import android.content.Context;

import com.briroza.platform.framework.helper.MFSPHelper;

/**
 * The counts shown on the launcher icon badge, kept across restarts.
 */
public class BadgeCount {

    private static final String KEY_MAIL_COUNT = "badge_mail_count";

    /**
     * Stores the unread mail count and refreshes the badge.
     */
    public static void setMailCount(int count, Context context) {
        MFSPHelper.setInteger(KEY_MAIL_COUNT, count);
        BadgeUtils.setHWBadgeNum(context);
    }

    public static int getTotalCount() {
        return MFSPHelper.getInteger(KEY_MAIL_COUNT, 0);
    }

    /**
     * Drops every count and empties the badge, as on logout.
     */
    public static void clear(Context context) {
        MFSPHelper.remove(KEY_MAIL_COUNT);
        BadgeUtils.setHWBadgeNum(context);
    }
}
