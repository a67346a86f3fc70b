/*
 * Holds the add-account form state and turns it into a connection attempt. getServiceConfig takes
 * the address suffix. It either reuses a cached receive/send server pair from accountConfigMap or
 * fetches one through MailService, and then calls addMailAccount. addMailAccount copies the
 * LiveData fields into an EmailAccountConfig and shows a loading dialog on the top activity. It
 * then connects on the IO dispatcher and posts the outcome to addMailResult on the main thread.
 */
package com.jallaza.email.ui.add.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.jallaza.email.R
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.http.service.MailService
import com.jallaza.email.ui.add.AddMailActivity
import com.jallaza.email.ui.config.entity.MailAccountConfig
import com.jallaza.email.ui.config.entity.MailServiceConfig
import com.jallaza.email.ui.manager.MailManager
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.utils.AESUtil
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.AppManager
import commondialog.CommonDialogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddMailViewModel : ViewModel() {
    var mMail = MutableLiveData("")
    var mPassword = MutableLiveData("")
    var mReciveConfig = MutableLiveData(MailServiceConfig())
    var mSendConfig = MutableLiveData(MailServiceConfig())
    var mShowPws = MutableLiveData(false)
    var mShowList = MutableLiveData(false)
    var mAddEnable = MutableLiveData(false)
    var mClearVisiable = MutableLiveData(false)
    var mClearPwdVisiable = MutableLiveData(false)
    var mMailType = MutableLiveData(0)
    /**
     * Starts with no value, so observers see nothing until the first connection attempt finishes;
     * it then holds whatever connect returned.
     */
    var addMailResult = MutableLiveData<Boolean>()
    //邮箱配置信息map
    var accountConfigMap = mutableMapOf<String, MailAccountConfig>()

    //是否从配置页返回
    var backFromConfig = MutableLiveData(false)

    fun clearMail(){
        mMail.value = ""
    }

    fun clearPwd(){
        mPassword.value = ""
    }
    /**
     * 添加邮箱
     */
    fun addMailAccount() {
        val topActivity = AppManager.getInstance().getTopActivity()
        val emailAccountConfig = EmailAccountConfig()
        emailAccountConfig.userEmail = mMail.value?:""
        // The password is stored encrypted; if encryption yields null the field becomes an empty
        // string instead of failing.
        emailAccountConfig.emailPassword = AESUtil.encrypt(mPassword.value?:"")?:""
        emailAccountConfig.serverAddressReceive = mReciveConfig.value?.serviceAddress?:""
        emailAccountConfig.serverAddressSend = mSendConfig.value?.serviceAddress?:""
        emailAccountConfig.serverPortReceive = mReciveConfig.value?.servicePort?:""
        emailAccountConfig.serverPortSend = mSendConfig.value?.servicePort?:""
        emailAccountConfig.serverTypeReceive = mReciveConfig.value?.serverType?:""
        // The send type is fixed to smtp whatever mSendConfig holds, while the receive type comes
        // from the stored config.
        emailAccountConfig.serverTypeSend = "smtp"
        emailAccountConfig.sslFlagReceive = mReciveConfig.value?.encryptType?:0
        emailAccountConfig.sslFlagSend = mSendConfig.value?.encryptType?:0
        // topActivity is captured once, so the dialog is closed on the same activity it was opened
        // on, even if the stack changes meanwhile.
        CommonDialogUtil.createLoadingDialog(topActivity,true)
        viewModelScope.launch(Dispatchers.IO) {
            val result = MailManager.instance.connect(emailAccountConfig,true)
            // LiveData.value may only be set on the main thread, hence the switch back from IO
            // before publishing the result.
            withContext(Dispatchers.Main){
                CommonDialogUtil.closeLoadingDialog(topActivity as Activity)
                addMailResult.value = result
            }
        }
    }

    /**
     * 根据邮箱后缀请求协议服务器
     * */
    fun getServiceConfig() {
        val suffix = AddMailActivity.getMailSufix(mMail.value)
        // A null suffix means the address has no usable suffix; the method stops after the toast
        // and no request is made.
        if (suffix == null){
            ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.email_format_error))
            return
        }
        var config = accountConfigMap[suffix]
        if (config != null){
            mReciveConfig.value = config!!.emailReceiveConfig
            mSendConfig.value = config!!.emailSendConfig
        }
        // A cached config is used directly only for suffixes not in needAuthorizationCodeMailList;
        // listed suffixes are always re-fetched, even when cached.
        if (!AddMailActivity.needAuthorizationCodeMailList.contains(suffix) && config != null){
            addMailAccount()
        }else{
            launch({
                val service = ServiceFactory.create(MailService::class.java).getMainConfigList(suffix)
                val result = service.await(true, true)
                if (!result.data.isNullOrEmpty()){
                    val data = result.data!!
                    // For entries of type pop3, imap and smtp, imap becomes the receive config and
                    // smtp the send config; the first match of each wins, and a missing type
                    // yields null.
                    val sendConfig = data.firstOrNull { config -> config.serverType == "smtp" }
                    val receiveConfig = data.firstOrNull { config -> config.serverType == "imap" }
                    mReciveConfig.value = receiveConfig
                    mSendConfig.value = sendConfig
                    // Caching under the suffix lets a later call for the same domain skip the
                    // request.
                    accountConfigMap[suffix] = MailAccountConfig(receiveConfig,sendConfig)
                    addMailAccount()
                }else{
                    // An empty or null list leaves the current configs as they were and asks the
                    // user to set up the protocol by hand.
                    ToastUtils.showToast("配置获取失败，请手动配置协议")
                }
            })
        }
    }
}
