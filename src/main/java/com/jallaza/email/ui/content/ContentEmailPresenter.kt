/*
 * Declares the contract between the email-detail screen and its presenter. The presenter side
 * takes user actions such as moving to the previous or next mail, deleting, marking read, opening
 * attachments, and answering meeting or shared-calendar requests. The nested view side receives
 * the results as show, refresh and navigation callbacks. BasePresenter types the presenter to
 * ContentEmailView, so each implementation drives one such view.
 */
package com.jallaza.email.ui.content

import android.content.Context
import android.content.Intent
import com.jallaza.base.BasePresenter
import com.jallaza.base.BaseView
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.bean.Recipient
import com.jallaza.email.data.model.ews.Appointment
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.MailMessage
import java.io.File

interface ContentEmailPresenter : BasePresenter<ContentEmailPresenter.ContentEmailView> {

    fun preMail()

    fun nextMail()

    fun delete()

    fun insertData(itemBean: MailMessage)

    /**
     * The message may be null, and refresh is passed separately from it, so the same message can
     * be handled either as a first display or as a refresh.
     */
    fun dealContentEmail(contentEmailVO: MailMessage?, refresh: Boolean)

    fun getIdentityRecordDataByEmail(email: String)

    fun dealMessageModel(mailMessageModel: MailMessage?)

    fun clickRecipient(email: String)

    fun checkNetwork()

    fun getRemoteMessage(messageId: String?)

    fun setNextBtn()

    fun setPreBtn()

    fun loadOutAttachment(outAttachmentVO: Attachment)

    fun getAttachmentIntent(file: File, mime: String?)

    fun setRead()

    /**
     * In this package the grant button's listener calls this with 2 and the revoke button's
     * listener calls it with -1.
     */
    fun responseShardCalendar(permissionLevel: Int)

    fun respondAppointment(responseType: Int)

    interface ContentEmailView : BaseView {

        fun getViewContext(): Context

        fun showDate(dateTimeSent: String?)

        fun reset(messageId: String?)

        fun finishView()

        fun showOutAttachment(outAttachmentVOList: List<Attachment>?)

        fun openOutAttachment(intent: Intent?)

        fun showEmailError(isShow: Boolean)

        fun refreshHtmlBody(inlineAttachmentVO: Attachment?)

        // Inline attachments arrive here as a whole list, while refreshHtmlBody takes a single
        // attachment, so one inline item can be updated without resending the body.
        fun showHtmlBody(htmlBody: String?, inlineAttachmentVOList: List<Attachment>?, refresh: Boolean)

        fun clear()

        fun showTo(toList: List<EmailAddress>?)

        fun showSubject(subject: String?)

        fun showMeetingResponse(appointment: Appointment?, displayname: String?)

        fun showMeeting(appointment: Appointment?)

        fun saveRecipients(toList: List<EmailAddress>?, ccList: List<EmailAddress>?)

        fun showCC(ccList: List<EmailAddress>?)

        fun showPreviousView(show: Boolean)

        fun showNextView(show: Boolean)

        fun showDialog()

        fun dismiss()

        fun showAvatar(recipient: Recipient, empId: String?)

        fun showSender(sender: Recipient)

        fun toUserDetails(userId: String?)

        fun showSharedCalendar(isSharedCalendar: Boolean)

        fun showEmailClipboardDialog(email: String?)

        fun showToast(resId: Int)
    }
}
