/*
 * Talks to the mail server's HTTP endpoints and keeps a local mail store in step with it, and also
 * stores mail read over IMAP. Each remote call turns a request bean into JSON with Gson and sends
 * it through the lazily built `service`. Some calls return the RxJava `Single` for the caller to
 * subscribe to. Others subscribe on the io scheduler themselves and write the results into
 * `emailDataSource`. In `syncEmails`, one page of mail is inserted and then checked against the
 * local copy for deletions or star status; which check runs is decided by the global `Filter`
 * state that `checkFlagAndFolder` reads. The IMAP path saves headers with
 * `insertOrUpdateMessageHeader`, removes mails the server no longer has with `syncLocalMessage`,
 * and fills in bodies and attachments through `updateMessageContent`, `dumpPart` and `decodeBody`.
 */
package com.jallaza.email.http.userCase

import com.zalsator.lib_commonkt.logI
import com.zalsator.lib_commonkt.toRequestBody
import com.jallaza.email.R
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.EmailDataSource
import com.jallaza.email.data.bean.GetUserInfoBean
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.ValueCallBack
import com.jallaza.email.http.bean.request.BatchReadBean
import com.jallaza.email.http.bean.request.DeleteBean
import com.jallaza.email.http.bean.request.EmailsIdsBean
import com.jallaza.email.http.bean.request.FolderBatchReadBean
import com.jallaza.email.http.bean.request.FolderEmptyBean
import com.jallaza.email.http.bean.request.ParamsEamils
import com.jallaza.email.http.bean.request.RespondAppointmentBean
import com.jallaza.email.http.bean.request.ResponseShrdClndrBean
import com.jallaza.email.http.bean.request.StarSettingBean
import com.jallaza.email.http.bean.response.EmailsBean
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.http.service.MailService
import com.jallaza.email.ui.searchEmail.SearchType
import com.jallaza.email.util.DecodeUtil
import com.google.gson.Gson
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.common.utils.AESUtil
import com.briroza.platform.common.utils.aes.MD5
import com.briroza.platform.framework.core.badge.BadgeCount
import com.briroza.platform.framework.core.badge.RedDotRefreshEvent
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.function.TeConsumer
import com.briroza.platform.framework.helper.MMKVHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPMessage
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import javax.mail.Flags
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.internet.MimePart
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * A Kotlin object, so the service cache, the data source and the folder filter list exist once and
 * are shared by every caller in the process.
 */
object MailUserCase {



    /**
     * Built once from the application context; every local read and write in this object goes
     * through this one instance.
     */
    val emailDataSource = EmailDataSource(BaseApplication.getInstance())
    /**
     * Marker that `decodeBody` stores in `htmlBodyRendering` in place of a body too long to keep
     * inline; the real text is saved through `MMKVHelper` under the message id.
     */
    const val BIG_STRING_TAG = "SAVE_IN_SP"
    val TAG = MailUserCase::class.java.simpleName
    /**
     * Cache behind the `userService` getter; `setUserServiceByNull` clears it so the next access
     * builds a fresh service.
     */
    private var mUserService: MailService? = null

    @JvmField
    var FOLDER_FILTER = BaseApplication.getInstance().resources.
            getStringArray(R.array.folder_filter).toList()

    /**
     * `lazy` builds this on first access with the mail base URL and then keeps it, so a later
     * change to `ServerConfig.getMailUrl()` is not seen. The calls below use `service!!`, so a
     * null here throws `NullPointerException` at the first request.
     */
    @JvmStatic
    val service: MailService? by lazy {
        ServiceFactory.create(
            MailService::class.java, "mail",
            ServerConfig.getMailUrl(), false
        )
    }

    val userService: MailService?
        get() {
            if (mUserService == null) {
                // Uses the `create` overload without a name or URL, unlike `service`, so the two
                // talk to whatever endpoints `ServiceFactory` gives each.
                mUserService = ServiceFactory.create(MailService::class.java)
            }

            return mUserService

        }

    fun setUserServiceByNull() {
        mUserService = null
    }

