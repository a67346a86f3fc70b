/*
 * Models one mail item: raw header strings, dates, flags, body, attachments and meeting data.
 * Derived getters parse the stored strings on demand: sender_2 and the recipient lists go through
 * EmailAddress, the attachment lists are split by AttachmentUtil, and userInfo looks up a cached
 * user by the parsed sender. IMAP flags are packed into one int by setFlags and unpacked by
 * flags_2 using the private bit constants. getDisplayHtmlBody picks the HTML to show according to
 * the receiver type MailManager currently holds. As with FolderModel, parcelling carries only a
 * presence marker.
 */
package com.jallaza.email.data.model.ews

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.jallaza.base.data.cache.CacheUserDataSource
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.ui.manager.MailManager
import com.jallaza.email.ui.manager.receive.IMAPMailReceiveImp
import com.jallaza.email.util.AttachmentUtil
import com.jallaza.email.util.HtmlIntercept
import com.briroza.platform.common.module.user.entities.UserInfo
import com.briroza.platform.framework.helper.MMKVHelper
import com.briroza.platform.framework.utils.DateUtils

import java.util.Date

import javax.mail.Flags

class MailMessage() : Parcelable {

    var uuid: String = ""

    var id: String = ""

    var num: Long = 0

    /**
     * Calling toString on a null argument stores the text "null" rather than leaving the empty
     * default.
     */
    constructor(uuid: String?) : this() {
        this.uuid = uuid.toString()
    }

    /**
     * setFlags sets this to 1 when its stored result is FLAGGED alone (8). setFlags never resets
     * it to 0.
     */
    var flagStatus: Int = 0
    var importance: Int = 0
    var isDraft: Boolean = false
    var isRead: Boolean = false
    var subject: String? = null

    var displayTo: String? = null
    var to: String? = null

    var hasAttachments: Boolean = false

    var repalyTo: String? = null

    var replyTo: String? = null

    var preview: String? = null

    var itemClass: String? = null

    var calendarFlag: Int = 0


    var appointment: Appointment? = null

    var folderId: String? = null

    var responseType: Int = 0

    /**
     * The custom getter ignores the backing field. Every read queries the user cache by sender_2's
     * address, so assigning this property does not change what is read back.
     */
    var userInfo: UserInfo? = null
        get() = CacheUserDataSource.getInstance().getUserInfoByMail(sender_2?.address)

    var isMeeting: Boolean = false

    var folderModel: FolderModel? = null

    var attachments: MutableList<Attachment>? = null

    val previewText: String
        get() = preview ?: ""

    var sentDate: Date? = null

    var receivedDate: Date? = null

    var from: String? = null

    var sender: String? = null

    var bcc: String? = null
    var cc: String? = null

    /**
     * Whatever DateUtils.str2Date returns for the string is stored directly, replacing any earlier
     * receivedDate. setSentDateTime does the same for sentDate.
     */
    fun setReceivedDateTime(receivedDateTimeStr: String?) {
        this.receivedDate = DateUtils.str2Date(receivedDateTimeStr)
    }

    fun setSentDateTime(sentDateTimeStr: String?) {
        this.sentDate = DateUtils.str2Date(sentDateTimeStr)
    }

    /**
     * A non-blank sender wins and is parsed as a single address. Otherwise the first entry parsed
     * from a non-blank from is used. For example, a blank sender and a from holding two addresses
     * give the first of those two. When both are null or blank, the result is null.
     */
    val sender_2: EmailAddress?
        get() {
            var email: EmailAddress? = null
            sender?.let {
                if (it.isNotBlank()) {
                    return EmailAddress.getEmailAddress(it)
                }
            }
            from?.let {
                if (it.isNotBlank()) {
                    email = EmailAddress.getEmailAddressList(it)[0]
                }
            }
            return email
        }


    var body: String? = null

    var isLoadContent: Boolean = false

    var isOutside: Boolean = false

    var inReplyTo: String? = null

    var htmlBodyRendering: String? = null

    var htmlInlineAttachmentModels: List<Attachment>? = null

    var size: Long = 0

    var flags: Int = 0

