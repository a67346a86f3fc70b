/*
 * Holds app-wide constants; the single value here is the click throttling interval.
 */
package com.jallaza.base;

public class Constant {
    /**
     * 点击事件截流
     */
    public final static long CLICK_TOUCH_TIME = 600;
}
