/*
 * Lets the user pick a schedule repeat option and hands the choice back to the caller. initRv
 * lists every ScheduleRepeatType value in declaration order and marks the row named by the
 * incoming extra. A tap on a different row puts that value into the result intent under the same
 * key, sets RESULT_OK and finishes. initTopBar adds a title and a back button whose click only
 * calls finish.
 */
package com.peldetor.calendar.activity

import android.content.Intent
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleRepeatType
import com.peldetor.calendar.databinding.ActivityScheduleRepeatSetBinding

class ScheduleRepeatSetActivity : BaseActivity<BasePresenter<*>>() {
    //点击选中
    private var checkPosition: Int = 0
    private lateinit var mBinding: ActivityScheduleRepeatSetBinding
    private var datas: MutableList<ScheduleRepeatType> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleRepeatSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar()
        initRv()
    }

    /**
     * Shows the check mark only on the row whose adapter position equals the position given at
     * construction; clicks do not update this value.
     */
    internal class ScheduleRepeatItemAdapter(var checkPosition: Int) :
        BaseQuickAdapter<ScheduleRepeatType, BaseViewHolder>(R.layout.item_schedule_repeat) {
        override fun convert(helper: BaseViewHolder, item: ScheduleRepeatType) {
            helper.setText(R.id.tv_day, item.des)
            helper.setVisible(R.id.tv_check, checkPosition == helper.adapterPosition)
        }
    }

    private fun initRv() {
        // The incoming item's type number is used directly as the row index, so with no extra or a
        // null item the first row is checked.
        val checkItem = intent?.extras?.getSerializable("key_repeat_tpye") as ScheduleRepeatType?
        checkPosition = checkItem?.type?: 0

        for (currentIndex in ScheduleRepeatType.values()) {
            datas.add(currentIndex)
        }

        val adapter =
            ScheduleRepeatItemAdapter(checkPosition)
        adapter.bindToRecyclerView(mBinding.rv)
        adapter.setNewData(datas)
        // A tap on the row that is already checked does nothing, so the screen stays open.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (checkPosition != position) {
                checkPosition = position
                val intent =
                    Intent()
                intent.putExtra(
                    "key_repeat_tpye",
                    datas[position]
                )
                setResult(RESULT_OK, intent)
                finish()

            }
        }
    }

    private fun initTopBar() {
        TopBar.inflate(this).title(getString(R.string.repeat)).leftImg(R.drawable.top_back_black,
            TopBarBackClickListener(
                this
            ))
        initStatus0()
    }
}
