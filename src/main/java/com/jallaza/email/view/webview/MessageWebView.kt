package com.jallaza.email.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * WebView that shows a mail body given as HTML.
 */
class MessageWebView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Fits the page to the view width and hides the zoom buttons; zooming is set per body.
     */
    fun configure() {
        isVerticalScrollBarEnabled = true
        scrollBarStyle = SCROLLBARS_INSIDE_OVERLAY
        with(settings) {
            useWideViewPort = true
            loadWithOverviewMode = true
            displayZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            defaultTextEncodingName = "utf-8"
            javaScriptEnabled = true
        }
    }

    /**
     * Whether remote content (images, style sheets) of the body may be fetched.
     */
    fun blockNetworkData(shouldBlockNetworkData: Boolean) {
        settings.blockNetworkLoads = shouldBlockNetworkData
    }

    fun setHtmlContent(htmlText: String, canZoom: Boolean) {
        settings.setSupportZoom(canZoom)
        settings.builtInZoomControls = canZoom
        loadDataWithBaseURL("about:blank", htmlText, "text/html", "utf-8", null)
    }
}
