package com.jallaza.email.data

import androidx.lifecycle.MutableLiveData
import com.jallaza.email.data.model.ews.FolderModel
import com.jallaza.email.data.model.ews.MailMessage

/**
 * The mail list of the current folder and the top level folders, posted by EmailDataSource and
 * observed by the mail list screen.
 */
object MailLiveDataUtils {
    @JvmField
    val mailLiveData = MutableLiveData<List<MailMessage>>()

    @JvmField
    val folderLiveData = MutableLiveData<List<FolderModel>>()

    fun getMailLiveData(): MutableLiveData<List<MailMessage>> = mailLiveData

    fun getFolderLiveData(): MutableLiveData<List<FolderModel>> = folderLiveData
}
