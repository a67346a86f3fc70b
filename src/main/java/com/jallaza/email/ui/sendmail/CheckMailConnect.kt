/*
 * Connects the given account through MailManager, then on the main thread closes the activity's
 * loading dialog and calls initData.
 */
package com.jallaza.email.ui.sendmail

import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.ui.manager.MailManager
import commondialog.CommonDialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SendEmailActivity.checkMailConnect(emailAccountConfig: EmailAccountConfig) {
    MailManager.instance.connect(emailAccountConfig, false)
    // The dialog and data steps wait until connect returns.
    withContext(Dispatchers.Main) {
        CommonDialogUtil.closeLoadingDialog(this@checkMailConnect)
        initData()
    }
}
