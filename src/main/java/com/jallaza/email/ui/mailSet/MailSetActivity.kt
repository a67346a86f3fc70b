/*
 * Builds a single RecyclerView list from ThridPartMailConfigManager.thridPartEmailList, adding
 * fixed rows around it, and rebuilds it when an event bus message with code 20002 or 20003
 * arrives. onCreate inflates the binding, registers for events, then sets up the top bar, the
 * adapter and the first load, in that order. Every getData call hands a complete new list to
 * replaceData.
 */
package com.jallaza.email.ui.mailSet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.jallaza.email.R
import com.jallaza.email.data.ThridPartMailConfigManager
import com.jallaza.email.data.model.config.EmailAccountConfig
import com.jallaza.email.databinding.ActivityMailSetBinding
import com.jallaza.email.view.adapter.MailSetAdapter
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MailSetActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var topbar: TopBar
    private lateinit var mAdapter: MailSetAdapter
    private lateinit var mBinding: ActivityMailSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMailSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Paired with unRegister in onDestroy, so receiveEvent only fires while this screen
        // exists.
        EventBusUtil.register(this)
        initTopBar()
        // initView must run before getData, because getData writes into mAdapter, a lateinit field
        // that initView assigns.
        initView()
        getData()
    }

    private fun initTopBar() {
        topbar = TopBar.inflate(this).title(R.string.mail_setting).leftImg(
            R.drawable.top_back_black
        ) { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = MailSetAdapter()
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun receiveEvent(message: EventMessage<*>?) {
        super.receiveEvent(message)
        // MailSetDetailActivity sends 20002 after a successful unbind, so the list is rebuilt with
        // that account gone; a null message matches neither code and is ignored.
        if (message?.code == 20002 || message?.code == 20003) {
            getData()
        }
    }

    /**
     * Rows come in a fixed order: a type-1 row, the bound accounts, an optional type-3 row,
     * another type-1 row, then a type-2 row. Two accounts give six rows including the type-3 row,
     * three accounts give six rows without it, and no accounts give four.
     */
    private fun getData() {
        val list = ArrayList<EmailAccountConfig>()
        val head = EmailAccountConfig()
        head.userEmail = "邮箱账号"
        head.curItemType = 1
        list.add(head)
        val mailList = ThridPartMailConfigManager.thridPartEmailList
        if (!mailList.isNullOrEmpty()) {
            list.addAll(mailList)
            // the footer row is only offered while at most two accounts are bound
            if (mailList.size <= 2) {
                val foot = EmailAccountConfig()
                foot.curItemType = 3
                list.add(foot)
            }
        } else {
            val foot = EmailAccountConfig()
            foot.curItemType = 3
            list.add(foot)
        }
        val footItem = EmailAccountConfig()
        footItem.curItemType = 1
        footItem.userEmail = "邮箱设置"
        list.add(footItem)
        val signatureItem = EmailAccountConfig()
        signatureItem.curItemType = 2
        signatureItem.userEmail = "邮件签名"
        list.add(signatureItem)
        mAdapter.replaceData(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unRegister(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MailSetActivity::class.java))
        }
    }
}
