/*
 * Clears AgentWeb's disk cache and then, by reflection, all WebView cache through
 * AgentWebUtils.clearWebViewAllCache, on the top activity's UI thread.
 */
package com.peldetor.jsbridge;

import android.content.Context;

import com.just.agentweb.AgentWebConfig;
import com.peldetor.common.AppManager;

import java.lang.reflect.Method;

public class WebCacheUtil {

    public static void clearWebCache(Context context){
        // The work is posted and runs later, unless the caller is already on that UI thread.
        AppManager.getInstance().getTopActivity().runOnUiThread(() -> {
            try {
                //清除缓存
                AgentWebConfig.clearDiskCache(context);
                Class<?> aClass = Class.forName("com.just.agentweb.AgentWebUtils");
                Method clearWebViewAllCache = aClass.getDeclaredMethod("clearWebViewAllCache", Context.class);
                clearWebViewAllCache.setAccessible(true);
                //通过反射清除WebView全部缓存
                clearWebViewAllCache.invoke(null, context);
            } catch (Exception e) {
                // A failure in either step is printed, and any step after it is skipped.
                e.printStackTrace();
            }
        });
    }
}
