/*
 * Drives the phone-number login screen: it checks the typed number, runs the one-tap verify page
 * and asks the backend where the user should go next. Views observe mPhone, mLoginEnable, mToast,
 * mNavigation and fastLoginLoading. Results reach the view mainly as Navigation values or toast
 * text posted to these fields, with some toasts shown directly. One path starts at fastLogin or
 * fastRegister, which set isLoginMode and open the one-tap page; its token callback then leads to
 * requestLogin or registerFast. The other starts at check, which leads to checkPhone and
 * corpChecked. Both paths can end in doLogin and loginSaveAndToHome, which save the session and
 * post LOGIN_TO_MAIN.
 */
package com.ixvenor.eop.login.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.login.IMLoginUseCase;
import com.ixvenor.eop.login.LoginUseCase;
import com.ixvenor.eop.login.UMTokenResultAdapter;
import com.ixvenor.eop.login.UserAgentDialog;
import com.ixvenor.eop.module.login.PbIdentityBean;
import com.ixvenor.eop.module.login.PhoneType;
import com.ixvenor.eop.module.push.domain.EnvServices;
import com.ixvenor.eop.module.push.domain.FastRegisterBean;
import com.ixvenor.eop.module.push.domain.LoginType;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.module.push.domain.TokenLoginBean;
import com.peldetor.R;
import com.peldetor.common.AppManager;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AndroidViewModel so the Application is at hand for resources, network checks and the
 * one-tap helper.
 */
public class PhoneCheckViewModel extends AndroidViewModel {

    private static final String TAG = "PhoneCheckViewModel";
    /**
     * Exact length a number must have when the area code is 86; isPhone uses it.
     */
    private static final int PHONE_LEN = 11;
    /**
     * Suffix added to a mobile number to build the preference key that records policy agreement
     * for that number.
     */
    private static final String SP_LOGIN_POLICY_AGREED = "sb_login_policy";

    /**
     * Current phone number; set by setPhone and clearPhone, and overwritten by server replies in
     * requestLogin and dealRegisterDate.
     */
    public final MutableLiveData<String> mPhone = new MutableLiveData<>();
    /**
     * Derived from mPhone through isPhone, so it is recomputed only when mPhone changes; a change
     * of area code alone does not recompute it.
     */
    public final LiveData<Boolean> mLoginEnable;
    /**
     * Messages for the view to show; network callbacks post them with postValue.
     */
    public final MutableLiveData<String> mToast;
    /**
     * Routing requests; the view reads dest and data from each posted Navigation.
     */
    public final MutableLiveData<Navigation> mNavigation;


    /**
     * Last type returned by corpChecked, kept public for the screen to read.
     */
    public int mType;
    /**
     * Progress of the one-tap flow as set here: 0 at start, 1 once a token is requested, 2 on
     * token success, 3 on failure, 4 on any other SDK action.
     */
    public final MutableLiveData<Integer> fastLoginLoading = new MutableLiveData<Integer>(0);

    public PhoneCheckViewModel(Application app) {
        super(app);
        mLoginEnable = Transformations.map(mPhone, input -> isPhone(input));
        mToast = new MutableLiveData<>();
        mNavigation = new MutableLiveData<>();
        // Runs in the constructor so the helper and its listeners are ready before fastLogin or
        // fastRegister is called.
        initVerify();
    }

    /**
     * Shared helper from getInstance; the same UMCallBack is given both to getInstance and to
     * setAuthListener.
     */
    UMVerifyHelper umVerifyHelper;
    // the view model whose listeners the shared helper holds; a newer screen's may replace them
    private static PhoneCheckViewModel sVerifyOwner;
    private BasePopupView popupView;

