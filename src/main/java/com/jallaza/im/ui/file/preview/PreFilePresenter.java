/*
 * Contract between the file preview screen and its presenter. The view side covers page setup, the
 * preview url, no-network and failure states, download progress, the open button and revoke
 * handling. The presenter side loads the message with a read-state flag, downloads the file, takes
 * the server url for preview and clears a per-file listener.
 */
package com.jallaza.im.ui.file.preview;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Message;

public interface PreFilePresenter extends BasePresenter<PreFilePresenter.PreFileView> {
    interface PreFileView extends BaseView {
        /**
         * 初始化页面
         * @param message 消息实体
         */
        void init(Message message);

        /**
         * 文件预览
         * @param url 文件url地址预览
         */
        void preview(String url);

        /**
         * 无网络
         */
        void showNoNet();

        void showPreFail();

        void updateProgress(int progress);

        void showOpen();

        void showRevoke(Message message);
    }

    /**
     * @param message         消息实体
     * @param recodeReadState 是否记录已读状态
     */
    void initData(Message message, boolean recodeReadState);

    /**
     * 下载文件
     */
    void downLoad(String fileId, String url, String filePath, String fileName);

    /**
     * 预览
     *
     * @param url 服务器上的地址
     */
    void ossVerify(String url);

    void clearListener(String mFileId);
}
