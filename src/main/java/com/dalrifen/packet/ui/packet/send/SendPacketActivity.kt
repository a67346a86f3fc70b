/*
 * Screen for sending a packet into one session. Route extras are injected first, then wallet
 * binding is checked in a coroutine. Only once bound, either directly or after BindWalletActivity
 * returns a result, are the toolbar and the single or group fragment set up. Cancelling the bind
 * closes the screen, and a failing check shows its message and closes it.
 */
package com.dalrifen.packet.ui.packet.send

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.zalsator.lib_commonkt.getColor2
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.base.BaseActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.common.utils.KeyboardUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.resultCallback.Listener
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.ActivitySendPacketBinding
import com.dalrifen.packet.ui.bind.BindWalletActivity
import com.dalrifen.packet.ui.packet.send.fragment.GroupSendFragment
import com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment
import com.dalrifen.packet.util.BindHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibRedPacket

@Route(path = LibRedPacket.activity_send_packet)
class SendPacketActivity : BaseActivity<ActivitySendPacketBinding>() {

    /**
     * Filled by ARouter.inject from the route extras; each default stays when its extra is absent.
     */
    @JvmField
    @Autowired(name = "extra_is_single")
    var isSingle = false

    @JvmField
    @Autowired(name = "extra_target_id")
    var sessionId = ""

    @JvmField
    @Autowired(name = "extra_group_member_num")
    var groupNum = 0

    /**
     * Set only in initToolBar, so reading it before startRender has run throws.
     */
    private lateinit var toolBar:CommonToolBar

    override fun setStatusColor(): Int = getColor2(R.color.color_F25252)

    override fun onCreated() {
        // Must come before startRender, which reads isSingle, sessionId and groupNum.
        ARouter.getInstance().inject(this)
        // 未绑定钱包时先去绑定，绑定完成后再渲染页面
        launch({
            val bound = BindHelper.getInstance().checkBind()
            // Both false and null count as unbound.
            if (bound != true) {
                // Any result, even a null Intent, renders the page; only onCancel closes it.
                BindWalletActivity.startWithCallback(this@SendPacketActivity,true,object :Listener{
                    override fun onResult(data: Intent?) {
                        startRender()
                    }

                    override fun onCancel() {
                        finish()
                    }
                })
            } else {
                startRender()
            }
        },{
            // Any exception from the check shows its message and closes the screen.
            ToastUtils.showToast(it.message)
            finish()
        })

    }

    private fun startRender() {
        initToolBar()
        initFragment()
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java)
        toolBar.setSubTitleLeft(getString(R.string.cancel)){
            KeyboardUtils.hideKeyboard(this, bindViews.root.windowToken)
            onBackPressed()
        }
        toolBar.setTitle(getString(R.string.packet_packet))
        toolBar.setBackground(getColor2(R.color.color_F25252))
        toolBar.changeStyle(false)
    }

    private fun initFragment() {
        // groupNum is passed only to the group fragment.
        if (isSingle) 
            showFragment(SingleSendFragment.newInstance(sessionId))
        else
            showFragment(GroupSendFragment.newInstance(sessionId,groupNum))
    }


    /**
     * The fragment is added only if new, with its lifecycle capped at RESUMED. It is shown and
     * every other fragment is hidden in the same transaction. commitAllowingStateLoss does not
     * throw if state was already saved.
     */
    private fun showFragment(fragment: Fragment) {
        val isAdd = fragment.isAdded
        val fragmentManager = supportFragmentManager
        val list = fragmentManager.fragments
        val transaction = fragmentManager.beginTransaction()
        if (!isAdd) {
            transaction.add(R.id.sendPacket_Content, fragment)
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        }
        transaction.show(fragment)
        list.forEach {
            if (it != fragment) transaction.hide(it)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun isDarkStatus(): Boolean = false
}