    /**
     * 同步所有邮箱文件
     */
    @JvmStatic
    fun syncAllFoldersRX(): Single<MailResponse<List<FoldersBean>>> {

        XLog.i(TAG, "[syncAllFolders] start")
        // Only builds the request; nothing is sent until the caller subscribes, and the caller
        // picks the threads.
        return service!!.folders()

    }

    /**
     * 根据邮箱获取身份信息
     */
    @JvmStatic
    fun getIdentityRecordDataByEmail(email: String?): Single<BaseResponse<UserAbstractBean>>? {
        // Yields null instead of a request when `userService` is null.
        return userService?.getIdentityRecordDataByEmail(email)
    }


    /**
     * 根据文件夹同步邮件文件
     */
    @JvmStatic
    fun syncEmails(folderId: String?, page: Int, rows: Int,syncAll : Boolean, callBack: ValueCallBack<Boolean>?) {
        // Builds a query for one page of a folder, posts it, and handles the reply in a coroutine.
        // `callBack.onSuccess(t.isSuccess)` fires only after the local writes, so false means the
        // server answered with a failure. `onError(10, ...)` fires only when the request itself
        // errors, and then nothing local changes.
        XLog.i(TAG, "[syncEmails] start page:" + page + ";rows:" + rows)
        val currentTimeMillis = System.currentTimeMillis()
        val eamils = ParamsEamils()
        val bean = ParamsEamils.DataBean()
        val bean1 = ParamsEamils.DataBean.QueryDataBean()
        bean1.parentFolderId = folderId
        // When `checkFlagAndFolder` is true, the server is asked with flag 1 for the star-filtered
        // list. Global `Filter` state is read here and read again inside the coroutine; the value
        // is not cached.
        if (checkFlagAndFolder()) {
            bean1.flag = 1
        } else {
            bean1.flag = 0
        }
        bean.queryData = bean1
        bean.page = page
        bean.rows = rows.toInt()
        // Sorting by received time, descending, puts the newest mail on page 1.
        bean.sidx = "DateTimeReceived"
        bean.sord = "desc"

        eamils.data = bean
        val gson = Gson()
        // Uses OkHttp 3's `create(MediaType, String)`, so the Gson JSON goes out as a UTF-8 JSON
        // body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(eamils))
        service!!.emails(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe({ t ->
                XLog.i(TAG, "[syncEmails] ${t.isSuccess} 耗时:${System.currentTimeMillis() - currentTimeMillis}")
                // `GlobalScope.launch` without a dispatcher runs on `Dispatchers.Default`. It is
                // tied to no lifecycle, so it finishes even after the caller is gone, and the
                // callback runs on that background thread.
                GlobalScope.launch {
                    if (t.isSuccess) {
                        XLog.i(TAG, "ews耗时:" + t.timing)
                        val rows = t.data?.rows
                        if (rows != null && rows.isNotEmpty()) {

                            // Holds the id of every mail on this page, not only mails to delete.
                            // It is used as the set the server still has for `syncDeleted` and as
                            // the input to the recipient lookup; for example, a page with ids a, b
                            // and c gives [a, b, c].
                            val deleteIds = mutableListOf<String>()
                            for (mailMessage in rows) {
                                //插入本地数据库
                                emailDataSource.insertMessageItem(mailMessage, folderId!!)
                                // String templating turns a null id into the text "null".
                                deleteIds.add("${mailMessage.id}")
                            }

                            //同步收件人信息
                            if (Filter.getFolderType(folderId!!) == 3 || Filter.getFolderType(folderId) == 2) {
                                syncRecipientsAddress(deleteIds)
                            }

                            //非星标筛选时，同步服务端删除的数据
                            if (!checkFlagAndFolder()) {
                                try {
                                    // `syncAll` is passed through unchanged. Any exception from
                                    // `syncDeleted` is swallowed so that the callback below still
                                    // fires.
                                    emailDataSource.syncDeleted(deleteIds,syncAll)
                                } catch (e: Exception) {
                                }
                            }
                            //星标筛选时，同步收藏状态
                            if(checkFlagAndFolder() && t.data!!.total >= t.data!!.page) {
                                val starIds = ArrayList<String>();
                                for (mailMessage in rows) {
                                    val flag = mailMessage.flag
                                    if (flag != null) {
                                        if (flag.flagStatus == 1) {
                                            // `id!!` assumes every starred mail from the server
                                            // has an id.
                                            starIds.add(mailMessage.id!!)
                                        }

                                    }
                                }
                                emailDataSource.setMessagesStarStatus(starIds)
                            }


                        } else {
                            // Reached when the page is null or empty. `t.data!!` assumes a
                            // successful reply always carries data; with total 0 under the star
                            // filter, local star marks are cleared.
                            if (t.data!!.total == 0 && checkFlagAndFolder()) {
                                emailDataSource.setMessagesUnStar();
                            }
                            // An empty folder at the server keeps no mail here either.
                            if (t.data!!.total == 0 && !checkFlagAndFolder()) {
                                deleteAllMessage(folderId!!)
                            }

                        }

                    } else {
                        // A server-side failure is only logged, and the callback still receives
                        // false below.
                        XLog.i(TAG, "[syncEmails] failed.${t.message}")
                    }
                    callBack?.onSuccess(t.isSuccess)
                }
            }, {
                // Transport or parse errors end here; no local data is touched.
                XLog.i(TAG, "[syncEmails] err:$it")
                callBack?.onError(10, "syncEmails throws...")
            })

    }


        /**
         * 根据条件搜索文件夹中的邮件
         */
        @JvmStatic
        fun search(
            folderId: String?, searchType: SearchType?, content: String?,
            page: Int
        ): Single<MailResponse<EmailsBean>> {
            // Returns the request without subscribing or choosing a scheduler. The page size is
            // fixed at 20 and the order is descending, but `sidx` is left unset. `searchType`
            // decides which single query field carries `content`, and a null `searchType` sends
            // only the folder.
            XLog.i(TAG, "[search] start")
            val eamils = ParamsEamils()
            val bean = ParamsEamils.DataBean()
            val bean1 = ParamsEamils.DataBean.QueryDataBean()
            bean1.parentFolderId = folderId
            if (searchType != null) {
                when (searchType) {
                    SearchType.ALL -> bean1.fuzzyCondition = content
                    SearchType.SUBJECT -> bean1.subject = content
                    SearchType.RECIPIENT -> bean1.displayTo = content
                    SearchType.SENDER -> bean1.sender = content
                }
            }
            bean.queryData = bean1
            bean.page = page
            bean.rows = 20
            bean.sord = "desc"

            eamils.data = bean
            val gson = Gson()
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(eamils))
            return service!!.emails(requestBody)

        }

