/*
 * Picks the third-party mail account to open, connects to it through MailManager and, if the
 * connection succeeds, refreshes the mail list. The first account is used when it is flagged
 * isGeely. Otherwise the code looks for the last chosen address and falls back to index 0.
 */
package com.jallaza.email.ui.maillist

import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.ui.manager.MailManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal fun loadThirdPartAccount(activity: MailListActivity) {
    val thridPartList = ThridPartMailConfigManager.thridPartEmailList
    if (thridPartList.isNotEmpty()) {
        //第一个是吉利邮箱时使用第一个，否则使用上次选中的邮箱
        val firstIndex = if (thridPartList[0].isGeely) 0 else {
            val defaultEmail = ThridPartMailConfigManager.getChooseEmailAccount()//上次选中的邮箱地址
            var index = 0
            // Keeps the last match and stays 0 when nothing matches; for example, a saved address
            // b in the list [a, b, c] gives index 1.
            thridPartList.forEachIndexed { i, emailAccountBean ->
                if (defaultEmail == emailAccountBean.userEmail) {
                    index = i
                }
            }
            index
        }
        val mailAccountInfo = thridPartList[firstIndex]
        // The drawer popup is refreshed only when an account other than the first is chosen.
        if (firstIndex > 0) activity.mDrawerPopWindow?.refreshData(firstIndex)
        val success = MailManager.instance.connect(mailAccountInfo, false,true)
        // Dismissed whether or not the connection succeeded, and also on an empty list.
        activity.dismiss()
        if (success) {
            MainScope().launch {
                activity.updateFilter(true)
            }
            activity.emailDataSource.freshMail()
        }
    } else
        activity.dismiss()
}
