/*
 * Handles basic Flutter method-channel calls. The method name is tested by substring against a
 * fixed chain of keywords, and the first keyword that matches decides the action. Some branches
 * answer result with data (language, user info, OAuth token, stored credentials). Others send a
 * call back to Flutter, open a native screen or log an event without answering. A name that
 * matches no keyword is ignored and its result is never answered. ARouter registers the class
 * under FlutterConstant.method_impl_basis, and init resets hasGet.
 */
package com.ixvenor.eop.flutter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.WebRouter;
import com.jallaza.email.ui.sendmail.SendEmailUserCase;
import com.lxj.xpopup.XPopup;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.mine.MineDrawerPopup;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.R;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonService;
import com.peldetor.lib_flutter_router.FlutterConstant;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.peldetor.lib_flutter_router.IFlutterMethod;
import com.peldetor.path.LibEmail2;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.path.OaApp;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

@Route(path = FlutterConstant.method_impl_basis)
public class BasisMethodImpl implements IFlutterMethod {
    /**
     * Read by the user-info branch to choose between answering at once and refreshing the token
     * first; init resets it to false.
     */
    boolean hasGet;

    @Override
    public void init(Context context) {
        hasGet = false;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Because matching uses contains and stops at the first hit, branch order matters: a
        // keyword that appears inside a later method name takes that call.
        String methodName = methodCall.method;
        // A null or empty method name returns without answering result.
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        if (methodName.contains("bhs_language_status")) {
            // Replies with the locale tag en_US when the app language is English, and zh_CN
            // otherwise.
            FlutterInitHelper.setFlutterNormalData(result, ResourceUtils.currentLanguageIsEnglish() ? "en_US" : "zh_CN");
        } else if (methodName.contains("flutter_init_success")) {
            // Flutter reports that it has finished starting, and the native side pushes the
            // current language to it through basis/native_language_changed; result is not
            // answered.
            FlutterInitHelper.invokeFlutterMethod("basis/native_language_changed", ResourceUtils.currentLanguageIsEnglish() ? "en_US" : "zh_CN");
        } else if (methodName.contains("bhs_pop_any_activity")) {
            // A value containing # keeps only the piece after the first #, so "a#B" becomes "B"
            // and "x#Y#z" becomes "Y".
            String ac = (String) methodCall.argument("pop_to");
            if (ac.contains("#")) {
                ac = ac.split("#")[1];
            }
            FlutterInitHelper.popActivity(ac);
        } else if (methodName.contains("marsLog")) {
            // Flutter log messages are written at error level.
            XLog.e((String) methodCall.argument("log_msg"));
        } else if (methodName.contains("bhs_open_user_setting")) {
            Activity activity = AppManager.getInstance().getTopActivity();
            // The drawer popup opens only when MainActivity is on top; otherwise the call does
            // nothing and result is not answered.
            if (activity instanceof MainActivity) {
                new XPopup.Builder(activity)
                        .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，推荐设置这个
                        .asCustom(new MineDrawerPopup(activity))
                        .show();
            }
        } else if (methodName.contains("bhs_open_scan")) {
            // Builds the scan-screen route and hands Postcard::navigation as the callback that
            // performs the navigation.
            LibGeelyIm.INSTANCE.gotoScanActivity
                    (Postcard::navigation);
        } else if (methodName.contains("bhs_user_info")) {
            if (hasGet) {
                FlutterInitHelper.setFlutterNormalData(result, FlutterInitHelper.getFlutterUserInfo());
            } else {
                // Exchanges the stored token through changeToken. A response that is not
                // successful removes the stored token key. Both the success path and the error
                // path then answer with getFlutterUserInfo, so Flutter gets a reply either way.
                ServiceFactory.create(SbuAppService.class).changeToken(CommonHelper.getGeelyToken())
                        .compose(TbRxUtils.singleSchedulers())
                        .subscribe((response) -> {
                                    if (!response.isSussess()) {
                                        CommonHelper.removeSpKey("geely_token");
                                    }
                                    XLog.d(response.getData());
                                    FlutterInitHelper.setFlutterNormalData(result, FlutterInitHelper.getFlutterUserInfo());
                                },
                                throwable -> FlutterInitHelper.setFlutterNormalData(result, FlutterInitHelper.getFlutterUserInfo()));
            }
        } else if (methodName.contains("bhs_open_login")) {
            // Opens the identify screen with no callback; result is not answered.
            OaApp.INSTANCE.gotoGeelyIdentifyActivity(null);
        } else if (methodName.contains("bhs_oauth_token")) {
            // The whole token response is passed back to Flutter, and any error is replaced by the
            // shared error response.
            ServiceFactory.create(CommonService.class).getToken("YOUR_OAUTH_CLIENT_ID")
                    .compose(TbRxUtils.singleSchedulers("FlutterMethodChannel"))
                    .subscribe((response) -> FlutterInitHelper.setFlutterData(result, response),
                            throwable -> {
                                FlutterInitHelper.setFlutterData(result, FlutterInitHelper.getErrorResponse());
                            });
        } else if (methodName.contains("bhs_open_webView")) {
            // waterMark arrives as an int. Only the value 1 turns the watermark on, and a missing
            // value counts as 0.
            WebRouter.startJsBridgeWithWaterMark((String) methodCall.argument("url"), (methodCall.argument("waterMark") != null ? (int) methodCall.argument("waterMark") : 0) == 1);
        } else if (methodName.contains("bhs_open_workbench_for_edit_email")) {
            // Without a configured mail address, a toast is shown instead of opening the compose
            // screen; result is not answered either way.
            if (TextUtils.isEmpty(SendEmailUserCase.getMail())) {
                ToastUtils.showToast(R.string.no_email);
            } else {
                LibEmail2.INSTANCE.gotoSendEmailActivity().navigation();
            }
        } else if (methodName.contains("bhs_news_userdata")){
            // Answers Flutter with a map holding the stored common user name and password.
            Map<String,String> users = new HashMap<>();
            users.put("userName", CommonHelper.getCommonUserName());
            users.put("password", CommonHelper.getCommonPassword());
            result.success(users);
        } else if (methodName.contains("buried")) {
            try {
                // Tracks an analytics event named by key with the value map. A wrong argument type
                // or a tracking failure is caught and only printed, and result is never answered.
                EventTrace.track((String) methodCall.argument("key"), (Map)methodCall.argument("value"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
