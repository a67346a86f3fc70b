/*
 * Plain holder pairing an unqueSign string with an appName string; both start as null and are read
 * and written only through the accessors.
 */
package com.briroza.platform.common.entities;

public class SignBean {
    private String unqueSign;
    private String appName;

    public String getUnqueSign() {
        return unqueSign;
    }

    public void setUnqueSign(String unqueSign) {
        this.unqueSign = unqueSign;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
