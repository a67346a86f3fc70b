/*
 * Contract for the screen showing the user's own QR code. The presenter takes a link to display
 * and a bitmap to save, and drives the view's QR, error and no-network states.
 */
package com.ixvenor.eop.module.mine.activity;

import android.graphics.Bitmap;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

/**
 *
 * 展示本人二维码
 */
public interface UserQRCodePresenter extends BasePresenter<UserQRCodePresenter.UserQRCodeView> {
    /**
     * 获取二维码
     */
    void getQRcode(String qrLink);

    void saveBitmapToSDCard(Bitmap bm);

    interface UserQRCodeView extends BaseView {

        void updateQR(int type, String uri);

        void showQRError();

        void showNoNet();
    }
}
