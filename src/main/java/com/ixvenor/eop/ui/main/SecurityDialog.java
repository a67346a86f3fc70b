/*
 * Shows a confirm popup over the top activity that asks the user to bind this device to the
 * logged-in account. The message depends on the login bean's bind flag. Choosing bind posts the
 * device id, name and OS version with auth headers taken from the bean, and runs the caller's
 * confirm action only after a successful response. Otherwise onError receives an exception.
 * Choosing the other button runs the cancel action at once and fires a cancel-bind request whose
 * outcome is never observed. No state is shared; everything flows through the bean and the three
 * callbacks.
 */
package com.ixvenor.eop.ui.main;

import android.app.Activity;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.lxj.xpopup.XPopup;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.ixvenor.eop.test.R;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonService;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class SecurityDialog {

    public static void showDialog(SBLoginBean loginBean, Action0 confirm, Action0 cancel, Action1<Throwable> onError) {

        Activity topActivity = AppManager.getInstance().getTopActivity();

        String content;
        // Flag 3 and flag 5 each get their own text, and every other value falls back to the
        // default text; the same flag is later sent as bindType.
        if (loginBean.getEquipBindFlag() == 3) {
            content = topActivity.getString(R.string.dialog_security_content2);
        } else if (loginBean.getEquipBindFlag() == 5) {
            content = topActivity.getString(R.string.dialog_security_content3);
        } else {
            content = topActivity.getString(R.string.dialog_security_content);
        }


        // The color is set through a static call before the builder runs, so it is not scoped to
        // this one dialog.
        XPopup.setPrimaryColor(topActivity.getResources().getColor(com.peldetor.R.color.color_27DFB0));
        // Taps outside cannot close the popup, so the user must press one of the two buttons; the
        // trailing false keeps the cancel button visible.
        new XPopup.Builder(topActivity).dismissOnTouchOutside(false)
                .asConfirm(null
                        , content
                        , topActivity.getString(R.string.dialog_security_cancel)
                        , topActivity.getString(R.string.dialog_security_bind)
                        , () -> confirm(loginBean, confirm, onError)
                        , () -> cancel(loginBean, cancel), false)
                .show();

    }

    /**
     * 拒绝
     */
    private static void cancel(SBLoginBean loginBean, Action0 cancel) {
        // The caller's cancel action runs before the request is even built, so it never waits on
        // or learns about the network result.
        cancel.call();

        Map<String, Object> header = new HashMap<>();
        header.put("token", loginBean.getToken());
        // The same token is sent under both the token and SESSION-ID headers.
        header.put("SESSION-ID", loginBean.getToken());
        header.put("corpId", loginBean.getCorpId());
        header.put("userId", loginBean.getUserId());
        header.put("pId", loginBean.getpId());


        Map<String, Object> body = new HashMap<>();
        body.put("tCode", 0);

        // subscribe() is called with no handlers, so success and failure of the cancel request are
        // both ignored.
        ServiceFactory.create(CommonService.class).cancelBindDevice(header, body).compose(TbRxUtils.singleSchedulers("check-security")).subscribe();
    }

    /**
     * 接受
     */
    private static void confirm(SBLoginBean loginBean, Action0 confirm, Action1<Throwable> onError) {
        Map<String, Object> header = new HashMap<>();
        header.put("token", loginBean.getToken());
        header.put("SESSION-ID", loginBean.getToken());
        header.put("pId", loginBean.getpId());
        header.put("corpId", loginBean.getCorpId());
        header.put("userId", loginBean.getUserId());

        // These three device values identify the handset to the server in the bind body.
        String equipId = DeviceUtil.getDeviceId();
        String equipName = DeviceUtil.getPhoneName();
        String systemVersion = DeviceUtil.getPhoneVersion();

        Map<String, Object> body = new HashMap<>();
        body.put("tCode", 0);
        body.put("equipId", equipId);
        body.put("equipName", equipName);
        // The version gets a platform prefix, e.g. "13" is sent as "Android 13".
        body.put("systemVersion", "Android " + systemVersion);
        body.put("bindType", loginBean.getEquipBindFlag());
        ServiceFactory.create(CommonService.class).bindDevice(header, body).compose(TbRxUtils.singleSchedulers()).subscribe(baseResponse -> {
            // The confirm action fires only here; a response that is not successful turns its
            // message into an IllegalStateException for onError.
            if (baseResponse.isSussess()) {
                confirm.call();
            } else {
                onError.call(new IllegalStateException(baseResponse.getMessage()));
            }
        }, throwable -> {
            // An HTTP 401 is replaced by the localized login-expired message; any other throwable
            // is passed to onError unchanged.
            if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
                onError.call(new IllegalStateException(BaseApplication.getInstance().getString(R.string.account_login_overdue)));
            } else {
                onError.call(throwable);
            }
        });

    }
}
