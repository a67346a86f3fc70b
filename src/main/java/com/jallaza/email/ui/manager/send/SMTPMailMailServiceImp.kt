/*
 * Sends, drafts and prepares mail over SMTP through JavaMail, and rewrites a stored MailMessage
 * into the editable form used for reply, reply-all, forward or draft editing. connect must run
 * first: it keeps the account config and builds the Session from which every MimeMessage here is
 * created and through which transportCnonet logs in. sendEmail and saveDraft wrap their work in
 * RxJava Singles. sendEmail picks a builder by operate code; each builder puts an HTML body part,
 * inline images and file attachments into one MimeMultipart, and transportCnonet delivers the
 * result. Reply, forward and draft resends first fetch the original message from the IMAP receiver
 * by folder id and uuid, and saved drafts are moved into the draft folder through that same
 * receiver.
 */
package com.jallaza.email.ui.manager.send

import android.text.TextUtils
import com.jallaza.email.constant.Filter
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.manager.BaseMailService
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.ui.manager.receive.IMAPMailReceiveImp
import com.jallaza.email.util.AttachmentUtil
import com.jallaza.email.util.ContentMessageHelper
import com.jallaza.email.util.InsertableHtmlContent
import com.jallaza.email.util.InternetAddressHelper
import com.jallaza.email.util.QuotedMessageHelper
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.utils.aes.MD5
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.helper.MMKVHelper
import com.briroza.platform.framework.utils.XLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Properties
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.Authenticator
import javax.mail.Flags
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

/**
 * Implements IEmailSend on top of BaseMailService. Its state is the session and config from the
 * last connect call plus the last quoted reply content, so one instance sends for whichever
 * account connect last received.
 */
class SMTPMailMailServiceImp : BaseMailService(), IEmailSend {

    companion object {
        private val TAG = SMTPMailMailServiceImp::class.java.simpleName

        /**
         * Charset passed to setSubject, so subjects with non-ASCII characters are encoded in the
         * header.
         */
        private const val CHARSET = "UTF-8"


        /**
         * Content type of the HTML body part that each builder adds first to its multipart.
         */
        private const val MIME_TYPE_HTML = "text/html;charset=utf-8"

        /**
         * Header that ties an inline part to the cid: reference the HTML body uses for it.
         */
        private const val HEADER_CONTENT_ID = "Content-ID"

    }

    /**
     * Config from the last connect call. transportCnonet reads the host, user and password from
     * it, so login always uses what connect last received.
     */
    private var sendConfig: EmailAccountConfig? = null

    /**
     * Only builds a Session and opens no connection, so it always returns true; bad credentials or
     * hosts surface only when transportCnonet connects. sslFlagSend 1 selects implicit SSL, 2
     * selects STARTTLS, and any other value leaves the connection plain.
     */
    override fun connect(mEmailAccountConfig: EmailAccountConfig): Boolean {
        sendConfig = mEmailAccountConfig
        val props = Properties()
        // 是否需要校验
        props["mail.smtp.from"] = mEmailAccountConfig.userEmail
        props["mail.smtp.host"] = mEmailAccountConfig.serverAddressSend
        props["mail.smtp.port"] = mEmailAccountConfig.serverPortSend
        props["mail.smtp.auth"] = "true"
        if (mEmailAccountConfig.sslFlagSend == 1) {
            props.setProperty("mail.smtp.ssl.enable", "true")
            props["mail.smtp.socketFactory.class"] = "javax.net.ssl.SSLSocketFactory"
        } else if (mEmailAccountConfig.sslFlagSend == 2) {
            props.setProperty("mail.smtp.starttls.enable", "true")
        }

        // Session.getInstance yields a new Session on each call, which replaces the previous one.
        // The Authenticator supplies the same user and password that transportCnonet also passes
        // explicitly.
        smtpSession = Session.getInstance(props, object : Authenticator() {
            override fun getPasswordAuthentication(): PasswordAuthentication? {
                return PasswordAuthentication(
                    mEmailAccountConfig.userEmail,
                    mEmailAccountConfig.emailPassword
                )
            }
        })
        return true
    }


