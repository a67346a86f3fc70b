/*
 * Contract for a group QR code screen. The presenter loads the member count, fetches the group's
 * QR data, and saves or shares a QR bitmap. The view shows the code, count, save confirmation and
 * network failure, and starts sharing with a file path.
 */
package com.jallaza.im.ui.group.presenter;

import android.graphics.Bitmap;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface QRCodePresenter extends BasePresenter<QRCodePresenter.QRCodeView> {
    void getGroupMember(String groupId);

    void getQRcode(String groupId, boolean isGetNew);

    void saveBitmapToSDCard(Bitmap bitmap);

    void shareQR(int code, Bitmap bitmap);

    interface QRCodeView extends BaseView {
        void updateMember(int memberSizes);

        void showQR(String optAccount, int type, String qrcodeUrl, long effectTime);

        void showNoNet();

        void showToast();

        void startShare(int code, String path);
    }
}
