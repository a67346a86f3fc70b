/*
 * Submits a scanned login sign to the device service and closes the view with a message on every
 * outcome. The request runs on an IO thread and its result is handled on the main thread. register
 * must run before scanLogin because it creates the view reference and the disposable set, and
 * unregister clears that set so a late result is dropped.
 */
package com.ixvenor.eop.login;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.service.DeviceService;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ScanLoginPresenterImpl implements ScanLoginPresenter {

    private final String TAG = "ScanLoginPresenterImpl";

    private ScanLoginView mScanLoginView;

    private CompositeDisposable mDisposable;

    @Override
    public void register(ScanLoginView mScanLoginView) {
        this.mScanLoginView = mScanLoginView;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(ScanLoginView mView) {
        this.mScanLoginView = null;
        mDisposable.clear();
    }

    @Override
    public void scanLogin(String unqueSign) {
        Map<String, Object> params = new HashMap<>(1);
        // The server key is spelled uniqueSign, while the parameter keeps its own spelling.
        params.put("uniqueSign", unqueSign);

        XLog.e(TAG, unqueSign);

        Disposable disposable = ServiceFactory.create(DeviceService.class).scanLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> {
                    if (baseBean.isSussess()) {
                        // On success the response data itself becomes the message shown to the
                        // user.
                        mScanLoginView.finishActivity(baseBean.getData());
                    } else {
                        XLog.e(TAG, baseBean.getMessage());
                        mScanLoginView.finishActivity(baseBean.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    // Request errors show a network message from the application's resources,
                    // because no server message is available.
                    mScanLoginView.finishActivity(BaseApplication.getInstance().getString(R.string.config_network_error));
                });
        mDisposable.addAll(disposable);
    }
}
