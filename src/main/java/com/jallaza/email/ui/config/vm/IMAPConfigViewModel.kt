/*
 * Shares receive settings, send settings and a password as observable LiveData. Each starts from
 * MailServiceConfig defaults or an empty string, and all of them persist across configuration
 * changes.
 */
package com.jallaza.email.ui.config.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jallaza.email.ui.config.entity.MailServiceConfig

class IMAPConfigViewModel : ViewModel() {
    var mReciveConfig: MutableLiveData<MailServiceConfig> = MutableLiveData(MailServiceConfig())
    var mSendConfig: MutableLiveData<MailServiceConfig> = MutableLiveData(MailServiceConfig())
    var mPassword: MutableLiveData<String> = MutableLiveData("")
}
