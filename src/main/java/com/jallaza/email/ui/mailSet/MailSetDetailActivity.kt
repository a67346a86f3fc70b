/*
 * Shows one bound mail address passed in through the Intent and lets the user unbind it after a
 * confirmation dialog. The address is read in initData before initView uses it. The unbind goes
 * through MailSetDetailViewModel.unBindEmail. When unBindLiveData emits true, the screen
 * broadcasts event 20002 carrying the address and closes, which makes MailSetActivity rebuild its
 * list.
 */
package com.jallaza.email.ui.mailSet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.app.Dialog
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.jallaza.email.R
import com.jallaza.email.databinding.ActivityMailSetDetailBinding
import com.jallaza.email.ui.mailSet.vm.MailSetDetailViewModel
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MailSetDetailActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var mBinding: ActivityMailSetDetailBinding
    lateinit var mViewModel: MailSetDetailViewModel
    var mUserEmail: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMailSetDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mViewModel = ViewModelProvider(this).get(MailSetDetailViewModel::class.java)
        // initData must come before initView, which dereferences mUserEmail with !!.
        initData()
        initTopBar()
        initView()
    }

    private fun initData() {
        mUserEmail = intent.getStringExtra(EXTRA_USER_EMAIL)
    }

    private fun initTopBar() {
        TopBar.inflate(this).title(R.string.my_mail_account).leftImg(
            R.drawable.top_back_black
        ) { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initView() {

        // Addresses ending in this domain get no unbind button, so they cannot be unbound from
        // this screen.
        mBinding.tvUnbinding.visibility =
            if (mUserEmail!!.endsWith("@company.example")) View.GONE else View.VISIBLE
        mBinding.tvUserMail.text = mUserEmail
        mBinding.tvUnbinding.setOnClickListener {
            PeldetorAlertDialog.Builder(this).setTitle("退出账号？")
                .setCancel("取消").setConfirm("确定").setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog?, view: View?) {
                        // Runs only when the user confirms the dialog; cancelling leaves the
                        // account bound.
                        mViewModel.unBindEmail(mUserEmail!!)
                    }
                }).create().show()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mViewModel.unBindLiveData.observe(this) {
            // A false value keeps the screen open; only true sends the event and finishes.
            if (it) {
                EventBusUtil.sendMessage(
                    EventMessage(
                        20002,
                        mUserEmail
                    )
                )
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_USER_EMAIL = "extra_user_email"
        /**
         * Stores the address under EXTRA_USER_EMAIL, the key initData reads back, so callers must
         * always pass a non-null address.
         */
        fun start(activity: Activity, userEmail: String) {
            val intent = Intent(activity, MailSetDetailActivity::class.java).apply {
                putExtra(EXTRA_USER_EMAIL, userEmail)
            }
            activity.startActivity(intent)
        }
    }
}
