/*
 * Defines the contract between a cloud-file browsing view and its presenter. The presenter loads
 * the root or a folder listing and opens file previews. Listings come back through
 * CloudExplorerView's success and failure callbacks.
 */
package com.jallaza.im.ui.cloud.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.cloud.entities.GeneralFileInfo;

import java.util.List;

public interface CloudExplorerPresenter extends BasePresenter<CloudExplorerPresenter.CloudExplorerView> {

    void postRootFile();

    void postFileList(String faid);

    void showPreview(Context context, String docId, boolean fromCloud);

    interface CloudExplorerView extends BaseView {
        void onLoadSucess(List<GeneralFileInfo> generalFileInfoList);
        void onLoadFailed(Throwable throwable);
    }
}
