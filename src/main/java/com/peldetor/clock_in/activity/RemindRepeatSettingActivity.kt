/*
 * Lets the user choose which weekdays a reminder repeats on. A local copy of
 * WeekdayUtils.weekdayList is edited as rows are tapped. Only the save action writes that copy
 * back to WeekdayUtils.weekdayList. The back arrow closes without saving.
 */
package com.peldetor.clock_in.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.peldetor.clock_in.R
import com.peldetor.clock_in.adapter.RepeatDayAdapter
import com.peldetor.clock_in.viewModel.WeekdayUtils

/**
 * 提醒重复设置
 */
class RemindRepeatSettingActivity : BaseActivity<BasePresenter<*>>() {

    private var adapter = RepeatDayAdapter()
    var weekData: MutableList<WeekdayUtils.RepeatDatBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_repeat_setting)
        initTopBar()
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.rv_repeat_list).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_repeat_list).layoutManager = LinearLayoutManager(this)
        WeekdayUtils.initDaysInWeek(this)
        // Each entry is rebuilt as a new RepeatDatBean, so toggles change only this copy until
        // save.
        weekData = WeekdayUtils.weekdayList.map { WeekdayUtils.RepeatDatBean(it.weekDay, it.isChoose) }.toMutableList()
        adapter.setNewData(weekData)
        adapter.setOnItemClickListener { _, _, position ->
            weekData[position].isChoose = !weekData[position].isChoose
            // Passing the same list again refreshes the rows, so each check icon follows its
            // flipped isChoose.
            adapter.setNewData(weekData)
        }
    }

    private fun initTopBar() {
        TopBar.inflate(this).title(R.string.notify_repeat).hide(TopBar.BOTTOM_DIVER).leftImg(
            R.drawable.top_back_black
        ) { finish() }.rightSubText(R.string.save_name) {
            // Saves a copy of the edited list, then signals RESULT_OK to the caller.
            WeekdayUtils.weekdayList = weekData.toMutableList()
            setResult(RESULT_OK, Intent(this, ClockInSettingActivity::class.java))
            finish()

        }
    }
}
