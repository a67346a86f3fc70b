/*
 * Builds the RxJava calls the compose flow makes to the mail service and the address service, and
 * turns editor input into a MailMessage ready to save or send. Each network method wraps its
 * arguments in a request bean and creates the service through ServiceFactory, using the mail base
 * URL for every call except the staff search. Loading, uploading and deleting move work to the io
 * scheduler and deliver results on the main thread; saveDraft, sendEmail and searchStaffList leave
 * threading to the caller. assembleEmailData rewrites the body according to a numeric type code
 * and fills subject, recipients and sender into the message passed in.
 */
package com.jallaza.email.ui.sendmail

import android.text.TextUtils

import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.MailRequest
import com.jallaza.email.http.bean.request.DeleteAttachBean
import com.jallaza.email.http.bean.request.EmailDraftBean
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.jallaza.email.http.bean.response.EmailItemBean
import com.jallaza.email.http.service.SendEmailService
import com.jallaza.email.util.ContentMessageHelper
import com.jallaza.email.util.HtmlIntercept
import com.jallaza.email.util.MimeUtil
import com.jallaza.email.util.QuotedMessageHelper
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.address.remote.AddressService
import com.briroza.platform.common.module.selector.data.SearchUserPage
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object SendEmailUserCase {

    /**
     * 获取服务器返回的邮件数据
     *
     * @param operate 操作类型
     */
    fun initRemoteEmail(operate: Int, mMessageId: String?): Single<MailResponse<EmailItemBean>> {
        // The operate code and source message id travel inside the MailRequest envelope; only the
        // envelope is passed to the service.
        val request = MailRequest<EmailDraftBean>()
        val info = EmailDraftBean()
        info.operate = operate
        info.sourceEmailId = mMessageId
        request.data = info
        // Subscribers get the result on the main thread while the request itself runs on the io
        // scheduler.
        return ServiceFactory.create(
            SendEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        ).initRemoteEmail(request)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 获取文件的文件请求Body
     */
    fun getMultipartBody(file: File?, id: String?): MultipartBody {
        // A null file throws NullPointerException here, before any request is built.
        val fileName = file!!.name

        // The MIME type comes from the file name's extension, so a file without an extension
        // relies on what MimeUtil returns for that case.
        val mimeType = MimeUtil.getMimeTypeByExtension(fileName)
        val builder = MultipartBody.Builder()
        val body = RequestBody.create(MediaType.parse(mimeType), file)
        // The file part goes under an empty form field name with the file's own name; the email id
        // follows as a separate "Id" text part.
        builder.addFormDataPart("", fileName, body)
        builder.addFormDataPart("Id", id)
        builder.setType(MultipartBody.FORM)
        return builder.build()
    }

    fun assembleEmailData(
        type: Int,
        subject: String?,
        html: String?,
        edit: String?,
        originEmailContent: MailMessage?,
        toAddressList: List<EmailAddress>?,
        ccAddressList: List<EmailAddress>?
    ): MailMessage? {
        // The parameter is shadowed so each branch below can reassign it.
        var html = html
        val chooseMail = ThridPartMailConfigManager.chooseEmailAccount
        // With no chosen account or no base message, nothing is built and the caller receives
        // null.
        if (TextUtils.isEmpty(chooseMail) || originEmailContent == null) {
            return null
        }

        when (type) {
            // The incoming html reaches the body untouched.
            555 -> {
                // 保持原有正文
            }
            // For these codes the typed text becomes an HTML fragment spliced with the existing
            // html, and the quoted result is the body. If html is empty, the body is empty and the
            // typed text is dropped, so edit "Hi" with html "" gives body "".
            222, 333, 444 -> if (!TextUtils.isEmpty(html)) {
                val quoteBeanMsg = QuotedMessageHelper.splicingHtmlMessage(
                    ContentMessageHelper.textToHtmlFragment(edit),
                    HtmlIntercept.removeAmp(html!!)
                )
                html = quoteBeanMsg.quotedContent
            } else {
                html = ""
            }
            // These codes ignore html and use only the typed text; any other code leaves an empty
            // body.
            111, 666 -> html =
                ContentMessageHelper.textToHtmlFragment(edit)
            else -> html = ""
        }
        // The sender's display name and name come from the login user, while address and mailbox
        // both use the chosen account.
        val userName = CommonHelper.getLoginConfig().getmUserInfo().displayName
        val sender = EmailAddress()
        sender.displayName = userName
        sender.address = chooseMail
        sender.mailbox = chooseMail
        sender.name = userName

        originEmailContent.subject = subject
        // to and cc store the lists' string form; a null list stores the text "null".
        originEmailContent.to = toAddressList.toString()
        originEmailContent.cc = ccAddressList.toString()
        originEmailContent.body = html
        originEmailContent.sender = sender.toString()
        // The same object passed in is changed and returned; no copy is made.
        return originEmailContent
    }

    /**
     * 是否需要转换邮件格式
     */
    fun needTransformMail(type: Int): Boolean {
        // Returns true only for 222, 333, 444 and 555, so 111, 666 and any other code return
        // false.
        return type == 222 ||
                type == 333 ||
                type == 444 ||
                type == 555
    }

    @JvmStatic
    val mail: String?
        get() = CommonHelper.getMail()

    /**
     * 上传附件
     */

    fun uploadAttachment(emailId: String?, file: File?): Single<MailResponse<List<AttachmentModelBean>>> {
        // The email id is sent as the multipart "Id" field next to the file.
        val requestBody = getMultipartBody(file, emailId)
        return ServiceFactory.create(
            SendEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        ).uploadAttachment(requestBody)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun searchStaffList(
        corpId: String?,
        searchName: String?,
        page: Int,
        rows: Int
    ): Single<BaseResponse<SearchUserPage>> {

        val query = HashMap<String, Any?>()
        // A null or empty corpId becomes 0, and a non-numeric one such as "abc" also becomes 0
        // through the catch.
        query["corpId"] = try {
            if (TextUtils.isEmpty(corpId)) 0L else java.lang.Long.valueOf(corpId)
        } catch (e: Exception) {
            0L
        }
        // A null or empty search name is sent as an empty string.
        query["searchName"] = if (TextUtils.isEmpty(searchName)) "" else searchName
        query["type"] = 1
        query["page"] = page
        query["rows"] = rows
        // Uses the default ServiceFactory setup rather than the mail URL, and applies no
        // schedulers.
        return ServiceFactory.create(AddressService::class.java).searchStaffList(query)
    }

    /**
     * 删除邮件附件
     */
    fun deleteAttachment(emailID: String?, attachmentID: String?): Single<MailResponse<String>> {
        val bt = MailRequest<DeleteAttachBean>()
        val deleteAttachBean = DeleteAttachBean()
        deleteAttachBean.emailId = emailID
        deleteAttachBean.attachmentId = attachmentID
        // Deletion here is always flagged as not belonging to a meeting.
        deleteAttachBean.isIsMeeting = false
        bt.data = deleteAttachBean
        return ServiceFactory.create(
            SendEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        ).deleteAttachment(bt)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 保存草稿
     */
    fun saveDraft(mailMessage: MailMessage?): Single<MailResponse<String>> {
        val info = MailRequest<EmailItemBean>()
        // A null message throws NullPointerException; MailUtil converts the message into the
        // EmailItemBean the service expects.
        info.data = MailUtil.ewsMessageModel2ItemContentBean(mailMessage!!)
        // No subscribeOn or observeOn is applied, so the subscriber chooses the threads.
        return ServiceFactory.create(
            SendEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        ).saveDraft(info)!!
    }

    fun sendEmail(mailMessage: MailMessage?): Single<MailResponse<String>> {
        val info = MailRequest<EmailItemBean>()
        // Converts the message the same way saveDraft does; the two methods differ only in the
        // service call.
        info.data = MailUtil.ewsMessageModel2ItemContentBean(mailMessage!!)
        return ServiceFactory.create(
            SendEmailService::class.java,
            "mail",
            ServerConfig.getMailUrl(),
            false
        )
            .sendEmail(info)!!
    }
}
