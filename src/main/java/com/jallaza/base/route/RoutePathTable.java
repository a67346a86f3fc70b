/*
 * Maps a dispatch URL to a protocol key by prefix; a URL matching no known prefix comes back
 * unchanged as its own key.
 */
package com.jallaza.base.route;

/**
 * 跳转链接映射
 */
public class RoutePathTable {

    private static final String HTTPS = "https";
    public static final String HTTP = "http";
    public static final String MAIL = "c3://mail";
    public static final String CALENDAR = "c3://calendar";

    public static String getProtocol(String dispatchUrl) {
        String protocol = dispatchUrl;
        if (dispatchUrl.startsWith(HTTP) || dispatchUrl.startsWith(HTTPS)) {
            protocol = HTTP;
        } else if (dispatchUrl.startsWith(MAIL)) {
            protocol = MAIL;
        } else if (dispatchUrl.startsWith(CALENDAR)) {
            protocol = CALENDAR;
        }
        return protocol;
    }
}
