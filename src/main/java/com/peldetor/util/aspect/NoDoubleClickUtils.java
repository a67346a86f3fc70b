/*
 * Reports whether a call comes within 800 ms of the previous one. The static time is shared by all
 * callers and stored on every call, so calls at 1000, 1500 and 2400 ms give false, true and false.
 */
package com.peldetor.util.aspect;

/**
 * @desc 防快速点击处理的工具类
 */
public class NoDoubleClickUtils {
    // 两次点击按钮之间的点击间隔不能少于800毫秒
    private static final int SPACE_TIME = 800;
    public static long lastClickTime;

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }
        lastClickTime = currentTime;
        return isClick2;
    }
}