    private void initVerify() {
        UMCallBack umCallBack = new UMCallBack();
        umVerifyHelper = UMVerifyHelper.getInstance(getApplication(), umCallBack);
        try {
            // A failure to set the secret is only printed; construction goes on and later calls
            // such as checkEnvAvailable still run.
            umVerifyHelper.setAuthSDKInfo(ServerConfig.umengAppSecret);
        }catch (Exception e){
            e.printStackTrace();
        }
        umVerifyHelper.setAuthListener(umCallBack);
        // Ownership is claimed after the listener is registered, so onCleared of an older view
        // model leaves this one's listeners in place.
        sVerifyOwner = this;

        // Only a click whose code is 700001 is handled; in login mode it closes the top activity,
        // otherwise it posts CROP_ENTRY as goRegisterHome does.
        umVerifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String jsonObj) {
                //切换账号按钮
                if (TextUtils.equals(s, "700001")) {
                    if (isLoginMode) {
                        AppManager.getInstance().getTopActivity().finish();
                    } else {
                        Navigation navigation = new Navigation();
                        navigation.setDest(Navigation.Destination.CROP_ENTRY);
                        mNavigation.postValue(navigation);
                    }
                }
            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only the view model that last ran initVerify detaches the listeners, so an older
        // instance cleared after a newer screen registered does not remove the newer callbacks.
        if (umVerifyHelper != null && sVerifyOwner == this) {
            sVerifyOwner = null;
            umVerifyHelper.setAuthListener(null);
            umVerifyHelper.setUIClickListener(null);
        }
    }

    /**
     * Turns SDK results into this view model's flows; as an inner class it reads isLoginMode at
     * callback time, which fastLogin or fastRegister set before the token request.
     */
    private class UMCallBack extends UMTokenResultAdapter {

        @Override
        protected void successCallback(String token) {
            // Login mode exchanges the token through requestLogin, register mode through
            // registerFast; the page is closed right after the request is started.
            if (isLoginMode) {
                requestLogin(token);
            } else {
                registerFast(token);
            }
            umVerifyHelper.quitLoginPage();
            umVerifyHelper.hideLoginLoading();
            fastLoginLoading.postValue(2);
        }

        @Override
        protected void failCallback(String msg) {
            umVerifyHelper.hideLoginLoading();
            umVerifyHelper.quitLoginPage();
            // In login mode a non-empty SDK message is shown; in register mode no message is shown
            // and the user is sent to the manual registration entry instead.
            if (!TextUtils.isEmpty(msg) && isLoginMode) {
                ToastUtils.showToast(msg);
            }
            if (!isLoginMode) {
                goRegisterHome();
            }
            fastLoginLoading.postValue(3);
        }

        @Override
        protected void otherAction(int i) {
            fastLoginLoading.postValue(4);
            // Any code other than 0 closes the page and the loading; code 0 only updates
            // fastLoginLoading and leaves the page open.
            if (i != 0) {
                umVerifyHelper.hideLoginLoading();
                umVerifyHelper.quitLoginPage();
            }
        }
    }

    /**
     * Access token assigned only in requestLogin; doLogin sends whatever value it holds.
     */
    String mToken;

    /**
     * Sends the one-tap token with device details to the fast-register endpoint; a successful
     * reply goes to dealRegisterDate, while a server message or exception message becomes a toast.
     */
    private void registerFast(String accessToken) {
        Map<String, String> param = new HashMap<>();
        param.put("appKey", ServerConfig.getUmengKey());
        param.put("token", accessToken);
        param.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        param.put("appId", DeviceUtil.getDeviceId());
        param.put("macAddr", DeviceUtil.getMacAddress());
        param.put("deviceId", DeviceUtil.getPhoneBrand());
        param.put("version", DeviceUtil.getPhoneVersion());
        // Joins app version name and code, e.g. name 2.1 and code 35 give "2.1_35"; doLogin builds
        // the same value.
        param.put("osver", DeviceUtil.getAppVersionName().concat("_").concat(DeviceUtil.getVersionCode() + ""));
        param.put("equipId", DeviceUtil.getDeviceId());
        param.put("equipName", DeviceUtil.getPhoneName());
        ServiceFactory.create(EnvServices.class)
                .fastRegister(EnvServices.InnerConfig.getFastRegister(), param)
                .compose(TbRxUtils.singleSchedulers("register"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        dealRegisterDate(response.getData());
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                }, throwable -> mToast.postValue(throwable.getMessage()));
    }

