/*
 * Tells whether a group quit happened in the foreground or the background.
 */
package com.jallaza.imsdk.client.bean.group;

public enum GroupQuitType {
    FOREGROUND,//前台
    BACKGROUND//后台
}