    /**
     * Only the first matching flag is kept, checked in the order ANSWERED, DELETED, DRAFT,
     * FLAGGED, RECENT, SEEN. A message that is both answered and seen therefore stores 1, not 33,
     * and a message with none of these flags stores 0. A null argument makes value null, and the
     * non-null assertion below then throws.
     */
    fun setFlags(flags: Flags?) {
        val value = if (flags != null) {
            if (flags.contains(Flags.Flag.ANSWERED)) {
                1
            } else if (flags.contains(Flags.Flag.DELETED)) {
                2
            } else if (flags.contains(Flags.Flag.DRAFT)) {
                4
            } else if (flags.contains(Flags.Flag.FLAGGED)) {
                8
            } else if (flags.contains(Flags.Flag.RECENT)) {
                16
            } else if (flags.contains(Flags.Flag.SEEN)) {
                32
            } else {
                0
            }
        } else null
        this.flags = value!!
        // This condition holds only when FLAGGED was the first match, meaning none of ANSWERED,
        // DELETED or DRAFT was present.
        if (this.flags == 8) {
            this.flagStatus = 1
        }
    }

    /**
     * Each bit is tested on its own, so a combined value rebuilds several flags. For example, 40
     * (8 + 32) gives FLAGGED and SEEN. Values stored by setFlags hold at most one bit, so after
     * setFlags the result has at most one flag. A value of 0 gives an empty Flags.
     */
    val flags_2: Flags
        get() {
            val result = Flags()
            if ((flags and FLAG_ANSWERED) != 0) {
                result.add(Flags.Flag.ANSWERED)
            }
            if ((flags and FLAG_DELETED) != 0) {
                result.add(Flags.Flag.DELETED)
            }
            if ((flags and FLAG_DRAFT) != 0) {
                result.add(Flags.Flag.DRAFT)
            }
            if ((flags and FLAG_FLAGGED) != 0) {
                result.add(Flags.Flag.FLAGGED)
            }
            if ((flags and FLAG_RECENT) != 0) {
                result.add(Flags.Flag.RECENT)
            }
            if ((flags and FLAG_SEEN) != 0) {
                result.add(Flags.Flag.SEEN)
            }
            return result
        }

    /**
     * Each read calls AttachmentUtil.getAttachmentPair again on the current attachments. This
     * getter takes the first list of the pair, and outLineAttachmentList takes the second.
     */
    val inLineAttachmentList: List<Attachment>?
        get() {
            return AttachmentUtil.getAttachmentPair(attachments).first
        }

    val outLineAttachmentList: List<Attachment>
        get() {
            return AttachmentUtil.getAttachmentPair(attachments).second
        }

    val isSharedCalendar: Boolean
        get() = "IPM.Sharing" == itemClass


    val to_2: List<EmailAddress>?
        get() {
            // Null or empty text gives null, not an empty list. cc_2 follows the same rule for cc.
            return if (!TextUtils.isEmpty(to)) EmailAddress.getEmailAddressList(to) else null
        }

    val cc_2: List<EmailAddress>?
        get() = if (TextUtils.isEmpty(cc)) {
            null
        } else {
            EmailAddress.getEmailAddressList(cc)
        }

    var orginalFlags: Int = 0

    /**
     * The bit constants use the same values setFlags assigns (1, 2, 4, 8, 16, 32), so flags_2 can
     * decode what setFlags stores.
     */
    private val FLAG_ANSWERED = 1

    private val FLAG_DELETED = 2

    private val FLAG_DRAFT = 4

    private val FLAG_FLAGGED = 8

    private val FLAG_RECENT = 16

    private val FLAG_SEEN = 32

    /**
     * For an IMAP receiver, only the exact marker "SAVE_IN_SP" is replaced. Any other rendering,
     * including null, is returned unchanged, and body is never consulted. For other receivers, a
     * null or empty rendering falls back to body passed through HtmlIntercept.addCid. If body is
     * also null or empty, the original null or empty rendering is returned.
     */
    fun getDisplayHtmlBody(msgId: String): String? {
        var displayHtmlBody = this.htmlBodyRendering
        if (MailManager.instance.mailReceive is IMAPMailReceiveImp) {
            // IMAP bodies stored in MMKV are keyed by the message id
            if (displayHtmlBody == "SAVE_IN_SP") {
                displayHtmlBody = MMKVHelper.getString(msgId)
            }
        } else {
            if (displayHtmlBody.isNullOrEmpty()) {
                val b = this.body
                if (!b.isNullOrEmpty()) {
                    displayHtmlBody = HtmlIntercept.addCid(b)
                }
            }
        }
        return displayHtmlBody
    }

