/*
 * Defines the contract between the file list screen and its loader. The presenter lists a
 * directory, optionally filtered. The view receives the rows, the selection count and size,
 * errors, and the file type that decides the sort order.
 */
package com.briroza.platform.common.file.select.list;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.file.select.ChatFileInfo;
import com.briroza.platform.common.file.select.FileType;

import java.io.FileFilter;
import java.util.List;

public interface FileListPresenter extends BasePresenter<FileListPresenter.FileView> {

    /**
     * 设置文件过滤器
     */
    void setFileFilter(FileFilter filter);

    /**
     * 获取本地文件夹下文件
     */
    void getChildFiles(String parentPath);

    /**
     * 获取根目录文件
     */
    void getRootFiles(String parentPath);

    /**
     * FileListPresenterImpl calls these on the main thread. getContext supplies the resources for
     * error strings.
     */
    interface FileView extends BaseView {
        /**
         * 根据变更更新界面
         */
        void updateView(ChatFileInfo fileInfo);

        /**
         * 更新文件夹下文件信息
         */
        void updateFiles(List<ChatFileInfo> files);

        /**
         * 更新选择文件数量
         */
        void updateSelectNum(int selectCount);

        /**
         * 更新文件大小
         */
        void updateSelectSize(long fileSize);

        /**
         * 获取上下文
         */
        Context getContext();

        /**
         * 获取文件类型
         */
        FileType getFileType();
    }
}
