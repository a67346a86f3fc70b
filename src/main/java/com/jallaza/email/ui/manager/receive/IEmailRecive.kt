/*
 * Declares the receive-side work for one mail account: connecting with an account config, syncing
 * folders and messages, paging, searching, reading message details, downloading attachments,
 * deleting messages and changing read or star flags. Most of this work is returned as RxJava
 * Singles, which do nothing until subscribed. Only connect, getSyncPage, getShowNum, showFolder
 * and deleteMessages return a plain value or Unit directly.
 */
package com.jallaza.email.ui.manager.receive

import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.ui.searchEmail.SearchType
import com.briroza.platform.framework.core.okhttp.MailResponse

import io.reactivex.Single

interface IEmailRecive {

    /**
     * needToast defaults to false, so callers that pass only the config get the non-toast variant.
     */
    fun connect(mEmailAccountConfig: EmailAccountConfig, needToast: Boolean = false): Boolean

    fun getSyncPage(): Int

    fun getShowNum(size: Int): Int

    fun showFolder(id: String?, name: String?)

    fun synAllFolders(needRefreshAll: Boolean): Single<MailResponse<List<FoldersBean>>>

    fun syncEmails(): Single<Boolean>

    fun getMessageDetail(messageId: String?): Single<MailMessage>

    fun loadMore(): Single<Boolean>

    fun batchAllRead(folderId: String): Single<Boolean>

    fun downloadSingleAttachment(isInLine: Boolean, attachmentName: String?, attachmentId: String?, fullName: String?, uid: String?, inline: Boolean): Single<Boolean>

    fun downloadAllAttachment(isInLine: Boolean, mailId: String?, fullName: String?, uid: String?): Single<Boolean>

    /**
     * The caller supplies the page number, so paging state lives with the caller, not with the
     * implementation.
     */
    fun search(folderId: String?, searchType: SearchType?, content: String?, page: Int): Single<MailResponse<List<MailMessage>>>

    /**
     * Messages are identified by two parallel lists, ids and uids, and needToDeleted defaults to
     * true.
     */
    fun deleteMessages(ids: List<String>?, uids: List<String>?, folderId: String?, needToDeleted: Boolean = true)

    fun deleteMessageByFolder(folderId: String?): Single<Boolean>

    fun setStateSeen(ids: List<String>, uids: List<String>, isRead: Boolean, needShowToast: Boolean = true): Single<Boolean>

    fun setStar(id: String?, ids: String?, isStar: Boolean): Single<Boolean>
}
