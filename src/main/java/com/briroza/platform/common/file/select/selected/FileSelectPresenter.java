/*
 * Contract between the selected-files screen and its presenter: the presenter fetches the current
 * selection on request and pushes lists to the view through updateFiles.
 */
package com.briroza.platform.common.file.select.selected;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.file.select.ChatFileInfo;

import java.util.List;

public interface FileSelectPresenter extends BasePresenter<FileSelectPresenter.FileSelectView> {

    interface FileSelectView extends BaseView {
        /**
         * 更新文件
         * @param fileInfos
         */
        void updateFiles(List<ChatFileInfo> fileInfos);
    }

    /**
     * 获取已选择文件
     */
    void getSelectFiles();


}
