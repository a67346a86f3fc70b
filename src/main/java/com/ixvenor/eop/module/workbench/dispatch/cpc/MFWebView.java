package com.ixvenor.eop.module.workbench.dispatch.cpc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the CPC pages: scripts and DOM storage on, and links open in this view.
 */
public class MFWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public MFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
