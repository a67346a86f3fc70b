/*
 * Declares the contract between a mail-list screen and its presenter: the view calls in with
 * refresh, folder switching, paging, starring, deleting, read-state and filter requests, and the
 * presenter answers through the nested View callbacks such as finishLoad, finishRefresh and
 * selectNumChanged.
 */
package com.jallaza.email.ui.maillist.presenter

import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.jallaza.email.constant.Filter
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage

interface MailListPresenter : BasePresenter<MailListPresenter.View> {

    interface View : BaseView {
        fun finishLoad(result: Boolean)
        fun quitSelectAll()
        fun finishRefresh(result: Boolean)
        fun selectNumChanged(readNum: Int, unreadNum: Int)
        fun dismiss()
        fun showDialog()
        fun refreshTitle()
        fun updateFilter(autoRefresh: Boolean = false)
        fun updateFlagFilter(success: Boolean)
    }

    fun referesh(needRefreshAll: Boolean = false)
    fun showFolder(id: String?, name: String?, needRefresh: Boolean)
    fun showFolder(folderModel: FolderModel, needRefresh: Boolean)
    fun loadMore()
    fun setStar(id: String?, uid: String?, isStar: Boolean)
    fun deleteMessages(vararg models: MailMessage)
    /**
     * Because the vararg follows a parameter with a default, passing messages by position needs an
     * explicit needShowToast, or the models must be passed by name.
     */
    fun setStateSeen(isRead: Boolean, needShowToast: Boolean = true, vararg models: MailMessage?)
    fun setAllSeen()
    fun setAllDelete()
    fun setFilter(flag: Filter.FilterFlag?)
    fun quitSelectAll()
    fun selectNumChanged(readNum: Int, unreadNum: Int)
    fun getMessages(): List<MailMessage?>?
    fun getSyncPage(): Int
    fun getShowNum(size: Int): Int
    fun getFolderUnreadCnt(id: String?): Int
    /**
     * Being suspend, this can only be called from a coroutine or another suspend function.
     */
    suspend fun getInboxUnreadCnt(): Int
}
