/*
 * Shows a partial-shadow drop-down of filter options built from three string resources, with a
 * check icon on the chosen row. onCreate fills the list and installs a click handler. A click
 * marks the row through checkPosition, reports the index and label to the registered
 * MyPopCallBack, and then dismisses the popup in every case. setCallBack must be called before a
 * click; without a callback, the row is not marked and nothing is reported.
 */
package com.peldetor.todo

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.peldetor.calendar.R

class TodoShadowPopupView(context: Context) : PartShadowPopupView(context) {

    private var items: Array<String>? = null

    private lateinit var adapter: SingleCheckAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.todo_main_part_seleted
    }

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        // Defaults are built only while items is null. Their order fixes the position sent to the
        // callback: 0 unfinished, 1 finished, 2 posted.
        if (items == null) {
            val unFinishedString = context.getResources().getString(R.string.todo_unfinished)
            val finishedString = context.getResources().getString(R.string.todo_finished)
            val iPostedString = context.getResources().getString(R.string.todo_i_posted)
            items = arrayOf(unFinishedString, finishedString, iPostedString)
        }
        adapter = SingleCheckAdapter()
        recyclerView.adapter = adapter
        adapter.setNewData(items?.toList())

        adapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The row is marked only when a callback is registered, so a click without one
                // just closes the popup.
                if (mCallBack != null) {
                    checkPosition(position)
                    mCallBack?.popDateCallBack(position, items!![position])
                }
                dismiss()
            }

        })
    }

    /**
     * Negative indices are ignored and the current mark stays. Indices past the end of the list
     * are not checked here.
     */
    fun checkPosition(index: Int) {
        if (index >= 0) {
            adapter.setMark(index)
        }
    }

    inner class SingleCheckAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_check_single){
        private var mSelectPosition = -1

        fun setMark(position: Int) {
            mSelectPosition = position
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder, item: String?) {
            val contentView = helper.getView<TextView>(R.id.item_text)
            contentView.setText(item)
            val checkedView = helper.getView<ImageView>(R.id.iv_checked)
            // mSelectPosition starts at -1, so no row shows the icon until setMark runs. The full
            // refresh in setMark clears the icon from the row that was marked before.
            if (mSelectPosition == helper.adapterPosition) {
                checkedView.visibility = View.VISIBLE
            } else {
                checkedView.visibility = View.GONE
            }
        }
    }

    var mCallBack: MyPopCallBack? = null

    fun setCallBack(mCallBack: MyPopCallBack?) {
        this.mCallBack = mCallBack
    }


    interface MyPopCallBack {
        //选择筛选项之后回调
        fun popDateCallBack(position: Int, contentTypeStr: String)
    }
}
