/*
 * Shows a mail server settings screen with a single IMAP tab, fills that tab with receive and send
 * server settings, and passes confirm taps on the top bar to the selected tab. Settings are read
 * only when the previous activity is an AddMailActivity. Its AddMailViewModel supplies a cached
 * config for the address suffix, or else the list is fetched from MailService. setConfirmEnable
 * switches the confirm text between its enabled and dimmed states.
 */
package com.jallaza.email.ui.config

import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibEmail2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.base.BaseActivity
import com.zalsator.lib_commonkt.launch
import com.jallaza.base.TopBar
import com.jallaza.email.R
import com.jallaza.email.databinding.ActivityLayoutMailConfigBinding
import com.jallaza.email.http.service.MailService
import com.jallaza.email.ui.add.AddMailActivity
import com.jallaza.email.ui.add.vm.AddMailViewModel
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.widget.LablePage
import com.peldetor.common.AppManager

@Route(path = LibEmail2.activity_mailConfig)
class MailConfigActivity : BaseActivity<ActivityLayoutMailConfigBinding>() {
    private lateinit var topBar: TopBar
    /**
     * Indexes match LablePage positions, and only one tab is ever added, so index 0 is the IMAP
     * tab.
     */
    var fragments = mutableListOf<IMAPConfigFragment>()
    override fun onCreated() {
        // init must run first, because it adds fragments[0] and requestService writes into it.
        init()
        requestService()
    }

    private fun requestService() {
        if (AppManager.getInstance().lastSecondActivity is AddMailActivity) {
            // Fetches the ViewModel held by the previous activity's store, so this screen reads
            // that activity's state instead of creating a fresh ViewModel.
            val addMailViewModel = (AppManager.getInstance().lastSecondActivity!! as ViewModelStoreOwner).run {
                ViewModelProvider(this).get(AddMailViewModel::class.java)
            }

            // Throws if mMail holds no value; a null suffix skips both branches and leaves the tab
            // unfilled.
            val prefix = addMailViewModel.mMail.value!!.run { AddMailActivity.getMailSufix(this) }
            // A cached entry wins and is passed as copy() results, not the stored objects; the
            // network request runs only when no entry exists.
            addMailViewModel.accountConfigMap[prefix]?.let {
                fragments[0].setServiceData(
                        it.emailReceiveConfig?.copy(),
                        it.emailSendConfig?.copy()
                )
            } ?: prefix?.let { mailSufix ->
                launch({
                    val baseResponse = ServiceFactory.create(MailService::class.java)
                            .getMainConfigList(mailSufix)
                            .await(true)
                    baseResponse.data?.let {
                        if (it.isNotEmpty()) {
                            // The first smtp entry is paired with every imap entry, and null is
                            // passed when none exists; with several imap entries, the last call
                            // wins, and pop entries are ignored.
                            val serverConfig = baseResponse.data!!.firstOrNull { config -> config.serverType == "smtp" }
                            baseResponse.data!!.forEach { config ->
                                when (config.serverType) {
                                    "imap" -> fragments[0].setServiceData(config, serverConfig)
                                    "pop" -> {
                                    }
                                }
                            }
                        }
                    }
                }, {
                    // Failures are only logged, so the tab keeps whatever it already shows.
                    XLog.i("获取邮箱配置异常" + it.message)
                })
            }
        }
    }

    private fun init() {
        topBar = TopBar.inflate(bindViews.root)
        // Confirm starts in the dimmed color resource until setConfirmEnable switches it.
        topBar.leftImg(R.drawable.top_back_black) {
            finish()
        }.title(R.string.service_setting)
                .rightText(R.string.confirm) { confirm() }
                .textColor(TopBar.RIGHT_TEXT, resources.getColor(R.color.color_27DFB0_30))
                .show(TopBar.BOTTOM_DIVER)


        fragments.add(IMAPConfigFragment.newsIntance("imap"))
        findViewById<LablePage>(R.id.label_mail_config).addPage("imap".uppercase(), fragments[0])
                .setOnSelectedChange({
                    // Each newly selected tab rechecks whether confirm should be enabled.
                    fragments[it].checkConfirmEnable()
                })
                .create(supportFragmentManager)
    }


    fun setConfirmEnable(enable: Boolean) {
        topBar.textColor(TopBar.RIGHT_TEXT, resources.getColor(if (enable) R.color.color_27DFB0 else R.color.color_27DFB0_30))
                .enable(TopBar.RIGHT_TEXT, enable)
    }

    internal fun confirm() {
        findViewById<LablePage>(R.id.label_mail_config).run {
            // currentPosition indexes fragments directly, so it is 0 with the single tab.
            fragments[currentPosition]
        }.confirm()
    }


}
