package com.jallaza.email.data

import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.XLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.http.userCase.MailUserCase
import io.reactivex.schedulers.Schedulers

/**
 * The mail accounts bound by the logged-in user (company mailbox first when the server lists one)
 * and the account chosen last, kept per user in the shared preferences.
 */
object ThridPartMailConfigManager {
    private const val TAG = "ThridPartMailConfigManager"
    private const val KEY_EMAIL_LIST = "thrid_part_email_list_"
    private const val KEY_CHOOSE_EMAIL = "choose_email_account_"

    @get:JvmName("thridPartEmailListValue")
    val thridPartEmailList: List<EmailAccountConfig>
        get() {
            val json = MFSPHelper.getString(KEY_EMAIL_LIST + CommonHelper.getUserId())
            if (json.isNullOrEmpty()) return emptyList()
            return Gson().fromJson(json, object : TypeToken<List<EmailAccountConfig>>() {}.type)
        }

    /**
     * Address of the account chosen last, or null before any account was connected.
     */
    @get:JvmName("chooseEmailAccountValue")
    val chooseEmailAccount: String?
        get() = MFSPHelper.getString(KEY_CHOOSE_EMAIL + CommonHelper.getUserId()).takeUnless { it.isNullOrEmpty() }

    @get:JvmName("chooseEmailValue")
    val chooseEmail: EmailAccountConfig?
        get() {
            val account = chooseEmailAccount ?: return null
            return thridPartEmailList.firstOrNull { it.userEmail == account }
        }

    fun getThridPartEmailList(): List<EmailAccountConfig> = thridPartEmailList

    fun getChooseEmailAccount(): String? = chooseEmailAccount

    fun getChooseEmail(): EmailAccountConfig? = chooseEmail

    fun saveChooseEmailAccount(userEmail: String) {
        MFSPHelper.setString(KEY_CHOOSE_EMAIL + CommonHelper.getUserId(), userEmail)
    }

    /**
     * Adds the account, or replaces the stored one with the same address.
     */
    fun insertEmailConfig(config: EmailAccountConfig) {
        val list = thridPartEmailList.toMutableList()
        val index = list.indexOfFirst { it.userEmail == config.userEmail }
        if (index >= 0) list[index] = config else list.add(config)
        saveList(list)
    }

    fun deleteEmailConfig(userEmail: String) {
        saveList(thridPartEmailList.filter { it.userEmail != userEmail })
        if (chooseEmailAccount == userEmail) {
            MFSPHelper.remove(KEY_CHOOSE_EMAIL + CommonHelper.getUserId())
        }
    }

    /**
     * Unread count of the chosen account's inbox.
     */
    fun saveUnread(unreadCount: Int) {
        val account = chooseEmailAccount ?: return
        val list = thridPartEmailList
        list.firstOrNull { it.userEmail == account }?.let {
            it.unreadCount = unreadCount
            saveList(list)
        }
    }

    /**
     * Reads the accounts bound on the server and stores them in place of the local list.
     */
    fun getAndSaveThridPartEmailList() {
        MailUserCase.userService!!.bindinglist(CommonHelper.getUserId())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it.isSussess()) {
                    saveList(it.data ?: emptyList())
                } else {
                    XLog.e(TAG, "bindinglist failed: ${it.message}")
                }
            }, {
                XLog.e(TAG, "bindinglist error: ${it.message}")
            })
    }

    private fun saveList(list: List<EmailAccountConfig>) {
        MFSPHelper.setString(KEY_EMAIL_LIST + CommonHelper.getUserId(), Gson().toJson(list))
    }
}
