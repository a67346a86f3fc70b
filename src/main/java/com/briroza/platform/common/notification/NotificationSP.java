/*
 * Wraps one private preferences file of notification switches, reached through a single lazily
 * built instance. The first getInstance call loads the enum holder, whose constructor builds the
 * object. That constructor opens the file into the static sp field and, on first run only, seeds
 * every switch from boolean resources. getBoolean and setBoolean then read and write that file, so
 * they rely on getInstance having run first to set sp.
 */
package com.briroza.platform.common.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;

public class NotificationSP {

    private static String NOTIFICATION_SET = "notification";
    private static SharedPreferences sp;
    public static final String KEY_FIRST = "first_set";
    public static final String KEY_NOTICE = "notice";
    public static final String KEY_AUTO_CANCEL = "auto_cancel";
    public static final String KEY_SOUND_DEFAULT = "sound_default";
    public static final String KEY_SEPARATOR = "separator";
    public static final String KEY_SHOW_LOCK = "show_lock";
    public static final String KEY_SHOW_HEAD = "show_head";

    private NotificationSP() {
        sp = BaseApplication.getInstance().getSharedPreferences(NOTIFICATION_SET, Context.MODE_PRIVATE);
        // KEY_FIRST defaults to true when absent, so the seeding block runs once per install. It
        // is skipped on later runs because false is stored for KEY_FIRST in the same commit as the
        // defaults.
        boolean first = sp.getBoolean(KEY_FIRST, true);
        if (first) {
            SharedPreferences.Editor editor = sp.edit();
            Resources resources = BaseApplication.getInstance().getResources();
            editor.putBoolean(KEY_FIRST, false);
            editor.putBoolean(KEY_NOTICE, resources.getBoolean(R.bool.notice_enable));
            editor.putBoolean(KEY_AUTO_CANCEL, resources.getBoolean(R.bool.notice_auto_cancel));
            editor.putBoolean(KEY_SOUND_DEFAULT, resources.getBoolean(R.bool.notice_sound_default));
            editor.putBoolean(KEY_SEPARATOR, resources.getBoolean(R.bool.notice_separate));
            editor.putBoolean(KEY_SHOW_LOCK, resources.getBoolean(R.bool.notice_show_lock));
            editor.putBoolean(KEY_SHOW_HEAD, resources.getBoolean(R.bool.notice_show_head));
            editor.commit();
        }
    }

    public static NotificationSP getInstance() {
        return NotificationSP.Singleton.INSTANCE.getInstance();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /**
     * Commits synchronously, so a read right after this returns the new value. The value is
     * unboxed for putBoolean, so it must not be null.
     */
    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private enum Singleton {

        INSTANCE;

        private NotificationSP singleton;

        //JVM会保证此方法绝对只调用一次
        Singleton() {

            singleton = new NotificationSP();
        }

        public NotificationSP getInstance() {
            return singleton;
        }
    }
}