    /**
     * Routes by loginType: NEW_USER always shows the agreement dialog before login, SING_USER
     * skips it only if this mobile already agreed, and CORP_USER stores the mobile and opens the
     * corp list. A null bean or any other loginType does nothing.
     */
    private void dealRegisterDate(FastRegisterBean fastRegisterBean) {
        if (fastRegisterBean == null) {
            return;
        }
        if (fastRegisterBean.loginType == LoginType.NEW_USER.value()) {
            UserAgentDialog.createDialog(() -> loginSaveAndToHome(fastRegisterBean.loginUserInfo));
        } else if (fastRegisterBean.loginType == LoginType.SING_USER.value()) {
            // The key is the mobile followed by "sb_login_policy". It matches the key written in
            // loginSaveAndToHome from mPhone, or from the bean's mobile when mPhone is empty.
            boolean isCheck = MFSPHelper.getBoolean(fastRegisterBean.loginUserInfo.getMobile() + SP_LOGIN_POLICY_AGREED, false);
            if (isCheck) {
                ToastUtils.showToast("即将进入" + fastRegisterBean.loginUserInfo.getNickName() + "的个人版");
                loginSaveAndToHome(fastRegisterBean.loginUserInfo);
            } else {
                UserAgentDialog.createDialog(() -> loginSaveAndToHome(fastRegisterBean.loginUserInfo));
            }

        } else if (fastRegisterBean.loginType == LoginType.CORP_USER.value()) {

            // Only a non-empty mobile replaces mPhone and sets area 86, so a blank server value
            // keeps what was typed.
            if (!TextUtils.isEmpty(fastRegisterBean.mobile)) {
                mPhone.setValue(fastRegisterBean.mobile);
                CommonHelper.setPhoneArea("86");
            }

            Navigation navigation = new Navigation();
            navigation.setDest(Navigation.Destination.CROP_LIST);
            // The corp list URL travels as the Navigation data for the CROP_LIST screen.
            navigation.setData(fastRegisterBean.corpListUrl);
            mNavigation.postValue(navigation);
        }
    }

    /**
     * True after fastLogin, false after fastRegister; read by UMCallBack, the click listener and
     * the page config to choose texts and routing.
     */
    boolean isLoginMode;

    public void fastRegister() {
        isLoginMode = false;
        // When the one-tap environment is unavailable, registration falls back to the manual entry
        // screen, whereas fastLogin only shows a toast in that case.
        if (umVerifyHelper.checkEnvAvailable()) {
            goFastLoginOrRegister();
        } else {
            goRegisterHome();
        }
    }

    private void goRegisterHome() {
        Navigation navigation = new Navigation();
        navigation.setDest(Navigation.Destination.CROP_ENTRY);
        mNavigation.postValue(navigation);
    }

