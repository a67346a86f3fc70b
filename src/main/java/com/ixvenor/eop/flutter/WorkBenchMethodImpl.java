/*
 * Handles workbench Flutter calls by substring match on the method name. A clicked item is
 * converted from the argument map to a BenchInfo and dispatched from the top activity. A portal
 * request switches MainActivity to its work page. Neither branch answers result.
 */
package com.ixvenor.eop.flutter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.framework.utils.JsonUtils;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.common.AppManager;
import com.peldetor.lib_flutter_router.FlutterConstant;
import com.peldetor.lib_flutter_router.IFlutterMethod;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

@Route(path = FlutterConstant.method_impl_work_bench)
public class WorkBenchMethodImpl implements IFlutterMethod {
    @Override
    public void init(Context context) {
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String methodName = methodCall.method;
        if (methodName.contains("bhs_workbench_click_item")) {
            // The argument map is converted to JSON with fastjson and parsed back through
            // JsonUtils into a BenchInfo; the arguments must be a HashMap, or the cast throws.
            String content = JSONObject.toJSONString((HashMap) methodCall.arguments());
            BenchInfo bean = JsonUtils.fromJson(content, BenchInfo.class);
            WorkBenchDispatch.toWorkModule(AppManager.getInstance().getTopActivity(), bean);
        } else if(methodName.contains("bhs_open_workbench_for_portal")) {
            Activity activity = AppManager.getInstance().getTopActivity();
            // Acts only when MainActivity is on top; otherwise the call is dropped.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).checkWorkPage();
            }
         }
    }
}
