/*
 * Saves a bitmap through BitmapUtil on the io scheduler and reports success on the main thread
 * through the view's showError; failures are only logged. register creates the
 * CompositeDisposable, and unregister clears it and drops the view, so calls must fall between
 * them.
 */
package com.ixvenor.eop.module.qrcode;

import android.graphics.Bitmap;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.BitmapUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MyQRcodePresenterIplm implements MyQRcodePresenter {
    private static final String TAG = "MyQRcodePresenterIplm";
    private MyQRcodeView mMyQRcodeView;
    private CompositeDisposable compositeDisposable;

    @Override
    public void register(MyQRcodeView view) {
        compositeDisposable = new CompositeDisposable();
        mMyQRcodeView = view;
    }

    @Override
    public void unregister(MyQRcodeView view) {
        compositeDisposable.clear();
        mMyQRcodeView = null;
    }

    @Override
    public void saveBitmapToSDCard(Bitmap bitmap) {
        Disposable subscribe = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Emits BitmapUtil's String result once; the subscriber ignores the value and treats
            // any emission as success.
            emitter.onNext(BitmapUtil.saveBitmapToSDCard(bitmap, false));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Runs only if saveBitmapToSDCard returned without throwing; a throw goes to
                    // the error callback below.
                    mMyQRcodeView.showError(mMyQRcodeView.getContext().getResources().getString(R.string.my_save_success));
                }, throwable -> {
                    XLog.e(TAG, throwable.getMessage());
                });
        compositeDisposable.add(subscribe);
    }
}
