/*
 * Drives the mail list screen. It forwards user actions to the mail receiver held by MailManager,
 * copies successful results into the local EmailDataSource, and reports outcomes to the registered
 * View. A refresh runs in two chained steps: folders are synced and stored locally, then
 * refreshMailMessage syncs messages and ends the view's refresh state. The current folder and flag
 * filter live in the shared Filter object; showFolder and setFilter write it, and getMessages,
 * deleteMessages, setAllSeen and setAllDelete read it. Results reach a view only after register,
 * and unregister cancels every pending subscription and drops the view.
 */
package com.jallaza.email.ui.maillist.presenter

import android.content.Context

import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.data.EmailDataSource
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.manager.MailManager
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog

import commondialog.CommonDialogUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MailListPresenterImpl(val mContext: Context) : MailListPresenter {
    /**
     * Every callback reaches the view through a safe call, so results that arrive after unregister
     * are dropped.
     */
    var view: MailListPresenter.View? = null
    /**
     * Every subscription started here is added to this container, so unregister can cancel them
     * all in one call.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    var emailDataSource: EmailDataSource = EmailDataSource(mContext)

    /**
     * When needRefreshAll is true, local folders missing from this sync are deleted. When it is
     * false, freshFolder runs instead and nothing is deleted.
     */
    override fun referesh(needRefreshAll: Boolean) {
        val start = System.currentTimeMillis()
        // 第一步获取所有文件夹,然后更新文件夹列表，更新完文件夹列表，更新邮件列表
        val disposable = MailManager.instance.mailReceive.synAllFolders(needRefreshAll).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
            XLog.i(TAG, "[syncAllFolders] ${it.isSuccess} 耗时:${System.currentTimeMillis() - start}")
            if (it.isSuccess) {
                try {
                    XLog.i(TAG, "success " + it.data!!.size)
                    // Collects every id returned by insertFolder. It is the keep-set that decides
                    // which local folders survive a full refresh.
                    val folderIds = hashSetOf<String>()
                    var size = it.data!!.size
                    for (index in 0..size - 1) {
                        val bean = it.data!!.get(index)
                        // Filtered folders are neither stored nor added to folderIds. Under a full
                        // refresh, any local copy of them is therefore deleted as stale.
                        if (MailUserCase.FOLDER_FILTER.contains(bean!!.displayName)) {
                            continue
                        }
                        val ids = emailDataSource.insertFolder(bean)
                        // folderType 1 为收件箱
                        if (MFSPHelper.getBoolean("clearfoldernew", true) && bean.folderType == 1){
                            MFSPHelper.setBoolean("clearfoldernew", false)
                            val id = bean.id
                            showFolder(id,bean.displayName,false)
                            MailManager.instance.curSelectFolderId = id!!
                        }
                        folderIds.addAll(ids.toMutableSet())
                    }
                    // Example: local folders A, B and C, and a sync that returns A and C, leave B
                    // in delteIds, so B is deleted.
                    if (needRefreshAll) {
                        val delteIds = hashSetOf<String>()
                        val allFolder = emailDataSource.folderDao.getAllFolder()
                        if (allFolder != null && allFolder.isNotEmpty()) {
                            for (index in allFolder) {
                                val id = index.id
                                if (!folderIds.contains(id)) {
                                    delteIds.add(id)
                                }
                            }
                            emailDataSource.deleteFolders(delteIds.toMutableList())
                        }
                    }else{
                        emailDataSource.freshFolder()
                    }

                    // The message sync starts only after all folder writes finish. An exception
                    // anywhere in the folder step ends the refresh with false and skips the
                    // message sync.
                    refreshMailMessage()
                } catch (e: Exception) {
                    e.printStackTrace()
                    view?.finishRefresh(false)
                }
            } else {
                view?.finishRefresh(false)
                ToastUtils.showToast(it.message)
                XLog.i(MailUserCase.TAG, "[syncAllFolders] failed." + it.message)
            }
        }, {
            view?.finishRefresh(false)
            XLog.i(MailUserCase.TAG, "[syncAllFolders] err:" + it)

        })
        mCompositeDisposable.add(disposable)

    }

    /**
     * Hands the sync's boolean to finishRefresh on the main thread. The flag filter is switched on
     * after success when checkFlagAndFolder holds, and switched off after an error when it does
     * not hold.
     */
    private fun refreshMailMessage() {
        val start = System.currentTimeMillis()

        val disposable = MailManager.instance.mailReceive.syncEmails().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    XLog.i(TAG, "refresh mail message time:${System.currentTimeMillis() - start}")
                    view?.finishRefresh(it)
                    if (MailUserCase.checkFlagAndFolder()) {
                        view?.updateFlagFilter(true)
                    }
                }, {
                    XLog.i(TAG, "[referesh] err:" + it)
                    view?.finishRefresh(false)
                    if (!MailUserCase.checkFlagAndFolder()) {
                        view?.updateFlagFilter(false)
                    }
                })
        mCompositeDisposable.add(disposable)
    }

    /**
     * There is no subscribeOn here, so the work subscribes on the caller's thread. Only the
     * results are moved to the main thread.
     */
    override fun loadMore() {
        val disposable = MailManager.instance.mailReceive.loadMore().observeOn(AndroidSchedulers.mainThread()).subscribe({
            view?.finishLoad(it)
            if (MailUserCase.checkFlagAndFolder()) {
                view?.updateFlagFilter(true)
            }
        }, {
            XLog.i(TAG, "[loadMore] err:" + it)
            view?.finishLoad(false)
            if (MailUserCase.checkFlagAndFolder()) {
                view?.updateFlagFilter(false)
            }
        })
        mCompositeDisposable.add(disposable)
    }

    override fun quitSelectAll() {
        view?.quitSelectAll()
    }

    override fun selectNumChanged(readNum: Int, unreadNum: Int) {
        view?.selectNumChanged(readNum, unreadNum)
    }


    override fun getShowNum(size: Int): Int {
        return MailManager.instance.mailReceive.getShowNum(size)
    }


    /**
     * The id must be non-null, because the lookup below uses !!. The folder is looked up with the
     * original id before any fallback, so Filter.folderModel holds that lookup's result even when
     * refId is later swapped.
     */
    override fun showFolder(id: String?, name: String?, needRefresh: Boolean) {
        var refId = id
        val folderModel = emailDataSource.getFoldersById(refId!!)
        if ("0".equals(refId)){
            // runBlocking holds the calling thread until the IO lookup finishes, so refId is
            // settled before it is passed on. The early return keeps "0" when a folder exists
            // under that id; otherwise the inbox id is used.
            runBlocking(Dispatchers.IO) {
                if (folderModel != null) return@runBlocking
                try{
                    val folderModels = emailDataSource.folderDao.getInboxFolder()
                    if (folderModels != null){
                        refId = folderModels.id
                    }
               }catch (e: Exception){
                    XLog.e(TAG, "[showFolder] err:" + e)
                }
            }
        }
        // The receiver and Filter are updated before updateFilter, so the view reads the new
        // folder when it refreshes.
        MailManager.instance.mailReceive.showFolder(refId, name)

        Filter.folderId = refId
        Filter.folderName = name
        Filter.folderModel = folderModel
        view?.updateFilter(needRefresh)

    }

    /**
     * Same effect as the id overload, but no lookup and no fallback: the given model is trusted as
     * is.
     */
    override fun showFolder(folderModel: FolderModel, needRefresh: Boolean) {
        MailManager.instance.mailReceive.showFolder(folderModel.id, folderModel.displayName)
        Filter.folderId = folderModel.id
        Filter.folderName = folderModel.displayName
        Filter.folderModel = folderModel
        view?.updateFilter(needRefresh)
    }


    override fun setFilter(flag: Filter.FilterFlag?) {
        // A null flag throws here instead of clearing the filter.
        Filter.flag = flag!!
    }

    override fun getSyncPage(): Int {
        return MailManager.instance.mailReceive.getSyncPage()
    }

    override fun getMessages(): List<MailMessage?>? {
        // Throws when no folder has been selected into Filter yet.
        return emailDataSource.getMessageByFolderId(Filter.folderId!!)
    }

    override fun setStateSeen(isRead: Boolean, needShowToast: Boolean, vararg models: MailMessage?) {
        val messageIds = mutableListOf<String>()
        val uids = mutableListOf<String>()
        for (mailMessage in models) {
            // The two lists stay index-aligned with models. A null model adds the string "null" to
            // both, because toString on a null receiver returns "null".
            messageIds.add(mailMessage?.id.toString())
            uids.add(mailMessage?.uuid.toString())

        }
        batchRead(messageIds, uids, isRead, needShowToast)
    }

    override fun deleteMessages(vararg models: MailMessage) {
        val messageIds = mutableListOf<String>()
        val uids = mutableListOf<String>()
        for (mailMessage in models) {
            messageIds.add(mailMessage.id)
            uids.add(mailMessage.uuid)

        }
        // The local deletion runs in a coroutine, and the view refresh is posted to the main scope
        // after it. The remote deleteMessages call below is issued without waiting, so local and
        // remote deletion run concurrently.
        GlobalScope.launch {
            emailDataSource.deleteMessageById(*messageIds.toTypedArray())
            MainScope().launch {
                view?.updateFilter()
            }
        }
        MailManager.instance.mailReceive.deleteMessages(messageIds, uids, Filter.folderId)
       }
    /**
     * The local star state changes only when the remote call returns true. The toast always
     * reports the outcome, including on error.
     */
    override fun setStar(id: String?, uid: String?, isStar: Boolean) {
        view?.showDialog()
        // With no observeOn, both callbacks run on an io thread.
        val disposable = MailManager.instance.mailReceive.setStar(id, uid, isStar).subscribeOn(Schedulers.io()).subscribe({
            view?.dismiss()
            if (it){
                emailDataSource.setStar(id.toString(), isStar)
                view?.updateFlagFilter(false)
            }

            ToastUtils.showToast(getStarToastTv(isStar, it))

        }, {
            XLog.e(TAG, it)
            view?.dismiss()
            ToastUtils.showToast(getStarToastTv(isStar, false))

        })
        mCompositeDisposable.add(disposable)
    }

    /**
     * An empty id list returns before the dialog is shown, so no dialog is left open. Every other
     * path ends in dismiss.
     */
    private fun batchRead(messageIds: MutableList<String>, uids: MutableList<String>, isRead: Boolean, needShowToast: Boolean) {
        if (messageIds.isEmpty()) {
            return
        }
        view?.showDialog()
        val disposable = MailManager.instance.mailReceive.setStateSeen(messageIds, uids, isRead, needShowToast).subscribeOn(Schedulers.io()).subscribe({
            if (it) {
                view?.dismiss()
                // The local read state is written only after the remote call succeeds. A false
                // result just toasts when needShowToast is set.
                emailDataSource.setRead(isRead, messageIds.toTypedArray())
            } else {
                if (needShowToast) {
                    ToastUtils.showToast(mContext.resources.getString(R.string.set_failed))
                }

            }
            view?.dismiss()
        }, {
            view?.dismiss()
            if (needShowToast) {
                ToastUtils.showToast(mContext.resources.getString(R.string.set_failed))
            }
            XLog.i(TAG, "[batchRead] err:" + it)
        })
        mCompositeDisposable.add(disposable)
    }


    /**
     * Picks one of four messages from the two flags. For example, success=false with isStar=true
     * gives maillist_start_fail.
     */
    private fun getStarToastTv(isStar: Boolean, success: Boolean): String {
        return when {
            success && isStar -> mContext.getString(R.string.maillist_start_success)
            !success && isStar -> mContext.getString(R.string.maillist_start_fail)
            success && !isStar -> mContext.getString(R.string.maillist_unstart_success)
            else -> mContext.getString(R.string.maillist_unstart_fail)
        }
    }

    /**
     * Any exception yields 0. If the inbox has child folders, the result is the sum of their
     * unread counts, and the inbox's own count is not added: children with 3 and 4 give 7. A null
     * lookup result falls back to the inbox's own count, and a missing inbox gives 0.
     */
    override suspend fun getInboxUnreadCnt(): Int {
         val inboxFolder: FolderModel?

        try {
             inboxFolder = emailDataSource.folderDao.getInboxFolder()

        }catch (e: Exception){
            e.printStackTrace()
            return 0
        }

        try{
           val  ids = inboxFolder?.childFolderModels?.map {
                it.id
            }
            val folders = emailDataSource.getFoldersByIds(ids)
            // 有子文件夹时累加子文件夹未读数，否则取收件箱自身未读数
            folders?.let {
                var unreadCount = 0
                for (index in it) {
                    unreadCount += index.unreadCount
                }
                return unreadCount
            }
            return inboxFolder?.unreadCount ?: 0
        }catch (e: Exception){
            e.printStackTrace()
            return 0
        }

    }
     /**
      * The id must be non-null. An unknown folder counts as 0 unread.
      */
     override fun getFolderUnreadCnt(id: String?): Int {
         val folder = emailDataSource.folderDao.getFolderById(id!!)
         return folder?.unreadCount ?: 0
     }

    /**
     * Needs a selected folder in Filter. On success, every message in it is marked read locally,
     * freshMail runs, and a full refresh is started. The dialog is created through
     * CommonDialogUtil but closed through the view's dismiss.
     */
    override fun setAllSeen() {
        CommonDialogUtil.createLoadingDialog(mContext, false)
        val disposable = MailManager.instance.mailReceive.batchAllRead(Filter.folderId!!).subscribeOn(Schedulers
                .io())
                .subscribe({
                    view?.dismiss()
                    if (it) {
                        emailDataSource.messageDao.setMessageAllRead(Filter.folderId!!, true)
                        emailDataSource.freshMail()
                        referesh()
                        ToastUtils.showToast(mContext.resources.getString(R.string.set_success))
                    } else {
                        ToastUtils.showToast(mContext.resources.getString(R.string.set_failed))
                    }
                }, {
                    view?.dismiss()
                    ToastUtils.showToast(mContext.resources.getString(R.string.set_failed))
                    XLog.e(TAG, "[setAllSeen]" + it)
                })
        mCompositeDisposable.add(disposable)

    }

    /**
     * The folder id is passed as is, and may be null. Success triggers a refresh; an error only
     * logs and dismisses, with no toast.
     */
    override fun setAllDelete() {
        CommonDialogUtil.createLoadingDialog(mContext, false)
        val disposable = MailManager.instance.mailReceive.deleteMessageByFolder(Filter.folderId).subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.dismiss()
                    if (it) {
                        referesh()
                        XLog.i(TAG, "setAllDelete success")
                        ToastUtils.showToast(mContext.resources.getString(R.string.set_success))
                    } else {
                        XLog.i(TAG, "setAllDelete failed")
                        ToastUtils.showToast(mContext.resources.getString(R.string.set_failed))
                    }
                }, {
                    view?.dismiss()
                    XLog.e(TAG, "[setAllDelete]" + it)
                })
        mCompositeDisposable.add(disposable)
    }

    override fun register(view: MailListPresenter.View?) {
        this.view = view
    }

    /**
     * The argument is ignored. clear cancels pending work but leaves the container usable, so
     * register can be followed by new calls.
     */
    override fun unregister(view: MailListPresenter.View?) {
        mCompositeDisposable.clear()
        this.view = null
    }

    companion object {
        private val TAG = MailListPresenterImpl::class.java.simpleName
    }
}
