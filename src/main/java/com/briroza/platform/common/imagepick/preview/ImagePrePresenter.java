/*
 * Presenter contract for the image preview screen. Its view shows the selected count, exposes a
 * Context, and reports errors through BaseView.
 */
package com.briroza.platform.common.imagepick.preview;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface ImagePrePresenter extends BasePresenter<ImagePrePresenter.PreView> {

    interface PreView extends BaseView {
        void updateSelectNum(int num);

        Context getContext();
    }
}
