/*
 * Receives page HTML from WebView script, keeps it in htmlContent and posts it on the event bus
 * with code 40000.
 */
package com.jallaza.email.data.bean

import android.webkit.JavascriptInterface
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage

class JavaScriptLocalBean {


    var htmlContent: String = ""
        private set

    @JavascriptInterface
    fun showSource(html: String) {
        htmlContent = html
        EventBusUtil.sendMessage(EventMessage(40000, html))
    }
}
