/*
 * Holds an application id constant that UI code shares.
 */
package com.jallaza.im.ui.util;

public class Constants {
    public static final String APP_ID = "1";
}
