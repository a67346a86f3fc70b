/*
 * Gathers mail-module helpers: it resolves and draws sender avatars, converts between MailMessage
 * models and EmailItemBean beans in both directions, copies IMAP headers into a MailMessage,
 * strips HTML to text, turns a javax.mail folder tree into FoldersBean objects and finds the
 * selected account's index. queryAvatar (local user cache) and queryAvatarIntent (network) both
 * write into the shared avatarMap, and showAvatar only reads it, so an avatar URL appears once one
 * of the queries has stored it. weakHashMap holds one in-flight network request per ImageView, so
 * a new request for the same view cancels the previous one.
 */
package com.jallaza.email.constant.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.zalsator.lib_commonkt.logI
import com.jallaza.base.data.cache.CacheUserDataSource
import com.jallaza.email.R
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.Avatar
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.LocalAddress
import com.jallaza.email.data.bean.LocalAddressList
import com.jallaza.email.data.model.ews.Appointment
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.jallaza.email.http.bean.response.BodyBean
import com.jallaza.email.http.bean.response.EmailAddressBean
import com.jallaza.email.http.bean.response.EmailItemBean
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.http.userCase.MailUserCase
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.view.TextDrawable
import com.sun.mail.imap.IMAPMessage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.Character.UnicodeBlock
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.internet.InternetAddress
import kotlin.jvm.JvmStatic

/**
 * A singleton, so every caller shares the same thread pool and maps.
 */
object MailUtil {

    val TAG = MailUtil::class.java.simpleName

    /**
     * Ten fixed threads used only by queryAvatar's subscribeOn. The pool is never shut down in
     * this code.
     */
    private val mExecutors = Executors.newFixedThreadPool(10)
    /**
     * Keyed by the mailbox string exactly as passed, with no case folding. It is concurrent
     * because queryAvatar writes from pool threads, queryAvatarIntent writes from main-thread
     * callbacks, and showAvatar and cachedAvatar read from either.
     */
    private val avatarMap: MutableMap<String, Avatar> = ConcurrentHashMap()
    /**
     * Maps each ImageView to its pending network request. Weak keys let a discarded view be
     * collected even if its entry was never removed. This is a plain WeakHashMap, not
     * synchronized.
     */
    private val weakHashMap = WeakHashMap<ImageView, Disposable>()

    /**
     * Sentinel for showAvatar: passing it skips the check that the view's tag still matches the
     * row position.
     */
    val DEFAULT_POSITION = -999

    /**
     * 查询头像，从本地用户缓存中查找
     *
     * @param mailbox 邮箱地址
     * @return Single<String> 头像url
     */
    @JvmStatic
    fun queryAvatar(mailbox: String): Single<String> {
        // The body runs on subscription, not when queryAvatar is called. If no cached user exists,
        // avatarUrl stays "", so the Single still succeeds with "" and stores Avatar("", "", "").
        // It errors only when a found user has a null avatar. If a found user has a null
        // updateDate or nickName, the !! throws, and Single.create delivers that throw as onError.
        var single = Single.create<String> { emitter ->
            var userInfo = CacheUserDataSource.getInstance().getUserInfoByMail(mailbox)
            var avatarUrl: String? = ""
            var gender = 0
            var updateTime: String? = ""
            var nickName: String? = ""
            if (userInfo != null) {
                avatarUrl = userInfo.avatar
                gender = userInfo.gender
                updateTime = userInfo.updateDate
                nickName = userInfo.nickName
            }
            if(avatarUrl!=null){
                // After this store cachedAvatar returns true, even when the URL is empty.
                avatarMap[mailbox] = Avatar(avatarUrl, updateTime!!, nickName!!)
                emitter.onSuccess(avatarUrl)
            }else{
                emitter.onError(Throwable("avatar is null"))
            }

        }
        // The lookup runs on one of the ten pool threads. The caller chooses the thread that
        // observes the result.
        return single.subscribeOn(Schedulers.from(mExecutors))
    }


