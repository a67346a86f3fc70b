/*
 * Opens Flutter pages in FlutterPageActivity. It also holds native route path constants.
 */
package com.peldetor.lib_flutter_router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class PageRouter {
    //首页
    public static final String homePath = "geely/myhomepage";
    //工作台
    public static final String workbenchPath = "workbench_main";
    //我的设置
    public static final String homeSettingPath = "geely/modulecenter";

    public interface URL {
        String FLUTTER_ROUTER_DEVICE = "profile_device";
    }

    public static boolean openPageByUrl(Context context, String url, Map params) {
        // Uses request code 0 when no request code is given.
        return openPageByUrl(context, url, params, 0);

    }


    public static boolean openPageByUrl(Context context, String url, Map params, int requestCode) {
        // Keeps only the part before the first "?", so "profile_device?id=1" becomes
        // "profile_device". Query values must arrive in params.
        String newUrl = url.split("\\?")[0];
        try {
            FlutterPageActivity.NewEngineIntentBuilder builder = FlutterPageActivity.withNewEngine().url(newUrl)
                    .params(params);
            Intent intent = builder.build(context);
            // An Activity context starts the page for a result. Any other context uses a plain
            // startActivity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
