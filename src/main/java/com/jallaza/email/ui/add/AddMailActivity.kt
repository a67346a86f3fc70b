package com.jallaza.email.ui.add

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.TopBar
import com.jallaza.email.R
import com.jallaza.email.databinding.ActivityAddMailBinding
import com.jallaza.email.ui.add.view.AddMailErrorDialog
import com.jallaza.email.ui.add.vm.AddMailViewModel
import com.jallaza.email.ui.config.MailConfigActivity
import com.jallaza.email.ui.maillist.MailListActivity
import com.lxj.xpopup.XPopup
import com.peldetor.path.LibEmail2
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import android.content.Intent

/**
 * Binds a mailbox: the user types the address and the password (or authorization code); the
 * server settings are looked up by the address suffix, or entered by hand in MailConfigActivity.
 */
@Route(path = LibEmail2.activity_addMail)
class AddMailActivity : BaseMVVMActivity<ActivityAddMailBinding, AddMailViewModel>() {

    private val suffixAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_mail_list) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_mail_content, item)
        }
    }

    override fun onMVVMCreated() {
        TopBar.inflate(bindViews.root).leftImg(R.drawable.top_back_black) { finish() }

        bindViews.rvList.layoutManager = LinearLayoutManager(this)
        bindViews.rvList.adapter = suffixAdapter
        suffixAdapter.setOnItemClickListener { _, _, position ->
            vm.mMail.value = suffixAdapter.getItem(position)
            vm.mShowList.value = false
            bindViews.etMail.setSelection(bindViews.etMail.length())
        }

        vm.mMail.observe(this) { mail ->
            vm.mClearVisiable.value = !mail.isNullOrEmpty()
            val suggestions = getSuggestions(mail)
            suffixAdapter.setNewData(suggestions)
            vm.mShowList.value = suggestions.isNotEmpty()
            vm.mMailType.value = if (needAuthorizationCodeMailList.contains(getMailSufix(mail))) 2 else 0
            checkAddEnable()
        }
        vm.mPassword.observe(this) { pwd ->
            vm.mClearPwdVisiable.value = !pwd.isNullOrEmpty()
            checkAddEnable()
        }
        vm.mShowPws.observe(this) { show ->
            bindViews.tvMailPassword.transformationMethod =
                if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            bindViews.tvMailPassword.setSelection(bindViews.tvMailPassword.length())
        }
        bindViews.flChangePwd.setOnClickListener { vm.mShowPws.value = vm.mShowPws.value != true }
        bindViews.tvAddMail.setOnClickListener {
            vm.mShowList.value = false
            vm.getServiceConfig()
        }
        bindViews.tvJumpConfig.setOnClickListener {
            startActivity(Intent(this, MailConfigActivity::class.java))
        }
        vm.backFromConfig.observe(this) { back ->
            if (back) {
                vm.backFromConfig.value = false
                vm.addMailAccount()
            }
        }
        vm.addMailResult.observe(this) { success ->
            if (success) {
                EventBusUtil.sendMessage(EventMessage(20003, vm.mMail.value))
                if (intent.getIntExtra(EXTRA_FROM_ACTIVITY, 0) == FROM_WORKBENCH) {
                    startActivity(Intent(this, MailListActivity::class.java))
                }
                finish()
            } else {
                val dialog = AddMailErrorDialog(this)
                dialog.setTitleAndContent("添加失败", "请检查邮箱地址、密码（授权码）和服务器设置是否正确")
                XPopup.Builder(this).asCustom(dialog).show()
            }
        }
    }

    private fun checkAddEnable() {
        vm.mAddEnable.value = !vm.mMail.value.isNullOrEmpty() && !vm.mPassword.value.isNullOrEmpty()
    }

    /**
     * Whole addresses for the part typed so far: "abc" gives abc@ with every known suffix, "abc@q"
     * the ones whose suffix starts with "q". A complete address gives none.
     */
    private fun getSuggestions(mail: String?): List<String> {
        if (mail.isNullOrEmpty()) return emptyList()
        val at = mail.indexOf('@')
        val name = if (at < 0) mail else mail.substring(0, at)
        val typed = if (at < 0) "" else mail.substring(at + 1)
        if (name.isEmpty()) return emptyList()
        return mailSuffixList.filter { it.startsWith(typed) && it != typed }.map { "$name@$it" }
    }

    companion object {
        const val EXTRA_FROM_ACTIVITY = "from_activity"
        const val FROM_WORKBENCH = 1

        /**
         * Mailboxes that take an authorization code instead of the login password for IMAP/SMTP.
         */
        @JvmField
        val needAuthorizationCodeMailList = listOf("qq.com", "foxmail.com", "163.com", "126.com", "yeah.net", "139.com", "sina.com", "sohu.com")

        private val mailSuffixList = needAuthorizationCodeMailList + listOf("outlook.com", "hotmail.com", "gmail.com")

        private val MAIL_PATTERN = Regex("^[A-Za-z0-9._%+-]+@([A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+)$")

        /**
         * The domain of a valid address ("a@qq.com" gives "qq.com"), or null.
         */
        @JvmStatic
        fun getMailSufix(mail: String?): String? {
            if (mail == null) return null
            return MAIL_PATTERN.matchEntire(mail.trim())?.groupValues?.get(1)?.lowercase()
        }
    }
}
