/*
 * Implements the SSO presenter. It sends the pcLogin request through SbuAppService, kicks a
 * terminal off through the IM proxy, and toggles the IM disable state. Results go back to the
 * registered View. RxJava subscriptions sit in one CompositeDisposable that unregister clears, so
 * register must come before any call, and unregister stops pending Rx work.
 */
package com.ixvenor.eop.login;

import android.text.TextUtils;

import com.jallaza.im.data.remote.sdkproxy.IMLoginProxy;
import com.jallaza.imsdk.client.bean.SIMTerminalType;
import com.jallaza.imsdk.client.bean.system.SIMKickOffParam;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;

public class SSOLoginPresenterImpl implements SSOLoginPresenter
{
    private static String TAG = SSOLoginPresenterImpl.class.getSimpleName();
    /**
     * Set by register and cleared by unregister. The Rx callbacks use it unchecked because
     * unregister clears their subscriptions before nulling it, while the IM callbacks check it for
     * null.
     */
    SSOLoginPresenter.View mView;
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so the presenter
     * can be registered again.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void login(String userName, String pwd, int terminalType, String loginUrl)
    {
        String geelyToken = CommonHelper.getGeelyToken();
        // A null or empty token, password or URL becomes an empty string before the request;
        // userName is sent as given.
        String token = TextUtils.isEmpty(geelyToken) ? "" : geelyToken;
        String password = TextUtils.isEmpty(pwd) ? "" : pwd;
        String loincurl = TextUtils.isEmpty(loginUrl) ? "" : loginUrl;
        Disposable disposable = ServiceFactory.create(SbuAppService.class).pcLogin(userName, String.valueOf(terminalType), token, password, loincurl).compose(TbRxUtils.singleSchedulers("SSOLPI-login")).subscribe(response ->
            {
                if(response.isSussess())
                {
                    mView.exit();
                }
                else
                {
                    mView.showToast(response.getMessage());
                }
            }, e ->
            {
                XLog.e(TAG, e);
                // Only connection and unknown-host failures reach the user as a network-error
                // toast; other failures are only logged.
                if(e instanceof ConnectException || e instanceof UnknownHostException)
                {
                    mView.showToast(BaseApplication.getInstance().getString(R.string.config_network_error));
                }
            }
        );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void logout(int terminalType)
    {
        SIMKickOffParam param = new SIMKickOffParam();
        // Maps the integer terminal type to the IM SDK's terminal value, which selects the
        // logged-in terminal to kick off.
        param.setTargetTerminal(SIMTerminalType.getType(terminalType));
        IMLoginProxy.getIntance().kickOffPc(param, new SIMCallBack()
        {
            @Override
            public void onError(int code, String desc)
            {
                // mView is read once into a local because this callback is not tied to the
                // disposable, and unregister may null the field at any time.
                SSOLoginPresenter.View view = mView;
                if(view != null)
                {
                    view.showToast(BaseApplication.getInstance().getString((R.string.config_network_error)));
                }
            }

            @Override
            public void onSuccess()
            {
                // Records the logout event with out_type set to a fixed label meaning the phone
                // signed the computer out.
                EventTrace.track("log_out", "out_type", "手机端退出电脑端");
                SSOLoginPresenter.View view = mView;
                if(view != null)
                {
                    view.exit();
                }
            }
        });
    }

    @Override
    public void changeDisableState(boolean isDisturb)
    {
        // The change runs on an io scheduler and is delivered on the main thread. A false result
        // leaves the View unchanged and shows no message; an error shows the network toast.
        Disposable disposable = IMLoginProxy.getIntance().changeDisableState(isDisturb)
            .subscribeOn(Schedulers.io("SSOL-mute2"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result ->
            {
                if(result)
                {
                    mView.updateDisableState(isDisturb);
                }
            }, e -> mView.showToast(BaseApplication.getInstance().getString(R.string.config_network_error)));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void register(SSOLoginPresenter.View view)
    {
        mView = view;
    }

    @Override
    public void unregister(SSOLoginPresenter.View view)
    {
        mCompositeDisposable.clear();
        // Only the registered view is detached, so a late unregister from an old view cannot drop
        // a newer one; disposables are cleared in either case.
        if(mView == view)
        {
            mView = null;
        }
    }
}
