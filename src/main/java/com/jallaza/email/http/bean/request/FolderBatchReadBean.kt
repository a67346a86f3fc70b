package com.jallaza.email.http.bean.request

/**
 * EAS 批量标记所有已读未读的请求实体类
 */
class FolderBatchReadBean {
    /**
     * 文件夹ID
     */
    var folderId: String? = null
    /**
     * Defaults to false. With no SerializedName, the key is the field name isSetUnRead.
     */
    var isSetUnRead = false
}
