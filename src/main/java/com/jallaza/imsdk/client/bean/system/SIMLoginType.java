/*
 * Two login states, login and logout, reported to upper layers.
 */
package com.jallaza.imsdk.client.bean.system;

public enum SIMLoginType {
    /**
     * 登录
     */
    LOGIN,

    /**
     * 退出登录
     */
    LOGOUT;

}
