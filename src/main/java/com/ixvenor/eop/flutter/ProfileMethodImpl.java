/*
 * Answers profile Flutter calls. Only profile/flutter_pullDeviceId is handled, replying with this
 * device's id; any other method name is left unanswered.
 */
package com.ixvenor.eop.flutter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briroza.platform.common.utils.DeviceUtil;
import com.peldetor.lib_flutter_router.FlutterConstant;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.peldetor.lib_flutter_router.IFlutterMethod;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@Route(path = FlutterConstant.method_impl_profile)
public class ProfileMethodImpl implements IFlutterMethod {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        // A switch on a null string throws, so the method name must be set.
        switch (method) {
            case "profile/flutter_pullDeviceId":
                FlutterInitHelper.setFlutterNormalData(result, DeviceUtil.getDeviceId());
                break;
        }
    }
}
