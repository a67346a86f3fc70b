/*
 * Implements the mail receiving interface over the HTTP mail service. It delegates to MailUserCase
 * and ContentEmailUserCase and wraps their callbacks or responses as RxJava Singles. Paging state
 * is shared through the companion maps pageShown and pageSync, keyed by folder id, plus starPager
 * for star/flag mode. showFolder must seed a folder's counters before loadMore can page that
 * folder. syncEmails refreshes page one, loadMore advances the counters, and failures step them
 * back. Detail, search and delete results are also written to the local emailDataSource.
 */
package com.jallaza.email.ui.manager.receive

import com.jallaza.email.constant.Filter
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.ValueCallBack
import com.jallaza.email.http.bean.MailRequest
import com.jallaza.email.http.bean.request.BatchReadBean
import com.jallaza.email.http.bean.request.EmailGetBean
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.content.ContentEmailUserCase
import com.jallaza.email.ui.manager.BaseMailService
import com.jallaza.email.ui.searchEmail.SearchType
import com.jallaza.email.util.AttachmentUtil
import com.google.gson.Gson
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.utils.XLog
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * SBMail Http的接入实现
 */
class SBHttpMailReceiveImp : BaseMailService(), IEmailRecive {

    /**
     * Emits false without a request when the current folder has no counters yet. Otherwise it
     * bumps the counters before fetching and rolls them back only in onError.
     */
    override fun loadMore(): Single<Boolean> {
        return Single.create { emiter ->
            var start = starPager
            var size = 20
            // 是否是星标相关
            if (MailUserCase.checkFlagAndFolder()) {
                // In star/flag mode, pages are plain 20-item pages, so the next page is starPager
                // + 1.
                start += 1
                starPager = start
            } else {
                if (pageShown.get(Filter.getFolderId()) == null || pageSync.get(Filter.getFolderId()) == null) {
                    emiter.onSuccess(false)
                    return@create
                }
                pageShown[Filter.getFolderId()] = pageShown[Filter.getFolderId()]!! + 1
                pageSync[Filter.getFolderId()] = pageSync[Filter.getFolderId()]!! + 1
                // 将已同步的数量换算成能整除的页码和页容量
                start = pageSync[Filter.getFolderId()]!!
                if (start > 0) {
                    for (pageSize in start - 1 downTo 1) {
                        if (start * size % pageSize == 0) {
                            size = start * size / pageSize
                            start = pageSize
                            break
                        }
                    }
                }

            }
            MailUserCase.syncEmails(Filter.getFolderId(), start, size, false, object : ValueCallBack<Boolean> {
                override fun onSuccess(result: Boolean) {
                    emiter.onSuccess(result)
                }

                override fun onError(code: Int, desc: String?) {
                    emiter.onError(Throwable("syncEmails fail..."))
                    // Rolls the page counters back so a retry asks for the same page again.
                    if (MailUserCase.checkFlagAndFolder()) {
                        starPager -= 1
                    } else if (pageShown[Filter.getFolderId()] != null && pageSync[Filter.getFolderId()] != null) {
                        // The folder id is read again when the callback runs. This line steps back
                        // pageShown, and revivificationPage steps back pageSync.
                        pageShown[Filter.getFolderId()] = pageShown[Filter.getFolderId()]!! - 1
                        revivificationPage()
                    }
                }
            })
        }

    }

    override fun synAllFolders(needRefreshAll: Boolean): Single<MailResponse<List<FoldersBean>>> {
        // 页数是1开始的，默认第一页
        starPager = STAR_DEFAULT_PAGE
        // Only the star pager is reset; pageShown and pageSync keep their per-folder counts.
        return MailUserCase.syncAllFoldersRX();
    }

    override fun connect(mEmailAccountConfig: EmailAccountConfig, needToast: Boolean): Boolean {
        // Returns true for every config without any network call.
        return true
    }

