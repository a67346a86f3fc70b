/*
 * An ARouter provider that each Flutter module implements. FlutterMethodChannel passes the calls
 * it routes to it.
 */
package com.peldetor.lib_flutter_router;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface IFlutterMethod extends IProvider {
    void onMethodCall(MethodCall call, MethodChannel.Result result);
}
