/*
 * Declares the contract between the compose screen's presenter and its view. The presenter side
 * receives the launching intent, recipient token edits, staff searches, attachment changes, and
 * back or send actions. The view side is told what to display: recipients, CC, subject, the HTML
 * body with its inline attachments, and outside attachments. It is also told when to finish.
 * BasePresenter is parameterised with the nested SendMailView, which ties each presenter to that
 * view type.
 */
package com.jallaza.email.ui.sendmail

import android.content.Context
import android.content.Intent
import android.util.Pair
import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.JavaScriptLocalBean
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.data.model.ews.Attachment
import com.briroza.platform.common.imagepick.model.MediaInfo
import com.briroza.platform.common.module.selector.data.UserVO
import java.io.File

interface SendEmailPresenter : BasePresenter<SendEmailPresenter.SendMailView> {
    fun dealIntent(intent: Intent)
    fun dealEditedEmail(subject: String?, to: List<EmailAddress>?, cc: List<EmailAddress>?, htmlBody: String?, isSend: Boolean)
    fun searchStaffList(text: String?, isAddMore: Boolean?, type: Int)
    fun addAttachmentFile(vos: List<File>)
    fun loadOutAttachment(outAttachmentVO: Attachment)
    /**
     * This takes the caller's MutableList, so an implementation can change that list in place as
     * tokens are added. removeToken has the same shape.
     */
    fun addToken(emailAddressVOList: MutableList<EmailAddress>, token: Recipient)
    fun removeToken(emailAddressVOList: MutableList<EmailAddress>, token: Recipient)
    fun getTargetRecipient(mailbox: String)
    /**
     * BackClickListener calls this with the To and CC token lists, the subject text and the body
     * editor's text, in that order.
     */
    fun dealBackAction(objects: List<Recipient>, etCCObjects: List<Recipient>, subject: String?, characters: String)
    fun deleteAttachment(outAttachmentVO: Attachment)
    fun deleteTemporaryDraft()
    fun removeOutAttachments(path: String)

    interface SendMailView : BaseView {
        fun getViewContext(): Context

        fun showTitle(res: Int)
        fun showToast(id: Int)
        fun showTo(toList: MutableList<EmailAddress?>?)
        fun showCC(ccList: MutableList<EmailAddress?>?)
        fun showSubject(subject: String?)
        fun showContent(content: String?)
        fun showContentDialog()
        fun showDialog()
        fun dismiss()
        fun focusOnTheme()
        // The body HTML arrives with its inline attachments and an optional JavaScriptLocalBean in
        // one call. refresh is a flag chosen by the caller.
        fun showBody(content: String?, inlineAttachmentVOList: List<Attachment>?, javaScriptLocalBean: JavaScriptLocalBean?, refresh: Boolean)
        fun loadWebView()
        fun refreshRecipients(users: List<UserVO>)
        fun refreshCC(users: List<UserVO>)
        fun addAttachment()
        fun handleSelectsPhotos(list: Pair<MutableList<MediaInfo>, Boolean>)
        fun addRecipients(users: List<UserVO>)
        fun addCC(users: List<UserVO>)
        fun addRecipient(vararg recipient: Recipient)
        fun showOutAttachment(outAttachmentVOList: List<Attachment>?)
        fun openOutAttachment(intent: Intent?)
        fun finishActivity()
        fun fixBug()
        fun hideEdit()
    }
}
