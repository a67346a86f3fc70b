/*
 * A stateless item-click listener for the user list; its handler ignores every click, whatever the
 * position.
 */
package com.peldetor.todo.create

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

internal object `TodoCreateActivity$UserItemClickListener` : BaseQuickAdapter.OnItemClickListener {
    public override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?,
            position: Int) {
    }
}
