/*
 * Supplies the sender address and the ids of the sent, draft and trash folders for the currently
 * chosen account. The address is rebuilt on each call from the saved account string. Each folder
 * getter walks a resource array of candidate names, asks the folder DAO for a match, and returns
 * the id of the first hit.
 */
package com.jallaza.email.ui.manager

import android.app.Application
import com.jallaza.email.R
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.util.InternetAddressHelper
import com.briroza.platform.common.application.BaseApplication
import javax.mail.internet.InternetAddress

open class BaseMailService {
    private var mailSendAddress: InternetAddress? = null
    private var sendFolderName: String? = null
    private var draftFolderName: String? = null
    private var deleteFolderName: String? = null

    fun setSendFolderName(sendFolderName: String?) {
        this.sendFolderName = sendFolderName
    }

    /**
     * Ignores the stored sendFolderName and resolves the id again on every call through
     * getSentFolderName.
     */
    fun getSendFolderName(): String? {
        return getSentFolderName()
    }

    fun setMailSendAddress(mailSendAddress: InternetAddress?) {
        this.mailSendAddress = mailSendAddress
    }

    /**
     * The part before '@' is used as both name arguments; for an account string whose '@' sits at
     * index 4, characters 0 to 3 become the name.
     */
    fun getMailSendAddress(): InternetAddress? {
        val chooseEmailAccount = ThridPartMailConfigManager.getChooseEmailAccount()
        var userName: String? = null
        if (chooseEmailAccount != null) {
            userName = chooseEmailAccount!!.substring(0, chooseEmailAccount!!.indexOf("@"))
        }
        return InternetAddressHelper.getDefaultFromAddress(chooseEmailAccount, userName, userName)
    }

    fun setDraftFolderName(draftFolderName: String?) {
        this.draftFolderName = draftFolderName
    }

    fun getDraftFolderName(): String? {
        return getDraftFolder()
    }

    fun setDeleteFolderName(deleteFolderName: String?) {
        this.deleteFolderName = deleteFolderName
    }

    fun getDeleteFolderName(): String? {
        return getDeleteFolder()
    }

    /**
     * Candidate names are tried in array order, and the first one found in the folder table wins.
     * When none is stored locally, the first configured name is returned as it is, so callers may
     * get a folder name instead of an id.
     */
    private fun getSentFolderName(): String? {

        // 发件箱名称
        val context: Application = BaseApplication.getInstance()
        val sentFolder = context.resources.getStringArray(R.array.folder_send)


        for (folderName in sentFolder) {
            val folder: FolderModel? = MailUserCase.emailDataSource.folderDao.getFolderByFullName(folderName)
            if (folder != null) {
                return folder.id
            }
        }

        return sentFolder[0]
    }

    /**
     * Same lookup as getSentFolderName, run over the folder_draft candidates.
     */
    private fun getDraftFolder(): String? {

        val context: Application = BaseApplication.getInstance()
        val sentFolder = context.resources.getStringArray(R.array.folder_draft)


        for (folderName in sentFolder) {
            val folder: FolderModel? = MailUserCase.emailDataSource.folderDao.getFolderByFullName(folderName)
            if (folder != null) {
                return folder.id
            }
        }

        return sentFolder[0]
    }

    /**
     * Same lookup, run over the folder_delete candidates.
     */
    private fun getDeleteFolder(): String? {

        val context: Application = BaseApplication.getInstance()
        val sentFolder = context.resources.getStringArray(R.array.folder_delete)


        for (folderName in sentFolder) {
            val folder: FolderModel? = MailUserCase.emailDataSource.folderDao.getFolderByFullName(folderName)
            if (folder != null) {
                return folder.id
            }
        }

        return sentFolder[0]
    }

}
