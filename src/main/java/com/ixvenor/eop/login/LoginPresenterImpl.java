/*
 * Runs the SMS login flow for the login screen. sendCode asks the server for a verification code,
 * using a test or a real endpoint depending on the build environment. It starts the view's
 * countdown on success and records an analytics event either way. loginPhone posts the phone and
 * code, and on success with data it passes the result first to the view and then to LoginUseCase.
 * Both requests run on an IO thread and report on the main thread. register must run before any
 * request because it creates the view reference, the disposable set and the use case.
 */
package com.ixvenor.eop.login;

import android.content.Context;

import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.im.R;
import com.peldetor.im.utils.AppUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {
    private static final String TAG = "LoginPresenterImpl";
    private View mView;
    /**
     * Created in register; clearing it in unregister cancels pending requests so their callbacks
     * do not reach a detached view.
     */
    private CompositeDisposable mComposite;
    private LoginUseCase mLoginUseCase;

    @Override
    public void register(View mView) {
        mComposite = new CompositeDisposable();
        this.mView = mView;
        mLoginUseCase = new LoginUseCase();
    }

    @Override
    public void unregister(View mView) {
        mComposite.clear();
        this.mView = null;
    }

    @Override
    public void loginPhone(String phone, String code) {
        // Keys are the server's field names; phone and code are sent exactly as given, with no
        // checks here.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("smsCode", code);
        Disposable disposable = ServiceFactory.create(SbuAppService.class).loginBySms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Loading is closed first on every outcome.
                            mView.closeLoading();
                            if (response.isSussess()){
                                SBLoginBean result = response.getData();
                                // A successful response with null data is still treated as a
                                // failure, and the server message is shown.
                                if (result != null){
                                    initConfig(result);
                                }else {
                                    mView.alert(response.getMessage());
                                }
                            }else {
                                mView.alert(response.getMessage());
                            }
                        },
                        e->{
                            mView.closeLoading();
                            XLog.e(TAG, e);
                            // Request errors show a generic network message from resources rather
                            // than any server text.
                            mView.showError(mView.getContext().getString(R.string.net_error));
                        });

        mComposite.add(disposable);
    }

    private void initConfig(SBLoginBean result){
        // Called only with non-null data; the view hears of the success before LoginUseCase
        // processes the same bean.
        mView.loginSuccess(result);
        mLoginUseCase.initConfig(result);
    }

    @Override
    public void sendCode(String phone) {
        Disposable disposable = sendMsgCodeTask(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            mView.closeLoading();
                            if(response.isSussess()){
                                mView.timeStart();
                            }else{
                                String msg = response.getMessage();
                                mView.alert(msg);
                            }

                            // analytics tracking point
                            Map<String,Object> map = new HashMap<>();
                            map.put("is_success", response.isSussess());
                            // failure_reason is an empty string on success and the server message
                            // otherwise.
                            map.put("failure_reason", response.isSussess() ? "" : response.getMessage());
                            map.put("scene", "登录");
                            EventTrace.track("get_verification_code", map);
                        },
                        e->{
                            // The error branch records a failed event with a fixed reason, because
                            // no server message exists here.
                            Map<String,Object> map = new HashMap<>();
                            map.put("is_success", false);
                            map.put("failure_reason", "网络不可用");
                            map.put("scene", "登录");
                            EventTrace.track("get_verification_code", map);
                            mView.closeLoading();
                            XLog.e(TAG, e);
                            mView.showError(mView.getContext().getString(R.string.net_error));
                        }
                );
        mComposite.add(disposable);
    }

    private Single<BaseResponse> sendMsgCodeTask(String phone){
        Map<String, Object> params = new HashMap<>(1);
        params.put("mobilePhone",phone);
        Context context = mView.getContext();
        // UAT and dev builds use the test-code endpoint; every other environment uses the real
        // one.
        if(AppUtil.isUat(context) || AppUtil.isDev(context)) {
            return ServiceFactory.create(SbuAppService.class).sendMsgTestCode(params);
        }else{
            return ServiceFactory.create(SbuAppService.class).sendMsgCode(params);
        }
    }
}
