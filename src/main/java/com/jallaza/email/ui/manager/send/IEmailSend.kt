/*
 * Declares the compose-side work for one mail account: preparing a message for a given operation,
 * turning it into a form for display, sending it or saving it as a draft, and uploading or
 * deleting its attachments. The network operations return RxJava Singles, while connect and
 * transformMailToDisplay return their result directly. SBHttpMailMailServiceImp is the
 * implementation shown here.
 */
package com.jallaza.email.ui.manager.send

import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.briroza.platform.framework.core.okhttp.MailResponse

import io.reactivex.Single

import java.io.File

interface IEmailSend {

    fun connect(mEmailAccountConfig: EmailAccountConfig): Boolean

    /**
     * 组装邮件或者至下载待更新的邮件
     */
    fun initRemoteEmail(operate: Int, mMessageId: String?): Single<MailResponse<MailMessage>>

    /**
     * 发送邮件，本地邮件或者远程服务端邮件
     * @param operate 操作类型
     * @param assembleEmail 邮件信息
     */
    fun sendEmail(operate: Int, assembleEmail: MailMessage?, attachmentList: List<Attachment>?): Single<Boolean>

    /**
     * 转换模型用于展示
     * @param type 操作类型
     * @param assembleEmail 邮件信息
     */
    fun transformMailToDisplay(type: Int, assembleEmail: MailMessage): MailMessage

    /**
     * 保存草稿，本地邮件或者远程服务端邮件
     * @param assembleEmail 邮件信息
     */
    fun saveDraft(assembleEmail: MailMessage?, isNew: Boolean, attachmentList: List<Attachment>?): Single<Boolean>

    /**
     * uploadAttachment requires a non-null email id and file, while deleteAttachment accepts null
     * ids.
     */
    fun uploadAttachment(emailId: String, file: File): Single<MailResponse<List<AttachmentModelBean>>>

    fun deleteAttachment(emailID: String?, attachmentID: String?): Single<Boolean>
}
