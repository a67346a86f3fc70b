package com.peldetor.jsbridge.entity;

public class UrlBean {
    public String url;
    /**
     * 0 in the app with the login token, otherwise the browser.
     */
    public int type;
}
