/*
 * Drives a set-password screen in two chained requests: changePwd fetches an RSA public key and a
 * verify code, then realChangePws encrypts the entered password with that key and submits it to
 * resetPwd. Success posts a fresh Object to mNavigationToMain, while server rejections and network
 * errors go to mToast for the view. mShowPws only toggles password visibility. Both subscriptions
 * are added to mCompositeDisposable and cancelled in onCleared.
 */
package com.ixvenor.eop.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.common.module.user.entities.RASPublicKeyInfo;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.storage.rsa.RSAUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SetPasswordViewModel extends AndroidViewModel {
    private static final String TAG = "SetPasswordViewModel";
    // 密码
    public final MutableLiveData<Boolean> mShowPws = new MutableLiveData<>(false);
    public final MutableLiveData<String> mPws = new MutableLiveData<>();
    // 通知
    public final MutableLiveData<String> mToast = new MutableLiveData<>();
    // 导航
    public final MutableLiveData<Object> mNavigationToMain = new MutableLiveData<>();

    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SetPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Flips visibility; it relies on the initial false value, since getValue would be null without
     * it.
     */
    public void changeShowPws() {
        mShowPws.postValue(!mShowPws.getValue());
    }

    /**
     * 保存密码
     */
    public void changePwd() {

        // The key fetch has to come first because the password is sent only after encryption with
        // the key returned here, together with the verify code from the same response.
        Disposable disposable = ServiceFactory.create(SbuAppService.class).getRSAPublicKey()
                .compose(TbRxUtils.singleSchedulers("LAVM-getRSAPublicKey"))
                .subscribe(response -> {
                    XLog.i(TAG, "获取RAS公钥:" + response.isSussess());
                    if (response.isSussess()) {
                        RASPublicKeyInfo rasPublicKeyInfo = response.getData();
                        // A missing body or empty key is only logged, so the user receives no
                        // message in this case.
                        if (null != rasPublicKeyInfo && !TextUtils.isEmpty(rasPublicKeyInfo.getPublicKey())) {
                            realChangePws(rasPublicKeyInfo.getPublicKey(), rasPublicKeyInfo.getVerifyCode());
                        } else {
                            XLog.e(TAG, "RAS公钥为空");
                        }
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                }, error -> {
                    XLog.e(TAG, error);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));

                });
        mCompositeDisposable.add(disposable);
    }

    private void realChangePws(String rasPublicKey, String verifyCode) {
        // An empty password stops before any request is made, using a direct toast instead of
        // mToast.
        if (TextUtils.isEmpty(mPws.getValue())) {
            ToastUtils.showToast("密码为空");
            XLog.e(TAG, "密码为空");
            return;
        }
        String password;
        try {
            // Only the encrypted password is sent. If encryption fails, the save stops and the user
            // gets a message.
            password = RSAUtil.encryptByPublicKey(mPws.getValue(), rasPublicKey);
        } catch (Exception e) {
            XLog.e(e);
            XLog.e(TAG, "密码加密失败");
            mToast.postValue("密码加密失败");
            return;
        }
        // A null or empty verify code is sent as an empty string, so resetPwd always receives a
        // non-null value.
        if (TextUtils.isEmpty(verifyCode)) {
            verifyCode = "";
        }

        Disposable disposable = ServiceFactory.create(SbuAppService.class).resetPwd(password, verifyCode)
                .compose(TbRxUtils.singleSchedulers("SPVM-chg"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // A new Object is posted on each success so observers see each one as a
                        // distinct event.
                        mNavigationToMain.postValue(new Object());
                    } else {
                        mToast.postValue(response.getMessage());
                    }

                }, error -> {
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                    XLog.e(TAG, error);
                });
        mCompositeDisposable.add(disposable);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear cancels both pending requests, so no callback posts to LiveData after the view
        // model is gone.
        mCompositeDisposable.clear();
    }
}