    /**
     * Emits exactly one response and never an error of its own. With a blank id, only operate 0 or
     * 4 count as success, and each gets an empty MailMessage; for example, operate 1 with no id
     * reports failure.
     */
    override fun initRemoteEmail(
        operate: Int,
        mMessageId: String?
    ): Single<MailResponse<MailMessage>> {
        return Single.create { emiter ->
            val response = MailResponse<MailMessage>()
            if (mMessageId.isNullOrBlank()) {
                // 0: 新邮件, 4: 草稿重发
                response.isSuccess = (operate == 0
                        || operate == 4)
                response.data = MailMessage()
            } else {
                // Looks the message up by id through MailUserCase. A null result emits success
                // false and leaves data null.
                var message = MailUserCase.getMessageById(mMessageId)
                if (null == message) {
                    response.isSuccess = false
                } else {
                    response.isSuccess = true
                    response.data = message
                }
            }
            emiter.onSuccess(response)
        };
    }

    /**
     * Each branch ends in an emitter call or hands the emitter to a sender that finishes it.
     * Unknown codes such as 5 emit false without touching the network.
     */
    override fun sendEmail(
        operate: Int,
        assembleEmail: MailMessage?,
        attachmentList: List<Attachment>?
    ): Single<Boolean> {
        return Single.create { emiter ->
            // 0: 新邮件, 1/2/3: 回复或转发, 4: 草稿重发
            if (operate == 0) {
                this.sendNewEmail(assembleEmail, attachmentList, emiter)
            } else if (operate == 1 || operate == 2
                || operate == 3
            ) {
                this.sendReplyOrForwardEmail(assembleEmail, attachmentList, emiter)
            } else if (operate == 4) {
                this.sendDraftEmail(assembleEmail, attachmentList, emiter)
            } else {
                emiter.onSuccess(false)
            }
        }


    }

