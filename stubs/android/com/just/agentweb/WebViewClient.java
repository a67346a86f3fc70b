// Stand-in for the AgentWeb library (not served): only the members this app calls.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * The page's view client; it also shows the AgentWeb error view, if any, over a page whose main document failed to
 * load, and hides it when a new page starts.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    View errorView;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (errorView != null && request.isForMainFrame()) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
