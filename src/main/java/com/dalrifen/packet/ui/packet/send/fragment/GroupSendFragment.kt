/*
 * Shows the group send screen as two swipeable pages, an average page and a lucky page, with a tab
 * strip above them that stays in step with the pager. The tab strip and the pager each update the
 * other: a swipe selects the matching tab and hides the keyboard, and a tab tap scrolls the pager.
 * onCreated builds the tabs before it attaches the pager and its callback, then opens on the lucky
 * page.
 */
package com.dalrifen.packet.ui.packet.send.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.zalsator.lib_commonkt.base.BaseFragment
import com.zalsator.lib_commonkt.getColor2
import com.google.android.material.tabs.TabLayout
import com.briroza.platform.common.utils.KeyboardUtils
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.FragmentSendPacketGroupBinding
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment

/**
 * Build it with newInstance so the arguments are set; the no-argument constructor is for the fragment manager.
 */
class GroupSendFragment : BaseFragment<FragmentSendPacketGroupBinding>() {

    companion object {

        //最大数量为200
        const val AMOUNT_COUNT_MAX = 200

        //最大金额为200.0
        const val AMOUNT_MAX = 200F

        /**
         * The two keys written here are the ones the adapter reads back, so both sides must change
         * together.
         */
        fun newInstance(target: String, groupNum: Int): GroupSendFragment {
            val args = Bundle()
            args.putString("extra_target_id", target)
            args.putInt("extra_group_member_num", groupNum)
            val fragment = GroupSendFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the arguments are read only when initViewPager first touches it. The !! throws if
     * the fragment was built without newInstance. List order fixes page indices: 0 is average and
     * 1 is lucky, matching the tab order.
     */
    private val adapter by lazy {
        val targetId = arguments!!.getString("extra_target_id")!!
        val num = arguments!!.getInt("extra_group_member_num")
        val fragmentList = arrayListOf<Fragment>(
            GroupSendAvgFragment.newInstance(targetId, num),
            GroupSendLuckyFragment.newInstance(targetId, num)
        )
        GroupViewPagerAdapter(fragmentList, this)
    }

    /**
     * A swipe selects the tab at the same index, which also runs onTabSelected. Hiding the
     * keyboard drops any input focus left over from the page just left.
     */
    private val pagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            bindViews.tabLayout.selectTab(bindViews.tabLayout.getTabAt(position))
            KeyboardUtils.hideKeyboard(requireContext(), bindViews.root.windowToken)
        }
    }

    override fun onCreated() {
        initTabLayout()
        initViewPager()
        // Index 1 is the lucky page, shown without animation. The page callback is already
        // registered, so the lucky tab is selected to match.
        bindViews.viewPager.setCurrentItem(1, false)
    }

    /**
     * Tabs are added average then lucky, so tab positions line up with the adapter's page indices.
     */
    private fun initTabLayout() {
        //添加平均
        bindViews.tabLayout.addTab(bindViews.tabLayout.newTab().setCustomView(TextView(requireContext()).apply {
            text = context.getString(R.string.packet_send_packet_average)
            textSize = 16F
            // Full-height custom views let the centered text fill the tab vertically.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }))
        //添加手气
        bindViews.tabLayout.addTab(bindViews.tabLayout.newTab().setCustomView(TextView(requireContext()).apply {
            text = context.getString(R.string.packet_send_packet_lucky)
            textSize = 16F
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }))

        //设置指示器颜色
        bindViews.tabLayout.setSelectedTabIndicatorColor(requireContext().getColor2(R.color.color_F25252))
        bindViews.tabLayout.setSelectedTabIndicator(requireContext().getDrawable(R.drawable.shape_packet_list_tab_indicator))
        //设置指示器宽度自适应内容
        bindViews.tabLayout.setTabIndicatorFullWidth(false)
        // Styling goes by state: selected or reselected tabs get the red color and bold text, and
        // unselected tabs get grey regular text.
        bindViews.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView).apply {
                    setTextColor(requireContext().getColor2(R.color.color_F25252))
                    typeface = Typeface.DEFAULT_BOLD
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView).apply {
                    setTextColor(requireContext().getColor2(R.color.color_8D8D8D))
                    typeface = Typeface.DEFAULT
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as TextView).apply {
                    setTextColor(requireContext().getColor2(R.color.color_F25252))
                    typeface = Typeface.DEFAULT_BOLD
                }
                // Uses the default smooth scroll, unlike the jump in onCreated.
                bindViews.viewPager.setCurrentItem(bindViews.tabLayout.selectedTabPosition)
            }
        })
    }

    private fun initViewPager() {
        // This first access builds the lazy adapter and its two child pages.
        bindViews.viewPager.adapter = adapter
        bindViews.viewPager.registerOnPageChangeCallback(pagerChangeCallback)
    }
}