    /**
     * Mutates and returns the same MailMessage, rewriting recipients, subject and body per type
     * (222 reply, 333 reply-all, 444 forward, 555 draft re-edit, per the inline notes). Any other
     * type keeps the loaded body and ends with an empty subject.
     */
    override fun transformMailToDisplay(
        type: Int,
        assembleEmail: MailMessage
    ): MailMessage {
        var quotedMesBody = assembleEmail.htmlBodyRendering
        // The marker SAVE_IN_SP means the HTML body was stored in MMKV under the message id
        // instead of on the model, so the real body is read from there.
        if (quotedMesBody == "SAVE_IN_SP") {
            quotedMesBody = MMKVHelper.getString(assembleEmail.id)
        }
        //1 设置收件人
        val sender = assembleEmail.sender_2
        // map returns the same objects, so stripping quotes edits the entries of to_2 in place;
        // for example, a display name written as "Sales Team" with its quotes becomes Sales Team.
        val to = assembleEmail.to_2?.map { e ->
            e.displayName?.let {
                if (it.contains("\"")) {
                    e.displayName = it.replace("\"", "")
                }
            }
            e
        }

        var recipientsArr = to?.toMutableList()
        // to is stored as the list's string form, which the MIME builders later parse back with
        // EmailAddress.getEmailAddressList. When to_2 is null, Kotlin's nullable toString stores
        // the text null.
        assembleEmail.to = recipientsArr.toString();
        //2 设置主题
        var subject = ""
        // Starts as the raw body, so reply-all and unmatched types keep the original text without
        // quoting.
        var mEmailMessageBody: String? = quotedMesBody
        //3 设置邮件正文:普通回复，全部回复 保留之前的文本
        when (type) {
            222 -> { //普通回复

                subject = "RE:${assembleEmail.subject ?: ""}"

                if (quotedMesBody != null) {
                    // Wraps the original body as quoted HTML in PREFIX style. The result is kept
                    // in quotedHtmlContent, and its quotedContent becomes the new body, or null if
                    // the helper returned nothing.
                    this.quotedHtmlContent =
                        QuotedMessageHelper.quoteOriginalHtmlMessage(
                            BaseApplication.getInstance().resources,
                            assembleEmail,
                            quotedMesBody,
                            QuotedMessageHelper.QuoteStyle.PREFIX
                        )
                    mEmailMessageBody = quotedHtmlContent?.quotedContent;
                }

                var refreshDisplayFolderId = Filter.getFolderId();
                // Needs a current folder id from Filter, and the !! throws if none is set. Folder
                // type 3 (trash, per the note) leaves the reply with no recipient; otherwise the
                // reply goes only to the original sender.
                val folderType = Filter.getFolderType(refreshDisplayFolderId!!)
                if (folderType == 3) {
                    //来自垃圾箱
                    assembleEmail.to = null
                }else{
                    assembleEmail.to = listOf(sender).toString()
                }
                // A plain reply drops Cc and attachments, so only the recipient chosen above is
                // addressed and no files are sent again.
                assembleEmail.cc = null
                assembleEmail.attachments = null
            }
            333 ->{// 全部回复
                subject = "RE:${assembleEmail.subject ?: ""}"
                // Removes the current account's own mailbox and then appends the sender, so To
                // [me, a, b] from sender c becomes [a, b, c]. Cc and attachments stay as they
                // were.
                if (recipientsArr != null) {//移除自己
                    recipientsArr = recipientsArr
                        .filter {
                            it.mailbox != ThridPartMailConfigManager.chooseEmailAccount
                        }.toMutableList()
                }

                if (recipientsArr != null) {
                    // A null sender_2 throws NullPointerException straight to the caller, because
                    // this method is not run inside a Single.
                    recipientsArr.add(sender!!)
                }
                //收件人列表
                assembleEmail.to = recipientsArr?.toString()
            }
            444 ->{//转发保留之前的文本
                subject = "FW:${assembleEmail.subject ?: ""}"

                if (quotedMesBody != null) {
                    // Forward quotes the original the same way a plain reply does, so the new body
                    // starts with the quoted original text.
                    this.quotedHtmlContent =
                        QuotedMessageHelper.quoteOriginalHtmlMessage(
                            BaseApplication.getInstance().resources,
                            assembleEmail,
                            quotedMesBody,
                            QuotedMessageHelper.QuoteStyle.PREFIX
                        )
                    mEmailMessageBody = quotedHtmlContent?.quotedContent;
                }

                // Forward clears the To and Cc lists; attachments stay on the message.
                assembleEmail.to = null
                assembleEmail.cc = null
            }
            555 -> {    //草稿箱重新编辑
                subject = assembleEmail.subject ?: ""
                //处理草稿箱中ck内容
                if (quotedMesBody != null) {
                    // Draft editing keeps the stored subject and rebuilds the body through
                    // buildDraftHtml instead of quoting it.
                    mEmailMessageBody = ContentMessageHelper.buildDraftHtml(quotedMesBody)
                }
            }
        }

        // Written for every type, so an unmatched type ends with a blank subject.
        assembleEmail.subject = subject
        assembleEmail.body = mEmailMessageBody
        return assembleEmail
    }

    /**
     * Builds a MIME draft from assembleEmail and emits whatever moveToTargetFolder returns for the
     * draft folder. The IMAP lookup of an earlier message runs only when folderId is non-empty and
     * uuid is not 0.
     */
    override fun saveDraft(
        assembleEmail: MailMessage?,
        isNew: Boolean,
        attachmentList: List<Attachment>?
    ): Single<Boolean> {
        return Single.create { emiter ->
            //保存草稿   assembleEmail是要保存（更新）的草稿信息,用于查找需要保存（更新）的邮件
            var message: Message? = null
            if (!TextUtils.isEmpty(assembleEmail?.folderId)) {
                // uuid is parsed as a Long. A non-numeric value throws NumberFormatException,
                // which Single.create delivers to the subscriber as an error.
                if (assembleEmail?.uuid?.toLong() != 0L) {
                    // The cast requires MailManager's receiver to be IMAPMailReceiveImp; any other
                    // receiver throws ClassCastException.
                    message = (MailManager.instance
                        .mailReceive as IMAPMailReceiveImp).getTargetMessage(
                        assembleEmail?.folderId,
                        assembleEmail?.uuid?.toLong()!!
                    )
                }
            }
            val localEmailMessage =
                draftMessage(message, assembleEmail!!, isNew, attachmentList);

            // A null draft gives a null array, and that null is passed to moveToTargetFolder as it
            // is.
            val messages =
                localEmailMessage?.let {
                    arrayOf<MimeMessage>(
                        it
                    )
                }
            emiter.onSuccess(
                (MailManager.instance
                    .mailReceive as IMAPMailReceiveImp)
                    .moveToTargetFolder(
                        messages, getDraftFolderName()
                    )
            )
        }
    }

