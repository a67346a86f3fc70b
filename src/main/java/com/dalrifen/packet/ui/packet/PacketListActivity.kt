/*
 * Shows packets in two tabs, received and sent, with a tab strip and a ViewPager2 that follow each
 * other: picking a tab moves the pager, and swiping the pager selects the matching tab. onCreated
 * builds the toolbar, then the tabs, then the pager. The toolbar's right action checks wallet
 * binding before routing to the send-packet screen.
 */
package com.dalrifen.packet.ui.packet

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zalsator.lib_commonkt.base.BaseActivity
import com.zalsator.lib_commonkt.getColor2
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.jallaza.base.route.ForwardRouter
import com.google.android.material.tabs.TabLayout
import com.briroza.platform.framework.utils.ToastUtils
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.ActivityPacketListBinding
import com.dalrifen.packet.ui.bind.BindWalletActivity
import com.dalrifen.packet.util.BindHelper

class PacketListActivity : BaseActivity<ActivityPacketListBinding>() {

    private lateinit var toolBar: CommonToolBar

    /**
     * Created on first access, which happens when initViewPager assigns it to the pager.
     */
    private val pagerAdapter by lazy { PacketViewPagerAdapter() }

    override fun setStatusColor(): Int {
        return getColor2(R.color.color_F25252)
    }

    /**
     * Tabs are added before the pager is wired, so the pager callback can find a tab at each page
     * position.
     */
    override fun onCreated() {
        initToolBar()
        initTabLayout()
        initViewPager()
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java)
        toolBar.setBackAction { onBackPressed() }
        toolBar.setTitle(getString(R.string.packet_packet))
        toolBar.setSubTitleRight(getString(R.string.packet_send_packet)) {
            // A null result from checkBind counts as unbound because of the == true comparison. In
            // that case the wallet binding screen opens, and its callback routes to the send
            // screen.
            launch({
                if (BindHelper.getInstance().checkBind() == true) {
                    ForwardRouter.forwardRedPacket()
                } else {
                    BindWalletActivity.startWithCallback(this@PacketListActivity, true) {
                        ForwardRouter.forwardRedPacket()
                    }
                }
            }, {
                // The error branch of launch shows the exception's message as a toast.
                ToastUtils.showToast(it.message)
            })

        }
        toolBar.setBackground(getColor2(R.color.color_F25252))
        toolBar.changeStyle(false)
    }

    private fun initTabLayout() {
        // Each tab uses a TextView as its custom view because the listener below casts customView
        // to TextView.
        bindViews.packetListTabLayout.addTab(bindViews.packetListTabLayout.newTab().setCustomView(TextView(this).apply {
            text = context.getString(R.string.packet_packet_i_receive)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER
        }))
        bindViews.packetListTabLayout.addTab(bindViews.packetListTabLayout.newTab().setCustomView(TextView(this).apply {
            text = context.getString(R.string.packet_packet_i_send)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER

        }))
        bindViews.packetListTabLayout.setSelectedTabIndicatorColor(getColor2(R.color.color_F25252))
        bindViews.packetListTabLayout.setSelectedTabIndicator(getDrawable(R.drawable.shape_packet_list_tab_indicator))
        // Makes the indicator as wide as the tab's content instead of the whole tab.
        bindViews.packetListTabLayout.setTabIndicatorFullWidth(false)
        bindViews.packetListTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A reselected tab gets the selected styling again but does not move the pager.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tv = tab?.customView as TextView
                tv.setTextColor(getColor2(R.color.color_F25252))
                tv.typeface = Typeface.DEFAULT_BOLD
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv = tab?.customView as TextView
                tv.setTextColor(getColor2(R.color.color_8D8D8D))
                tv.typeface = Typeface.DEFAULT
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tv = tab?.customView as TextView
                tv.setTextColor(getColor2(R.color.color_F25252))
                tv.typeface = Typeface.DEFAULT_BOLD
                // The tab index is used directly as the page index, so the tab order must match
                // the adapter's page order.
                bindViews.packetListViewPager.setCurrentItem(bindViews.packetListTabLayout.selectedTabPosition)
            }
        })
    }

    private fun initViewPager() {
        // With a limit this large, every page stays alive, so switching tabs does not rebuild
        // either list.
        bindViews.packetListViewPager.offscreenPageLimit = 999
        bindViews.packetListViewPager.adapter = pagerAdapter
        bindViews.packetListViewPager.registerOnPageChangeCallback(pagerChangeCallback)
    }

    override fun isDarkStatus(): Boolean {
        return false
    }


    /**
     * This property is set during construction, before onCreated, so it already exists when
     * initViewPager registers it.
     */
    private val pagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            bindViews.packetListTabLayout.selectTab(bindViews.packetListTabLayout.getTabAt(position))
        }
    }

    /**
     * searchType does not follow declaration order: I_RECEIVE is ordinal 0 but has searchType 2,
     * and I_SEND is ordinal 1 but has searchType 1.
     */
    enum class PacketType(val searchType: Int) {
        I_RECEIVE(2),
        I_SEND(1)
    }

}
