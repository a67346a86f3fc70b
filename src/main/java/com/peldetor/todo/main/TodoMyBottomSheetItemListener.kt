package com.peldetor.todo.main

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog
import com.peldetor.todo.data.bean.TodoContentModel

internal class TodoMyBottomSheetItemListener(
  private val adapter: TodoFragment.TodoMyAdapter,
  private val helper: BaseViewHolder,
  private val todo: TodoContentModel,
  private val bottomSheet: PeldetorBottomDialog,
) : PeldetorBottomDialog.OnItemClickListener {

  /**
   * Hands the tapped index to adapter.clickEvent, which decides what each bottom-sheet entry does.
   */
  override fun onItemClick(position: Int, text: String?, view: View?) {
    adapter.clickEvent(helper, todo, bottomSheet, position)
  }
}
