/*
 * Sets up FlutterBoost and owns the single method channel to Dart. initFlutter registers a native
 * router and a lifecycle listener. The channel is created only when the engine reports that it has
 * been created. Until then, the invoke and language methods do nothing. The remaining helpers
 * build the reply maps sent back to Flutter, pop native activities back to a given Flutter
 * container, and collect user session fields for Dart.
 */
package com.peldetor.lib_flutter_router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.example.lib_flutter_router.R;
import com.idlefish.flutterboost.Debuger;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.okhttp.MailResponse;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.peldetor.common.AppManager;
import com.peldetor.im.utils.AppUtil;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class FlutterInitHelper {
    /**
     * Shared by every static method here. It is null until onEngineCreated runs, and it is
     * replaced each time that callback runs again.
     */
    private static MethodChannel channel;

    private static final String TAG = "FlutterInitHelper";

    public static void initFlutter(Application application) {
        INativeRouter router = new INativeRouter() {
            @Override
            public void openContainer(Context context, String url, Map<String, Object> urlParams,
                                      int requestCode, Map<String, Object> exts) {
                // assembleUrl appends the params to the URL as a query. openPageByUrl then removes
                // the query again, because the params travel in their own argument.
                String assembleUrl = Utils.assembleUrl(url, urlParams);
                PageRouter.openPageByUrl(context, assembleUrl, urlParams);
            }
        };
        FlutterBoost.BoostLifecycleListener boostLifecycleListener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void beforeCreateEngine() {

            }

            @Override
            public void onEngineCreated() {
                Log.i(TAG, "onEngineCreated: ");
                // Binds the route channel to the engine's Dart executor. Incoming calls go to
                // FlutterMethodChannel, which forwards each one to the module provider that
                // matches it.
                channel = new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), "com.peldetor.fmeeting/route");
                channel.setMethodCallHandler(new FlutterMethodChannel());
                FlutterBoost.instance().engineProvider().getPlatformViewsController().getRegistry();

                Debuger.setSafeMode(true);

            }

            @Override
            public void onPluginsRegistered() {
                Log.i(TAG, "onPluginsRegistered: ");
            }

            @Override
            public void onEngineDestroy() {
                Log.i(TAG, "onEngineDestroy: ");
            }

        };
        // The engine starts when any activity is created and renders through a texture. Pages
        // opened from Dart go through the router above.
        Platform platform = new FlutterBoost.ConfigBuilder(application, router)
                .isDebug(false)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(boostLifecycleListener)
                .build();
        FlutterBoost.instance().init(platform);
    }

    /**
     * Sends "en_US" when the app language is English and "zh_CN" otherwise. The call is dropped
     * without notice if the engine has not been created yet.
     */
    public static void changeLanguage() {
        if (channel != null) {
            String language;
            if (ResourceUtils.currentLanguageIsEnglish()) {
                language = "en_US";
            } else {
                language = "zh_CN";
            }
            channel.invokeMethod("basis/native_language_changed", language);
        }
    }

    /**
     * Dropped without notice while channel is null, so calls made before the engine starts never
     * reach Dart.
     */
    public static void invokeFlutterMethod(String name, Object object) {
        if (channel != null) {
            channel.invokeMethod(name, object);
        }
    }

    public static void invokeFlutterMethod(String name, Object object,
                                           MethodChannel.Result result) {
        if (channel != null) {
            channel.invokeMethod(name, object, result);
        }
    }

    /**
     * Replies with success, data, message and code. data is the response body as a JSON string on
     * success, and an empty string on failure.
     */
    public static void setFlutterData(MethodChannel.Result result, BaseResponse response) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("success", response.isSussess());
        map.put("data", response.isSussess() ? JSONObject.toJSONString(response.getData()) : "");
        map.put("message", response.getMessage());
        map.put("code", response.getCode());
        result.success(map);
    }

    /**
     * data must parse as an integer. If data is null or not numeric, the exception is caught and
     * result is answered with an error.
     */
    public static void setFlutterData(MethodChannel.Result result, MailResponse response) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("success", response.isSuccess());
            map.put("data", Integer.valueOf(response.getData().toString()));
            map.put("message", response.getMessage());
            map.put("code", response.getCode());
            result.success(map);
        } catch (Exception e) {
            e.printStackTrace();
            result.error(TAG, e.getMessage(), null);
        }
    }

    /**
     * Always reports success, with the fixed code 200000 and the message key "message_success".
     */
    public static void setFlutterNormalData(MethodChannel.Result result, Object data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("success", true);
        map.put("data", data);
        map.put("message", "message_success");
        map.put("code", 200000);
        result.success(map);
    }

    /**
     * Builds a failure response with code -1, the localized network-error text and empty data.
     */
    public static BaseResponse<String> getErrorResponse() {
        BaseResponse<String> baseResponse = new BaseResponse<>();
        baseResponse.setCode(-1);
        baseResponse.setMessage(BaseApplication.getInstance().getString(R.string.config_network_error));
        baseResponse.setData("");
        return baseResponse;
    }

    /**
     * Finishes every activity above the most recent FlutterPageActivity whose container URL equals
     * containerUrl. Nothing happens if containerUrl is empty, the stack is empty or no container
     * matches.
     */
    public static void popActivity(String containerUrl) {
        if (TextUtils.isEmpty(containerUrl)) {
            return;
        }
        LinkedList<Activity> list = AppManager.getInstance().getActivityList();
        if (CollectionUtils.listIsEmpty(list)) {
            return;
        }
        int index = -1;//最后一个页面位置
        // The search runs from the top of the stack, so the newest matching container wins.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity item = list.get(i);
            if (item instanceof FlutterPageActivity) {
                String url = ((FlutterPageActivity) item).getContainerUrl();
                if (TextUtils.equals(containerUrl, url)) {
                    index = i;
                    break;
                }
            }
        }
        if (index == -1) {
            return;
        }

        // Nothing is finished when the match is already last.
        if (index < list.size() - 1) {
            // For example, the stack [A, F(x), B, C] with containerUrl x gives index 1. C is
            // finished, then B, and F stays on top.
            for (int i = list.size() - 1; i > index; i--) {
                list.get(i).finish();
            }
        }
    }

    /**
     * Collects the tokens, the user ID, the profile fields and the app version into a map for
     * Dart. The membership flag is sent as "1" or "0", and corpId is sent as a string.
     */
    public static HashMap<String, Object> getFlutterUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", CommonHelper.getGeelyToken());
        params.put("oauthToken", CommonHelper.getToken());
        params.put("userId", CommonHelper.getUserId());
        params.put("avatar", MFSPHelper.getString("sb_avatar"));
        params.put("is_geely_user", CommonHelper.isGeelyUser() ? "1" : "0");
        params.put("company", CommonHelper.getCropName());
        params.put("corpId", CommonHelper.getCropId() + "");
        params.put("empNo", CommonHelper.getEmpNo());
        params.put("phone", MFSPHelper.getString("sb_mobile"));
        params.put("geelyNo", CommonHelper.getGeelyAccount());
        params.put("appVersion", DeviceUtil.getAppVersionName());
        params.put("email", CommonHelper.getMail());
        // Sends "debug" for UAT or dev builds and "release" for any other build.
        params.put("configuration", AppUtil.isUat(BaseApplication.getInstance()) || AppUtil.isDev(BaseApplication.getInstance()) ?
                "debug" : "release"
        );
        return params;
    }
}
