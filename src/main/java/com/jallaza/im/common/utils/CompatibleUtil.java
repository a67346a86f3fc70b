package com.jallaza.im.common.utils;

/**
 * Media URLs of stored messages. Only plain URLs and local paths are stored by this client, so
 * they are handed back as stored; no encrypted form is decoded here.
 */
public class CompatibleUtil {

    public static String urlDecrypt(String url) {
        return url;
    }
}
