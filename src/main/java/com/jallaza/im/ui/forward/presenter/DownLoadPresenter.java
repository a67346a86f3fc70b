/*
 * Contract for the download screen. The view asks for a download and cancels it with
 * clearListener. The presenter replies through goToForward or quit.
 */
package com.jallaza.im.ui.forward.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface DownLoadPresenter extends BasePresenter<DownLoadPresenter.DownLoadView> {

    void downLoad(String id, String url, String path);

    void clearListener(String message);

    interface DownLoadView extends BaseView {

        void goToForward();

        void quit();
    }
}
