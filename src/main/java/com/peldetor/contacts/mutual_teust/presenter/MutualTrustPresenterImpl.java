/*
 * Fetches the trusted-corporation list through ContactsManager off the main thread and hands it to
 * the registered view. An unsuccessful response or a stream error shows a network error instead.
 * The selection count is read synchronously from SelectManager. register must come before any
 * other call, because it sets the view and creates the CompositeDisposable that unregister
 * disposes.
 */
package com.peldetor.contacts.mutual_teust.presenter;

import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class   MutualTrustPresenterImpl implements MutualTrustPresenter {

    MutualTrustView view;
    private CompositeDisposable compositeDisposable;

    @Override
    public void register(MutualTrustView mView) {
        this.view = mView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(MutualTrustView mView) {
        this.view = null;
        compositeDisposable.dispose();

    }

    @Override
    public void findTrustCorpList() {
        Disposable disposable = ContactsManager.getInstance()
                .findTrustCorpList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(org -> {
                    if (org.isSussess()) {
                        view.updateList(org.getData());
                    } else {
                        view.showNetworkError();
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    view.showNetworkError();
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void syncSelect() {
        // Counts the current selections on the calling thread, so with nothing selected the view
        // receives 0.
        view.refreshSum(SelectManager.getSelects().size());
    }
}
