package com.dalrifen.packet.ui.packet.send.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the group send screen, one given fragment per page, hosted by the parent fragment.
 */
class GroupViewPagerAdapter(private val fragmentList: List<Fragment>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