    override fun syncEmails(): Single<Boolean> {
        return Single.create { emiter ->
            MailUserCase.syncEmails(Filter.getFolderId(), 1, 20, true, object : ValueCallBack<Boolean> {
                override fun onSuccess(result: Boolean) {
                    emiter.onSuccess(result)
                    if (!result) {
                        revivificationPage()
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    // 刷新失败了，同步页码回退一页
                    revivificationPage()
                    emiter.onError(Throwable("syncEmails fail..."))
                }
            })
        }

    }

    companion object {
        val TAG = SBHttpMailReceiveImp::class.java.simpleName;
        // 星标默认页码
        private const val STAR_DEFAULT_PAGE: Int = 1;
        /**
         * These maps live in the companion, so every instance shares them; a null folder id is a
         * valid key. pageShown counts 20-row pages shown and pageSync counts pages synced;
         * showFolder starts both at 1.
         */
        val pageShown: MutableMap<String?, Int> = HashMap()
        val pageSync: MutableMap<String?, Int> = HashMap()
        public const val CODE_SYNCEMAILS_ERROR = 10;
    }

    /**
     * Page counter used while star/flag paging is active.
     */
    private var starPager: Int = STAR_DEFAULT_PAGE


    override fun getShowNum(size: Int): Int {
        var count = 0
        // 星标第一次的返回值是20
        count = if (Filter.FilterFlag.FLAG_FILTER_STAR == Filter.getFlag() || pageShown.get(Filter.getFolderId()) == null) {
            size.coerceAtMost(starPager * 20)
        } else {
            size.coerceAtMost(pageShown.get(Filter.getFolderId())!! * 20)
        }
        return count
    }

    override fun getSyncPage(): Int {
        // A folder never seeded by showFolder reports 0.
        return pageSync.get(Filter.getFolderId()) ?: 0
    }

    override fun showFolder(id: String?, name: String?) {
        // Seeds the counters only when they are absent, so reopening a folder keeps the pages it
        // already loaded.
        if (!pageSync.containsKey(id)) {
            pageSync.put(id, 1)
        }
        if (!pageShown.containsKey(id)) {
            pageShown.put(id, 1)
        }
    }

    override fun getMessageDetail(messageId: String?): Single<MailMessage> {
        val requestBody = MailRequest<EmailGetBean>()
        val bean = EmailGetBean()
        bean.id = messageId
        // Asks the server to mark the message read as part of the fetch.
        bean.isIsSetRead = true
        requestBody.data = bean
        return ContentEmailUserCase.getEmailById(requestBody).flatMap { mail ->
            var singleObj: MailMessage? = null;
            if (mail.isSuccess && mail.data != null) {
                // Stores the fetched mail under the current filtered folder and emits the stored
                // copy. A failed response, missing data or a null insert result becomes an error.
                singleObj = MailUserCase.emailDataSource.insertMessage(mail.data, Filter.getFolderId());
            }
            if (singleObj != null) Single.just(singleObj) else Single.error<MailMessage>(Throwable("getMessageDetail fail..."))
        }
    }

    override fun setStateSeen(ids: List<String>, uids: List<String>, isRead: Boolean, needShowToast: Boolean): Single<Boolean> {
        val body = BatchReadBean();
        body.isRead = isRead;
        // Only the ids are sent. The result is just the success flag of batchRead.
        body.emailIds = ids
        val json = Gson().toJson(body)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return MailUserCase.service!!.batchRead(requestBody).flatMap {
            Single.just(it.isSuccess)
        }
    }

    override fun downloadSingleAttachment(isInLine: Boolean, attachmentName: String?, attachmentId: String?, fullName: String?, uid: String?, inline: Boolean): Single<Boolean> {
        val attachment = attachmentId
        return ContentEmailUserCase.downloadAttachment(attachment)!!
                .flatMap { response ->
                    Single.create<Boolean> {emitter->
                        if (response.contentLength() != 0L) {
                            val fileName = AttachmentUtil.getAttachmentFileName(attachmentName ?: "", attachmentId
                                    ?: "")
                            ContentEmailUserCase.writeFile(response.byteStream(), attachmentId, fileName, inline);
                        } else {
                            response.close()
                        }
                        emitter.onSuccess(true)
                    }
                }
    }

    override fun downloadAllAttachment(isInLine: Boolean, mailId: String?, fullName: String?, uid: String?): Single<Boolean> {
        // Emits true at once without downloading anything.
        return Single.just(true)
    }

    override fun search(folderId: String?, searchType: SearchType?, content: String?, page: Int): Single<MailResponse<List<MailMessage>>> {
        // Processes results on the io scheduler. Each row is stored under folderId, which must be
        // non-null whenever rows come back, and freshMail runs once after the inserts.
        return MailUserCase.search(folderId, searchType, content, page).observeOn(Schedulers.io()).flatMap { response ->
            val emails = mutableListOf<MailMessage>();
            if (response!!.isSuccess) {
                val bean = response.data
                val beans = bean!!.rows
                if (beans != null && beans.isNotEmpty()) {
                    for (m in beans) {
                        emails.add(MailUserCase.emailDataSource.insertMessageItem(m, folderId!!));
                    }
                    MailUserCase.emailDataSource.freshMail()
                }
            } else {
                XLog.i(TAG, "[search] failed." + response.message);
            }
            // Copies the status into a new response whose data is the stored messages. The list is
            // empty on failure or when no rows came back.
            val result = MailResponse<List<MailMessage>>()
            result.isSuccess = response.isSuccess
            result.code = response.code
            result.message = response.message
            result.data = emails
            Single.just(result)
        }
    }

    override fun deleteMessages(ids: List<String>?, uids: List<String>?, folderId: String?, needToDeleted: Boolean) {
        MailUserCase.delete(ids, folderId)
    }

    override fun setStar(id: String?, uid: String?, isStar: Boolean):Single<Boolean> {
        return MailUserCase.starSetting(id, isStar).flatMap { response ->
            XLog.i(TAG, "[starSetting]${response.message} ${response.data}");
            // The message and data are only logged; the caller gets the success flag.
            Single.just(response.isSuccess)
        }
    }

    override fun batchAllRead(folderId: String): Single<Boolean> {
        return MailUserCase.batchAllRead(folderId, false).flatMap { response ->
            Single.just(response.isSuccess);
        }
    }

    override fun deleteMessageByFolder(folderId: String?): Single<Boolean> {
        return MailUserCase.emptyFolder(folderId).flatMap { response ->
            if (response.isSuccess) MailUserCase.emailDataSource.emptyFolders(folderId);
            Single.just(response.isSuccess)
        }
    }

    private fun revivificationPage() {
        // The !! requires the current folder to have been seeded by showFolder.
        pageSync[Filter.getFolderId()] = pageSync[Filter.getFolderId()]!! - 1
    }

}
