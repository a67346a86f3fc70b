/*
 * Keeps process-wide flags and settings in static fields with plain getters and setters. The
 * locale starts as Simplified Chinese until setsLocale replaces it, and getCurrentIsEn is derived
 * from it. No field is volatile or guarded by a lock.
 */
package com.briroza.platform.common.constants;

import java.util.Locale;

public class Global {
    private static boolean running = false;
    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        Global.running = running;
    }

    private static Locale sLocale = Locale.SIMPLIFIED_CHINESE;
    public static Locale getsLocale() {
        return sLocale;
    }
    /**
     * Compares the locale's string form by prefix. "en" and "en_US" both give true, while the
     * default "zh_CN" gives false.
     */
    public static boolean getCurrentIsEn() {
        if (getsLocale().toString().startsWith(java.util.Locale.ENGLISH.toString())){
            return true;
        } else {
            return false;
        }
    }

    public static void setsLocale(Locale sLocale) {
        Global.sLocale = sLocale;
    }

    private static boolean x5CoreInit = false;

    public static boolean isX5CoreInit() {
        return x5CoreInit;
    }

    public static void setX5CoreInit(boolean x5CoreInit) {
        Global.x5CoreInit = x5CoreInit;
    }

    /**
     * Cookie the web screens put on OA news pages; null while the app holds none.
     */
    private static String sNewsCookie;

    public static String getNewsCookie() {
        return sNewsCookie;
    }
}
