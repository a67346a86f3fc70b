/*
 * Searches for users by phone number and hands the results to the view on the main thread. The
 * disposable container is made in the constructor, so it exists before register. unregister
 * cancels pending searches and drops the view. An empty phone string sends no request.
 */
package com.peldetor.contacts.selector.presenter;

import android.text.TextUtils;

import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FindUserByPhonePresenterImpl implements FindUserByPhonePresenter {

    private static final String TAG = FindUserByPhonePresenterImpl.class.getSimpleName();
    private FindUserByPhoneBaseView mView;
    private CompositeDisposable disposables;


    public FindUserByPhonePresenterImpl() {
        disposables = new CompositeDisposable();
    }
    @Override
    public void searchUserByPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Disposable disposable = ContactsManager.getInstance().getContactsByPhone(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // Any unsuccessful, empty-bodied or null response is passed on as a null list, so
                // the view must treat null as no results. Only thrown errors show the no-network
                // state.
                if (response != null && response.isSussess() && response.getData() != null) {
                    List<UserAbstractBean> results = response.getData();
                    mView.updateResults(results);
                } else {
                    mView.updateResults(null);
                }
            }, e -> {
                XLog.e(TAG, e);
                mView.showNoNet();
            });
        disposables.add(disposable);
    }

    @Override
    public void register(FindUserByPhoneBaseView view) {
        mView = view;
    }

    @Override
    public void unregister(FindUserByPhoneBaseView view) {
        mView = null;
        disposables.clear();
    }
}
