/*
 * Implements mail receiving over IMAP with JavaMail: connect builds a Session from the account
 * config, and every later server operation first calls reConnectIfNecessary to reuse or reopen the
 * single shared Store. Message sync opens a folder, fetches a window of message numbers in stages
 * (envelopes and flags, then local reconciliation, then content) and writes each stage through
 * MailUserCase into the local database. Flag changes, deletion, starring and attachment downloads
 * each open the target folder, act on messages looked up by UID and close it again. Most public
 * operations are wrapped in RxJava Singles, and only search and getMessageDetail read from local
 * storage alone. connect must have run first, because session and configs are only set there.
 */
package com.jallaza.email.ui.manager.receive

import android.text.TextUtils
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.content.ContentEmailUserCase
import com.jallaza.email.ui.manager.BaseMailService
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.ui.searchEmail.SearchType
import com.jallaza.email.util.AttachmentUtil
import com.jallaza.email.util.DecodeUtil
import com.briroza.platform.common.utils.aes.MD5
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.function.TeConsumer
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPMessage
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.util.HashMap
import java.util.Properties
import javax.mail.AuthenticationFailedException
import javax.mail.Authenticator
import javax.mail.FetchProfile
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Store
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimePart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IMAPMailReceiveImp : BaseMailService(), IEmailRecive {

    /**
     * Created by connect. reConnectIfNecessary dereferences it with !!, so no server call works
     * before connect.
     */
    private var session: Session? = null
    /**
     * Created lazily on the first reconnect, then reused by every operation. It is only replaced
     * if it is still null.
     */
    private var store: Store? = null

    /**
     * One-shot retry guard. connect clears it before its single fallback attempt, and an
     * authentication failure clears it too, so a changed password is not retried.
     */
    private var reConnect = true

    /**
     * Holds host, user, password and port, in that order. Only indices 0 to 2 are passed to
     * Store.connect; the port reaches JavaMail through the session properties.
     */
    private var configs: Array<String>? = null

    /**
     * Reads server, port and TLS mode from the account config, attempts the connection, and falls
     * back to the one-argument connect only once per instance. needToast controls whether an
     * authentication failure shows a toast.
     */
    override fun connect(mEmailAccountConfig: EmailAccountConfig, needToast: Boolean): Boolean {
        XLog.i("start imap connect mail...")
        val props = Properties()
        props.setProperty("mail.store.protocol", "imap")
        props.setProperty("mail.imap.host", mEmailAccountConfig.serverAddressReceive)
        // 指定端口
        props.setProperty("mail.imap.port", mEmailAccountConfig.serverPortReceive)
        props.put("mail.imap.auth", "true")

        // sslFlagReceive 1 selects implicit SSL and 2 selects STARTTLS. Any other value leaves the
        // connection unencrypted.
        if (mEmailAccountConfig.sslFlagReceive == 1) {
            props.setProperty("mail.imap.ssl.enable", "true")
        } else if (mEmailAccountConfig.sslFlagReceive == 2) {
            props.setProperty("mail.imap.starttls.enable", "true")
        }
        // With partial fetch disabled, JavaMail loads each body part in a single request instead
        // of fixed-size chunks.
        props.setProperty("mail.imap.partialfetch", "false")

        // The authenticator supplies the same credentials that configs passes explicitly to
        // Store.connect.
        session = Session.getInstance(props,
                object : Authenticator() {
                    override fun getPasswordAuthentication(): PasswordAuthentication {
                        return PasswordAuthentication(mEmailAccountConfig.userEmail, mEmailAccountConfig.emailPassword)
                    }
                })

        configs = arrayOf(mEmailAccountConfig.serverAddressReceive,
                mEmailAccountConfig.userEmail, mEmailAccountConfig.emailPassword, mEmailAccountConfig.serverPortReceive)
        // Uses the default of 3 repeats and 100 ms delay, which gives up to four attempts (see
        // reConnectIfNecessary).
        var result = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY, needToast)
        if (!result) {
            if (reConnect) {
                reConnect = false
                result = connect(mEmailAccountConfig)
            }
        }
        return result
    }

    /**
     * The -2 sentinel makes syncMessages end at the folder's stored lastSearchMessageNum, so each
     * call pages 20 messages further back. It throws if no folder is selected.
     */
    override fun loadMore(): Single<Boolean> {
        val folderId: String = Filter.getFolderId()!!
        return syncMessagesByLastNum(folderId, -2, 20)
    }

    /**
     * Runs folder listing synchronously inside the Single. A failed connection still succeeds,
     * with a response whose success is false.
     */
    override fun synAllFolders(needRefreshAll: Boolean): Single<MailResponse<List<FoldersBean>>> {
        return Single.create<MailResponse<List<FoldersBean>>> { emiter ->
            emiter.onSuccess(syncFolders(needRefreshAll))
        }
    }

    /**
     * Passing Int.MAX_VALUE as the end is clamped to the folder's message count, so this fetches
     * the newest window.
     */
    override fun syncEmails(): Single<Boolean> {
        return syncLastMessages(Filter.getFolderId(), 20)
    }

    /**
     * Reads only the local database. A missing message becomes an error rather than an empty
     * success.
     */
    override fun getMessageDetail(messageId: String?): Single<MailMessage> {
        return Single.create<MailMessage> { emiter ->
            val messageById = MailUserCase.getMessageById(messageId!!)
            messageById?.let {
                emiter.onSuccess(it)
            } ?: emiter.onError(Throwable("message is null"))
        }
    }

    /**
     * Sets or clears SEEN on the messages with the given UIDs in the currently selected folder.
     * The ids list is not used. A non-numeric uid throws during parsing, and Single.create turns
     * that into an error.
     */
    override fun setStateSeen(ids: List<String>, uids: List<String>, isRead: Boolean, needShowToast: Boolean): Single<Boolean> {
        return Single.create {
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                it.onSuccess(false)
                return@create
            }
            val imapFolder = store!!.getFolder(Filter.getFolderId()) as IMAPFolder
            try {
                // READ_WRITE is required because setFlag changes state on the server. If the open
                // fails, the store is closed so the next call reconnects from scratch.
                openFolder(imapFolder, Folder.READ_WRITE)
            } catch (e: MessagingException) {
                XLog.i(TAG, "[setMessageSeen]" + e.message)
                store!!.close()
                it.onSuccess(false)
                return@create
            }
            val tempList = LongArray(uids.size)
            for (i in tempList.indices) {
                tempList[i] = uids[i].toLong()
            }
            // UIDs the server no longer has come back as null entries, which the loop skips.
            val messages = imapFolder!!.getMessagesByUID(tempList)
            if (messages != null) {
                for (message in messages) {
                    if (message != null) {
                        message.setFlag(Flags.Flag.SEEN, isRead)
                    }
                }
            }
            // close(true) also expunges any messages in the folder already marked DELETED.
            imapFolder.close(true)
            it.onSuccess(true)
        }
    }

    /**
     * Synchronized so that concurrent Singles never create or connect the shared store twice. With
     * repeat = 3, index takes the values 0 to 3 before the condition fails, giving four connect
     * attempts with a delay between failures. The method returns immediately once the store
     * reports itself connected.
     */
    @Synchronized
    private fun reConnectIfNecessary(repeat: Int, delay: Long, needToast: Boolean = false): Boolean {
        var index = 0
        XLog.i("reconnect imap mail,repat : " + repeat)
        while (index++ <= repeat && (store == null || !store!!.isConnected)) {
            try {
                if (store == null)
                    store = session!!.getStore("imap")
                store?.connect(configs?.get(0), configs?.get(1), configs?.get(2))
            } catch (e: java.lang.Exception) {
                // An authentication failure is final. It returns false at once, without sleeping
                // or retrying, and disables connect's fallback.
                if ((e is AuthenticationFailedException)) {//绑定邮箱时更改了密码，会报AuthenticationFailedException
                    reConnect = false
                    if (needToast) {
                        ToastUtils.showToast("账号密码已修改，请重新绑定")
                    }
                    return false
                } else {
                    XLog.w(TAG, "[reConnectIfNecessary]:" + e.message)
                }
            }

            // The delay only applies after a failed attempt. A successful connect leaves the loop
            // on the next condition check.
            try {
                if (store != null && !store!!.isConnected) {
                    Thread.sleep(delay)
                }
            } catch (ee: InterruptedException) {
                XLog.w(TAG, "[reConnectIfNecessary]Sleep " + ee.message)
            }
        }
        return store != null && store!!.isConnected
    }

    /**
     * Syncs the newest `sum` messages of the folder.
     */
    fun syncLastMessages(folderId: String?, sum: Int): Single<Boolean> {
        return syncMessages(folderId, Int.MAX_VALUE, sum)
    }

    private fun syncMessagesByLastNum(folderId: String, num: Int, sum: Int): Single<Boolean> {
        return syncMessages(folderId, num, sum)
    }

    /**
     * Computes the window [end − sum, end] of message numbers, clamped to the folder. For example,
     * with 150 messages and end Int.MAX_VALUE, end becomes 150, the start becomes 130, and
     * messages 130 to 150 are fetched. The Single is signalled true right after envelopes are
     * saved. It is a Single, so later onSuccess calls are ignored, and the reconciliation and
     * content stages keep running on the io thread without the caller waiting. A blank folder id
     * or "0" goes straight to false.
     */
    private fun syncMessages(folderId: String?, endNum: Int, sum: Int): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                emitter.onSuccess(false)
                return@create
            }
            if (!(folderId.isNullOrBlank() || folderId == "0")) {
                // -2 means: continue from the last searched message number stored for the folder
                var usedEndNum = if (endNum == -2)
                    // Throws, and so errors the Single, if the folder is not in the local database
                    // or has no lastSearchMessageNum.
                    MailUserCase.getFolderByFolderId(Filter.getFolderId()!!)?.lastSearchMessageNum?.toInt()!!
                else endNum

                val imapFolder = store!!.getFolder(folderId) as IMAPFolder
                try {
                    openFolder(imapFolder, Folder.READ_ONLY)
                } catch (e: MessagingException) {
                    XLog.i(TAG, "[syncMessages]" + e.message)
                    store!!.close()
                    emitter.onSuccess(false)
                    return@create
                }

                // The unread count is stored before any messages are fetched, so it refreshes even
                // when the window is empty.
                val unreadMessageCount = imapFolder.unreadMessageCount
                MailUserCase.updateFolderUnread(folderId, unreadMessageCount)

                val messageCount = imapFolder.messageCount

                // The requested end can exceed the server count after deletions on the server. An
                // empty folder also clears the local messages and resets the search position to 0.
                if (usedEndNum > messageCount) {
                    //删除消息
                    if (messageCount == 0) {
                        MailUserCase.updateFolderLastSearchNum(folderId, 0)
                        MailUserCase.deleteAllMessage(folderId)
                        emitter.onSuccess(true)
                    }
                    usedEndNum = messageCount
                }

                // The start is clamped to 1 because IMAP message numbers are 1-based. For example,
                // with end 15 and sum 20, the start becomes 1 and not −5.
                var doneStart = usedEndNum - sum
                if (doneStart < 1)
                    doneStart = 1

                if (doneStart > usedEndNum) {
                    emitter.onSuccess(true)
                }

                val messages = imapFolder.getMessages(doneStart, usedEndNum)

                // Envelopes come first so that list headers are available before the caller is
                // signalled on the next line.
                syncMessageEnvelope(imapFolder, messages)
                emitter.onSuccess(true)

                // Runs before content download so the local list is reconciled against the server
                // using the same end number.
                syncLocal(imapFolder, usedEndNum)

                syncMessageContent(imapFolder, messages)
                if (imapFolder.isOpen) imapFolder.close(false)
            }

            emitter.onSuccess(false)
        }.subscribeOn(Schedulers.io())
    }


    /**
     * Batch-fetches envelope and flags for all messages in one request, then stores each header
     * through MailUserCase, converted by MailUtil.messageHeader2Model. Messages without a
     * Message-ID are skipped, because that ID is the local key. Errors are logged and swallowed.
     */
    private fun syncMessageEnvelope(imapFolder: IMAPFolder?, messages: Array<Message>?) {
        val start = System.currentTimeMillis()
        XLog.i(TAG, "syncMessageEnvelope:start")

        try {
            val fetchProfile = FetchProfile()
            fetchProfile.add(FetchProfile.Item.ENVELOPE)
            fetchProfile.add(FetchProfile.Item.FLAGS)
            imapFolder!!.fetch(messages, fetchProfile)
            val folderByFolderId: FolderModel? = MailUserCase.getFolderByFolderId(imapFolder!!.fullName)
            var i = messages!!.size

            // Walks from the last array element, the highest message number, down to the first.
            while (--i >= 0) {
                val message = messages[i]
                if ((message as IMAPMessage).messageID != null) {
                    MailUserCase.insertOrUpdateMessageHeader(folderByFolderId, message, imapFolder, TeConsumer<IMAPMessage, MailMessage, Flags>
                    { msg, messageModel, flags -> MailUtil.messageHeader2Model(msg as IMAPMessage, messageModel as MailMessage, flags as Flags?) })
                }
            }
            // Saves the folder model once after all headers. A folder missing from the local
            // database throws here and is only logged.
            MailUserCase.emailDataSource.folderDao.replaceFolder(folderByFolderId!!)
        } catch (e: Exception) {
            XLog.e(TAG, e)
        }
        XLog.i(TAG, "syncMessageEnvelope:finish [" + messages!!.size + "] consumer " + (System.currentTimeMillis() - start))
    }

    /**
     * Collects the Message-IDs of messages from the folder's stored lastSearchMessageNum up to end
     * and passes them to syncLocalMessage. When end is the newest message, Int.MAX_VALUE is passed
     * instead of end. For example, with 150 messages and end 150, it passes Int.MAX_VALUE; with
     * end 100, it passes 100. An end below 1 returns early, because no message numbers exist.
     */
    private fun syncLocal(imapFolder: IMAPFolder?, end: Int) {
        if (end < 1) return
        val start = System.currentTimeMillis()
        XLog.i(TAG, "cyncLocal:start")
        try {
            val folderByFolderId = MailUserCase.getFolderByFolderId(imapFolder!!.fullName)

            val messageCount = imapFolder.messageCount

            val start2 = folderByFolderId?.lastSearchMessageNum!!.toInt()

            val fetchProfile = FetchProfile()
            fetchProfile.add(FetchProfile.Item.ENVELOPE)
            val messages = imapFolder.getMessages(start2, end)
            imapFolder.fetch(messages, fetchProfile)

            // Entries stay null for messages without a Message-ID header.
            val ids = arrayOfNulls<String>(messages.size)
            var i = messages.size

            while (--i >= 0) {
                val message = messages[i]
                ids[i] = (message as IMAPMessage).messageID
            }

            MailUserCase.syncLocalMessage(folderByFolderId, ids, if (end >= messageCount) Int.MAX_VALUE else end)
            XLog.i(TAG, "cyncLocal:finish [" + messages.size + "] consumer " + (System.currentTimeMillis() - start))
        } catch (e: Exception) {
            XLog.e(TAG, e)
        }
    }

    /**
     * Fetches content info for the whole window in one request, then stores each message's content
     * under its Message-ID. freshMail runs once at the end, after all messages are written.
     */
    private fun syncMessageContent(imapFolder: IMAPFolder?, messages: Array<Message>?) {
        val start = System.currentTimeMillis()
        XLog.i(TAG, "syncMessageContent:start")
        try {
            val fetchProfile = FetchProfile()
            fetchProfile.add(FetchProfile.Item.CONTENT_INFO)
            imapFolder!!.fetch(messages, fetchProfile)
            var i = messages!!.size
            while (--i >= 0) {
                val id = (messages[i] as IMAPMessage)!!.messageID
                if (id != null) {
                    MailUserCase.updateMessageContent(messages[i] as Part, id)
                }
            }
            MailUserCase.emailDataSource.freshMail()
        } catch (e: Exception) {
            XLog.e(TAG, e)
        }

        XLog.i(TAG, "syncMessageContent:finish [" + messages!!.size + "] consumer " + (System.currentTimeMillis() - start))
    }

    /**
     * Lists the direct children of the default folder and converts each one with MailUtil's
     * transform(1). It returns a response instead of throwing, with success false when the
     * connection fails.
     */
    private fun syncFolders(needRefreshAll: Boolean): MailResponse<List<FoldersBean>> {
        val start = System.currentTimeMillis()
        val resoponse = MailResponse<List<FoldersBean>>()
        XLog.i(TAG, "syncFolders:start")

        val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
        if (!connected) {
            resoponse.success = false
            resoponse.message = "imap server connect fail"
            return resoponse
        }
        if (store == null) {
            resoponse.success = false
            resoponse.message = "imap server store is null"
            return resoponse
        }

        val folders = mutableListOf<FoldersBean>()
        val folder = store!!.defaultFolder
        // Only a folder that can hold subfolders may be listed. Otherwise the response is a
        // success with an empty list.
        if ((folder.type and Folder.HOLDS_FOLDERS) != 0) {
            for (f in folder.list()) {
                if (MailUserCase.FOLDER_FILTER.contains(f.fullName)) continue//不显示几种特定文件夹
                // For a single-folder refresh, only the currently selected folder is kept. An
                // empty selection keeps every folder.
                if (!needRefreshAll) {//处理刷新单个文件夹邮件列表
                    val id = MailManager.instance.curSelectFolderId
                    if (id.isNotEmpty() && (f.fullName != id)) continue
                }
                val json = with(MailUtil) { f.transform(1) }
                folders.add(json)
                // The unread count of folders converted with folderType 1 is also saved to the
                // third-party mail config.
                if (json.folderType == 1) {
                    ThridPartMailConfigManager.saveUnread(json.unreadCount)
                }
            }
        }
        resoponse.success = true
        resoponse.data = folders
        XLog.i(TAG, "syncFolders:finish consumer " + (System.currentTimeMillis() - start))
        return resoponse
    }

    /**
     * Opens the message's folder by UID and writes the attachment whose decoded file name equals
     * attachmentName. It emits false when the connection fails or the message is missing. A null
     * uid falls back to UID 0, which IMAP never assigns.
     */
    override fun downloadSingleAttachment(isInLine: Boolean, attachmentName: String?, attachmentId: String?, fullName: String?, uid: String?, inline: Boolean): Single<Boolean> {
        return Single.create {
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                it.onSuccess(false)
                return@create
            }

            val imapFolder = store!!.getFolder(fullName) as IMAPFolder

            if (!imapFolder.isOpen) openFolder(imapFolder, Folder.READ_WRITE)

            val folderSize = uid?.toLong()
            val message = imapFolder.getMessageByUID(folderSize ?: 0)
            message?.let { msg ->
                dumpSingleAttachment(isInLine, attachmentName, msg as Part, attachmentId)
                it.onSuccess(true)
            } ?: it.onSuccess(false)
            if (imapFolder.isOpen) imapFolder.close(false)
        }
    }

    /**
     * Same lookup as the single download, but writes every attachment of the requested
     * disposition, keyed by mailId.
     */
    override fun downloadAllAttachment(isInLine: Boolean, mailId: String?, fullName: String?, uid: String?): Single<Boolean> {
        return Single.create {
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                it.onSuccess(false)
                return@create
            }

            val imapFolder = store!!.getFolder(fullName) as IMAPFolder

            if (!imapFolder.isOpen) openFolder(imapFolder, Folder.READ_WRITE)

            val folderSize = uid?.toLong()
            val message = imapFolder.getMessageByUID(folderSize ?: 0)
            message?.let { msg ->
                dumpAllAttachment(isInLine, mailId, msg as Part)
                it.onSuccess(true)
            } ?: it.onSuccess(false)
            if (imapFolder.isOpen) imapFolder.close(false)
        }
    }

    /**
     * Searches only the local database. Only page 1 with a folder and a search type queries
     * anything; every other call succeeds with null data.
     */
    override fun search(folderId: String?, searchType: SearchType?, content: String?, page: Int): Single<MailResponse<List<MailMessage>>> {

        return Single.create<MailResponse<List<MailMessage>>> {
            var result: List<MailMessage>? = null
            if (page == 1 && folderId != null && searchType != null) {
                when (searchType) {
                    SearchType.ALL -> result = MailUserCase.emailDataSource.messageDao.searchMessageByAll(folderId, content)
                    SearchType.SUBJECT -> result = MailUserCase.emailDataSource.messageDao.searchMessageBySbuject(folderId, content)
                    SearchType.RECIPIENT -> result = MailUserCase.emailDataSource.messageDao.searchMessageByTo(folderId, content)
                    SearchType.SENDER -> result = MailUserCase.emailDataSource.messageDao.searchMessageByFrom(folderId, content)
                }
            }
            val mailResponse: MailResponse<List<MailMessage>> = MailResponse()
            mailResponse.success = true
            mailResponse.data = result
            it.onSuccess(mailResponse)
        }
    }

    /**
     * Runs in the background on GlobalScope and returns immediately, so failures are only printed.
     * The ids list is not used; messages are found by UID.
     */
    override fun deleteMessages(ids: List<String>?, uids: List<String>?, folderId: String?, needToDeleted: Boolean) {
        GlobalScope.launch { deleteMessagesNow(uids, folderId, needToDeleted) }
    }

    /**
     * run is inline, so each return inside it exits this method.
     */
    private fun deleteMessagesNow(uids: List<String>?, folderId: String?, needToDeleted: Boolean) {
        run {
            try {
                val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
                if (!connected) {
                    return
                }
                val imapFolder = store!!.getFolder(folderId) as IMAPFolder
                try {
                    openFolder(imapFolder, Folder.READ_WRITE)
                } catch (e: MessagingException) {
                    XLog.i(TAG, "[deleteMessage]" + e.message)
                    store!!.close()
                    return
                }

                if (uids != null && uids.isNotEmpty()) {
                    val tempList = LongArray(uids.size)
                    for (i in tempList.indices) {
                        tempList[i] = uids[i].toLong()
                    }
                    val messages = imapFolder!!.getMessagesByUID(tempList)?.filterNotNull()?.toTypedArray()
                    if (messages != null && messages.isNotEmpty()) {
                        // In the deleted-items folder itself, messages are just marked DELETED, so
                        // the expunge on close removes them for good.
                        if (folderId == getDeleteFolderName()) {
                            for (j in messages.indices) {
                                messages[j].setFlag(Flags.Flag.DELETED, true)
                            }
                        } else {
                            // In other folders, when needToDeleted is set, the messages are first
                            // copied to the deleted-items folder. They are then marked DELETED
                            // either way, so close(true) removes them from the source.
                            if (needToDeleted) {
                                val targetFolder = store!!.getFolder(getDeleteFolderName())
                                //如果目标文件夹不存在
                                //会导致手动移入已删除的邮件到目标文件夹失败
                                if (!targetFolder.exists()) {
                                    targetFolder.create(Folder.HOLDS_MESSAGES)
                                }
                                imapFolder.copyMessages(messages, targetFolder)//copy到删除文件夹
                            }
                            for (j in messages.indices) {
                                messages[j].setFlag(Flags.Flag.DELETED, true)
                            }
                        }
                    }
                }
                // close(true) expunges, which is what removes the flagged messages from the
                // server.
                imapFolder!!.close(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets or clears FLAGGED on one message of the currently selected folder. The id argument is
     * not used. A null or non-numeric uid throws, which Single.create turns into an error.
     */
    override fun setStar(id: String?, uid: String?, isStar: Boolean): Single<Boolean> {
        return Single.create {
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                it.onSuccess(false)
                return@create
            }
            val imapFolder = store!!.getFolder(Filter.getFolderId()) as IMAPFolder
            try {
                openFolder(imapFolder, Folder.READ_WRITE)
            } catch (e: MessagingException) {
                XLog.i(TAG, "[setMessageSeen]" + e.message)
                store!!.close()
                it.onSuccess(false)
                return@create
            }
            imapFolder.getMessageByUID(uid!!.toLong()).setFlag(Flags.Flag.FLAGGED, isStar)
            // close(false) is enough because only a flag changed and nothing needs expunging.
            if (imapFolder.isOpen) imapFolder.close(false)
            it.onSuccess(true)
        }
    }

    /**
     * Takes the UIDs from the local database, not the server, and marks each one SEEN. With no
     * local UIDs it succeeds without connecting.
     */
    override fun batchAllRead(folderId: String): Single<Boolean> {
        return Single.create<Boolean> {
            val messageUids = MailUserCase.emailDataSource.messageDao.getAllMessageUIDByFolder(folderId)
            if (messageUids != null && messageUids.isNotEmpty()) {
                val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
                if (!connected) {
                    it.onSuccess(false)
                    return@create
                }

                var imapFolder = store!!.getFolder(folderId) as IMAPFolder
                try {
                    openFolder(imapFolder, Folder.READ_WRITE)
                } catch (e: MessagingException) {
                    XLog.i(TAG, "[setMessageSeen]" + e.message)
                    store!!.close()
                    it.onSuccess(false)
                    return@create
                }

                messageUids.forEach { uid ->
                    val message = imapFolder.getMessageByUID(uid.toLong())
                    message?.let { msg ->
                        msg.setFlag(Flags.Flag.SEEN, true)
                    }
                }
                // The caller is signalled before unread counts are recounted, so the recount below
                // runs without holding it up.
                it.onSuccess(true)
                updateUnreadNum(imapFolder)
                if (imapFolder.isOpen) imapFolder.close(false)
            }
            it.onSuccess(true)
        }
    }

    /**
     * Runs the deletion synchronously on the subscribing thread, unlike deleteMessages, so the
     * local folder is emptied only after the server call returns.
     */
    override fun deleteMessageByFolder(folderId: String?): Single<Boolean> {
        return Single.create<Boolean> {
            val messageUids = MailUserCase.emailDataSource.messageDao.getAllMessageUIDByFolder(folderId!!)
            // The server work is done before the local folder is emptied and the caller re-syncs,
            // which would otherwise fetch the messages not yet expunged back.
            deleteMessagesNow(messageUids, folderId, true)
            MailUserCase.emailDataSource.emptyFolders(folderId)
            it.onSuccess(true)
        }
    }

    /**
     * Recurses through multipart parts until it reaches leaf parts. Plain text is skipped unless
     * marked as an attachment, and embedded rfc822 messages are skipped. A leaf is written only if
     * its decoded file name equals attachmentName and its disposition matches the request. For
     * example, isInLine false with a disposition of "attachment" writes the file, while a JPEG
     * with no disposition counts as inline.
     */
    private fun dumpSingleAttachment(isInLine: Boolean, attachmentName: String?, part: Part, messageId: String?) {
        try {
            if (part.isMimeType("multipart/*")) {
                val mp = part.content as Multipart
                val mpCount = mp.count
                for (i in 0 until mpCount) {
                    dumpSingleAttachment(isInLine, attachmentName, mp.getBodyPart(i), messageId)
                }
            } else if ((!part.isMimeType("text/plain")
                            || part.disposition == "attachment")
                    && !part.isMimeType("message/rfc822")) {
                val fileName = AttachmentUtil.getAttachmentFileName(attachmentName ?: "", messageId ?: "")
                val decodeFileName = if (!TextUtils.isEmpty((part as MimePart).fileName)) DecodeUtil.decodePartFileName(part.fileName) else ""
                if (attachmentName == decodeFileName) {
                    val contentObj = (part as MimePart).content
                    // Binary content comes back as an InputStream. String content is only accepted
                    // when explicitly marked as an attachment, and is then re-read raw through
                    // part.inputStream.
                    if (contentObj is InputStream || contentObj is String && (part as MimePart).disposition == "attachment") {
                        var disposition = (part as MimePart).disposition
                        if (part.isMimeType("image/jpeg") && disposition == null) {
                            disposition = "inline"
                        } else if (contentObj is String && (part as MimePart).disposition == "attachment") {
                            disposition = "attachment"
                        }
                        if (disposition != null && disposition.equals(if (isInLine) "inline" else "attachment", ignoreCase = true)) {
                            if (contentObj is InputStream) {
                                ContentEmailUserCase.writeFile(contentObj, messageId, fileName, isInLine)
                            } else if (contentObj is String) {
                                ContentEmailUserCase.writeFile((part as MimePart).inputStream, messageId, fileName, isInLine)
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            XLog.e(TAG, e)
        }
    }

    /**
     * Same traversal and disposition rules as dumpSingleAttachment, without the name filter. Each
     * file id is the MD5 of mailId plus the part's Content-ID when inline or its file name
     * otherwise, so inline images can be matched to their references in the body.
     */
    private fun dumpAllAttachment(isInLine: Boolean, mailId: String?, part: Part) {
        try {
            if (part.isMimeType("multipart/*")) {
                val mp = part.content as Multipart
                val mpCount = mp.count
                for (i in 0 until mpCount) {
                    dumpAllAttachment(isInLine, mailId, mp.getBodyPart(i))
                }
            } else if ((!part.isMimeType("text/plain")
                            || part.disposition == "attachment")
                    && !part.isMimeType("message/rfc822")) {
                val contentObj = part.content
                if (contentObj is InputStream || contentObj is String && part.disposition == "attachment") {
                    var disposition = part.disposition
                    if (part.isMimeType("image/jpeg") && disposition == null) {
                        disposition = "inline"
                    } else if (contentObj is String && part.disposition == "attachment") {
                        disposition = "attachment"
                    }
                    if (disposition != null && disposition.equals(if (isInLine) "inline" else "attachment", ignoreCase = true)) {
                        var fileName = ""
                        if (!TextUtils.isEmpty((part as MimePart).fileName)) {
                            fileName = DecodeUtil.decodePartFileName((part as MimePart).fileName)
                        }
                        val fileId = MD5.GetMD5Code(mailId + if (isInLine) (part as MimePart).contentID else (part as MimePart).fileName)
                        if (contentObj is InputStream) {
                            ContentEmailUserCase.writeFile(contentObj, fileId, fileName, isInLine)
                        } else if (contentObj is String) {
                            ContentEmailUserCase.writeFile((part as MimePart).inputStream, fileId, fileName, isInLine)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            XLog.e(TAG, e)
        }
    }

    /**
     * IMAP shows as many items as were loaded, so the size passes through unchanged.
     */
    override fun getShowNum(size: Int): Int {
        return size
    }

    /**
     * Returns a fixed page of 0, since paging here runs on message numbers (see loadMore).
     */
    override fun getSyncPage(): Int {
        return 0
    }

    /**
     * No folder display step is needed for IMAP.
     */
    override fun showFolder(id: String?, name: String?) {

    }

    /**
     * 转移邮件到指定文件夹
     *
     * @param targetMessages
     * @param folderName
     */
    fun moveToTargetFolder(targetMessages: Array<MimeMessage>?, folderName: String?): Boolean {
        // Appends the given messages to the named folder, creating it if needed. It does not
        // remove them from any source folder. It returns false for empty input, a failed
        // connection or any MessagingException.
        if (targetMessages == null || targetMessages.isEmpty()) return false
        try {
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                return false
            }
            val targetFolder = (store!!.getFolder(folderName)) as IMAPFolder
            targetFolder.let {
                if (!it.exists()) {
                    it.create(Folder.HOLDS_MESSAGES)
                }
                try {
                    openFolder(it, Folder.READ_WRITE)
                } catch (e: MessagingException) {
                    XLog.i(TAG, "[moveToTargetFolder]" + e.message)
                    store!!.close()
                    return false
                }

                it.appendMessages(targetMessages)
                if (it.isOpen) it.close(false)
            } ?: let { return false }
            return true
        } catch (e: MessagingException) {
            XLog.e("IMAPMailReceiveImp", "===moveToTargetFolder=$e")
        }
        return false
    }

    /**
     * 获取指定邮件
     *
     * @param fullName
     * @param uid
     * @return
     */
    fun getTargetMessage(fullName: String?, uid: Long): Message? {
        // The folder is left open on success, because JavaMail can only load a message's content
        // while its folder is open. Errors are logged and produce null.
        var message: Message? = null
        var srcFolder: IMAPFolder? = null
        try {
            val connected = reConnectIfNecessary(DEFAULT_REPEAT, DEFAULT_DELAY)
            if (!connected) {
                return null
            }
            srcFolder = store!!.getFolder(fullName) as IMAPFolder

            if (!srcFolder.isOpen) openFolder(srcFolder, Folder.READ_WRITE)

            message = srcFolder.getMessageByUID(uid)
        } catch (ignore: Throwable) {
            XLog.e("IMAPMailReceiveImp", ignore)
        }
        return message
    }

    /**
     * Fixed client identification map sent with the IMAP ID command.
     */
    fun openFolder(folder: IMAPFolder, folderType: Int) {
        try {
            val IAM = HashMap<String, String>()
            IAM.put("name", "Thunderbird")
            IAM.put("version", "17.0.5")
            IAM.put("vendor", "Mozilla")

            // Sends the IMAP ID command with the client identification map before opening; servers
            // that lack ID make doOptionalCommand throw with this text instead of sending it, and the
            // folder is still opened.
            try {
                folder.doOptionalCommand("ID not supported", IMAPFolder.ProtocolCommand { protocol -> protocol.id(IAM) })
            } catch (e: MessagingException) {
                XLog.w(TAG, "[openFolder]" + e.message)
            }
            folder.open(folderType)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only MessagingException is rethrown, which the callers' catch blocks depend on. Any
            // other exception is printed and swallowed, leaving the folder possibly unopened.
            if (e is MessagingException) throw e
        }
    }

    /**
     * Stores the unread count of this folder and then recurses into each subfolder. A failure
     * stops the walk below that folder only.
     */
    private fun updateUnreadNum(folder: Folder) {
        try {
            val unreadMessageCount = folder.unreadMessageCount
            MailUserCase.emailDataSource.updateFolderUnreadNum(folder.fullName, unreadMessageCount)
            if ((folder.type and Folder.HOLDS_FOLDERS) != 0) {
                for (f in folder.list()) {
                    updateUnreadNum(f)
                }
            }
        } catch (e: Exception) {
            XLog.e("updateUnreadNum error,folder name:" + folder.fullName + ",exception :" + e.toString())
        }
    }

    companion object {
        /**
         * Retry count passed to reConnectIfNecessary. Because the loop condition includes the
         * bound, 3 gives four connect attempts.
         */
        private const val DEFAULT_REPEAT = 3
        /**
         * Milliseconds slept between failed connect attempts.
         */
        private const val DEFAULT_DELAY: Long = 100
        private const val TAG = "IMAPMailReceiveImp"
    }
}
