package com.jallaza.email.data

import android.content.Context
import com.zalsator.lib_commonkt.logI
import com.jallaza.email.constant.Filter
import com.jallaza.email.constant.util.MailUtil
import com.jallaza.email.data.bean.EmailAddress
import com.jallaza.email.data.model.ews.AppointmentDao
import com.jallaza.email.data.model.ews.Attachment
import com.jallaza.email.data.model.ews.AttachmentDao
import com.jallaza.email.data.model.ews.FolderDao
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage
import com.jallaza.email.data.model.ews.MessageDao
import com.jallaza.email.http.bean.response.EmailAddressesBean
import com.jallaza.email.http.bean.response.EmailItemBean
import com.jallaza.email.http.bean.response.EmailRecipientsAddrBean
import com.jallaza.email.http.bean.response.FoldersBean
import com.jallaza.email.http.userCase.MailUserCase
import com.briroza.platform.framework.utils.XLog
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EmailDataSource(val context: Context) {

    var folderIdentifier: Long = 0

    // Folder DAO
    val folderDao: FolderDao
        get() = EmailDatabase.getDatabase(context).folderDao()

    // Message DAO
    val messageDao: MessageDao
        get() = EmailDatabase.getDatabase(context).messageDao()

    // Appointment DAO
    val appointmentDao: AppointmentDao
        get() = EmailDatabase.getDatabase(context).appointmentDao()

    val attachmentDao: AttachmentDao
        get() = EmailDatabase.getDatabase(context).attachmentDao()

    fun insertFolder(foldersBean: FoldersBean): Set<String> {
        // 0 means not yet seeded. Starting from the stored maximum keeps new identifiers after
        // existing ones. An empty table yields 0, so the first new folder gets 1.
        if (0L == folderIdentifier) {
            folderIdentifier = folderDao.getMaxFolderIdentifier() ?: 0L
        }
        return recursionInsertChildFolder(foldersBean, 1, HashSet())
    }

    fun getMessageById(id: String): MailMessage? {
        return messageDao.getMessageById(id)
    }

    private fun recursionInsertChildFolder(
        foldersBean: FoldersBean,
        level: Int,
        ids: HashSet<String>
    ): HashSet<String> {
        var folderModel = getFoldersByIdNew(foldersBean.id.toString())
        ids.add(foldersBean.id.toString())
        // A new folder is stored first to claim its identifier, then stored again below once its
        // fields and children are filled.
        if (folderModel == null) {
            val newModel = FolderModel(foldersBean.id.toString())
            folderIdentifier++
            newModel.identifier = folderIdentifier
            folderDao.replaceFolder(newModel)
            folderModel = newModel
        }
        folderModel.displayName = foldersBean.displayName
        folderModel.level = level
        folderModel.folderType = foldersBean.folderType
        folderModel.wellKnownFolderName = foldersBean.wellKnownFolderName
        folderModel.totalCount = foldersBean.totalCount
        folderModel.childFolderModels?.clear()

        // Children are written depth first, before the parent's final replace. Every visited id,
        // at any depth, ends up in the shared set. The root is level 1.
        if (!foldersBean.childFolders.isNullOrEmpty()) {
            foldersBean.childFolders?.forEach {
                ids.addAll(recursionInsertChildFolder(it, level + 1, ids))
            }
            folderModel.childFolderModels =
                foldersBean.childFolders?.map { it.toFolder(level + 1) }?.toMutableList()
        }
        folderModel.unreadCount = foldersBean.unreadCount
        folderDao.replaceFolder(folderModel)

        return ids
    }

    fun deleteFolders(folderIds: List<String>) {
        folderIds.forEach {
            folderDao.deleteFolderById(it)
        }
        freshFolder()
    }

    fun insertMessageItem(email: EmailItemBean, folderId: String?): MailMessage {
        var mailMessage = getMessageById(email.id!!)
        // Only a new message gets a random key, sender and inside/outside flag. An existing one
        // keeps these and only the fields below are refreshed.
        if (mailMessage == null) {
            mailMessage = MailMessage(UUID.randomUUID().toString())
            mailMessage.id = email.id!!
            if (null != email.sender) {
                mailMessage.sender = EmailAddress.getEmailAddress(email.sender).toString()
                // folder types 3 and 2 are skipped for the outside check
                if (Filter.getFolderType(folderId!!) != 3 && Filter.getFolderType(
                        folderId
                    ) != 2
                ) {
                    mailMessage.isOutside = !EmailAddress.isInternalAddress(email.sender!!.address)
                }
            }
        }

        getFoldersById(email.ParentFolderId)?.let {
            mailMessage.folderModel = it
        }
        mailMessage.displayTo = email.displayTo
        mailMessage.setReceivedDateTime(email.dateTimeReceived)
        mailMessage.setSentDateTime(email.dateTimeSent)
        mailMessage.subject = email.subject
        mailMessage.hasAttachments = email.isHasAttachments
        mailMessage.preview = email.preview?.replace("\r\n", "")?.trim()
        mailMessage.isRead = email.isRead
        // flag must be non-null or this throws.
        mailMessage.flagStatus = email.flag!!.flagStatus
        mailMessage.importance = email.importance
        mailMessage.isMeeting = email.isMeeting
        mailMessage.itemClass = email.itemClass
        mailMessage.folderId = folderId
        messageDao.insertMessage(mailMessage)
        return mailMessage
    }


    fun getFoldersByIds(ids: List<String>?): List<FolderModel>? {
        if (ids == null) return null
        return try {
            folderDao.getFolderByIds(ids)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getFoldersById(id: String): FolderModel? {
        return try {
            folderDao.getFolderById(id)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike getFoldersById, database errors propagate here instead of becoming null.
     */
    fun getFoldersByIdNew(id: String): FolderModel? {
        return folderDao.getFolderById(id)
    }

    fun getMessageByFolderId(folderId: String): MutableList<MailMessage>? {
        return try {
            val messages = messageDao.getAllMessage()
            val folder = getFoldersById(folderId)
            // Loads every message and filters in memory. An unknown folder yields an empty list,
            // not null. The result is newest first by sent date, then narrowed by the current
            // filter flag. Any exception returns null.
            messages?.filter { checkIdInFolder(folder, it.folderId) }
                ?.sortedByDescending { it.sentDate }
                ?.run {
                    when (Filter.getFlag()) {
                        Filter.FilterFlag.FLAG_FILTER_ALL -> {
                            this
                        }
                        Filter.FilterFlag.FLAG_FILTER_UNREAD -> {
                            filter { !it.isRead }
                        }
                        Filter.FilterFlag.FLAG_FILTER_STAR -> {
                            filter { it.flagStatus == 1 }
                        }
                        Filter.FilterFlag.FLAG_FILTER_ATTACHMENT -> {
                            filter { it.hasAttachments }
                        }
                        Filter.FilterFlag.FLAG_FILTER_INSIDE -> {
                            filter { !it.isOutside }
                        }
                        Filter.FilterFlag.FLAG_FILTER_OUTSIDE -> {
                            filter { it.isOutside }
                        }
                    }
                }?.toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e("EWSMessage getAllmessage error")
            null
        }
    }

    fun checkIdInFolder(
        folderModel: FolderModel?,
        searchFolder: String?
    ): Boolean {
        return if (folderModel == null) {
            false
        } else {
            folderModel.id == searchFolder
        }

    }

    fun deleteMessageById(vararg messageIds: String) {
        // Unread counts are lowered before deleting, while the records still exist: one per unread
        // message.
        val messages = messageDao.getMessageByIds(messageIds.toMutableList())
        messages?.forEach {
            if (!it.isRead) {
                changeUnreadCntAsync(it.folderModel!!.id, -1)
            }
        }
        appointmentDao.deleteAppointmentByIds(messageIds.toMutableList())
        messageIds.forEach {
            messageDao.deleteMessageById(it)
        }
        freshMail()
        freshFolder()
    }

    fun setMessagesUnStar() {
        val allMessage = messageDao.getAllMessage()
        allMessage?.forEach {
            it.flagStatus = 0
            messageDao.updateMessage(it)
        }
    }

    fun setStar(id: String, isStar: Boolean) {
        getMessageById(id)?.let {
            it.flagStatus = if (isStar) 1 else 0
            messageDao.updateMessage(it)
        }
    }

    fun setMessagesStarStatus(ids: List<String>) {
        // ids is the complete set of starred messages, and every other message is unstarred. An
        // empty list changes nothing, so setMessagesUnStar is the way to clear all stars.
        if (ids.isNullOrEmpty()) return
        messageDao.getAllMessage()?.forEach {
            if (ids.contains(it.id)) {
                it.flagStatus = 1
            } else {
                it.flagStatus = 0
            }
            messageDao.updateMessage(it)
        }
        freshMail()
    }

    /**
     * 同步云端删除邮件
     * @param ids 云端邮件id清单
     * @param syncAll 是否是全量更新
     * */
    fun syncDeleted(ids: List<String>?, syncAll: Boolean) {
        if (null == ids) return
        var messages: List<MailMessage>? = null
        // Runs with one id or more. The first id bounds the newer end and the last id the older
        // end, and both are looked up locally. If the last one, or on an incremental sync the first
        // one, is not stored, nothing is deleted.
        if (ids.isNotEmpty()) {
            val maxMessage = getMessageById(ids[0])
            val minMessage = getMessageById(ids[ids.size - 1])
            minMessage?.let {
                // A full sync deletes every local message in the last id's folder sent at or after
                // its sent date that is not in ids. An incremental sync also caps the range at the
                // first id's sent date, so newer local messages are left alone.
                if (syncAll) {
                    messages = messageDao.getAllMessage()?.filter {
                        it.folderModel?.id == minMessage.folderModel!!.id
                    }?.filter {
                        it.sentDate!! >= minMessage.sentDate!!
                    }
                } else {
                    messages = messageDao.getAllMessage()?.filter {
                        it.folderModel?.id == minMessage.folderModel!!.id
                    }?.filter {
                        it.sentDate!! >= minMessage.sentDate!! && maxMessage != null && it.sentDate!! <= maxMessage.sentDate!!
                    }
                }
                if (!messages.isNullOrEmpty())
                    messages?.forEach {
                        if (!ids.contains(it.id)) {
                            messageDao.deleteMessageById(it.id!!)
                        }
                    }
            }
        }
    }

    /**
     * [messageIds] 不允许为空
     * */
    fun setRead(isRead: Boolean, messageIds: Array<String>) {
        var unSolveNum = 0
        var folderId: String? = ""
        messageIds.forEach {
            getMessageById(it)?.let { message ->
                if (message.isRead xor isRead) unSolveNum++
                message.isRead = isRead
                // The last found message decides which folder's unread count is adjusted, so all
                // ids are expected to share one folder. If none is found, the adjustment goes to
                // an empty id with 0.
                folderId = message.folderId
                messageDao.insertMessage(message)
            }
        }
        folderId?.let {
            changeUnreadCntAsync(it, if (isRead) -unSolveNum else unSolveNum)
        }
        freshMail()
        freshFolder()
    }

    /**
     * Runs synchronously on the caller's thread and clamps the count at 0 so repeated decrements
     * cannot go negative.
     */
    private fun changeUnreadCntAsync(id: String, unRead: Int) {
        getFoldersById(id)?.apply {
            unreadCount = this.unreadCount + unRead
            if (unreadCount < 0) {
                unreadCount = 0
            }
            folderDao.replaceFolder(this)
        }
    }

    fun updateFolder(folderModel: FolderModel?) {
        if (null == folderModel) return
        folderDao.replaceFolder(folderModel)
    }

    fun updateAppointmentResponse(id: String, responseType: Int) {
        appointmentDao.getAppointmentById(id)?.let {
            it.responseType = responseType
            appointmentDao.insertAppointment(it)
        }
    }

    fun getNextMessage(id: String?): MailMessage? {
        if (null == id) return null
        // "Next" is the newest message sent before this one in the same folder. It comes from the
        // filtered list, so the current filter also limits navigation.
        messageDao.getMessageById(id)?.let { message ->
            getMessageByFolderId(message.folderModel!!.id)?.filter {
                it.sentDate!! < message.sentDate!!
            }?.let {
                return if (it.size > 1) {
                    it.sortedByDescending { it.sentDate }[0]
                } else if (it.isNullOrEmpty()) {
                    null
                } else {
                    it[0]
                }
            }
        }
        return null
    }

    fun getPreviousMessage(id: String?): MailMessage? {
        if (null == id) return null
        // "Previous" is the oldest message sent after this one, under the same folder and filter.
        messageDao.getMessageById(id)?.let { message ->
            getMessageByFolderId(message.folderModel!!.id)?.filter {
                it.sentDate!! > message.sentDate!!
            }?.let {
                return if (it.size > 1) {
                    it.sortedBy { it.sentDate }[0]
                } else if (it.isNullOrEmpty()) {
                    null
                } else {
                    it[0]
                }
            }
        }
        return null
    }

    fun updateSender(bean: EmailAddressesBean) {
        getMessageById(bean.id!!)?.apply {
            sender = EmailAddress.getEmailAddress(bean.sender).toString()
            isOutside = !bean.isFromInteralEmail
            messageDao.updateMessage(this)
        }
    }

    /**
     *  @param folderId Folder id
     * */
    fun emptyFolders(folderId: String?) {
        // Matches on the linked folder's id, so a null folderId selects messages with no folder.
        messageDao.getAllMessage()?.filter {
            it.folderModel?.id == folderId
        }?.forEach {
            messageDao.deleteMessageById(it.id!!)
        }
    }

    fun updateRecipient(bean: EmailRecipientsAddrBean) {
        if (bean.Id == null) return
        getMessageById(bean.Id!!)?.apply {
            this.to = EmailAddress.getEmailAddressList(bean.RecipientsEmailAddresses).toString()
            messageDao.updateMessage(this)
        }
    }

    fun insertMessage(contentBean: EmailItemBean, folderId: String?): MailMessage {
        var mailMessage = messageDao.getMessageById(contentBean.id!!)
        // A placeholder with a random key is stored first so the converted message has a row to
        // map onto.
        if (null == mailMessage) {
            mailMessage = MailMessage(UUID.randomUUID().toString())
            getFoldersById(folderId!!)?.let {
                mailMessage.folderModel = it
            }
            messageDao.insertMessage(mailMessage)
        }

        val message = MailUtil.itemContentBean2EWSMessageModel(contentBean, mailMessage)
        message.attachments?.forEach {
            attachmentDao.insertAttachment(it)
        }
        mailMessage.attachments = message.attachments

        // Opening content marks the message read, so a previously unread message lowers its
        // folder's unread count by one.
        if (!message.isRead) {
            changeUnreadCntAsync(message.folderModel!!.id, -1)
        }
        mailMessage.isRead = true
        val appointment = appointmentDao.getAppointmentById(contentBean.id!!)
        // With no stored appointment, the converted message must carry one, otherwise this throws.
        if (null == appointment) {
            appointmentDao.insertAppointment(message.appointment!!)
            mailMessage.appointment = message.appointment!!
        } else {
            mailMessage.appointment = appointment
        }
        messageDao.insertMessage(message)
        return message
    }

    fun insertMessage(mailMessage: MailMessage): Long {
        return messageDao.insertMessage(mailMessage)
    }

    fun deleteAllMessageByFolder(fullName: String) {
        messageDao.deleteAllMessageByFolder(fullName)
    }

    fun updateFolderLastSearchNum(fullName: String, num: Int) {
        folderDao.updateFolderLastSearchNum(fullName, num)
    }

    fun updateFolderUnreadNum(fullName: String, unread: Int) {
        folderDao.updateUnreadNum(fullName, unread)
    }

    fun deleteMessageByLimit(folderId: String, messageIds: Array<String>?, start: Long, end: Long) {
        messageDao.deleteMessageByLimit(folderId, messageIds ?: emptyArray(), start, end)
    }

    fun getAttachmentbyId(id: String): Attachment? {
        return attachmentDao.getAttachmentbyId(id);
    }

    fun insertAttachment(attachment: Attachment) {
        attachmentDao.insertAttachment(attachment);
    }

    /**
     * Runs off the caller's thread. When the local store holds 101 to 998 messages, only the 100
     * newest by sent date are kept: 250 stored means the 150 oldest are deleted. Outside that
     * range nothing is pruned. The database and user service are released afterwards either way.
     */
    fun release() {
        GlobalScope.launch {
            try {
                val messages = messageDao.getAllMessage()
                    ?.sortedByDescending { it.sentDate }
                    ?.map { it.id }?.toMutableList()
                if (null != messages && messages.size in 101..998) {
                    // 只保留最新的100封邮件，其余删除
                    messageDao.deleteMessageByIds(messages.drop(100).toMutableList())
                }
                EmailDatabase.release()
                MailUserCase.setUserServiceByNull()
            } catch (e: Exception) {
                logI("EmailDataSource release===${e.message}")
            }
        }
    }

    fun freshMail() {
        GlobalScope.launch {
            // Filter.getFolderId() must be set before this runs. postValue allows posting from the
            // background coroutine.
            MailLiveDataUtils.mailLiveData.postValue(getMessageByFolderId(Filter.getFolderId()!!))
        }
    }

    fun freshFolder() {
        GlobalScope.launch {
            // Only level 1 folders are posted. Deeper ones are reached through childFolderModels.
            MailLiveDataUtils.folderLiveData.postValue(folderDao.getFolderByLevel(1)?.toMutableList())
        }
    }
}
