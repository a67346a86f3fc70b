/*
 * Sends a contact application and reports the outcome to the view on the main thread. register
 * must run first because it creates the disposable container that sendApply adds to. unregister
 * cancels any pending request and drops the view. Loading is shown before the request and hidden
 * on both the success and error paths. A tracking event is sent only when the server answered.
 */
package com.peldetor.contacts.selector.presenter;

import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ApplyPagePresenterImpl implements ApplyPagePresenter {
    public static final String TAG = "ApplyPagePresenterImpl";
    private ApplyPageView mView;

    private CompositeDisposable mCompositeDisposable;

    @Override
    public void register(ApplyPageView view) {
        mView = view;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(ApplyPageView view) {
        mCompositeDisposable.clear();
        mView = null;
    }

    @Override
    public void sendApply(String id, String reason) {
        mView.showLoading();
        Disposable disposable = FriendshipUserCase.getInstance()
            .apply(id, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                mView.hideLoading();
                // Sized for the two properties a failure records, the flag and the server message;
                // success records only the flag.
                Map<String, Object> properties = new HashMap<>(2);
                if (response.isSussess()) {
                    mView.sendApplySuccess();
                    properties.put("is_success", true);
                } else {
                    mView.showError(response.getMessage());
                    properties.put("is_success", false);
                    properties.put("failure_reason", response.getMessage());
                }
                EventTrace.track("external_contact_apply_result", properties);
            }, e -> {
                mView.hideLoading();
                // A thrown error is shown as a generic network message instead of a server text,
                // and no tracking event is sent.
                mView.showError(mView.getContext().getString(R.string.config_network_error));
                XLog.e(TAG, e);
            });
        mCompositeDisposable.add(disposable);
    }
}