    /**
     * Returns false unless every listed field matches, checked one by one. num, flags,
     * orginalFlags, size, folderId, replyTo, inReplyTo, htmlBodyRendering and
     * htmlInlineAttachmentModels are not compared, so two messages that differ only in those
     * fields are equal. folderModel is compared through FolderModel.equals, which looks only at
     * its id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (this.javaClass != other?.javaClass) {
            return false
        }

        val that = other as MailMessage
        if (this.uuid != that.uuid) {
            return false
        } else if (this.id != that.id) {
            return false
        } else if (this.receivedDate != that.receivedDate) {
            return false
        } else if (this.sentDate != that.sentDate) {
            return false
        } else if (this.subject != that.subject) {
            return false
        } else if (this.hasAttachments != that.hasAttachments) {
            return false
        } else if (this.from != that.from) {
            return false
        } else if (this.sender != that.sender) {
            return false
        } else if (this.displayTo != that.displayTo) {
            return false
        } else if (this.to != that.to) {
            return false
        } else if (this.repalyTo != that.repalyTo) {
            return false
        } else if (this.cc != that.cc) {
            return false
        } else if (this.bcc != that.bcc) {
            return false
        } else if (this.preview != that.preview) {
            return false
        } else if (this.body != that.body) {
            return false
        } else if (this.flagStatus != that.flagStatus) {
            return false
        } else if (this.importance != that.importance) {
            return false
        } else if (this.isDraft != that.isDraft) {
            return false
        } else if (this.isRead != that.isRead) {
            return false
        } else if (this.isOutside != that.isOutside) {
            return false
        } else if (this.isLoadContent != that.isLoadContent) {
            return false
        } else if (this.isMeeting != that.isMeeting) {
            return false
        } else if (this.itemClass != that.itemClass) {
            return false
        } else if (this.calendarFlag != that.calendarFlag) {
            return false
        } else if (this.appointment != that.appointment) {
            return false
        } else if (this.folderModel != that.folderModel) {
            return false
        } else if (this.attachments != that.attachments) {
            return false
        } else if (this.responseType != that.responseType) {
            return false
        }

        return true
    }

    /**
     * Folds in exactly the fields equals compares, multiplying by 31 at each step, with null
     * contributing 0. This keeps equal messages hashing alike, so any field added to or removed
     * from equals must be changed here too.
     */
    override fun hashCode(): Int {
        var result = this.uuid.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + (this.receivedDate?.hashCode() ?: 0)
        result = 31 * result + (this.sentDate?.hashCode() ?: 0)
        result = 31 * result + (this.subject?.hashCode() ?: 0)
        result = 31 * result + this.hasAttachments.hashCode()
        result = 31 * result + (this.from?.hashCode() ?: 0)
        result = 31 * result + (this.sender?.hashCode() ?: 0)
        result = 31 * result + (this.displayTo?.hashCode() ?: 0)
        result = 31 * result + (this.to?.hashCode() ?: 0)
        result = 31 * result + (this.repalyTo?.hashCode() ?: 0)
        result = 31 * result + (this.cc?.hashCode() ?: 0)
        result = 31 * result + (this.bcc?.hashCode() ?: 0)
        result = 31 * result + (this.preview?.hashCode() ?: 0)
        result = 31 * result + (this.body?.hashCode() ?: 0)
        result = 31 * result + this.flagStatus
        result = 31 * result + this.importance
        result = 31 * result + this.isDraft.hashCode()
        result = 31 * result + this.isRead.hashCode()
        result = 31 * result + this.isOutside.hashCode()
        result = 31 * result + this.isLoadContent.hashCode()
        result = 31 * result + this.isMeeting.hashCode()
        result = 31 * result + (this.itemClass?.hashCode() ?: 0)
        result = 31 * result + this.calendarFlag
        result = 31 * result + (this.appointment?.hashCode() ?: 0)
        result = 31 * result + (this.folderModel?.hashCode() ?: 0)
        result = 31 * result + (this.attachments?.hashCode() ?: 0)
        result = 31 * result + this.responseType
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MailMessage> {
            // A non-zero marker yields a new default MailMessage. None of the fields written
            // elsewhere are restored, so uuid and id come back empty.
            override fun createFromParcel(parcel: Parcel): MailMessage? {
                return if (parcel.readInt() != 0) MailMessage() else null
            }

            override fun newArray(size: Int): Array<MailMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the marker 1 is written. No field content, flags or attachments go into the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

}
