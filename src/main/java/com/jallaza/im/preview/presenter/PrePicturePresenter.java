/*
 * Contract between the picture preview screen and its presenter: the presenter loads picture
 * messages, marks them read and runs downloads, while the view gets page refreshes, revocation
 * notices and taps.
 */
package com.jallaza.im.preview.presenter;

import android.graphics.Bitmap;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Message;

import java.util.List;

/**
 * 图片预览界面的UI接口
 */
public interface PrePicturePresenter extends BasePresenter<PrePicturePresenter.PrePictureView> {
    void getPictureMessage(String content);

    void readMessages(Message message);

    /**
     * The callback type is declared in the implementation class, so this interface depends on
     * PrePicturePresenterImpl.
     */
    void downLoad(String url, String appId, String savePath, PrePicturePresenterImpl.DownloadCallback callback);

    void clearListener(String url);

    interface PrePictureView extends BaseView {
        void showToast();

        void showRevoke(Message message);

        void refreshViewPage(List<Message> messageList);

        void onLongClick(Bitmap resource);

        void onClick();
    }
}
