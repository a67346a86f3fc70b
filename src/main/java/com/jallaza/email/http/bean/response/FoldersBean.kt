/*
 * Gson-mapped folder node that holds its child folders as a nested list of the same type. toFolder
 * copies the whole tree into FolderModel objects, numbering the depth as it goes. folderLevel,
 * uidValidity and lastSearchMessageNum have no JSON annotation and default to 0.
 */
package com.jallaza.email.http.bean.response

import com.jallaza.email.data.model.ews.FolderModel
import com.google.gson.annotations.SerializedName

class FoldersBean {
    @SerializedName("ChildFolderCount")
    var childFolderCount: Int = 0

    @SerializedName("ChildFolders")
    var childFolders: MutableList<FoldersBean>? = null

    @SerializedName("DisplayName")
    var displayName: String? = null

    @SerializedName("FolderClass")
    var folderClass: String? = null

    @SerializedName("FolderType")
    var folderType: Int = 0

    @SerializedName("Id")
    var id: String? = null

    @SerializedName("isParent")
    var isParent: Boolean = false

    @SerializedName("ParentFolderId")
    var parentFolderId: String? = null

    @SerializedName("Path")
    var path: String? = null

    @SerializedName("TotalCount")
    var totalCount: Int = 0

    @SerializedName("UnreadCount")
    var unreadCount: Int = 0

    @SerializedName("WellKnownFolderName")
    var wellKnownFolderName: String? = null

    var folderLevel = 0
    var uidValidity: Long = 0
    var lastSearchMessageNum: Long = 0

    /**
     * Recurses into each child with level + 1. Called with 0 on a root, children get level 1 and
     * grandchildren level 2. With no children, childFolderModels keeps FolderModel's own default.
     */
    fun toFolder(level: Int): FolderModel = FolderModel().apply {
        // Calling toString on a null id gives the text "null", not a null value.
        id = this@FoldersBean.id.toString()
        if (!this@FoldersBean.childFolders.isNullOrEmpty()) {
            childFolderModels = this@FoldersBean.childFolders?.map {
                it.toFolder(level + 1)
            }?.toMutableList()
        }
        displayName = this@FoldersBean.displayName
        folderType = this@FoldersBean.folderType
        wellKnownFolderName = this@FoldersBean.wellKnownFolderName
        totalCount = this@FoldersBean.totalCount
        this.level = level
        folderType = this@FoldersBean.folderType
        // A folder whose id is "0" always reports 0 unread; any other id copies unreadCount.
        unreadCount = if ("0"==this@FoldersBean.id)0 else this@FoldersBean.unreadCount
    }
}
