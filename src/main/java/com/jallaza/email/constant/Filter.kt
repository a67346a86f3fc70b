package com.jallaza.email.constant

import com.jallaza.email.data.model.ews.FolderModel
import java.util.concurrent.ConcurrentHashMap

/**
 * The folder and the filter the mail screens show now, and the type of every folder seen.
 */
object Filter {

    enum class FilterFlag {
        FLAG_FILTER_ALL,
        FLAG_FILTER_UNREAD,
        FLAG_FILTER_STAR,
        FLAG_FILTER_ATTACHMENT,
        FLAG_FILTER_INSIDE,
        FLAG_FILTER_OUTSIDE
    }

    /**
     * "0" stands for the inbox until the folders are loaded and a folder is shown.
     */
    @JvmField
    var folderId: String? = INBOX_ID

    @JvmField
    var folderName: String? = null

    @JvmField
    var folderModel: FolderModel? = null

    @JvmField
    var flag = FilterFlag.FLAG_FILTER_ALL

    private const val INBOX_ID = "0"

    private val folderTypes = ConcurrentHashMap<String, Int>()

    fun getFolderId(): String? = folderId

    fun getFolderName(): String? = folderName

    fun getFlag(): FilterFlag = flag

    /**
     * Type of the current folder.
     */
    fun getFolderType(): Int = getFolderType("$folderId")

    /**
     * 0 for a folder whose type was never added.
     */
    fun getFolderType(id: String): Int = folderTypes[id] ?: 0

    fun addFolderType(id: String, type: Int) {
        folderTypes[id] = type
    }

    fun reset() {
        folderId = INBOX_ID
        folderName = null
        folderModel = null
        flag = FilterFlag.FLAG_FILTER_ALL
        folderTypes.clear()
    }
}
