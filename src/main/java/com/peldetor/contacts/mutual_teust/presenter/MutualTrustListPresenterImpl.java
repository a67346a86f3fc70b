/*
 * Implements the trust-list presenter by calling ContactsManager on the io scheduler and
 * delivering results on the Android main thread. Both requests pass CommonHelper.getCropId()
 * converted to a string. A successful response's data goes to updateList, and an unsuccessful
 * response or a stream error shows the network error. register must run before any request,
 * because it creates the CompositeDisposable that collects every subscription, and unregister
 * disposes them all.
 */
package com.peldetor.contacts.mutual_teust.presenter;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MutualTrustListPresenterImpl implements MutualTrustListPresenter<MutualTrustListPresenter.MutualTrustListView> {

    MutualTrustListView mView;

    CompositeDisposable compositeDisposable;


    @Override
    public void register(MutualTrustListView view) {
        // A fresh container is needed on each registration, because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        compositeDisposable = new CompositeDisposable();
        this.mView = view;
    }

    @Override
    public void unregister(MutualTrustListView view) {
        // Disposing stops pending callbacks before the view reference is cleared.
        compositeDisposable.dispose();
        mView = null;
    }


    @Override
    public void getTrustBookInfo(String corpId) {
        Disposable disposable = ContactsManager.getInstance()
                .getTrustBookInfo(corpId, CommonHelper.getCropId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trustBookInfoBeanBaseResponse -> {

                    // A response that is not successful shows the network error. Stream errors are
                    // logged and also show the network error.
                    if (trustBookInfoBeanBaseResponse.isSussess()) {
                        mView.updateList(trustBookInfoBeanBaseResponse.getData());
                    } else {
                        mView.showNetworkError();
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    mView.showNetworkError();
                });
        // Tracking the subscription lets unregister cancel it while the request is still in
        // flight.
        compositeDisposable.add(disposable);
    }

    @Override
    public void getOrgChildrenAndStaff(String orgId, String liveType) {
        // Follows the same flow as getTrustBookInfo, but the request is keyed by orgId and
        // liveType, which are forwarded unchanged.
        Disposable disposable = ContactsManager.getInstance()
                .getOrgChildrenAndStaff(orgId, CommonHelper.getCropId() + "", liveType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trustBookInfoBeanBaseResponse -> {

                    if (trustBookInfoBeanBaseResponse.isSussess()) {
                        mView.updateList(trustBookInfoBeanBaseResponse.getData());
                    } else {
                        mView.showNetworkError();
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    mView.showNetworkError();
                });
        compositeDisposable.add(disposable);
    }


}
