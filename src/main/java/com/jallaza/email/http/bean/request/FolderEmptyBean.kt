package com.jallaza.email.http.bean.request

/**
 * EAS 清空文件夹的请求实体类
 */
class FolderEmptyBean {
    /**
     * No SerializedName anywhere, so keys are data, folderId, deleteMode and isDeleteSubFolders.
     */
    var data //请求数据
            : DataBean? = null

    class DataBean {
        /**
         * 清空文件夹的ID
         */
        var folderId: String? = null
        var deleteMode //清空模式:真正删除 移入已删除文件夹
                = 0
        var isDeleteSubFolders = false
    }
}
