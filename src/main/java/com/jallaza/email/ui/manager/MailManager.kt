/*
 * Holds the single app-wide pair of mail receive and send services together with a connection
 * state. connect picks either the HTTP-based or the IMAP/SMTP implementations. Only when the
 * receive side connects does it release the database, install the new pair, mark success and save
 * the chosen account. Callers should check the returned Boolean or getConnectState before using
 * mailReceive or mailSend.
 */
package com.jallaza.email.ui.manager

import com.jallaza.email.data.EmailDatabase
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.http.userCase.MailUserCase
import com.jallaza.email.ui.manager.receive.IEmailRecive
import com.jallaza.email.ui.manager.receive.IMAPMailReceiveImp
import com.jallaza.email.ui.manager.receive.SBHttpMailReceiveImp
import com.jallaza.email.ui.manager.send.IEmailSend
import com.jallaza.email.ui.manager.send.SBHttpMailMailServiceImp
import com.jallaza.email.ui.manager.send.SMTPMailMailServiceImp
import com.briroza.platform.common.utils.AESUtil
import com.briroza.platform.framework.utils.XLog

class MailManager {
    /**
     * Because these are lateinit, reading mailReceive or mailSend before the first successful
     * connect throws UninitializedPropertyAccessException.
     */
    private lateinit var mMailReceive: IEmailRecive
    private lateinit var mEmailSend: IEmailSend
    private var state = STATE_NONE
    //当前选中账号的文件夹Id
    var curSelectFolderId = ""

    val mailReceive: IEmailRecive
        get(){
            return mMailReceive
        }

    val mailSend: IEmailSend
        get(){
            return mEmailSend
        }

    /**
     * 连接邮箱，成功后替换收发服务并保存所选账号
     */
    fun connect(config: EmailAccountConfig, needSave: Boolean, needToast: Boolean = false): Boolean {
        XLog.i("start connect mail...")
        var receiveService: IEmailRecive? = null
        var sendService: IEmailSend? = null

        // The config is changed in place; if decryption returns null, the stored password is kept
        // unchanged.
        var passwotd = AESUtil.decrypt(config.emailPassword)
        if (passwotd != null) {
            config.emailPassword = passwotd
        }

        if (config.isGeely) {
            receiveService = SBHttpMailReceiveImp()
            sendService = SBHttpMailMailServiceImp()
        } else {
            receiveService = IMAPMailReceiveImp()
            sendService = SMTPMailMailServiceImp()
        }

        state = STATE_INITING


        // Only the receive result decides success; the result of the send connect is not used
        // here.
        var resultState = receiveService.connect(config, needToast)
        sendService.connect(config)
        if (resultState) {
            //如果连接成功才允许做存储与本地化和更新缓存配置
            EmailDatabase.release()
            mMailReceive = (receiveService)
            mEmailSend = (sendService)
            state = STATE_INIT_SUCCESS
            //保存账号配置
            if (needSave) {
                ThridPartMailConfigManager.insertEmailConfig(config)
                MailUserCase.postEmailAccount(config)
            }
            //保存用户邮箱账号
            ThridPartMailConfigManager.saveChooseEmailAccount(config.userEmail)
        } else {
            // On failure, any previously installed services stay in place.
            state = STATE_INIT_FAILED
        }
        return resultState
    }


    private fun initEmailReceive(config: EmailAccountConfig, needSave: Boolean = true) {
    }

    private fun initEmalSend(config: EmailAccountConfig) {
    }


    /**
     * Kotlin creates this object on first access, so the instance is built when the companion's
     * instance field is initialized.
     */
    private object Singletonolder {
        val holder = MailManager()
    }

    fun getConnectState(): Int = state
    companion object {
        //SMTP
        const val TYPE_SMTP = "smtp"

        //POP
        const val TYPE_POP = "pop"

        //IMAP
        const val TYPE_IMAP = "imap"

        //当前为空状态
        const val STATE_NONE = 0

        //当前状态为连接中
        const val STATE_INITING = 1

        //当前连接成功
        const val STATE_INIT_SUCCESS = 2

        //连接失败
        const val STATE_INIT_FAILED = 3

        @JvmField
        val instance: MailManager = Singletonolder.holder
    }



}
