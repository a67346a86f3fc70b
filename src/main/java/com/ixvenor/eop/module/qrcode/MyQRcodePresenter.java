/*
 * Contract where the presenter saves a bitmap and the view exposes getContext for the presenter's
 * string lookups.
 */
package com.ixvenor.eop.module.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

/**
 * 我的二维码展示界面
 */

public interface MyQRcodePresenter extends BasePresenter<MyQRcodePresenter.MyQRcodeView> {

    interface MyQRcodeView extends BaseView {
        Context getContext();
    }

    void saveBitmapToSDCard(Bitmap bitmap);
}
