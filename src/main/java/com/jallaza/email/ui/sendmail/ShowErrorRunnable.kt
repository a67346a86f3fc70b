/*
 * Wraps a message in a Runnable that shows it as a toast when run.
 */
package com.jallaza.email.ui.sendmail

import com.briroza.platform.framework.utils.ToastUtils

internal class ShowErrorRunnable(private val message: String) : Runnable {
    override fun run() {
        ToastUtils.showToast(message)
    }
}