    /**
     * Performs no network upload. It reports one AttachmentModelBean for the local file, with id
     * fixed to "1", its byte length, its name and inline set to false; emailId is not read.
     */
    override fun uploadAttachment(
        emailId: String,
        file: File
    ): Single<MailResponse<List<AttachmentModelBean>>> {
        return Single.create { emiter ->
            val response = MailResponse<List<AttachmentModelBean>>()
            val mList = ArrayList<AttachmentModelBean>()
            val mData = AttachmentModelBean()
            mData.id = "1"
            mData.attachSize = file.length()
            mData.attachName = file.name
            mData.isInline = false
            mList.add(mData)
            response.isSuccess = true
            response.data = mList
            emiter.onSuccess(response)
        }
    }

    /**
     * Emits true without doing any work. subscribeOn and observeOn only move that emission from an
     * IO thread onto the Android main thread.
     */
    override fun deleteAttachment(emailID: String?, attachmentID: String?): Single<Boolean> {
        return Single.just(true).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the message with createMessage and sends it through transportCnonet. A null
     * assembleEmail emits false.
     */
    private fun sendNewEmail(
        assembleEmail: MailMessage?,
        attachmentList: List<Attachment>?,
        emitter: SingleEmitter<Boolean>
    ) {
        if (assembleEmail == null) {
            emitter.onSuccess(false)
        } else {
            val systemMessage = createMessage(assembleEmail, attachmentList);
            if (systemMessage != null) {
                try {
                    // transportCnonet opens and closes its own SMTP connection for this one
                    // message.
                    this.transportCnonet(systemMessage)

                    emitter.onSuccess(true)
                } catch (e: MessagingException) {
                    emitter.onError(e)
                    emitter.onSuccess(false)
                }
            }
        }

    }

    /**
     * Sets From and Sender to getMailSendAddress, To from the parsed to string, and Cc only when
     * the parsed Cc list is non-empty, then adds the HTML body and file attachments. A
     * MessagingException is logged, and the message built up to that point is returned.
     */
    private fun createMessage(
        assembleEmail: MailMessage,
        attachmentList: List<Attachment>?
    ): MimeMessage? {
        var mMimeMessage: MimeMessage? = null
        try {
            mMimeMessage = MimeMessage(smtpSession)

            mMimeMessage.setSubject(assembleEmail.subject, CHARSET)
            // 设置发件人的账户
            mMimeMessage.setFrom(getMailSendAddress())
            mMimeMessage.setSender(getMailSendAddress())
            // 设置收件人和抄送
            val recipientAddresses = EmailAddress.getEmailAddressList(assembleEmail.to)
            // The array is sized to the parsed list and each slot is filled in turn. The !! throws
            // NullPointerException if InternetAddressHelper returns null for an entry, and the
            // MessagingException catch does not handle that.
            val address = arrayOfNulls<InternetAddress>(recipientAddresses.size);
            recipientAddresses.forEachIndexed { index, emailAddress ->
                address[index] =
                    InternetAddressHelper.getInternetAddress(emailAddress.mailbox, emailAddress.displayName)!!
            }
            mMimeMessage.setRecipients(Message.RecipientType.TO, address);

            val cc = assembleEmail.cc
            val ccAddress = EmailAddress.getEmailAddressList(cc)
            if (ccAddress.isNotEmpty()) {
                val ccAddresss = arrayOfNulls<InternetAddress>(ccAddress.size);
                ccAddress.forEachIndexed { index, emailAddress ->
                    ccAddresss[index] = InternetAddressHelper.getInternetAddress(
                        emailAddress.mailbox,
                        emailAddress.displayName
                    )!!
                }
                mMimeMessage.setRecipients(Message.RecipientType.CC, ccAddresss);
            }

            // 设置邮件内容
            val mMultipart: Multipart = MimeMultipart()
            val part1 = MimeBodyPart()
            part1.setContent(assembleEmail.body, MIME_TYPE_HTML)
            mMultipart.addBodyPart(part1)
            // 添加出站附件
            addOutAttachment(attachmentList, mMultipart)
            mMimeMessage.setContent(mMultipart)
            // 设置发件时间
            mMimeMessage.sentDate = Date()
            // 设置邮件状态
            mMimeMessage.setFlag(Flags.Flag.SEEN, true)
            // saveChanges updates the headers from the finished content, including content types
            // and Message-ID, so it runs after the content and date are set.
            mMimeMessage.saveChanges()
        } catch (e: MessagingException) {
            XLog.e(TAG, e)
        }
        return mMimeMessage
    }

    /**
     * Adds one part for each attachment whose localPath names a file that exists; others are
     * skipped silently. A failure on one file is logged, and the loop moves on to the rest.
     */
    private fun addOutAttachment(
        attachments: List<Attachment>?,
        multipart: Multipart
    ) {
        if (attachments?.isNotEmpty() == true) {
            for (attachment in attachments) {
                var attachmentBodyPart = MimeBodyPart()
                try {
                    val localPath = attachment.localPath
                    if (localPath == null) {
                        continue
                    }
                    val file = File(localPath)
                    if (!file.exists()) {
                        continue
                    }
                    // attachFile sets the part's data handler and file name from the file.
                    attachmentBodyPart.attachFile(file)
                    multipart.addBodyPart(attachmentBodyPart)
                } catch (e: MessagingException) {
                    XLog.e(TAG, e)
                } catch (e: IOException) {
                    XLog.e(TAG, e)
                }
            }
        }
    }

    /**
     * Used for operate 1, 2 and 3. Fetches the original from IMAP by folderId and uuid so the new
     * message can be built from it. A missing original or a null build emits false, and a send
     * failure emits the exception.
     */
    private fun sendReplyOrForwardEmail(
        assembleEmail: MailMessage?,
        attachmentList: List<Attachment>?,
        emitter: SingleEmitter<Boolean>
    ) {
        if (assembleEmail == null) {
            emitter.onSuccess(false)
        } else {
            var message = (MailManager.instance
                .mailReceive as IMAPMailReceiveImp).getTargetMessage(
                assembleEmail.folderId,
                assembleEmail.uuid.toLong()
            )
            if (message != null) {
                val systemMessage = replyOrForwardMessage(message, assembleEmail, attachmentList);
                if (systemMessage != null) {
                    try {
                        this.transportCnonet(systemMessage)
                        emitter.onSuccess(true)
                    } catch (e: MessagingException) {
                        emitter.onError(e)
                    }
                } else {
                    emitter.onSuccess(false)
                }
            } else {
                emitter.onSuccess(false)
            }
        }


    }

    /**
     * Declared to throw MessagingException so that each sender can catch SMTP failures and report
     * them through its emitter.
     */
    @Throws(MessagingException::class)
    private fun transportCnonet(mimeMessage: MimeMessage) {
        val transport = smtpSession!!.getTransport("smtp")
        // Login uses the config passed to connect(), whose password MailManager has decrypted; the
        // stored account's password may still be the encrypted one the server keeps. The port
        // comes from mail.smtp.port in the session properties. Every address in To and CC is sent
        // to.
        val mailAddressCount = sendConfig
        // 链接Smtp服务器，使用用户名，密码登陆邮箱
        try {
            // Connects with the host and credentials from sendConfig. The finally block closes the
            // transport whether connect or send succeeds or throws, and the exception then
            // continues to the caller.
            transport.connect(
                mailAddressCount?.serverAddressSend,
                mailAddressCount?.userEmail,
                mailAddressCount?.emailPassword
            )
            // 发送邮件
            transport.sendMessage(mimeMessage, mimeMessage.allRecipients)
        } finally {
            transport.close()
        }
    }

    /**
     * Builds the outgoing reply or forward: after reply(false), the subject, From, recipients and
     * content are all replaced with values from emailMessage.
     */
    private fun replyOrForwardMessage(
        message: Message?,
        emailMessage: MailMessage?,
        attachmentList: List<Attachment>?
    ): MimeMessage? {
        var mimeMessage: MimeMessage? = null;
        if (message != null) {
            try {
                mimeMessage = MimeMessage(smtpSession)

                // Per JavaMail, reply(false) carries In-Reply-To and References headers from the
                // original, which keeps the new message in the same thread.
                mimeMessage = message.reply(false) as MimeMessage
                mimeMessage.setSubject(emailMessage?.subject, CHARSET)
                // 设置发件人的账户
                getMailSendAddress()?.let {
                    mimeMessage.setFrom(it)
                    mimeMessage.setSender(it)
                }
                // 设置收件人和抄送
                val recipientAddresses = EmailAddress.getEmailAddressList(emailMessage?.to)
                val address = arrayOfNulls<InternetAddress>(recipientAddresses.size);
                recipientAddresses.forEachIndexed { index, emailAddress ->
                    address[index] =
                        InternetAddressHelper.getInternetAddress(emailAddress.mailbox, emailAddress.displayName)!!
                }
                mimeMessage.setRecipients(Message.RecipientType.TO, address);

                var cc = emailMessage?.cc
                val ccAddress = EmailAddress.getEmailAddressList(cc)
                if (ccAddress.isNotEmpty()) {
                    val ccAddresss = arrayOfNulls<InternetAddress>(ccAddress.size);
                    ccAddress.forEachIndexed { index, emailAddress ->
                        ccAddresss[index] = InternetAddressHelper.getInternetAddress(
                            emailAddress.mailbox,
                            emailAddress.displayName
                        )!!
                    }
                    mimeMessage.setRecipients(Message.RecipientType.CC, ccAddresss);
                }

                // 设置邮件内容
                val mMultipart: Multipart = MimeMultipart()
                val part1 = MimeBodyPart()
                // The body is set from emailMessage even when it is null, and the id below must be
                // non-null or the !! throws.
                part1.setContent(emailMessage?.body, MIME_TYPE_HTML)
                mMultipart.addBodyPart(part1)

                //添加内置附件
                addInlineAttachment(
                    emailMessage?.inLineAttachmentList,
                    emailMessage?.id!!,
                    mMultipart
                )

                // 添加出站附件
                addOutAttachment(attachmentList, mMultipart)
                mimeMessage.setContent(mMultipart)
                // 设置发件时间
                mimeMessage.sentDate = Date()
                // 设置邮件状态
                mimeMessage.setFlag(Flags.Flag.SEEN, true)
                mimeMessage.saveChanges()
            } catch (e: MessagingException) {
                XLog.e(TAG, e)
            }
        }
        return mimeMessage
    }

    /**
     * Finds each inline attachment in local storage. uid is MD5.GetMD5Code of messageId followed
     * by contentId, and through AttachmentUtil it picks both the directory and the file name. Only
     * files that exist are added, and name must be non-null.
     */
    private fun addInlineAttachment(
        inlineAttachmentModelList: List<Attachment>?,
        messageId: String,
        multipart: Multipart
    ) {
        if (inlineAttachmentModelList?.isNotEmpty() == true) {
            for (attachment in inlineAttachmentModelList) {
                val uid: String = MD5.GetMD5Code(messageId + attachment.contentId)
                val attachmentFileName = AttachmentUtil.getAttachmentFileName(
                    attachment.name!!, uid
                )
                val file =
                    File(AttachmentUtil.getInAttachmentDirPath(uid), attachmentFileName)
                if (file.exists()) {
                    val headerPart = MimeBodyPart()
                    try {
                        val fds: FileDataSource = FileDataSource(file)
                        headerPart.dataHandler = DataHandler(fds)
                        // The Content-ID header and inline disposition let an HTML body that
                        // refers to cid plus the contentId show the image in place instead of as a
                        // separate attachment.
                        headerPart.setHeader(HEADER_CONTENT_ID, attachment.contentId)
                        headerPart.setDisposition(Part.INLINE)
                        headerPart.fileName = fds.name
                        multipart.addBodyPart(headerPart)
                    } catch (e: MessagingException) {
                        XLog.e(TAG, e)
                    } catch (e: IOException) {
                        XLog.e(TAG, e)
                    }
                }
            }
        }
    }


    /**
     * Used for operate 4. The outer catch turns any other exception, such as a failed cast or a
     * bad uuid, into onError. A missing original emits an error carrying a bare Throwable.
     */
    private fun sendDraftEmail(
        assembleEmail: MailMessage?,
        attachmentList: List<Attachment>?,
        emitter: SingleEmitter<Boolean>
    ) {
        try {
            if (assembleEmail == null) {
                emitter.onSuccess(false)
            } else {
                var message = (MailManager.instance
                    .mailReceive as IMAPMailReceiveImp).getTargetMessage(
                    assembleEmail.folderId,
                    assembleEmail.uuid.toLong()
                )
                if (message != null) {
                    val systemMessage =
                        sendDraftMessage(message, assembleEmail, attachmentList);
                    if (systemMessage != null) {
                        try {
                            this.transportCnonet(systemMessage)
                            emitter.onSuccess(true)
                        } catch (e: MessagingException) {
                            emitter.onError(e)
                        }
                    }
                } else {
                    emitter.onError(Throwable())
                }
            }

        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    /**
     * Builds the same structure as replyOrForwardMessage: reply(false) of the original, fields
     * replaced from emailMessage, HTML body, inline images from inLineAttachmentList, then file
     * attachments.
     */
    private fun sendDraftMessage(
        message: Message?,
        emailMessage: MailMessage?,
        attachmentList: List<Attachment>?
    ): MimeMessage? {
        var mimeMessage: MimeMessage? = null;
        if (message != null) {
            try {
                mimeMessage = MimeMessage(smtpSession)

                mimeMessage = message.reply(false) as MimeMessage
                mimeMessage.setSubject(emailMessage?.subject, CHARSET)
                // 设置发件人的账户
                getMailSendAddress()?.let {
                    mimeMessage.setFrom(it)
                    mimeMessage.setSender(it)
                }
                // 设置收件人和抄送
                val recipientAddresses = EmailAddress.getEmailAddressList(emailMessage?.to)
                val address = arrayOfNulls<InternetAddress>(recipientAddresses.size);
                recipientAddresses.forEachIndexed { index, emailAddress ->
                    address[index] =
                        InternetAddressHelper.getInternetAddress(emailAddress.mailbox, emailAddress.displayName)!!
                }
                mimeMessage.setRecipients(Message.RecipientType.TO, address);

                var cc = emailMessage?.cc
                val ccAddress = EmailAddress.getEmailAddressList(cc)
                if (ccAddress.isNotEmpty()) {
                    val ccAddresss = arrayOfNulls<InternetAddress>(ccAddress.size);
                    ccAddress.forEachIndexed { index, emailAddress ->
                        ccAddresss[index] = InternetAddressHelper.getInternetAddress(
                            emailAddress.mailbox,
                            emailAddress.displayName
                        )!!
                    }
                    mimeMessage.setRecipients(Message.RecipientType.CC, ccAddresss);
                }

                // 设置邮件内容
                val mMultipart: Multipart = MimeMultipart()
                val part1 = MimeBodyPart()
                part1.setContent(emailMessage?.body, MIME_TYPE_HTML)
                mMultipart.addBodyPart(part1)

                //添加内置附件
                addInlineAttachment(
                    emailMessage?.inLineAttachmentList,
                    emailMessage?.id!!,
                    mMultipart
                )

                // 添加出站附件
                addOutAttachment(attachmentList, mMultipart)
                mimeMessage.setContent(mMultipart)
                // 设置发件时间
                mimeMessage.sentDate = Date()
                // 设置邮件状态
                mimeMessage.setFlag(Flags.Flag.SEEN, true)
                mimeMessage.saveChanges()
            } catch (e: MessagingException) {
                XLog.e(TAG, e)
            }
        }
        return mimeMessage
    }

    /**
     * Builds the MIME draft for saveDraft. Unlike the send builders, it takes inline images from
     * htmlInlineAttachmentModels and sets the DRAFT flag. The message passed in only decides
     * whether reply(false) is applied.
     */
    private fun draftMessage(
        message: Message?,
        messageModel: MailMessage,
        isNew: Boolean,
        attachmentList: List<Attachment>?
    ): MimeMessage? {
        //新邮件有可能是系统邮件的回复、编辑
        var mimeMessage: MimeMessage? = null
        try {
            mimeMessage = MimeMessage(smtpSession)

            if (message != null) {
                mimeMessage = mimeMessage.reply(false) as MimeMessage
            }
            mimeMessage.setSubject(messageModel.subject, CHARSET)
            // 设置发件人的账户
            getMailSendAddress()?.let {
                mimeMessage.setFrom(it)
                mimeMessage.setSender(it)
            }
            // 设置收件人和抄送
            val recipientAddresses = EmailAddress.getEmailAddressList(messageModel.to)
            val address = arrayOfNulls<InternetAddress>(recipientAddresses.size);
            recipientAddresses.forEachIndexed { index, emailAddress ->
                address[index] =
                    InternetAddressHelper.getInternetAddress(emailAddress.mailbox, emailAddress.displayName)!!
            }
            mimeMessage.setRecipients(Message.RecipientType.TO, address);

            val cc = messageModel.cc
            val ccAddress = EmailAddress.getEmailAddressList(cc)
            if (ccAddress.isNotEmpty()) {
                val ccAddresss = arrayOfNulls<InternetAddress>(ccAddress.size);
                ccAddress.forEachIndexed { index, emailAddress ->
                    ccAddresss[index] = InternetAddressHelper.getInternetAddress(
                        emailAddress.mailbox,
                        emailAddress.displayName
                    )!!
                }
                mimeMessage.setRecipients(Message.RecipientType.CC, ccAddresss);
            }

            // 设置邮件内容
            val mMultipart: Multipart = MimeMultipart()
            val part1 = MimeBodyPart()
            part1.setContent(messageModel.body, MIME_TYPE_HTML)
            mMultipart.addBodyPart(part1)
            // 添加内置附件
            val list = messageModel.htmlInlineAttachmentModels
            // messageModel.id is passed to addInlineAttachment, which uses it in the uid hash that
            // locates each inline image on disk.
            addInlineAttachment(list, messageModel.id, mMultipart)

            // 添加出站附件
            addOutAttachment(attachmentList, mMultipart)
            mimeMessage.setContent(mMultipart)
            // 设置发件时间
            mimeMessage.sentDate = Date()
            //草稿
            mimeMessage.saveChanges()
            // DRAFT and SEEN are message flags, not headers, so setting them after saveChanges
            // leaves the built content unchanged. They travel with the message object handed to
            // the folder move.
            mimeMessage.setFlag(Flags.Flag.DRAFT, true)
            mimeMessage.setFlag(Flags.Flag.SEEN, true)
        } catch (e: MessagingException) {
            XLog.e(TAG, e)
        }
        return mimeMessage
    }


    /**
     * Created by connect. Every builder creates its MimeMessage from it, and transportCnonet gets
     * its SMTP transport from it with !!, so connect must be called before any send.
     */
    private var smtpSession: Session? = null

    // 引用消息
    private var quotedHtmlContent: InsertableHtmlContent? = null

}
