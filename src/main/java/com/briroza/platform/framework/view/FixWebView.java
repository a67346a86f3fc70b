/*
 * A WebView subclass that loads the document-preview page from the server config and connects that
 * page back to native code. Each constructor first passes its context through getFixedContext. One
 * of the two setup methods is called after construction. Both load the preview URL, enable
 * JavaScript, DOM storage and an app cache, refuse pages with SSL errors, and handle loss of the
 * renderer process. The overload with arguments also runs an action when a page finishes and
 * exposes a PreViewJs bridge, which turns the page's reports into NetState values for an
 * H5CallBack.
 */
package com.briroza.platform.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.api.NetState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FixWebView extends WebView {

    public FixWebView(Context context) {
        super(getFixedContext(context));
    }

    public FixWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Below API 23 the caller's context is replaced by one created from a default, empty
     * Configuration; from API 23 on, it is returned unchanged.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    //文件预览
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void initWebViewSettingByFilePreView(final Action action, H5CallBack h5CallBack) {
        WebSettings webSet = this.getSettings();
        webSet.setJavaScriptEnabled(true);

        String url = ServerConfig.getPreviewDoc();
        this.loadUrl(url);
        // Reports the same URL to the analytics helper so the load is tracked; the WebView load
        // itself is already started by the line before.
        SensorsDataAutoTrackHelper.loadUrl2(this, url);

        webSet.setJavaScriptCanOpenWindowsAutomatically(true); //允许js弹出窗口
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完成后的回调
                action.run();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of proceeding past the certificate error, so a
                // bad certificate leaves the preview blank.
                handler.cancel();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // didCrash() false means the system killed the renderer rather than the
                    // renderer crashing; only this case is absorbed, and only on API 26 and later.
                    if (!detail.didCrash()) {
                        //webView在加载复杂Document或渲染复杂页面时会消耗很多内存，系统为了回收内存，可能会杀死WebView进程
                        XLog.e("MY_APP_TAG",
                                "System killed the WebView rendering process " +
                                        "to reclaim memory. Recreating...");
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent == null) {
                            // A detached view is not destroyed here, but true is still returned so
                            // the app survives.
                            return true;
                        }
                        parent.removeView(FixWebView.this);
                        // After destroy() this instance can no longer be used; any replacement
                        // view has to be created by the owner.
                        FixWebView.this.destroy();  //移除并销毁当前webview
                        return true;  //当onRenderProcessGone 回调返回值为true时，应用不会因为WebView挂掉而Crash
                    }
                }
                XLog.e("MY_APP_TAG", "The WebView rendering process crashed!");
                // Returning false for a real crash, or on older API levels, lets the system
                // terminate the app as it does by default.
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The renderer gets the app's own priority, and the true flag lets that priority be
            // waived while the view is not visible.
            this.setRendererPriorityPolicy(RENDERER_PRIORITY_BOUND, true);
        }

        // Page scripts reach the PreViewJs methods through the global name jsNativeInterface, for
        // example jsNativeInterface.netError().
        this.addJavascriptInterface(new PreViewJs(h5CallBack), "jsNativeInterface");

        webSet.setDomStorageEnabled(true);                       // 开启 DOM storage API 功能
        // 1024 * 1024 * 40 = 41,943,040 bytes.
        webSet.setAppCacheMaxSize(1024 * 1024 * 40);  //40M   //设置缓冲大小
        String appCacheDir = this.getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath();
        webSet.setAppCachePath(appCacheDir);
        // File system access inside this WebView stays off even though JavaScript is on.
        webSet.setAllowFileAccess(false);
        webSet.setAppCacheEnabled(true);

        // The static call turns off remote debugging for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * The same setup without a page-finished action and without the JavaScript bridge, so calls to
     * jsNativeInterface from the page have no effect.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void initWebViewSettingByFilePreView() {
        WebSettings webSet = this.getSettings();
        webSet.setJavaScriptEnabled(true);

        String url = ServerConfig.getPreviewDoc();
        this.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(this, url);

        webSet.setJavaScriptCanOpenWindowsAutomatically(true); //允许js弹出窗口
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!detail.didCrash()) {
                        //webView在加载复杂Document或渲染复杂页面时会消耗很多内存，系统为了回收内存，可能会杀死WebView进程
                        XLog.e("MY_APP_TAG",
                                "System killed the WebView rendering process " +
                                        "to reclaim memory. Recreating...");
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent == null) {
                            return true;
                        }
                        parent.removeView(FixWebView.this);
                        FixWebView.this.destroy();  //移除并销毁当前webview
                        return true;  //当onRenderProcessGone 回调返回值为true时，应用不会因为WebView挂掉而Crash
                    }
                }
                XLog.e("MY_APP_TAG", "The WebView rendering process crashed!");
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setRendererPriorityPolicy(RENDERER_PRIORITY_BOUND, true);
        }

        webSet.setDomStorageEnabled(true);                       // 开启 DOM storage API 功能
        webSet.setAppCacheMaxSize(1024 * 1024 * 40);  //40M   //设置缓冲大小
        String appCacheDir = this.getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath();
        webSet.setAppCachePath(appCacheDir);
        webSet.setAllowFileAccess(false);
        webSet.setAppCacheEnabled(true);

        WebView.setWebContentsDebuggingEnabled(false);

    }

    /**
     * Receives NetState values from PreViewJs on the thread that the bridge method runs on.
     */
    public interface H5CallBack {
        void callback(NetState state);
    }

    static class PreViewJs {

        H5CallBack h5CallBack;

        public PreViewJs(H5CallBack h5CallBack) {
            this.h5CallBack = h5CallBack;
        }

        // 供 JS 回传预览结果，失败时通知刷新错误
        @JavascriptInterface
        public void previewCallback(String data) {
            if (h5CallBack == null) {
                return;
            }
            try {
                BaseResponse response = JsonUtils.fromJson(data, BaseResponse.class);
                // A successful response triggers no callback at all; only failure is reported.
                if (!response.isSussess()) {
                    h5CallBack.callback(NetState.refreshError);
                }
            } catch (Exception e) {
                XLog.e(e);
                h5CallBack.callback(NetState.refreshError);
            }
        }

        @JavascriptInterface
        public void netError() {
            if (h5CallBack == null) {
                return;
            }
            h5CallBack.callback(NetState.error);
        }
    }

}
