// Stand-in for the AgentWeb library (not served): only the members this app calls.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Lets the app's web pages be inspected from a desktop browser's developer tools. */
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /** Deletes the web view's files in the app's cache folder. */
    public static void clearDiskCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("WebView") || file.getName().startsWith("org.chromium")) {
                AgentWebUtils.delete(file);
            }
        }
    }
}
