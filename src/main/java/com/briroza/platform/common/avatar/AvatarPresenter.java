/*
 * Contract between the avatar screen and its presenter: the presenter saves a bitmap, and the view
 * shows a confirmation toast.
 */
package com.briroza.platform.common.avatar;

import android.graphics.Bitmap;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface AvatarPresenter extends BasePresenter<AvatarPresenter.AvatarView> {
    void saveBitmapToSDCard(Bitmap bitmap);

    interface AvatarView extends BaseView {
        void showToast();
    }
}
