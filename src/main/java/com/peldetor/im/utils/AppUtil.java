/*
 * Reads the CHANNEL_VERSION_NAME value from the app's manifest metadata and turns it into
 * environment checks and a numeric environment code. It also gives the analytics channel and has a
 * reflective ActivityThread tweak for API 28 and up. Each check calls getEnv again, so the package
 * manager is queried on every call and nothing is cached.
 */
package com.peldetor.im.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 一些常用的方法,与业务无关
 *
 */
public final class AppUtil {

    //移动端终端类型 :0移动端
    public static final int TERMINAL_MOBILE = 0;
    /**
     * APP的ID
     */
    public static final String APP_ID = "1";

    /**
     * 获取 渠道版本名称
     */
    public static String getEnv(Context context) {
        // Stays empty when the package lookup fails, so every environment check then returns
        // false.
        String env = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null for an absent key; the checks below put the literal first, so a
            // null value yields false.
            env = appInfo.metaData.getString("CHANNEL_VERSION_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(e);
        }
        return env;
    }

    public static boolean isUat(Context context) {
        return "uat".equals(getEnv(context));
    }

    public static boolean isPrd(Context context) {
        return "prd".equals(getEnv(context));
    }

    public static boolean isDev(Context context) {
        return "dev".equals(getEnv(context));
    }

    public static boolean isJixin() {
        // Unlike the other checks, this one ignores case and accepts either of two values.
        return "jixin".equalsIgnoreCase(getEnv(BaseApplication.getInstance())) || "jixinUat".equalsIgnoreCase(getEnv(BaseApplication.getInstance()));
    }

    /**
     * 是否打印控制台日志
     */
    public static boolean isConsoleLogOpen(Context context) {
        return isDev(context) || isUat(context);
    }

    public static String getPeldetorEnv() {
        // dev maps to "3", uat to "2", and any other value, including prd or an empty env, to "0".
        return isDev(BaseApplication.getInstance()) ? "3" : isUat(BaseApplication.getInstance()) ? "2" : "0";
    }

    public static String getChannelName() {
        return AnalyticsConfig.getChannel(BaseApplication.getInstance());
    }

    /**
     * On API 28 and up, sets the mHiddenApiWarningShown field of the current ActivityThread object
     * to true; any reflection failure is printed and ignored.
     */
    public static void disableAPIDialog()
    {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
