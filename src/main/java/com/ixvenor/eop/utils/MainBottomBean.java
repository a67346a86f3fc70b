package com.ixvenor.eop.utils;

/**
 * Bottom navigation theme from getBottomConfig. The version decides whether a cached copy is
 * replaced.
 */
public class MainBottomBean {

    private MainBottomDetailBean themeDetail;

    private String version;

    public MainBottomDetailBean getThemeDetail() {
        return themeDetail;
    }

    public String getVersion() {
        return version;
    }
}
