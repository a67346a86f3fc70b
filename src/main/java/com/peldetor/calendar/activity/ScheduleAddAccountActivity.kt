/*
 * Collects an account name and password, submits them to ScheduleAddAccountViewModel, and closes
 * once the view model reports a change. onCreate inflates the binding, reads an optional prefilled
 * account from the intent, gets the view model, then sets up the top bar and wires the views. The
 * login button is enabled only while both trimmed fields are non-empty. A click shows a loading
 * popup, which the loadingLiveData observer dismisses. When dataChangeLiveData emits, an event bus
 * message with code 10001 is posted and the screen finishes.
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.briroza.platform.common.R
import com.briroza.platform.common.emoji.SimpleTextWater
import com.peldetor.calendar.databinding.ActivityScheduleAddAccountBinding
import com.peldetor.calendar.viewmodel.ScheduleAddAccountViewModel
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage

class ScheduleAddAccountActivity : BaseActivity<BasePresenter<*>>() {
    /**
     * Assigned on each login click and read by the loadingLiveData observer to dismiss the popup.
     */
    var loading: BasePopupView? = null

    private lateinit var mBinding: ActivityScheduleAddAccountBinding

    private lateinit var viewModel: ScheduleAddAccountViewModel

    /**
     * Null when the intent carries no such extra, in which case the account field starts empty.
     */
    private var mOutlookAccount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleAddAccountBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mOutlookAccount = intent.getStringExtra(EXTRA_OUTLOOK_ACCOUNT)
        viewModel = ViewModelProvider(this)[ScheduleAddAccountViewModel::class.java]
        initTopBar()
        initView()
    }

    private fun initTopBar() {
        TopBar.inflate(this)
            .title(com.peldetor.calendar.R.string.add_third_calendar_account)
            .leftImg(R.drawable.top_back_black) { v: View? ->
                finish()
            }
    }

    private fun initView() {
        if (!TextUtils.isEmpty(mOutlookAccount)) {
            mBinding.etAccount.setText(mOutlookAccount)
        }
        // The prefill happens before the watchers are attached, so it never runs setLoginState;
        // the button stays disabled until a field is edited.
        mBinding.loginButton.setEnabled(false)
        mBinding.etAccount.addTextChangedListener(object : SimpleTextWater() {
            override fun afterTextChanged(s: Editable) {
                setLoginState()
            }
        })
        mBinding.etPassword.addTextChangedListener(object : SimpleTextWater() {
            override fun afterTextChanged(s: Editable) {
                setLoginState()
            }
        })
        mBinding.loginButton.setOnClickListener { v: View? ->
            val account = mBinding.etAccount.text.toString().trim { it <= ' ' }
            val password = mBinding.etPassword.text.toString().trim { it <= ' ' }
            loading = XPopup.Builder(this@ScheduleAddAccountActivity)
                .asLoading()
                .show()
            viewModel.addOutlookAccount(account, password)
        }
        // The Boolean is not checked, so an emitted false also posts the event and finishes.
        viewModel.dataChangeLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                EventBusUtil.sendMessage(EventMessage<Any?>(10001, null))
                finish()
            }
        })
        viewModel.loadingLiveData.observe(this, object : Observer<Any> {
            override fun onChanged(value: Any) {
                // Null only if loading is emitted before any click.
                if (loading != null) {
                    loading!!.smartDismiss()
                }
            }
        })
    }

    private fun setLoginState() {
        val account = mBinding.etAccount.text.toString().trim { it <= ' ' }
        val password = mBinding.etPassword.text.toString().trim { it <= ' ' }
        // For example, account "bob" with password "   " trims to empty, so the button stays
        // disabled.
        mBinding.loginButton.isEnabled = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
    }

    companion object {
        /**
         * Intent extra key read in onCreate to prefill the account field.
         */
        const val EXTRA_OUTLOOK_ACCOUNT = "extra_outlook_account"
    }
}
