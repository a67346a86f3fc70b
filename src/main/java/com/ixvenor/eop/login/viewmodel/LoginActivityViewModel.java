/*
 * Drives a phone-and-password login screen through LiveData fields that the view observes for
 * input, toasts, a dialog flag and navigation. login first fetches an RSA public key and a verify
 * code; realLogin then encrypts the password with that key and posts a form of phone, device and
 * app fields to the password-login endpoint. On success the result goes to
 * LoginUseCase.initConfig, whose success callback starts the IM login and posts MAIN navigation.
 * Server failures become either the forget-password dialog flag or a toast, and both requests
 * report stream errors as a network-error toast.
 */
package com.ixvenor.eop.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.RASPublicKeyInfo;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.storage.rsa.RSAUtil;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.login.IMLoginUseCase;
import com.ixvenor.eop.login.LoginUseCase;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.R;

import java.util.HashMap;
import java.util.Map;

public class LoginActivityViewModel extends AndroidViewModel {
    private static final String TAG = "LoginActivityViewModel";

    /**
     * 登录信息
     */
    public final MutableLiveData<String> mPhone = new MutableLiveData<>();
    /**
     * Starts as "" so clearPws and the emptiness check in realLogin share one empty state.
     */
    public final MutableLiveData<String> mPws = new MutableLiveData<>("");
    /**
     * Starts false so that changeShowPws can unbox getValue without meeting null.
     */
    public final MutableLiveData<Boolean> mShowPws = new MutableLiveData<>(false);

    /**
     * 路由
     */
    public final MutableLiveData<Navigation> mNavigation = new MutableLiveData<>();
    /**
     * toast
     */
    public final MutableLiveData<String> mToast = new MutableLiveData<>();
    /**
     * 对话框消息
     */
    public final MutableLiveData<Boolean> mDialog = new MutableLiveData<>();

    /**
     * Server result code that makes the view show the forget-password dialog instead of a toast.
     */
    private static final int FORGET_PSW_TIP = 200015;

    public LoginActivityViewModel(Application application) {
        super(application);
    }

    public void changeShowPws() {
        // postValue is applied later on the main thread, so getValue reads the last applied value,
        // not one still pending.
        mShowPws.postValue(!mShowPws.getValue());
    }

    /**
     * 清除密码
     */
    public void clearPws() {
        mPws.setValue("");
    }

    public void setPhone(String phone) {
        // Null becomes "", so observers and realLogin see an empty string rather than null.
        if (phone == null) {
            phone = "";
        }
        mPhone.setValue(phone);
    }

    /**
     * 打开协议
     */
    public void openProtocol() {
        mNavigation.postValue(new Navigation(Navigation.Destination.AGREE_ALERT));
    }

    /**
     * 登录
     *
     * @param corpId
     */
    public void login(String corpId) {
        // Each login fetches a fresh key and verify code, and the login request goes out only
        // after this call succeeds with a non-empty key.
        ServiceFactory.create(SbuAppService.class).getRSAPublicKey()
                .compose(TbRxUtils.singleSchedulers("LAVM-getRSAPublicKey"))
                .subscribe(res -> {
                    XLog.i(TAG, "获取RAS公钥:" + res.isSussess());
                    if (res.isSussess()) {
                        RASPublicKeyInfo data = res.getData();
                        // A missing key is only logged; nothing is posted to the view on this
                        // path.
                        if (data == null || TextUtils.isEmpty(data.getPublicKey())) {
                            XLog.e(TAG, "RAS公钥为空");
                        } else {
                            realLogin(data.getPublicKey(), data.getVerifyCode(), corpId);
                        }
                    } else {
                        mToast.postValue(res.getMessage());
                    }
                }, e -> {
                    XLog.e(TAG, e);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                });
    }

    /**
     * 真实登录方法
     *
     * @param ras
     * @param verifyCode
     * @param corpId
     */
    private void realLogin(String ras, String verifyCode, String corpId) {
        SbuAppService ser = ServiceFactory.create(SbuAppService.class);

        Map<String, String> map = new HashMap<>();
        // An empty phone number is left out of the form instead of being sent blank.
        if (!TextUtils.isEmpty(mPhone.getValue())) {
            map.put("mobile", mPhone.getValue());
        }
        if (!TextUtils.isEmpty(mPws.getValue())) {
            try {
                // If encryption returns null or throws, the password field is left out and the
                // request is still sent.
                String enPwd = RSAUtil.encryptByPublicKey(mPws.getValue(), ras);
                if (enPwd != null) {
                    map.put("password", enPwd);
                }
            } catch (Exception e) {
                XLog.e(e);
                XLog.e(TAG, "密码加密失败");
            }
        }
        // Sends the verify code that came with the public key used to encrypt the password.
        map.put("verifyCode", verifyCode);
        map.put("macAddr", DeviceUtil.getMacAddress());
        map.put("deviceId", DeviceUtil.getPhoneBrand());
        map.put("version", DeviceUtil.getPhoneVersion());
        map.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        // Joins version name and code with an underscore, e.g. "3.2.1" and 45 give "3.2.1_45".
        map.put("osver", DeviceUtil.getAppVersionName().concat("_").concat("" + DeviceUtil.getVersionCode()));
        map.put("equipId", DeviceUtil.getDeviceId());
        map.put("equipName", DeviceUtil.getPhoneName());
        map.put("corpId", corpId);
        map.put("mobileArea", CommonHelper.getPhoneAreaReal());
        ser.loginByPwd(map)
                .compose(TbRxUtils.singleSchedulers("LAVM-login"))
                .subscribe(res -> {
                    XLog.i(TAG, "密码登录:" + res.isSussess());
                    if (res.isSussess()) {
                        SBLoginBean data = res.getData();
                        // Tags the result as a password login before handing it to the config
                        // step.
                        data.setLoginType("密码登录");
                        // The first callback runs once config is set up and starts the IM login,
                        // then navigates to main; the second dismisses the shared loading dialog.
                        LoginUseCase.initConfig(data, () -> {
                            IMLoginUseCase.doLogin();
                            toMain();
                        }, () -> DialogUtils.getInstants().dismiss());
                    } else {
                        XLog.w(TAG, "message:" + res.getMessage() + "code:" + res.getCode());
                        // Code 200015 raises the dialog flag; any other failure shows the server
                        // message as a toast.
                        if (res.getCode() == FORGET_PSW_TIP) {
                            mDialog.setValue(true);
                        } else {
                            mToast.postValue(res.getMessage());
                        }
                    }
                }, e1 -> {
                    XLog.e(TAG, e1);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                });
    }

    /**
     * 跳转首页
     */
    public void toMain() {
        mNavigation.postValue(new Navigation(Navigation.Destination.MAIN));
    }

    /**
     * 跳转忘记密码
     */
    public void toForgetPwd() {
        mNavigation.postValue(new Navigation(Navigation.Destination.FORGET_PWD));
    }


    /**
     * One navigation event holding the screen the view should open next.
     */
    public static final class Navigation {
        private Destination destination;

        public Navigation(Destination destination) {
            this.destination = destination;
        }

        public Destination getDestination() {
            return destination;
        }

        public void setDestination(Destination destination) {
            this.destination = destination;
        }

        /**
         * Main page, forget-password page, or the agreement dialog.
         */
        public enum Destination {
            /**
             * 首页
             */
            MAIN,
            /**
             * 忘记密码
             */
            FORGET_PWD,
            /**
             * 协议
             */
            AGREE_ALERT
        }

    }
}