    /**
     * 通过网络查询头像，完成后显示头像
     *
     * @param mailbox 邮箱地址
     */
    @JvmStatic
    fun queryAvatarIntent(mailbox: String, imageView:ImageView,context: Context?,name: String?,position: Int) {
        // Cancels any earlier request for this view, so a slow reply for a mailbox the view no
        // longer shows cannot draw over it.
        val disposable = weakHashMap[imageView]
        if (disposable != null) {
            disposable.dispose()
        }

        val login = MailUserCase.getIdentityRecordDataByEmail(mailbox)
        // MailUserCase must return a non-null source, or the !! throws before anything is
        // subscribed.
        val dis = login!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Removing the entry on completion keeps weakHashMap limited to requests that are
                // still running.
                weakHashMap.remove(imageView)
                if (it!!.isSussess){
                    val userInfo = it.data
                    var avatarUrl: String? = ""
                    var updateTime: String? = ""
                    var nickName: String? = ""
                    if (userInfo != null) {
                        avatarUrl = userInfo.avatar
                        updateTime = userInfo.updateDate
                        nickName = userInfo.displayName
                    }
                    // Only a non-empty URL is cached. An empty URL, a failed response or an error
                    // leaves avatarMap unchanged, so showAvatar falls back to the initials
                    // drawable or the default icon.
                    if (!TextUtils.isEmpty(avatarUrl)){
                        avatarMap[mailbox] = Avatar(avatarUrl!!, updateTime!!, nickName!!)
                    }
                }else{
                    XLog.i(TAG,"[queryAvatarIntent] err:" +  it.message)
                }
                // Both the success and error paths end in showAvatar, so the view always gets
                // either an avatar or a placeholder.
                showAvatar(mailbox,imageView,context,name,position)
            }) {
                weakHashMap.remove(imageView)
                showAvatar(mailbox,imageView,context,name,position)
                XLog.i(TAG,"[queryAvatarIntent] err:" +  it)

            }
        // Recorded so the next call for the same view can dispose this request.
        weakHashMap[imageView]=dis
    }

    /**
     * True for any stored entry, including the empty-URL entries that queryAvatar writes.
     */
    @JvmStatic
    fun cachedAvatar(mailbox: String):Boolean{
        return avatarMap.containsKey(mailbox)
    }

    /**
     * 显示头像
     *
     * @param mailbox 指定邮件展示头像
     */
    @JvmStatic
    fun showAvatar(mailbox: String, imageView: ImageView, context: Context?,name: String?,position: Int) {
        // When a real position is given and the view's tag differs, nothing is drawn. For example,
        // tag 5 with position 3 means the recycled view now shows another row. Kotlin != compares
        // the boxed tag by equals, so an Integer tag 3 matches position 3.
        if (position != DEFAULT_POSITION  && imageView.tag != position) {

        } else {
            // There are four outcomes. A cached avatar with a name passes the URL to
            // MFImageHelper.setAvatar along with an initials drawable; a cached avatar without a
            // name passes it with default_avatar_icon; no cache with a name sets the initials
            // drawable; no cache and no name sets default_avatar_icon. context must be non-null
            // whenever name is non-empty.
            val avatar = avatarMap[mailbox]
            if (avatar != null) {
                // 展示头像url
                if (name != null && !TextUtils.isEmpty(name)){

                    MFImageHelper.setAvatar(avatar.avatarUrl, imageView, getMailDrawable(mailbox, name, context!!), avatar.updateDate)

                }else{
                    // name为空，用默认头像代替
                    MFImageHelper.setAvatar(avatar.avatarUrl, imageView, R.drawable.default_avatar_icon, avatar.updateDate)
                }

            } else {
                if (name != null && !TextUtils.isEmpty(name)) {
                    imageView.setImageDrawable(getMailDrawable(mailbox,name, context!!))
                }else{
                    imageView.setImageResource(R.drawable.default_avatar_icon)
                }

            }
        }

    }

    /**
     * 将邮件模型转换为EmailItemBean
     *
     * @param mailMessage 邮件
     * @return EmailItemBean
     */
    @JvmStatic
    fun ewsMessageModel2ItemContentBean(mailMessage: MailMessage): EmailItemBean {
        // Converts a model into a fresh bean. id is copied only when non-empty, and dates are
        // formatted only when present, so missing values keep the bean's defaults.
        val itemContentBean = EmailItemBean()
        val id = mailMessage.id
        if (!TextUtils.isEmpty(id)) {
            itemContentBean.id = id
        }
        itemContentBean.subject = mailMessage.subject
        itemContentBean.isRead = (mailMessage.isRead)
        val sentDate  = mailMessage.sentDate
        if (sentDate != null){
            itemContentBean.dateTimeSent = DateUtils.date2Str(sentDate)
        }
        val receivedDate = mailMessage.receivedDate
        if (receivedDate != null) {
            itemContentBean.dateTimeReceived = DateUtils.date2Str(receivedDate)
        }
        itemContentBean.sender = (getEmailAddressBean(mailMessage.sender_2))
        // A null list stays null. Null entries, which getEmailAddressBean returns for null
        // addresses, are dropped: [a, null, b] becomes [a', b'].
        itemContentBean.toRecipients = (getEmailAddressBeanList(mailMessage.to_2))?.filterNotNull()
        itemContentBean.ccRecipients = (getEmailAddressBeanList(mailMessage.cc_2))?.filterNotNull()
        itemContentBean.isMeeting = (mailMessage.isMeeting)
        itemContentBean.responseType = (mailMessage.responseType)


        val body = mailMessage.body
        val bodyBean = BodyBean()
        // A BodyBean is always attached, even when the message body is null.
        bodyBean.text = body
        itemContentBean.body = bodyBean

        itemContentBean.htmlBodyRendering = (mailMessage.htmlBodyRendering)
        // getAttachmentModelBean never returns null, so filterNotNull here only narrows the
        // element type.
        itemContentBean.attachments = (getAttachmentModelBeanList(mailMessage.attachments))?.filterNotNull()
        itemContentBean.itemClass = (mailMessage.itemClass)

        return itemContentBean
    }


    /**
     * A null address maps to null. Otherwise the result carries the same address and name.
     */
    private fun getEmailAddressBean(emailAddress: EmailAddress?): EmailAddressBean? {
        if (emailAddress == null) {
            return null
        }
        val emailAddressBean = EmailAddressBean()
        emailAddressBean.address = (emailAddress.address)
        emailAddressBean.name = (emailAddress.name)
        return emailAddressBean
    }

    /**
     * Keeps positions: a null entry becomes a null entry, and callers filter afterwards.
     */
    private fun getEmailAddressBeanList(emailAddressList: List<EmailAddress?>?): List<EmailAddressBean?>? {
        if (emailAddressList == null) {
            return null
        }
        val addressBeanList: MutableList<EmailAddressBean?> = ArrayList()
        for (emailAddressModel in emailAddressList) {
            addressBeanList.add(getEmailAddressBean(emailAddressModel))
        }
        return addressBeanList
    }

    private fun getAttachmentModelBeanList(ewsAttachmentModelList: List<Attachment>?): List<AttachmentModelBean?>? {
        if (ewsAttachmentModelList == null) {
            return null
        }
        val attachmentModelBeanList: MutableList<AttachmentModelBean?> = ArrayList()
        for (ewsAttachmentModel in ewsAttachmentModelList) {
            attachmentModelBeanList.add(getAttachmentModelBean(ewsAttachmentModel))
        }
        return attachmentModelBeanList
    }

    /**
     * Copies name, new name, type, size and the inline flag, and fills id and server path with
     * fallbacks.
     */
    private fun getAttachmentModelBean(ewsAttachmentModel: Attachment): AttachmentModelBean {
        val attachmentModelBean = AttachmentModelBean()
        attachmentModelBean.attachName = (ewsAttachmentModel.name)
        attachmentModelBean.attachNewName = (ewsAttachmentModel.newName)
        attachmentModelBean.attachType = (ewsAttachmentModel.type)
        // If id is null, uuid is used. If serverPath is null, contentId is used. For example, id
        // null and uuid "u1" give bean id "u1".
        attachmentModelBean.id = (if (ewsAttachmentModel.id == null) ewsAttachmentModel.uuid else ewsAttachmentModel.id)
        attachmentModelBean.attachServerPath=(if (ewsAttachmentModel.serverPath == null) ewsAttachmentModel.contentId else ewsAttachmentModel.serverPath)
        attachmentModelBean.attachSize = (ewsAttachmentModel.size)
        attachmentModelBean.isInline = (ewsAttachmentModel.inline)
        return attachmentModelBean
    }

    @JvmStatic
    fun itemContentBean2EWSMessageModel(itemContentBean: EmailItemBean?, mailMessage: MailMessage): MailMessage {

        if (itemContentBean != null) {
            val id = itemContentBean.id
            mailMessage.id = (id!!)

            mailMessage.setReceivedDateTime(itemContentBean.dateTimeReceived)

            mailMessage.setSentDateTime(itemContentBean.dateTimeSent)
            mailMessage.subject = (itemContentBean.subject)
            mailMessage.hasAttachments = (itemContentBean.isHasAttachments)
            mailMessage.preview = (itemContentBean.preview)
            // A null sender becomes an empty EmailAddress rather than null. Sender, to and cc are
            // stored as toString() of the converted objects.
            mailMessage.sender = (getEmailAddress(itemContentBean.sender).toString())
            mailMessage.to = (getEmailAddressList(itemContentBean.toRecipients).toString())
            mailMessage.cc = (getEmailAddressList(itemContentBean.ccRecipients).toString())
            val body = itemContentBean.body
            if (body != null) {
                mailMessage.body=(body.text)
            }
            // Set to true for every converted bean, whatever its content.
            mailMessage.isLoadContent = (true)
            mailMessage.isDraft = (itemContentBean.isDraft)
            mailMessage.calendarFlag = (itemContentBean.calendarFlag)
            mailMessage.responseType = (itemContentBean.responseType)
            mailMessage.itemClass = (itemContentBean.itemClass)

            // A null attachment list stays null. Each bean entry must be non-null. Each one fills
            // a new Attachment built with a random UUID string, and id and the other fields are
            // then copied from the bean.
            var attachmentList: MutableList<Attachment>? = null
            val itemContentBeanAttachments = itemContentBean.attachments
            if (itemContentBeanAttachments != null) {
                attachmentList = ArrayList()
                for (attachmentModelBean in itemContentBeanAttachments) {
                    val ewsAttachmentModel = Attachment(UUID.randomUUID().toString())
                    attachmentList.add(attachmentParamBean2EWSAttachmentModel(attachmentModelBean!!, ewsAttachmentModel))
                }
            }
            mailMessage.attachments =  attachmentList
            // An Appointment is attached even for non-meeting items, using the bean's id.
            val appointment = Appointment(itemContentBean.id)
            appointment.location = itemContentBean.location
            appointment.whenTime = itemContentBean.`when`
            appointment.start =  (itemContentBean.start)
            appointment.end = (itemContentBean.end)
            // For a meeting, responseType is set to -1. Otherwise it is copied only when it is 2,
            // 3 or 4, and any other value leaves the appointment's default. For example, isMeeting
            // false with type 3 gives 3, while type 1 gives the default.
            if (itemContentBean.isMeeting) {
                appointment.responseType = (-1)
            } else {
                if (isMeetingResponse(itemContentBean.responseType)) {
                    appointment.responseType = (itemContentBean.responseType)
                }
            }
            mailMessage.appointment =  (appointment)
        }
        return mailMessage
    }


    /**
     * Never returns null. A null bean yields an empty EmailAddress.
     */
    private fun getEmailAddress(emailAddressBean: EmailAddressBean?): EmailAddress {
        val emailAddressModel =
            EmailAddress()
        if (emailAddressBean != null) {
            emailAddressModel.address = (emailAddressBean.address)
            emailAddressModel.name =  (emailAddressBean.name)
        }
        return emailAddressModel
    }

    /**
     * A null list yields an empty list, so to and cc always receive a list's toString().
     */
    fun getEmailAddressList(emailAddressBeanList: List<EmailAddressBean>?): List<EmailAddress> {
        val emailAddressModelList: MutableList<EmailAddress> = ArrayList()
        if (emailAddressBeanList != null) {
            for (emailAddressBean in emailAddressBeanList) {
                emailAddressModelList.add(getEmailAddress(emailAddressBean))
            }
        }
        return emailAddressModelList
    }
    /**
     * Overwrites every listed field of the target in place, with no fallbacks, unlike
     * getAttachmentModelBean. It returns the same object.
     */
    @JvmStatic
    fun attachmentParamBean2EWSAttachmentModel(
        attachmentParamBean: AttachmentModelBean,
        ewsAttachmentModel: Attachment
    ): Attachment {
        ewsAttachmentModel.id =  (attachmentParamBean.id)
        ewsAttachmentModel.name =  (attachmentParamBean.attachName)
        ewsAttachmentModel.newName = (attachmentParamBean.attachNewName)
        ewsAttachmentModel.type = (attachmentParamBean.attachType)
        ewsAttachmentModel.serverPath = (attachmentParamBean.attachServerPath)
        ewsAttachmentModel.size = (attachmentParamBean.attachSize)
        ewsAttachmentModel.time = (attachmentParamBean.attachTime)
        ewsAttachmentModel.docId = (attachmentParamBean.attachDocId)
        ewsAttachmentModel.version = (attachmentParamBean.attachVersion)
        ewsAttachmentModel.contentId = (attachmentParamBean.contentId)
        ewsAttachmentModel.contentLocation = (attachmentParamBean.contentLocation)
        ewsAttachmentModel.inline = (attachmentParamBean.isInline)
        return ewsAttachmentModel
    }

    fun checkMail(mail:String?):Boolean{
        var regex = "^[a-z0-9A-Z]+[-|a-z0-9A-Z._]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-z]{2,}\$"
        return mail != null && Pattern.matches(regex, mail)
    }

    //首次绘制邮件头像自定义头像展示（源码：TextDrawable）
    fun getMailDrawable(mail:String?, name:String, context: Context):Drawable{
        // Straight double quotes are removed first: "\"Li\"" becomes "Li".
        var name = name
        if (name.contains("\"")) {
            name = name.replace("\"", "")
        }

        val drawable = TextDrawable()
        drawable.setColor(-0x1)
        // If the name is empty after quote removal, no text is set and only the background is
        // drawn.
        if (!TextUtils.isEmpty(name) && name.length > 0) {
            var str = ""
            //判断首字符是否是中文
            if (isChinese(name.get(0)) == true) {
                //绘制第一个字
                str += name.get(0)

            } else {
                str = str + "" + name.get(0).toString() + ""
                str = str.uppercase(Locale.getDefault())
                if (name.length > 1 && isChinese(name.get(1)) == false) {
                    //绘制第二个字
                    str += name.get(1).toString().lowercase(Locale.getDefault())
                }
            }
            drawable.setC(str)
        }

        // The background colour comes from the color_408FFF resource through the given context.
        drawable.setBackground(context.getResources().getColor(R.color.color_408FFF))

        return drawable

    }


    /**
     * Also counts General Punctuation, CJK Symbols and Punctuation and Halfwidth/Fullwidth Forms
     * as Chinese. So a name starting with a curly quote or a fullwidth letter gets just that one
     * character as its label.
     */
    private fun isChinese(c: Char): Boolean {
        val ub = UnicodeBlock.of(c)
        if (ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub === UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub === UnicodeBlock.GENERAL_PUNCTUATION || ub === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        ) {
            return true
        }
        return false
    }

    /**
     * 赋值邮件头（内部使用ews属性）
     */
    fun messageHeader2Model(imapMessage: IMAPMessage, model: MailMessage, flags: Flags?){
        // Each getter can throw MessagingException. The first throw skips all later fields,
        // leaving the model partly filled, and only logs the error. A ClassCastException from the
        // casts below is not caught here.
        try {

            // The model id comes from the Message-ID header.
            val messageID = imapMessage.messageID
            model.id=(messageID)
            val inReplies = imapMessage.inReplyTo
            model.inReplyTo = inReplies
            val sent = imapMessage.sentDate
            model.sentDate = sent
            val receivedDate = imapMessage.receivedDate
            model.receivedDate = receivedDate
            if (imapMessage.sender != null) {
                val from = imapMessage.sender
                model.sender = (LocalAddress(from as InternetAddress).toString())
            }
            if(imapMessage.from != null){
                val from = imapMessage.from as Array<InternetAddress?>
                model.from=(LocalAddressList(from).toString())
            }


            // Each recipient field is written only when that header exists. Otherwise the model
            // keeps its previous value.
            val to = imapMessage.getRecipients(Message.RecipientType.TO)
            if(to != null) {
                model.to=(LocalAddressList(to as Array<InternetAddress?>).toString())
            }

            val cc = imapMessage.getRecipients(Message.RecipientType.CC)
            if(cc != null) {
                model.cc=(LocalAddressList(cc as Array<InternetAddress?>).toString())
            }

            val bcc = imapMessage.getRecipients(Message.RecipientType.BCC)
            if(bcc != null) {
                model.bcc=(LocalAddressList(bcc as Array<InternetAddress?>).toString())
            }

            val replyto = imapMessage.replyTo
            if(replyto != null) {
                model.replyTo=(LocalAddressList(replyto as Array<InternetAddress?>).toString())
            }

            val subject = imapMessage.subject
            model.subject=(subject)

            //设置大小
            val size = imapMessage.size
            // Copies javax.mail's size as a Long, so an unknown size of -1 stays -1.
            model.size=(size.toLong())

            //设置是否已读
            model.setFlags(flags)
            // Read state comes from the flags argument, not the message. It is true only when
            // flags is non-null and contains SEEN.
            model.isRead=((flags != null && flags.contains(Flags.Flag.SEEN)))

        }catch (e: MessagingException){
            XLog.e(e)
        }
    }

    /**
     * Removes script, title and style blocks, contents included, case-insensitively and in that
     * order. Then it deletes any remaining tag. For example, "<title>T</title><b>Hi</b>" becomes
     * "Hi".
     */
    fun Html2Text(inputString: String): String? {
        var htmlStr = inputString // 含html标签的字符串
        var textStr = ""
        var p_script: Pattern
        var m_script: Matcher
        var p_style: Pattern
        var m_style: Matcher
        var p_html: Pattern
        var m_html: Matcher

        try {
            val regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>" //定义script的正则表达式
            val regEx_style = "<[\\s]*?title[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?title[\\s]*?>" //定义title的正则表达式
            val regEx_style2 = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>" //定义style的正则表达式
            val regEx_html = "<[^>]+>" //定义HTML标签的正则表达式
            p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE)
            m_script = p_script.matcher(htmlStr)
            htmlStr = m_script.replaceAll("") //过滤script标签
            p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE)
            m_style = p_style.matcher(htmlStr)
            htmlStr = m_style.replaceAll("") //过滤title标签
            p_style = Pattern.compile(regEx_style2, Pattern.CASE_INSENSITIVE)
            m_style = p_style.matcher(htmlStr)
            htmlStr = m_style.replaceAll("") //过滤style标签
            p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE)
            m_html = p_html.matcher(htmlStr)
            htmlStr = m_html.replaceAll("") //过滤html标签
        } catch (e: Exception) {

            logI("Html2Text: " + e.message)

            // textStr has not been assigned yet, so a failure while removing tags returns "".
            return textStr.trim()
        }

        try {
            // Runs of spaces collapse to one and blank lines are dropped. Then every "\n",
            // "&nbsp;" and "&#8203;" is deleted, so lines join with no separator:
            // "<p>a</p>\n<p>b</p>" gives "ab". Other entities and "\r" are kept.
            textStr = htmlStr.replace("[ ]+".toRegex(), " ")
                .replace("(?m)^\\s*$(\\n|\\r\\n)".toRegex(), "")
                .replace("\n|&nbsp;|&#8203;".toRegex(), "")
        }  catch (e: java.lang.Exception) {

            logI("Html2Text: " + e.message)
            // 处理失败时返回已去除标签的文本
            textStr = htmlStr
        }
        return textStr.trim()

    }


    @Throws(MessagingException::class)
    fun Folder.transform(hierarchy: Int): FoldersBean {
        val bean = FoldersBean()

        bean.id = fullName
        bean.displayName = name
        bean.folderLevel = hierarchy
        bean.unreadCount = unreadMessageCount

        //type
        val fullName = fullName
        // The first matching prefix wins. Chinese names match case-sensitively, English names
        // ignoring case, and "Outbox" and "Trash" only as whole names. Prefix matching means "Sent Items"
        // gives 3 and "INBOX/Sub" gives 1. Unmatched folders keep the bean's default type. Codes:
        // 1 inbox, 2 drafts, 3 sent, 4 deleted, 5 junk.
        when{
            fullName.startsWith("INBOX", true) ->{//收件箱
                bean.folderType = 1
            }
            fullName.startsWith("收件箱", false)->{//收件箱
                bean.folderType = 1
            }
            fullName.startsWith("已发送", false)->{//已发送
                bean.folderType = 3
            }
            fullName.startsWith("Sent", true)||fullName.equals("Outbox", true) ->{//已发送
                bean.folderType = 3
            }
            fullName.startsWith("已删除", false) ->{//已删除
                bean.folderType = 4
            }
            fullName.startsWith("Deleted", true) || fullName.equals("Trash", true) ->{//已删除
                bean.folderType = 4
            }
            fullName.startsWith("草稿", false) ->{//草稿箱
                bean.folderType = 2
            }
            fullName.startsWith("Draft", true) ->{//草稿箱
                bean.folderType = 2
            }
            fullName.startsWith("垃圾邮件", false) ->{//垃圾邮件
                bean.folderType = 5
            }
            fullName.startsWith("Junk", true) ->{//垃圾邮件
                bean.folderType = 5
            }
        }

        // Children are listed only when the type has the HOLDS_FOLDERS bit. childFolders is
        // created on the first child, so a leaf, or a container with no children, keeps null.
        if (type and  Folder.HOLDS_FOLDERS != 0) {
            val datas = list()
            for (folder in datas) {
                val emailFolder = folder.transform(hierarchy + 1)
                if (bean.childFolders == null) {
                    bean.childFolders = ArrayList()
                }
                val list = bean.childFolders
                list!!.add(emailFolder)
            }
        }
        return bean
    }

    /**
     * Returns the index of the account whose userEmail equals chooseEmailAccount. It returns 0
     * when the list is null or empty, when the first entry is isGeely, or when nothing matches.
     * With duplicates, the last match wins.
     */
    fun getChoosePosition(): Int {
        var position = 0
        val accountConfigList = ThridPartMailConfigManager.thridPartEmailList
        if (accountConfigList != null && !accountConfigList.isEmpty()) {
            if (!accountConfigList[0].isGeely) {
                val chooseEmailAccount = ThridPartMailConfigManager.chooseEmailAccount
                for ((i, account) in accountConfigList.withIndex()) {
                    if (chooseEmailAccount.equals(account.userEmail)) {
                        position = i
                    }
                }
            }

        }
        return position
    }


    /**
     * 是否日程邀请申请
     * @return Boolean true:日程邀请申请 false:否
     */
    fun isMeetingResponse(type:Int):Boolean{
        // Only types 2, 3 and 4 count. itemContentBean2EWSMessageModel uses this to decide whether
        // a non-meeting item's responseType is copied.
        if(3== type || 4== type || 2== type){
            return true
        }
        return false
    }

}
