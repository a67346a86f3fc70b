/*
 * Looks up users by mobile number through a Retrofit service built by ServiceFactory. The request
 * runs on the io scheduler and its outcome is delivered on the Android main thread. Each
 * subscription is held in a CompositeDisposable. register must come before a search, because both
 * callbacks use mView; unregister drops the view and disposes any pending requests.
 */
package com.briroza.platform.common.module.finduser.presenter;

import android.text.TextUtils;

import com.briroza.platform.common.module.finduser.service.FindUserByPhoneService;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FindUserByPhonePresenterImpl implements FindUserByPhonePresenter {
    private static final String TAG = "FindUserByPhonePresenterImpl";

    private FindUserByPhoneBaseView mView;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void searchUserByPhoneNumber(String number) {
        // An empty or null number sends no request, and the view gets no callback.
        if (TextUtils.isEmpty(number))
            return;
        Disposable disposable = ServiceFactory.create(FindUserByPhoneService.class)
                .findUserByPhone(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed flag or missing data is passed on as updateResults(null), so the
                    // view still learns the search ended without results.
                    if (response != null && response.isSussess() && response.getData() != null) {
                        List<UserAbstractBean> data = response.getData();
                        mView.updateResults(data);
                    } else {
                        mView.updateResults(null);
                    }
                }, e -> {
                    XLog.e(TAG,e);
                    mView.showNoNet();
                });
        disposables.add(disposable);
    }

    @Override
    public void register(FindUserByPhoneBaseView mView) {
        this.mView = mView;
    }

    @Override
    public void unregister(FindUserByPhoneBaseView mView) {
        this.mView = null;
        // Clearing disposes pending searches, so no callback runs after the view reference has
        // been set to null.
        disposables.clear();
    }
}
