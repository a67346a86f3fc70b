/*
 * Loads the list of phone country area codes from the server and publishes it, together with an
 * error flag, for the view to observe. The request asks for English names when the app language is
 * English (1) and Chinese otherwise (0). RxLife ties the request to this view model's scope, so
 * the request is disposed when that scope ends. On failure the flag becomes true and a toast shows
 * either the server message or a network error.
 */
package com.ixvenor.eop.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.module.push.domain.EnvServices;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;
import com.peldetor.R;

import java.util.List;

public class PhoneAreaModel extends ScopeViewModel {

    public final MutableLiveData<List<PhoneAreaBean>> list = new MutableLiveData<>();

    public final MutableLiveData<Boolean> error = new MutableLiveData<>();

    public PhoneAreaModel(Application application) {
        super(application);
    }

    public void getDate() {
        ServiceFactory.create(EnvServices.class)
                .getAllMobileArea(EnvServices.InnerConfig.getAllMobileArea(), Global.getCurrentIsEn() ? 1 : 0)
                .compose(TbRxUtils.singleSchedulers("MobileArea"))
                .as(RxLife.as(this))
                .subscribe(res -> {
                    if (res.isSussess()) {
                        // The list is set before error becomes false, so an observer reacting to
                        // the flag already sees the new list.
                        list.setValue(res.getData());
                        error.setValue(false);
                    } else {
                        error.setValue(true);
                        ToastUtils.showToast(res.getMessage());
                    }
                }, e -> {
                    // On a stream error the list keeps its previous value; only the flag and the
                    // toast change.
                    error.setValue(true);
                    ToastUtils.showToast(R.string.config_network_error);
                });
    }
}
