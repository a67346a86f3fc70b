package com.briroza.platform.h5web.x5;

import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.apache.cordova.CordovaDialogsHelper;

/**
 * Chrome client of the X5 Cordova web view: page dialogs (alert, confirm, prompt, where prompt
 * also carries the JS bridge), location permission, and the page title and progress for the
 * hosting screen.
 */
public class X5WebChromeClient extends WebChromeClient {

    protected final X5WebViewEngine parentEngine;
    private final TitleReceiver titleReceiver;
    private final CordovaDialogsHelper dialogsHelper;

    public X5WebChromeClient(X5WebViewEngine parentEngine, TitleReceiver titleReceiver) {
        this.parentEngine = parentEngine;
        this.titleReceiver = titleReceiver;
        this.dialogsHelper = new CordovaDialogsHelper(parentEngine.webView.getContext());
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        dialogsHelper.showAlert(message, answer(result));
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        dialogsHelper.showConfirm(message, answer(result));
        return true;
    }

    private static CordovaDialogsHelper.Result answer(JsResult result) {
        return (success, value) -> {
            if (success) {
                result.confirm();
            } else {
                result.cancel();
            }
        };
    }

    @Override
    public boolean onJsPrompt(WebView view, String origin, String message, String defaultValue,
                              final JsPromptResult result) {
        String handledRet = parentEngine.bridge.promptOnJsPrompt(origin, message, defaultValue);
        if (handledRet != null) {
            result.confirm(handledRet);
        } else {
            dialogsHelper.showPrompt(message, defaultValue, (success, value) -> {
                if (success) {
                    result.confirm(value);
                } else {
                    result.cancel();
                }
            });
        }
        return true;
    }

    /**
     * The user is asked whether the page's origin may have the location.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        dialogsHelper.showConfirm(origin + " 请求获取您的位置", (allowed, value) -> callback.invoke(origin, allowed, false));
    }

    /**
     * Only real titles reach the screen: not empty, not a URL, at most 20 characters.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleReceiver != null && !TextUtils.isEmpty(title) && !title.startsWith("http") && title.length() <= 20) {
            titleReceiver.onReceivedTitle(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (titleReceiver == null) {
            return;
        }
        titleReceiver.onProgressChanged(newProgress);
        if (newProgress == 100) {
            titleReceiver.onPageLoaded();
        }
    }

    public void destroyLastDialog() {
        dialogsHelper.destroyLastDialog();
    }

    public interface TitleReceiver {
        void onReceivedTitle(String title);

        void onPageLoaded();

        void onProgressChanged(int progress);
    }
}
