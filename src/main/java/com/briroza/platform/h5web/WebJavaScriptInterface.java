/*
 * Page-facing callbacks marked @JavascriptInterface so an implementing object can expose them to a
 * page's scripts.
 */
package com.briroza.platform.h5web;

import android.webkit.JavascriptInterface;

public interface WebJavaScriptInterface {

    @JavascriptInterface
    void setPicUrl(String picUrl);

    @JavascriptInterface
    void setTitle(String title);

    @JavascriptInterface
    void setContent(String content);
}
