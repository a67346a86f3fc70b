/*
 * Shows the user's QR code from a given link, or error states when the link is empty. It also
 * writes a bitmap to external storage on an IO thread and reports the result on the main thread.
 * The Context is kept only for string lookups. Work started by saveBitmapToSDCard is tracked so
 * unregister can cancel it, and register must come first because every path uses mView.
 */
package com.ixvenor.eop.module.mine.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.BitmapUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * 展示本人二维码
 */
public class UserQRCodePresenterImpl implements UserQRCodePresenter {
    private static final String TAG = "UserQRCodePresenterImpl";

    private Context mContext;
    private UserQRCodeView mView;
    private CompositeDisposable compositeDisposable;

    UserQRCodePresenterImpl(Context context) {
        mContext = context;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void register(UserQRCodeView view) {
        mView = view;
    }

    @Override
    public void unregister(UserQRCodeView userQRCodeView) {
        compositeDisposable.clear();
        mView = null;
    }

    @Override
    public void getQRcode(String qrLink) {
        // TextUtils.isEmpty treats null and "" alike, so both take the error path.
        if (!TextUtils.isEmpty(qrLink)) {
            // The type value 1 is passed unchanged; its meaning is up to the view.
            mView.updateQR(1,qrLink);
        } else {
            mView.showQRError();
            // The error path calls two view methods: a QR-specific error state and a general
            // message.
            mView.showError(mContext.getString(R.string.qrcode_great_fail));
        }
    }

    @Override
    public void saveBitmapToSDCard(Bitmap bitmap) {
        // The value emitted by BitmapUtil is not inspected: each emission shows the success string
        // through showError. A thrown exception is only logged, and the user sees nothing.
        Disposable disposable = Observable.create(e -> e.onNext(BitmapUtil.saveBitmapToSDCard(bitmap,false)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> mView.showError(mContext.getResources().getString(com.peldetor.R.string.save_success)),
                        e -> XLog.e(TAG, e.getMessage()));
        compositeDisposable.add(disposable);
    }
}
