/*
 * Routes Flutter network calls by name. init caches the public methods of FlutterNetWorkRequest.
 * Each call reads the bhs_method argument and invokes every method whose @FlutterNetRequestMethod
 * value equals it. A call made before init, or with no name, returns without answering.
 */
package com.ixvenor.eop.flutter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.lib_flutter_router.FlutterConstant;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.peldetor.lib_flutter_router.FlutterNetRequestMethod;
import com.peldetor.lib_flutter_router.IFlutterMethod;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;

@Route(path = FlutterConstant.method_impl_network)
public class NetWorkMethodImpl implements IFlutterMethod {
    Method[] methods;

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = (String) methodCall.argument("bhs_method");
        if (TextUtils.isEmpty(method) || methods == null) {
            return;
        }
        try {
            // dispatch to the FlutterNetWorkRequest method annotated with the requested name
            for (Method requestMethod : methods) {
                FlutterNetRequestMethod flutterNetRequestMethod = requestMethod.getAnnotation(FlutterNetRequestMethod.class);
                if (flutterNetRequestMethod != null && TextUtils.equals(flutterNetRequestMethod.value(), method)) {
                    // A null receiver works because the handlers are static. The loop does not
                    // stop at the first match, and a name that matches nothing leaves result
                    // unanswered.
                    requestMethod.invoke(null, methodCall, result);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by a handler arrive wrapped by invoke and land here along with
            // reflection failures. They are printed and answered with the shared error response.
            e.printStackTrace();
            FlutterInitHelper.setFlutterData(result, FlutterInitHelper.getErrorResponse());
        }
    }

    @Override
    public void init(Context context) {
        // getMethods also returns the public methods inherited from Object; they carry no
        // annotation and are skipped during dispatch.
        methods = FlutterNetWorkRequest.class.getMethods();
    }
}
