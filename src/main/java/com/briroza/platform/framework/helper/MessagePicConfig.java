/*
 * Computes, from the screen width, the fixed sizes and corner radius for pictures in message
 * bubbles and keeps them in static fields that the getters read. init must run first, because
 * until then every getter returns 0.
 */
package com.briroza.platform.framework.helper;

import android.app.Activity;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * 用于固定消息气泡中图片的显示 处理逻辑
 */
public class MessagePicConfig {

    private static int sMinWidth, sMaxHeight, sMaxWidth, sMinHeight;

    private static int sWidth, sHeight, sRadius;

    public static void init(Activity activity) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Width and height are both a third of the screen width, which is also the maximum, and
        // the minimum is half of that; for example, 1080 px gives 360 and 180.
        sWidth = screenWidth / 3;
        sHeight = screenWidth / 3;
        sMinHeight = sWidth / 2;
        sMinWidth = sWidth / 2;
        sMaxWidth = sWidth;
        sMaxHeight = sWidth;
        sRadius = ScreenUtils.dp2px(activity, 10);
    }

    public static int width() {
        return sWidth;
    }

    public static int height() {
        return sHeight;
    }

    public static int maxHeight() {
        return sMaxHeight;
    }

    public static int maxWidth() {
        return sMaxWidth;
    }


    public static int minWidth() {
        return sMinWidth;
    }

    public static int minHeight() {
        return sMinHeight;
    }

    public static int radius() {
        return sRadius;
    }
}
