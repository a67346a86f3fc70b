/*
 * Receives every call on the route channel and hands it to a module provider. The provider is the
 * one whose key in FlutterConstant.MAP is a prefix of the method name, looked up by ARouter path.
 */
package com.peldetor.lib_flutter_router;

import com.alibaba.android.arouter.launcher.ARouter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class FlutterMethodChannel implements MethodChannel.MethodCallHandler {

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        HashMap<String, String> map = FlutterConstant.MAP;
        String method = call.method;

        for (String key : map.keySet()) {
            if (method.startsWith(key)) {
                // If ARouter returns null for the path, the loop goes on to the next key, and the
                // call is not forwarded.
                IFlutterMethod implProvider = (IFlutterMethod) ARouter.getInstance().build(map.get(key)).navigation();
                if (implProvider != null) {
                    implProvider.onMethodCall(call, result);
                    break;
                }
            }
        }
    }
}
