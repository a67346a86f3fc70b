/*
 * Holds a package-private constant that names the start-photo request.
 */
package com.peldetor.jsbridge.proxy;

public final class BaseRequestFactory {
    // 请求开始 拍照
    static final String REQUEST_START_PHOTO = "request_start_photo";

}
