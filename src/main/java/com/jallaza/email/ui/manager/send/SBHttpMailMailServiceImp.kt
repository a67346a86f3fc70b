/*
 * Implements the compose-side mail operations over HTTP by passing each network call to
 * SendEmailUserCase. For most calls it keeps only the success flag of the response. connect does
 * no work and returns true, so no connection state is held between calls. initRemoteEmail converts
 * the fetched content into a MailMessage that gets a fresh random id. transformMailToDisplay runs
 * locally and rewrites the message body in place.
 */
package com.jallaza.email.ui.manager.send

import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.http.bean.response.AttachmentModelBean
import com.jallaza.email.ui.manager.BaseMailService
import com.jallaza.email.ui.sendmail.SendEmailUserCase
import com.jallaza.email.util.ContentMessageHelper
import com.briroza.platform.framework.core.okhttp.MailResponse

import io.reactivex.Single

import java.io.File
import java.util.UUID

class SBHttpMailMailServiceImp : BaseMailService(), IEmailSend {

    override fun connect(mEmailAccountConfig: EmailAccountConfig): Boolean {
        return true
    }

    override fun initRemoteEmail(
        operate: Int,
        mMessageId: String?
    ): Single<MailResponse<MailMessage>> {

        // flatMap builds a new MailResponse that carries only the success flag and the converted
        // message. An error from the upstream Single bypasses this block and reaches the
        // subscriber unchanged.
        return SendEmailUserCase.initRemoteEmail(operate, mMessageId).flatMap {
            // A random UUID gives the converted message its own id, and the message is passed as
            // the target object to itemContentBean2EWSMessageModel.
            val emailDetail = MailMessage(UUID.randomUUID().toString())
            val response = MailResponse<MailMessage>()
            response.isSuccess = it.isSuccess
            response.data = MailUtil.itemContentBean2EWSMessageModel(it.data, emailDetail)
            Single.just(response)
        }
    }

    /**
     * http发送邮件
     */
    override fun sendEmail(
        operate: Int,
        assembleEmail: MailMessage?,
        attachmentList: List<Attachment>?
    ): Single<Boolean> {
        // Only the boolean success flag reaches the caller. A failed request that still emits a
        // response arrives as false, while an upstream error stays an error.
        return SendEmailUserCase.sendEmail(assembleEmail).flatMap {
            Single.just(it.isSuccess)
        }
    }

    override fun transformMailToDisplay(type: Int, assembleEmail: MailMessage): MailMessage {
        // The body is replaced by draft HTML built from the message's display HTML. The passed
        // object is changed and that same instance is returned.
        assembleEmail.body = ContentMessageHelper.buildDraftHtml(
            assembleEmail.getDisplayHtmlBody(assembleEmail.id)
        )

        return assembleEmail
    }

    override fun saveDraft(
        assembleEmail: MailMessage?,
        isNew: Boolean,
        attachmentList: List<Attachment>?
    ): Single<Boolean> {

        return SendEmailUserCase.saveDraft(assembleEmail).flatMap {
            Single.just(it.isSuccess)
        }
    }

    override fun uploadAttachment(
        emailId: String,
        file: File
    ): Single<MailResponse<List<AttachmentModelBean>>> {
        // The response is returned as it is, so the caller gets the uploaded attachment list and
        // not just a flag.
        return SendEmailUserCase.uploadAttachment(emailId, file)
    }

    override fun deleteAttachment(emailID: String?, attachmentID: String?): Single<Boolean> {
        return SendEmailUserCase.deleteAttachment(emailID, attachmentID).flatMap {
            Single.just(it.isSuccess)
        }
    }
}
