/*
 * Backs a phone-number verification screen where the view binds mPhone and mCode, calls getCode to
 * request an SMS code and openProtocol to log in, and observes mToast, mTimer, mGettingCode and
 * mNavigation for feedback. isCheckBoolean chooses the backend for both requests: 12 and 13 use
 * the EnvServices certification endpoints, and any other value uses SbuAppService. A successful
 * code request starts a 60-second countdown, while response code 200019 posts a SHOW_WEB_VIEW
 * navigation instead. Every request and the countdown are added to mCompositeDisposable and
 * released in onCleared.
 */
package com.ixvenor.eop.login.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.login.LoginUseCase;
import com.ixvenor.eop.login.UserAgentDialog;
import com.ixvenor.eop.module.push.domain.EnvServices;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.R;
import com.peldetor.common.AppManager;
import com.peldetor.im.utils.AppUtil;
import com.peldetor.path.OaApp;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PhoneVerifyViewModel extends AndroidViewModel {

    private static final String TAG = "PhoneVerifyViewModel ";
    // 输入框内容区
    public MutableLiveData<String> mPhone = new MutableLiveData<>();
    public MutableLiveData<String> mCode = new MutableLiveData<>();
    // 倒计时
    private static final int TIMER_LEN = 60;
    /**
     * Seconds left before another code can be requested, where 0 means idle; it starts at 0 so
     * mGettingCode starts false.
     */
    public MutableLiveData<Integer> mTimer = new MutableLiveData<>(0);
    /**
     * Handle of the running countdown, kept so the tick callback and resetTimer can stop it; null
     * until startTimer first runs and replaced on each new countdown.
     */
    Disposable mTimerDisposable;
    /**
     * Derived from mTimer, so it is true for the values 60 down to 1 and turns false once the
     * countdown posts 0.
     */
    public LiveData<Boolean> mGettingCode = Transformations.map(mTimer, input -> input > 0);
    // 人机验证
    public MutableLiveData<Boolean> mShowWebView = new MutableLiveData<>(false);

    /**
     * Only read by goIdentify, which passes it on when isCheckBoolean is 12; nothing in this class
     * sets it.
     */
    public MutableLiveData<BenchInfo> workBench = new MutableLiveData<>();

    // 登录类型：12、13 走认证接口
    public MutableLiveData<Integer> isCheckBoolean =  new MutableLiveData<>(11);

    // 通知
    public MutableLiveData<String> mToast = new MutableLiveData<>();
    // 公司ID
    public MutableLiveData<String> cropId = new MutableLiveData<>();
    // 导航
    public MutableLiveData<Navigation> mNavigation = new MutableLiveData<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public PhoneVerifyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 执行导航
     */
    private void login() {
        // Shows the user-agreement dialog for the current phone, and LOGIN is posted only from the
        // dialog's callback; openProtocol hands this method to LoginUseCase.initConfig.
        UserAgentDialog.createDialog(mPhone.getValue(),
                () -> mNavigation.postValue(new Navigation(Navigation.Dest.LOGIN)));
    }

    private void showWebView(boolean show) {
        if (show) {
            // Showing goes out as a navigation event for the view to act on, while hiding only
            // clears the mShowWebView flag.
            mNavigation.postValue(new Navigation(Navigation.Dest.SHOW_WEB_VIEW));
        } else {
            mShowWebView.setValue(false);
        }
    }

    /**
     * Builds the login request from phone, code, device identity and optional corpId, then sends
     * it to the certification or SMS login endpoint chosen by isCheckBoolean; on success the
     * result is saved and handed on to config initialization, otherwise the code field is cleared
     * and the server message shown.
     */
    public void openProtocol() {

        boolean isCertification;
        if(isCheckBoolean.getValue()==12||isCheckBoolean.getValue()==13){
            isCertification=true;
        }else{
            isCertification=false;
        }

        Map<String, String> params = new HashMap<>();
        // An empty phone, code or corpId is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(mPhone.getValue())) {
            params.put("mobile", mPhone.getValue());
        }
        if (!TextUtils.isEmpty(mCode.getValue())) {
            params.put("smsCode", mCode.getValue());
        }
        params.put("macAddr", DeviceUtil.getMacAddress());
        params.put("deviceId", DeviceUtil.getPhoneBrand());
        params.put("version", DeviceUtil.getPhoneVersion());
        params.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        params.put("terminal", String.valueOf(DeviceClient.ANDROID.value()));
        // Joins version name and version code with an underscore, so name "2.3.0" and code 45 give
        // "2.3.0_45".
        params.put("osver", DeviceUtil.getAppVersionName().concat("_").concat(DeviceUtil.getVersionCode() + ""));
        params.put("equipId", DeviceUtil.getDeviceId());
        params.put("equipName", DeviceUtil.getPhoneName());
        params.put("mobileArea", CommonHelper.getPhoneAreaReal());
        if (!TextUtils.isEmpty(cropId.getValue())) {
            params.put("corpId", cropId.getValue());
        }
        Single<BaseResponse<SBLoginBean>> loginSingle ;
        if (isCertification){
            loginSingle = ServiceFactory.create(EnvServices.class).loginByCertification(EnvServices.InnerConfig.getLoginByCertification(), params);
        }else {
            loginSingle = ServiceFactory.create(SbuAppService.class).loginBySms(params);
        }
        mCompositeDisposable.add(loginSingle.compose(TbRxUtils.singleSchedulers("PVVM-login"))
                .subscribe(loginResult -> {
                    if (loginResult.isSussess()) {

                        SBLoginBean sbLoginBean = loginResult.getData();
                        // 记录登录方式
                        sbLoginBean.setLoginType("验证码登录");

                        // 保存登录用户名
                        String userName = sbLoginBean.getMobile();
                        // The phone field is replaced by the mobile number the server returned.
                        mPhone.setValue(userName);


                        // 保存登录配置
                        sbLoginBean.cloudConfig.saveConfig(true);

                        // 初始化配置
                        LoginUseCase.initConfig(sbLoginBean, this::login, null);

                        // 认证登录时记录令牌时间
                        if (isCertification){
                            CommonHelper.setGeelyTokenTime();
                        }

                    } else {
                        // A rejected login clears the entered code so the user must type it again,
                        // and shows the server's message.
                        mCode.setValue("");
                        mToast.postValue(loginResult.getMessage());
                    }
                }, error -> {
                    XLog.e(TAG, error);
                    // Every error, whatever its cause, is reported to the user as the generic
                    // network error string.
                    mToast.postValue(getApplication().getString(R.string.config_network_error));

                }));

    }

    /**
     * Needs a top activity: value 12 opens the identify screen with workBench, any other value
     * opens login with the phone and the top activity's "corp_name" extra, and that activity is
     * then finished.
     */
    public void goIdentify(){
        Activity activity = AppManager.getInstance().getTopActivity();
        if (isCheckBoolean.getValue()==12){
            OaApp.INSTANCE.gotoGeelyIdentifyActivity(workBench.getValue());
        }else {
            String corpNo = activity.getIntent().getStringExtra( "corp_name");
            OaApp.INSTANCE.goGeelyLogin(mPhone.getValue(),corpNo);
        }
        activity.finish();
    }


    /**
     * Plain request carrying only mobile and client, used before any web-view check has been done.
     */
    public void getCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getValue());
        params.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        realGetCode(params);
    }

    /**
     * Carries the results of the web-view check; each empty argument is omitted from the request.
     */
    public void getCode(String sessionId, String aliSig, String aliToken, String scene) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getValue());
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        if (!TextUtils.isEmpty(aliSig)) {
            params.put("aliSig", aliSig);
        }
        if (!TextUtils.isEmpty(aliToken)) {
            params.put("aliToken", aliToken);
        }
        if (!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        params.put("client", String.valueOf(DeviceClient.ANDROID.value()));

        realGetCode(params);
    }

    /**
     * Sends the code request to the certification endpoint for 12 or 13; otherwise it adds
     * mobileArea and uses the test-code endpoint on UAT or dev builds and the normal one
     * elsewhere.
     */
    private void realGetCode(Map<String, String> params) {
        Single<BaseResponse> httpRequest;
        if (isCheckBoolean.getValue()==12||isCheckBoolean.getValue()==13){
            httpRequest = ServiceFactory.create(EnvServices.class).sendMsgCertificationCode(EnvServices.InnerConfig.getSendMsgCertificationCode(),params);
        }else {
            params.put("mobileArea", CommonHelper.getPhoneAreaReal());
            if (AppUtil.isUat(BaseApplication.getInstance()) || AppUtil.isDev(BaseApplication.getInstance())) {
                httpRequest = ServiceFactory.create(SbuAppService.class).sendMsgTestCode(params);
            } else {
                httpRequest = ServiceFactory.create(SbuAppService.class).sendMsgCode(params);
            }
        }
        Disposable disposable = httpRequest.compose(TbRxUtils.singleSchedulers("PVVM-rgc"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // Success hides the check flag and starts the resend countdown.
                        showWebView(false);
                        startTimer();
                    } else if (response.getCode() == 200019) {
                        // This code shows the web view instead of a toast; the user then retries
                        // through the four-argument getCode.
                        showWebView(true);
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                    // One analytics event is sent per response; failure_reason stays empty on
                    // success and holds the server message on failure.
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("is_success", response.isSussess());
                    // 请求失败才填写失败原因
                    properties.put("failure_reason", response.isSussess() ? "" : response.getMessage());
                    properties.put("scene", "忘记密码");
                    EventTrace.track("get_verification_code", properties);
                }, error -> {

                    // 神策数据埋点
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("is_success", false);
                    properties.put("failure_reason", "网络不可用");
                    properties.put("scene", "忘记密码");
                    EventTrace.track("get_verification_code", properties);

                    XLog.e(TAG, error);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Posts 60, then each second reads the current value and posts one less, so 60 becomes 59, 58
     * and so on until the tick that posts 0 disposes the interval.
     */
    private void startTimer() {

        mTimer.postValue(TIMER_LEN);
        Disposable disposable = mTimerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    // The count is read back from the LiveData on each tick instead of being kept
                    // in a local counter.
                    int timer = mTimer.getValue();
                    timer--;
                    mTimer.postValue(timer);
                    if (timer <= 0) {
                        mTimerDisposable.dispose();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Stops the countdown and returns it to idle; it needs startTimer to have run first, because
     * mTimerDisposable is null before that.
     */
    private void resetTimer() {
        mTimerDisposable.dispose();
        mTimer.postValue(0);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Clearing cancels pending requests and the countdown, and the countdown is also disposed
        // directly through its own handle.
        mCompositeDisposable.clear();
        if (null != mTimerDisposable) {
            mTimerDisposable.dispose();
        }
    }

    /**
     * Immutable one-shot navigation event; each post creates a new instance carrying only its
     * destination.
     */
    public static final class Navigation {
        public enum Dest {
            LOGIN,
            SHOW_WEB_VIEW
        }

        private final Dest dest;

        public Navigation(Dest mDest) {
            this.dest = mDest;
        }

        public Dest getDest() {
            return dest;
        }
    }
}
