package com.ixvenor.eop.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceClient;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds the invite-code form: phone, SMS code, name and company. A code is requested only after
 * the slide check, then a 60 second resend countdown runs; apply sends the form.
 */
public class InviteCodeViewModel extends AndroidViewModel {

    private static final String TAG = "InviteCodeViewModel";
    private static final int TIMER_LEN = 60;

    public MutableLiveData<String> mPhone = new MutableLiveData<>();
    public MutableLiveData<String> mCode = new MutableLiveData<>();
    public MutableLiveData<String> mName = new MutableLiveData<>();
    public MutableLiveData<String> mCompany = new MutableLiveData<>();
    /**
     * True when the name and company are typed in, false when they come prefilled.
     */
    public MutableLiveData<Boolean> mShowInput = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> mShowWebView = new MutableLiveData<>(false);
    public MutableLiveData<Integer> mTimer = new MutableLiveData<>(0);
    public LiveData<Boolean> mGettingCode = Transformations.map(mTimer, input -> input > 0);
    public MutableLiveData<String> mToast = new MutableLiveData<>();
    public MutableLiveData<Navigation> mNavigation = new MutableLiveData<>();

    private Disposable mTimerDisposable;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public InviteCodeViewModel(@NonNull Application application) {
        super(application);
    }

    public void setPhone(String phone) {
        mPhone.setValue(phone);
    }

    public void setShowInput(boolean showInput) {
        mShowInput.setValue(showInput);
    }

    public void setCompany(String company) {
        mCompany.setValue(company);
    }

    public void setName(String name) {
        mName.setValue(name);
    }

    /**
     * Opens the slide check; its result comes back through the four-argument getCode.
     */
    public void getCode() {
        mShowWebView.setValue(true);
        mNavigation.setValue(new Navigation(Navigation.Dest.SHOW_WEB_VIEW));
    }

    /**
     * Sends the SMS code with the slide-check tokens. Empty tokens are left out of the request.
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
        params.put("mobileArea", CommonHelper.getPhoneAreaReal());
        Disposable disposable = ServiceFactory.create(SbuAppService.class).sendMsgCode(params)
                .compose(TbRxUtils.singleSchedulers("ICVM-code"))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        startTimer();
                    } else {
                        mToast.postValue(response.getMessage());
                    }
                }, error -> {
                    XLog.e(TAG, error);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                });
        mCompositeDisposable.add(disposable);
    }

    public void apply() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mPhone.getValue());
        params.put("mobileArea", CommonHelper.getPhoneAreaReal());
        params.put("smsCode", mCode.getValue());
        params.put("userName", mName.getValue());
        params.put("corpName", mCompany.getValue());
        params.put("client", String.valueOf(DeviceClient.ANDROID.value()));
        Disposable disposable = ServiceFactory.create(SbuAppService.class).applyJoin(params)
                .compose(TbRxUtils.singleSchedulers("ICVM-apply"))
                .subscribe(response -> {
                    // The server's message is shown for an accepted and a refused application.
                    mToast.postValue(response.getMessage());
                    if (!response.isSussess()) {
                        mCode.setValue("");
                    }
                }, error -> {
                    XLog.e(TAG, error);
                    mToast.postValue(getApplication().getString(R.string.config_network_error));
                });
        mCompositeDisposable.add(disposable);
    }

    private void startTimer() {
        mTimer.postValue(TIMER_LEN);
        Disposable disposable = mTimerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    int timer = mTimer.getValue() - 1;
                    mTimer.postValue(timer);
                    if (timer <= 0) {
                        mTimerDisposable.dispose();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeDisposable.clear();
    }

    /**
     * One-shot navigation event carrying only its destination.
     */
    public static final class Navigation {
        public enum Dest {
            SHOW_WEB_VIEW
        }

        private final Dest dest;

        public Navigation(Dest dest) {
            this.dest = dest;
        }

        public Dest getDest() {
            return dest;
        }
    }
}
