// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served): the app's router that opens a
// page asked for by the Dart side.
package com.idlefish.flutterboost.interfaces;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts);
}
