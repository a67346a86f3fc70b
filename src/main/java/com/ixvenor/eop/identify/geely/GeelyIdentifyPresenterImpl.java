/*
 * Presenter for domain-account sign-in. Both check and login encrypt the password, call a backend
 * through RxJava on the shared schedulers, and report back to the registered view. check stores
 * the account, domain type, token and a timestamp through CommonHelper, then opens the workbench
 * page with the token. login also sends device details and stores the account and timestamp. It
 * may save the cloud config, then runs LoginUseCase.initConfig, and on success starts IM login and
 * the main page. register must come before either call, because the callbacks use mView.
 * unregister drops the view and context and disposes any pending requests.
 */
package com.ixvenor.eop.identify.geely;

import android.content.Context;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.utils.AESUtil;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.login.IMLoginUseCase;
import com.ixvenor.eop.login.LoginUseCase;
import com.ixvenor.eop.module.push.domain.EnvServices;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GeelyIdentifyPresenterImpl implements GeelyIdentifyPresenter {
    public static final String TAG = "GeelyIdentifyPresenterImpl";
    private Context mContext;
    private GeelyIdentifyView mView;
    /**
     * Collects the subscriptions of both calls so that unregister can cancel them together.
     */
    private CompositeDisposable mDisposables;

    GeelyIdentifyPresenterImpl(Context context) {
        this.mContext = context;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void register(GeelyIdentifyView view) {
        mView = view;
    }

    @Override
    public void unregister(GeelyIdentifyView view) {
        mView = null;
        mContext = null;
        // clear disposes the current subscriptions but leaves the container usable for later
        // calls.
        mDisposables.clear();
    }

    @Override
    public void login(String domain, String password, String domaintype) {

        EnvServices sbuAppService = ServiceFactory.createGeely(EnvServices.class);
        Map<String, Object> params = new HashMap<>();
        params.put("domain", domain);
        params.put("domainType", domaintype);
        // If encryption throws or returns null, the "password" key is left out and the request is
        // still sent without it.
        try {
            String encryptedPassword = AESUtil.encrypt(password);
            if (null != encryptedPassword) {
                params.put("password", encryptedPassword);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        params.put("macAddr", DeviceUtil.getMacAddress());
        // The deviceId field is filled with the phone brand; the device identifier itself goes
        // into equipId.
        params.put("deviceId", DeviceUtil.getPhoneBrand());
        params.put("version", DeviceUtil.getPhoneVersion());
        params.put("client", DeviceClient.ANDROID.value() + "");
        // For example, versionName "2.3.1" and versionCode 45 give "2.3.1_45".
        params.put("osver", DeviceUtil.getAppVersionName() + "_" + DeviceUtil.getVersionCode());
        params.put("equipId", DeviceUtil.getDeviceId());
        params.put("equipName", DeviceUtil.getPhoneName());
        Disposable disposable = sbuAppService.loginByGeely(EnvServices.InnerConfig.getLoginByGeely(), params)
                .compose(TbRxUtils.singleSchedulers("PVVM-loginByGeely"))
                .subscribe(loginRes -> {
                    if (loginRes.isSussess()) {
                        CommonHelper.setGeelyAccount(domain);
                        CommonHelper.setGeelyDomain(domaintype);
                        CommonHelper.setGeelyTokenTime();
                        SBLoginBean sbLoginBean = loginRes.getData();
                        // This choice must be made before initConfig, which receives the bean.
                        if (mView.isNeedSaveCorpConfig()) {
                            sbLoginBean.cloudConfig.saveConfig(true);
                        }
                        sbLoginBean.setLoginType("域账号登录");
                        // initConfig reports through two callbacks. On failure the view gets an
                        // error with an empty message.
                        LoginUseCase.initConfig(sbLoginBean, () -> {
                            IMLoginUseCase.doLogin();
                            mView.gotoMainActivity();
                        }, () -> mView.showError(""));
                    } else {
                        mView.showError(loginRes.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    // After unregister the subscription is disposed, so this callback does not run
                    // once mContext is null.
                    mView.showError(mContext.getString(R.string.config_network_error));
                });
        mDisposables.add(disposable);
    }

    @Override
    public void check(String domain, String password, String domaintype) {
        SbuAppService sbuAppService = ServiceFactory.create(SbuAppService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("domain", domain);
        params.put("domainType", domaintype);
        try {
            String encryptedPassword = AESUtil.encrypt(password);
            if (null != encryptedPassword) {
                params.put("password", encryptedPassword);
            }
        } catch (Exception e) {
            XLog.e(e);
        }
        Disposable disposable = sbuAppService.getGeelyToken(params)
                .compose(TbRxUtils.singleSchedulers("PVVM-getGeelyToken"))
                .subscribe(res -> {
                    if (res.isSussess()) {
                        String token = res.getData();
                        CommonHelper.setGeelyAccount(domain);
                        CommonHelper.setGeelyDomain(domaintype);
                        // Unlike login, check also persists the token itself before handing it to
                        // the view.
                        CommonHelper.setGeelyToken(token);
                        CommonHelper.setGeelyTokenTime();
                        mView.gotoWorkBenchH5Activity(token);
                    } else {
                        mView.showError(res.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    mView.showError(mContext.getString(R.string.config_network_error));
                });
        mDisposables.add(disposable);
    }
}
