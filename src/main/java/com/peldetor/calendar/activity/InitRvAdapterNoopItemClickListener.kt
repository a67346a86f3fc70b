/*
 * Stateless singleton, so one instance can serve as the item-click listener for any adapter.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal object InitRvAdapterNoopItemClickListener : BaseQuickAdapter.OnItemClickListener {

    // Item clicks are ignored
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
