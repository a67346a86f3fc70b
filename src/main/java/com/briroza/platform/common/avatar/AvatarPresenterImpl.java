package com.briroza.platform.common.avatar;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.media.BitmapUtil;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves the viewed avatar to the phone's picture folder.
 */
public class AvatarPresenterImpl implements AvatarPresenter {
    private static final String TAG = "AvatarPresenterImpl";

    private AvatarView mView;
    private CompositeDisposable mDisposables;

    @Override
    public void register(AvatarView view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void unregister(AvatarView view) {
        mDisposables.clear();
        mView = null;
    }

    @Override
    public void saveBitmapToSDCard(Bitmap bitmap) {
        mDisposables.add(Single.fromCallable(() -> {
            String path = BitmapUtil.saveBitmapToSDCard(bitmap, false);
            return path == null ? "" : path;
        })
                .compose(TbRxUtils.singleSchedulers("avatar-save"))
                .subscribe(path -> {
                    if (!TextUtils.isEmpty(path)) {
                        mView.showToast();
                    }
                }, e -> XLog.e(TAG, e)));
    }
}