    /**
     * 同步发件人信息
     */
    fun syncSenderAddress(ids: List<String>?) {
        // A fire-and-forget lookup that writes each returned sender into the local store on the io
        // thread. A successful reply with an empty list is logged the same way as a failure.
        XLog.i(TAG, "[syncSenderAddress] start")
        val currentTimeMillis = System.currentTimeMillis()
        val bean = EmailsIdsBean()
        bean.emailIds = ids
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        service!!.emailaddresses(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ t ->
            XLog.i(TAG, "[syncSenderAddress] ${t.isSuccess} 耗时:${System.currentTimeMillis() - currentTimeMillis}")
            // `t.data!!` assumes a successful reply always carries a list.
            if (t.isSuccess && t.data!!.size > 0) {
                val data = t.data!!
                data.forEach {
                    emailDataSource.updateSender(it!!)
                }
            } else {
                XLog.i(TAG, "[syncSenderAddress] failed.${t.message}")
            }
        }, {
            XLog.i(TAG, "[syncSenderAddress] err:$it")
        })

    }

    /**
     * 同步收件人信息
     */
    fun syncRecipientsAddress(ids: List<String>?) {
        XLog.i(TAG, "[syncRecipientsAddress] start")
        val currentTimeMillis = System.currentTimeMillis()
        val bean = EmailsIdsBean()
        bean.emailIds = ids
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        // Same flow as `syncSenderAddress`, but it writes recipients instead.
        service!!.recipientsAddr(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ t ->
            XLog.i(TAG, "[syncRecipientsAddress] ${t.isSuccess} 耗时:${System.currentTimeMillis() - currentTimeMillis}")
            if (t.isSuccess && t.data!!.size > 0) {
                val data = t.data!!
                data.forEach {
                    emailDataSource.updateRecipient(it!!)
                }
                // Called only after all recipients are written, so anything refreshed by it sees
                // the new values together.
                emailDataSource.freshMail()
            } else {
                XLog.i(TAG, "[syncRecipientsAddress] failed.${t.message}")
            }
        }, {
            XLog.i(TAG, "[syncRecipientsAddress] err:$it")
        })

    }

    /**
     * 获取用户信息
     */
    fun getuserinfo(email: String?): Single<MailResponse<UserInfo>> {
        XLog.i(TAG, "[getuserinfo] start")
        val currentTimeMillis = System.currentTimeMillis()

        val bean = GetUserInfoBean()
        bean.email = email
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        // Returns the request unsent; the caller subscribes and picks threads.
        return service!!.getuserinfo(requestBody)


    }

    /**
     * 批量标记已读文件
     */
    @JvmStatic
    fun batchRead(ids: List<String>?, isRead: Boolean) {
        XLog.i(TAG, "[batchRead] start")
        val currentTimeMillis = System.currentTimeMillis()
        val bean = BatchReadBean()
        bean.isRead = isRead
        bean.emailIds = (ids)
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        // Fire-and-forget: the result is only logged, and no local read state is changed here.
        service!!.batchRead(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ t ->
            XLog.i(
                TAG,
                "[batchRead] ${t.message};${t.data} 耗时:${System.currentTimeMillis() - currentTimeMillis}"
            )
        }, {
            XLog.i(TAG, "[batchRead] err:$it")
        })

    }

    /**
     * 标记文件夹所有邮件已读
     */
    @JvmStatic
    fun batchAllRead(folderId: String?, isRead: Boolean): Single<MailResponse<String>> {
        val bean = FolderBatchReadBean()
        // The `isRead` argument is copied unchanged into `isSetUnRead`, so callers must pass the
        // value that field expects.
        bean.isSetUnRead = isRead
        bean.folderId = (folderId)
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        return service!!.batchAllRead(requestBody)

    }

    /**
     * 清空文件夹
     */
    @JvmStatic
    fun emptyFolder(folderId: String?): Single<MailResponse<String>> {

        val bean = FolderEmptyBean()
        val bean1 = FolderEmptyBean.DataBean()
        bean1.deleteMode = 0
        // Asks the server to keep the folder's subfolders while it empties the folder.
        bean1.isDeleteSubFolders = false
        bean1.folderId = folderId
        bean.data = bean1
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        return service!!.empty(requestBody)
    }


    /**
     * 查找未读邮件数
     */
    @JvmStatic
    fun syncUnreadEmailCnt(isRefresh : Boolean) {
        // `isRefresh` is passed straight to the endpoint. Only a successful count of zero or more
        // updates the app badge and posts `RedDotRefreshEvent`, so listeners can redraw; failures
        // and negative counts leave the badge as it was.
        service!!.unreadEmailsCount(isRefresh).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe({
                    if (it.isSuccess) {
                        val count = it.data.toInt()
                        if (count >= 0) {
                            BadgeCount.setMailCount(count,  BaseApplication.getInstance())
                            EventBus.getDefault().post(RedDotRefreshEvent())
                        }

                    }
                }, {
                    XLog.i(TAG, "[syncUnreadEmailCnt] err:$it")
                })
    }


    /**
     * 设置星标
     */
    @JvmStatic
    fun starSetting(id: String?, isStar: Boolean): Single<MailResponse<String>> {

        val bean = StarSettingBean()
        val bean1 = StarSettingBean.DataBean()
        bean1.id = id
        // The star state goes to the server as 1 for starred and 0 for not.
        bean1.status = if (isStar) 1 else 0
        bean.data = bean1
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        // Unlike the other returning calls, this one already has `subscribeOn(io)` applied, so
        // callers only choose where to observe.
        return service!!.starSetting(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io())

    }


    @JvmStatic
    fun respondAppointment(id: String?, responsType: Int, emitter : SingleEmitter<Boolean>?) {
        val bean = RespondAppointmentBean()
        val bean1 = RespondAppointmentBean.DataBean()
        bean1.appointmentId = id
        bean1.responseType = responsType
        bean1.isSendResponse = true
        bean.data = bean1
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        service!!.respondAppointment(requestBody).subscribeOn(Schedulers.io()).subscribe({
            emitter?.onSuccess(it.isSuccess)
            if (!it.isSuccess){
                ToastUtils.showToast(it.message)
            }
        }, {
            XLog.i(TAG, "[respondAppointment]${it}")
            emitter?.onSuccess(false)
        })

    }


    @JvmStatic
    fun responseShrdClndr(mailAddr: String?, permissionLevel: Int, emitter : SingleEmitter<Boolean>?) {
        val bean = ResponseShrdClndrBean()
        val bean1 = ResponseShrdClndrBean.DataBean()
        bean1.receiverEmailAddress = mailAddr
        bean1.isUsingDefaultContent = true

        bean1.calendarPermissionLevel = permissionLevel
        bean.data = bean1
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        service!!.responseShrdClndr(requestBody).subscribeOn(Schedulers.io()).subscribe({
            XLog.i(TAG, "[responseShrdClndr] response :${it.data}")
            emitter?.onSuccess(it.data!!)
        }, {
            XLog.i(TAG, "[responseShrdClndr]${it}")
            emitter?.onSuccess(false)
        })
    }

    @JvmStatic
    fun checkFlagAndFolder(): Boolean {
            // True only when the global filter is the star filter and the current folder's type is
            // 1. A null folder id is templated to the text "null" before the type lookup.
            return (Filter.FilterFlag.FLAG_FILTER_STAR == Filter.getFlag() && Filter.getFolderType("${Filter.getFolderId()}") == 1)
    }

    /**
     * 提交服务器保存
     */
    fun postEmailAccount(config: EmailAccountConfig){
        // Sends the account settings to the user service and only logs the outcome. The password
        // is encrypted with `AESUtil` before it is put in the map, and the other values go as
        // plain strings. The SSL flags become "true" or "false" through `toString`.
        val param: MutableMap<String, String> = mutableMapOf()
        param["userEmail"] = config.userEmail

        //加密
        param["emailPassword"] = AESUtil.encrypt(config.emailPassword)
        param["userId"] = CommonHelper.getUserId()

        param["serverTypeReceive"] = config.serverTypeReceive
        param["serverAddressReceive"] = config.serverAddressReceive
        param["serverPortReceive"] = config.serverPortReceive
        param["encryptFlagReceive"] =  config.sslFlagReceive.toString()

        param["serverAddressSend"] =  config.serverAddressSend
        param["serverPortSend"] = config.serverPortSend
        param["encryptFlagSend"] = config.sslFlagSend.toString()
        val requestBody: RequestBody = param.toRequestBody()
        // `let` with `it!!` throws if `userService` is null.
        userService.let { it!!.saveEmailAccount(requestBody).subscribeOn(Schedulers.io()).subscribe({
            XLog.d(TAG, " postEmailAccount result :$it")
        }, {
            XLog.e(TAG, " postEmailAccount result :" + it.message)
        })}

    }


    /*******************************************************************************************************************/
    ///////////////////////////  數據庫操作
    /*******************************************************************************************************************/

    fun updateFolderLastSearchNum(fullName: String, num: Int) {
        // The stored number is used as the lower bound of the range that `syncLocalMessage`
        // prunes.
        emailDataSource.updateFolderLastSearchNum(fullName, num)
    }

    fun updateFolderUnread(folderId: String, unread: Int){
        emailDataSource.updateFolderUnreadNum(folderId,unread)
    }

    fun deleteAllMessage(fullName: String) {
        // Takes the folder's key as stored in the message rows. `syncEmails` passes the server
        // folder id here.
        emailDataSource.deleteAllMessageByFolder(fullName)
    }

    fun getFolderByFolderId(folderId: String): FolderModel? {
        return emailDataSource.getFoldersById(folderId)
    }

    fun getMessageById(messageId: String): MailMessage? {
        return emailDataSource.getMessageById(messageId)
    }

    @Throws(MessagingException::class)
    fun insertOrUpdateMessageHeader(
        folderModelModel: FolderModel?,
        message: Message,
        folder: IMAPFolder,
        consumer: TeConsumer<IMAPMessage, MailMessage, Flags>
    ) {
        // Messages are keyed by their Message-ID header, and a message without one is skipped and
        // not stored. The cast requires an `IMAPMessage`; any other `Message` throws
        // `ClassCastException`.
        val imapMessage = message as IMAPMessage
        var flags = imapMessage.flags
        val messageID = imapMessage.messageID ?: return
        var mm = getMessageById(messageID)
        if (mm == null) {
            mm = MailMessage()
            // A new row gets the IMAP folder's full name as its folder id and the folder UID as
            // its uuid. `consumer` fills in the remaining header fields from the message and its
            // flags.
            mm.folderId = folder.fullName
            mm.uuid = "${folder.getUID(message)}"
            consumer.accept(imapMessage, mm, flags)
            mm.num = imapMessage.messageNumber.toLong()
            // `lastSearchMessageNum` keeps the lowest message number seen, with 0 meaning unset.
            // For example, at 0 and message 57 it becomes 57; message 40 then lowers it to 40, and
            // message 80 leaves it at 40.
            if (folderModelModel != null && (folderModelModel.lastSearchMessageNum == 0L || folderModelModel.lastSearchMessageNum >= imapMessage.messageNumber)) {
                folderModelModel.lastSearchMessageNum = imapMessage.messageNumber.toLong()
            }
            mm.folderModel = folderModelModel
        } else {
            // An existing row is changed only when its folder, message number or flags differ. It
            // is saved again below either way.
            if (mm.folderModel != folderModelModel || mm.num != imapMessage.messageNumber.toLong() || mm.flags_2 != flags) {
                mm.num = imapMessage.messageNumber.toLong()
                mm.setFlags(flags)
                // The read state comes from the IMAP SEEN flag.
                mm.isRead = imapMessage.flags.contains(Flags.Flag.SEEN)
                if (folderModelModel != null && (folderModelModel.lastSearchMessageNum == 0L || folderModelModel.lastSearchMessageNum >= imapMessage.messageNumber)) {
                    folderModelModel.lastSearchMessageNum = imapMessage.messageNumber.toLong()
                }
                mm.folderModel = folderModelModel
            }
        }
        emailDataSource.insertMessage(mm)

    }


    /**
     * A null `messageIds` leaves the store untouched. Otherwise every local message is loaded and
     * filtered in memory against the server's ids.
     */
    fun syncLocalMessage(folderModel: FolderModel, messageIds: Array<String?>?, end: Int) {
        if (messageIds != null) {
            // The folder's local mails the server no longer holds, of those numbered from the first
            // one fetched (lastSearchMessageNum) up to end; mails outside that range are kept.
            val gone = emailDataSource.messageDao.getAllMessage()
                ?.filter { it.folderId == folderModel.id && !messageIds.contains(it.id) }
                ?.map { it.id }
            // The range passed is from the folder's `lastSearchMessageNum` up to `end`, and only
            // the ids in `gone` are removed.
            emailDataSource.deleteMessageByLimit(folderModel.id, gone?.toTypedArray(), folderModel.lastSearchMessageNum, end.toLong())
        }

    }

    //存储邮件正文
    fun updateMessageContent(part: Part, messageId: String) {
        // An unknown id does nothing. Parsing happens only while the stored preview is empty, so
        // once `decodeBody` sets a preview, later calls for the same message skip the MIME walk.
        var messageById = emailDataSource.getMessageById(messageId)
        if (messageById != null) {
            if (messageById.preview.isNullOrEmpty()) {
                var currentTimeMillis = System.currentTimeMillis()
                messageById.let {
                    dumpPart(part, it)
                }
                // Logs how many milliseconds the MIME walk took.
                logI("aaaaa= " + (System.currentTimeMillis() - currentTimeMillis))
            }
        }
    }

    /**
     * Walks the MIME tree depth-first. Plain text that is not an attachment, and HTML, both go to
     * `decodeBody`; multiparts recurse into their parts; nested messages are skipped; other parts
     * marked attachment or inline become `Attachment` entries. The `finally` saves the model at
     * every level, so a multipart holding 3 parts is saved 4 times. An exception is logged, and
     * the partly filled model is still saved.
     */
    private fun dumpPart(part: Part, model: MailMessage) {
        try {
            if (part.isMimeType("text/plain") && part.disposition != Part.ATTACHMENT) {
                decodeBody(part, model)
            } else if (part.isMimeType("multipart/*") && part.content is Multipart) {
                val multipart = part.content as Multipart
                for (i in 0 until multipart.count) {
                    val bodyPart = multipart.getBodyPart(i)
                    dumpPart(bodyPart, model)
                }
            } else if (part.isMimeType("message/rfc822")) {
                //嵌套邮件不做处理
            } else if (part.isMimeType("text/html")) {
                // Each text part overwrites the body and preview set by an earlier one. In a
                // plain-then-HTML alternative, the HTML part wins because it is visited last.
                decodeBody(part, model)
            } else {
                var disposition = part.disposition
                // A JPEG part with no disposition is treated as inline.
                if (part.isMimeType("image/jpeg") && disposition == null)
                    disposition = Part.INLINE
                if (Part.ATTACHMENT == disposition || Part.INLINE == disposition) {
                    val mimePart = part as MimePart
                    val isInline = Part.INLINE == disposition
                    // The id is the MD5 of the message id plus the content id for inline parts, or
                    // plus the file name for attachments, so the same part always gets the same
                    // id.
                    val uuid = MD5.GetMD5Code(model.id + if (isInline) mimePart.contentID else mimePart.fileName)
                    val attachment =
                        Attachment()
                    attachment.contentId = mimePart.contentID
                    attachment.name = if (mimePart.fileName != null) DecodeUtil.decodePartFileName(mimePart.fileName) else null
                    attachment.mimeType = mimePart.contentType
                    attachment.inline = isInline
                    // The server path is set to the content id.
                    attachment.serverPath = (attachment.contentId)
                    attachment.size = mimePart.size.toLong()
                    attachment.uuid = (uuid)
                    attachment.id = uuid
                    model.attachments = (if (model.attachments == null) ArrayList() else model.attachments)
                    // Duplicate detection here depends on `Attachment`'s equality.
                    if (!model.attachments!!.contains(attachment)) model.attachments!!.add(attachment)

                    // True only when at least one attachment is not inline, so a mail holding only
                    // inline images reports no attachments.
                    model.hasAttachments =  (model.attachments!!.any { it.inline == false })
                }
            }
        } catch (e: Exception) {
            XLog.e(TAG, e)
        } finally {
            emailDataSource.insertMessage(model)
        }

    }

    private fun decodeBody(dumpPart: Part, model: MailMessage) {
        try {
            // Content that is not a `String` is skipped. Any exception is swallowed, which leaves
            // the body and preview as they were.
            if (dumpPart.content is String) {
                val s = dumpPart.content.toString()
                // The limit is 2 × 1024 × 1024 − 2 × 1024 = 2,095,104 characters. A longer body is
                // saved through `MMKVHelper` under the message id, and only `BIG_STRING_TAG` is
                // kept on the model.
                if (s.length > 1024 * 1024 * 2 - 2 * 1024) {
                    MMKVHelper.save(model.id, s)
                    model.htmlBodyRendering = BIG_STRING_TAG
                } else {
                    model.htmlBodyRendering = s
                }
                // The preview is the body converted to plain text and cut to its first 40
                // characters; a shorter or null result is kept as is.
                var ss = MailUtil.Html2Text(s)
                ss = if (ss != null && ss.length > 40) {
                    ss.substring(0, 40)
                } else {
                    ss
                }
                model?.preview = (ss)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 删除邮件
     */
    fun delete(ids: List<String>?, folderId: String?) {

        val bean = DeleteBean()
        // Folder type 4 sends delete mode 0 and every other folder sends mode 2. The request is
        // fire-and-forget, and local rows are not changed here.
        bean.deleteMode = (if (Filter.getFolderType("$folderId") == 4) 0
        else 2)
        bean.emailIds = (ids)
        val gson = Gson()
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean))
        service!!.delete(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({ t ->
            XLog.i(TAG, "[delete]" + t.message + "  " + t.data)
        }, {
            XLog.i(TAG, "[delete] err:$it")
        })

    }


}
