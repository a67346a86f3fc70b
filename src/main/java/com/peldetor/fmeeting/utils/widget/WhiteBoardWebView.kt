/*
 * Hosts web content with JavaScript enabled and keeps link navigation inside the view. The
 * canConsume flag sets how touches are handled. When it is true, the WebView handles them
 * normally. When it is false, touches only reach a gesture detector and are reported as unhandled,
 * so they pass to the parent.
 */
package com.peldetor.fmeeting.utils.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient

class WhiteBoardWebView : WebView {

    constructor(context: Context) : super(context) {
        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webViewClient = webClient

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val webSettings = settings
        webSettings.javaScriptEnabled = true
        webViewClient = webClient
    }


    var canConsume = true

    private val webClient = object : WebViewClient() {
        // Returning false makes the WebView load each clicked URL itself instead of handing it to
        // another app.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
    }

    private val gesture by lazy { GestureDetector(context, gestureListener) }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = false
    }

    // When touches are not consumed, events only feed the gesture detector.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (canConsume) {
            super.onTouchEvent(event)
        } else {
            gesture.onTouchEvent(event)
            false
        }
    }
}