    public void fastLogin() {
        isLoginMode = true;

        // Network is checked first; either failure shows a toast and returns before the page
        // opens, so fastLoginLoading is not changed.
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            ToastUtils.showToast("当前网络异常，请检查网络");
            return;
        }
        if (!umVerifyHelper.checkEnvAvailable()) {
            ToastUtils.showToast("当前手机卡不支持一键登录，请检查开启网络的手机号");
            return;
        }
        goFastLoginOrRegister();

    }

    /**
     * Builds the page look, with button and switch texts chosen by isLoginMode, then requests a
     * token passing 5000 as the timeout; the result arrives in UMCallBack.
     */
    private void goFastLoginOrRegister() {


        // One color serves the slogan, number, button text and switch text.
        int mainColor = getApplication().getResources().getColor(R.color.color_1D2221);
        UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder()
                .setLogoHidden(true)
                .setSloganText("闪布，让工作没有距离")
                .setSloganTextColor(mainColor)
                .setSloganTextSize(24)
                .setSloganOffsetY(76)
                .setNumberColor(mainColor)
                .setNumberSize(24)
                .setNumFieldOffsetY(200)
                .setLogBtnText(isLoginMode ? "本机号码一键登录" : "本机号码一键注册")
                .setLogBtnTextColor(mainColor)
                .setLogBtnTextSize(16)
                .setLogBtnMarginLeftAndRight(52)
                .setLogBtnHeight(46)
                .setNavColor(Color.WHITE)
                .setLightColor(true)
                .setNavText("")
                .setPrivacyOffsetY_B(40)
                .setLogBtnOffsetY(306)
                .setLogBtnBackgroundPath("login_fast_bt_bg")
                .setSwitchAccText(isLoginMode ? "返回账号登录" : "其他手机号注册")
                .setSwitchAccTextColor(mainColor)
                .setSwitchAccTextSize(16)
                .setNavHidden(false)
                .setNavReturnImgPath("top_back_black")
                .setSwitchOffsetY(384)
                .setPrivacyBefore("我已阅读并同意")
                .setCheckedImgPath("check_round_black")
                .setUncheckedImgPath("check_round_normal")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》").setAppPrivacyOne("《闪布用户协议》", ServerConfig.getUserPolicyUrl())
                .setAppPrivacyTwo("《闪布隐私协议》", ServerConfig.getPrivacyPolicyUrl())
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(getApplication().getResources().getColor(R.color.color_8D8D8D), getApplication().getResources().getColor(R.color.color_408FFF))
                .create();

        // The config is applied before getLoginToken so the page opens with it.
        umVerifyHelper.setAuthUIConfig(uiConfig);

        umVerifyHelper.getLoginToken(getApplication(), 5000);
        fastLoginLoading.postValue(1);

    }

    /**
     * Exchanges the token for the user's mobile and access token and stores both for doLogin.
     * Unregistered users go to CROP_ENTRY_ALERT, several identities go to
     * CHOOSE_ENTERPRISE_BY_LOGIN with the list, and a single identity saves its cloud config and
     * logs in at once.
     */
    private void requestLogin(String token) {
        Map<String, String> param = new HashMap<>();
        param.put("appKey", ServerConfig.getUmengKey());
        param.put("token", token);
        ServiceFactory.create(EnvServices.class)
                .loginByToken(EnvServices.InnerConfig.getLoginByToken(), param)
                .compose(TbRxUtils.singleSchedulers("login"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        TokenLoginBean tokenLoginBean = response.getData();
                        mPhone.setValue(tokenLoginBean.mobile);
                        mToken = tokenLoginBean.accToken;
                        if (!tokenLoginBean.register) {
                            Navigation navigation = new Navigation();
                            navigation.setDest(Navigation.Destination.CROP_ENTRY_ALERT);
                            mNavigation.postValue(navigation);
                        } else {
                            List<PbIdentityBean> idList = tokenLoginBean.pbIdentity;
                            // A choice made on that screen can return through setCorp with
                            // checkLoginType 1, which also ends in doLogin.
                            if (idList.size() > 1) {
                                Navigation navigation = new Navigation();
                                navigation.setDest(Navigation.Destination.CHOOSE_ENTERPRISE_BY_LOGIN);
                                navigation.setData(idList);
                                mNavigation.postValue(navigation);
                            } else {
                                PbIdentityBean pbIdentityBean = idList.get(0);
                                pbIdentityBean.cloudConfig.saveConfig(true);
                                doLogin(idList.get(0).userId);
                            }
                        }

                    } else {
                        mToast.postValue(response.getMessage());
                    }
                }, throwable -> mToast.postValue(throwable.getMessage()));
    }

    /**
     * Logs in as userId with mPhone, mToken and device details; on success it tags the bean with
     * the one-tap login label and hands it to loginSaveAndToHome. Reached from requestLogin, which
     * sets mPhone and mToken first, and from setCorp with type 1.
     */
    private void doLogin(String userId) {

        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("mobile", mPhone.getValue());
        param.put("accToken", mToken);
        param.put("macAddr", DeviceUtil.getMacAddress());
        param.put("deviceId", DeviceUtil.getPhoneBrand());
        param.put("version", DeviceUtil.getPhoneVersion());//系统版次
        param.put("client", String.valueOf(DeviceClient.ANDROID.value()));//客户端
        param.put("osver", DeviceUtil.getAppVersionName().concat("_").concat(DeviceUtil.getVersionCode() + ""));
        param.put("equipId", DeviceUtil.getDeviceId());//设备唯一标示
        param.put("equipName", DeviceUtil.getPhoneName());

        ServiceFactory.create(SbuAppService.class).login(param)
                .compose(TbRxUtils.singleSchedulers("login"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        SBLoginBean sbLoginBean = response.getData();
                        // The label is set before saving so it is part of the bean that initConfig
                        // receives.
                        sbLoginBean.setLoginType("一键登录");
                        loginSaveAndToHome(sbLoginBean);
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                }, throwable -> mToast.postValue(throwable.getMessage()));
    }

    /**
     * Closes the one-tap page and forces area 86. It records the policy agreement under the
     * current mPhone (or the bean's mobile when mPhone is empty), then saves config. IM login and navigation run only in the initConfig
     * callback.
     */
    private void loginSaveAndToHome(SBLoginBean sbLoginBean) {
        if (umVerifyHelper != null) {
            umVerifyHelper.quitLoginPage();
        }
        CommonHelper.setPhoneArea("86");

        MFSPHelper.setBoolean((TextUtils.isEmpty(mPhone.getValue()) ? sbLoginBean.getMobile() : mPhone.getValue()) + SP_LOGIN_POLICY_AGREED, true);

        sbLoginBean.cloudConfig.saveConfig(true);
        LoginUseCase.initConfig(sbLoginBean, () -> {
            //IM登录
            IMLoginUseCase.doLogin();
            Navigation navigation = new Navigation();
            navigation.setDest(Navigation.Destination.LOGIN_TO_MAIN);
            mNavigation.postValue(navigation);
        }, null);

    }

    /**
     * Posts DOMAIN_LOGIN with no data, unlike domainLogin, which stores the last account and
     * domain and sets an empty list first.
     */
    public void gotoGeelyIdentify() {
        Navigation navigation = new Navigation();
        navigation.setDest(Navigation.Destination.DOMAIN_LOGIN);
        mNavigation.postValue(navigation);
    }

    /**
     * 前置号码校验
     */
    public void check() {
        // The event is tracked before validation, so invalid attempts are counted too.
        EventTrace.track("input_phone_number", null);
        // Same rule as mLoginEnable; e.g. with area 86 a 10-digit number fails and shows the
        // wrong-number tip.
        if (!isPhone(mPhone.getValue())) {
            mToast.postValue(getApplication().getString(com.ixvenor.eop.test.R.string.wrong_num_tip));
            return;
        }
        // The loading popup belongs to the current top activity and is closed by dismissLoading in
        // both checkPhone callbacks.
        Activity activity = AppManager.getInstance().getTopActivity();
        popupView = new XPopup.Builder(activity)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asLoading().show();
        checkPhone(mPhone.getValue());
    }

    /**
     * Does nothing when no popup was shown or it is already hidden.
     */
    public void dismissLoading() {
        if(popupView!=null&&popupView.isShow()) {
            popupView.dismiss();
        }
    }

    /**
     * 前置号码校验
     *
     * @param phone phone
     */
    public void checkPhone(String phone) {
        // Looks up the identities for this phone and area: several go to CHOOSE_ENTERPRISE, a
        // single one has its config saved and is checked through corpChecked. The loading popup is
        // dismissed after either reply, while corpChecked may still be running.
        Map<String, String> param = new HashMap<>();
        param.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        param.put("mobile", phone);
        param.put("mobileArea", CommonHelper.getPhoneAreaReal());
        ServiceFactory.create(EnvServices.class)
                .cloudCheck(EnvServices.InnerConfig.getCheckCloudByMobile(), param)
                .compose(TbRxUtils.singleSchedulers("PCVM-check"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        List<PbIdentityBean> pbIdentityBeans = response.getData();
                        if (pbIdentityBeans.size() > 1) {
                            Navigation navigation = new Navigation();
                            navigation.setDest(Navigation.Destination.CHOOSE_ENTERPRISE);
                            navigation.setData(pbIdentityBeans);
                            mNavigation.postValue(navigation);
                        } else {
                            PbIdentityBean pbIdentityBean = pbIdentityBeans.get(0);
                            pbIdentityBean.cloudConfig.saveConfig(true);
                            corpChecked(pbIdentityBean.userId, phone);
                        }
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                    dismissLoading();
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                    dismissLoading();
                });
    }

    /**
     * Called after the user picks an identity: 0 continues the number-check path with mPhone, 1
     * continues the one-tap login path, and any other value only saves the config.
     */
    public void setCorp(PbIdentityBean pbIdentityBean, int checkLoginType) {
        pbIdentityBean.cloudConfig.saveConfig(true);

        if (checkLoginType == 0) {
            corpChecked(pbIdentityBean.userId, mPhone.getValue());
        } else if (checkLoginType == 1) {
            doLogin(pbIdentityBean.userId);
        }
    }

    /**
     * Asks the server how this user should log in and fills mType, corpName and corpId from the
     * reply; lastLoginType 1 routes through domainLogin and any other value through normalLogin.
     * Both only fill the Navigation, which is posted here.
     */
    public void corpChecked(String userId, String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        param.put("mobile", phone);
        param.put("userId", userId);
        param.put("mobileArea", CommonHelper.getPhoneAreaReal());
        ServiceFactory.create(SbuAppService.class)
                .check(param)
                .compose(TbRxUtils.singleSchedulers("PCVM-check"))
                .subscribe(response -> {
                    if (response.isSussess() || response.getData() != null) {

                        PhoneType phoneType = response.getData();
                        int type = phoneType.getType();
                        int lastLoginType = phoneType.getLastLoginType();
                        mType = type;
                        corpName = phoneType.getCorpName();
                        corpId = phoneType.getCorpId();
                        Navigation navigation = new Navigation();
                        if (lastLoginType == 1) {
                            domainLogin(phoneType, navigation);
                        } else {
                            normalLogin(type, navigation);
                        }

                        mNavigation.postValue(navigation);
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                });
    }

    /**
     * Stores the last login account and domain through CommonHelper, then sets DOMAIN_LOGIN with
     * an empty list as data.
     */
    private void domainLogin(PhoneType phoneType, Navigation navigation) {
        String account = phoneType.getLastLoginAccount();
        String domain = phoneType.getLastLoginDomain();
        CommonHelper.setGeelyAccount(account);
        CommonHelper.setGeelyDomain(domain);

        navigation.setData(new ArrayList<>());
        navigation.setDest(Navigation.Destination.DOMAIN_LOGIN);

    }

    /**
     * Filled by corpChecked for the next screen to read.
     */
    public String corpName;
    public String corpId;

    /**
     * Maps type to a destination: 3 to CROP_ENTRY_ALERT, 2 to MESSAGE, 1 to LOGIN; any other value
     * is only logged and the destination stays null.
     */
    private void normalLogin(int type, Navigation navigation) {
        if (type == 3) {
            navigation.setDest(Navigation.Destination.CROP_ENTRY_ALERT);
        } else if (type == 2) {
            navigation.setDest(Navigation.Destination.MESSAGE);
        } else if (type == 1) {
            navigation.setDest(Navigation.Destination.LOGIN);
        } else {
            XLog.e(TAG, "type:" + type);
        }
    }

    /**
     * 跳转目标
     */
    public final static class Navigation {

        /**
         * Payload whose type depends on dest: the PbIdentityBean list for the choose-enterprise
         * screens, corpListUrl for CROP_LIST, an empty list for DOMAIN_LOGIN, and null for the
         * rest.
         */
        private Object data;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public enum Destination {
            LOGIN, MESSAGE, DOMAIN_LOGIN, CROP_ENTRY_ALERT, CROP_ENTRY, CROP_LIST, CHOOSE_ENTERPRISE, CHOOSE_ENTERPRISE_BY_LOGIN,

            /**
             * 登录到主页
             */
            LOGIN_TO_MAIN
        }

        private Destination dest;

        public Destination getDest() {
            return dest;
        }

        /**
         * Package-private, so the destination is set only from this package while views just read
         * it.
         */
        void setDest(Destination dest) {
            this.dest = dest;
        }
    }

    /**
     * 设置手机号
     *
     * @param phone phone
     */
    public void setPhone(String phone) {
        // Uses setValue, so it must be called on the main thread.
        mPhone.setValue(phone);
    }

    /**
     * 清除手机号
     */
    public void clearPhone() {
        // Sets an empty string rather than null; isPhone rejects both.
        mPhone.setValue("");
    }

    /**
     * Checks length only: area 86 needs exactly 11 characters and any other area at least 6, e.g.
     * a 7-character entry passes under another area but fails under 86. Digits are not checked.
     */
    private boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.equals(CommonHelper.getPhoneAreaReal(), "86")) {
            return phone.length() == PHONE_LEN;
        } else {
            return phone.length() >= 6;
        }
    }

}
