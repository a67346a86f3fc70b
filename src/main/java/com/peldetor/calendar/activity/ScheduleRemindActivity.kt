package com.peldetor.calendar.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.ActivityScheduleRemindBinding
import com.peldetor.common.AppManager

class ScheduleRemindActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var mBinding: ActivityScheduleRemindBinding

    var mRemindStr: String? = null
    var remindType = 0
    /**
     * Holds -1 when the current text is not found in the chosen array; then no row is checked and
     * every tap counts as a change.
     */
    var checkPosition = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleRemindBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar()
        initRv()
    }

    private fun initRv() {
        // Without extras this block is skipped and the list is never populated.
        intent?.extras?.run {
            // Missing booleans read as false, so the default array is used.
            val isAllDay = getBoolean("isAllDay")
            val isTodo = getBoolean("isTodo")
            val timeStr = getString("timeStr")
            // isAllDay is tested first, so if both flags are true the all-day array is used.
            val repeatId = when {
                isAllDay -> {
                    R.array.all_day_strings
                }
                isTodo -> {
                    R.array.todo_no_all_day_strings
                }
                else -> {
                    R.array.no_all_day_strings
                }
            }
            val remindArray = resources.getStringArray(repeatId)
            val remindList = listOf(*remindArray)
            checkPosition = remindList.indexOf(timeStr)
            // The adapter receives a copy of the Int; it is never updated because the screen
            // finishes as soon as the selection changes.
            val adapter = ScheduleRepeatItemAdapter(checkPosition)
            adapter.bindToRecyclerView(mBinding.rv)
            adapter.setNewData(remindList)
            adapter.setOnItemClickListener { _, _, position ->
                if (checkPosition != position) {
                    checkPosition = position
                    remindType = position
                    mRemindStr = remindList[position]
                    val intent = Intent()
                    intent.putExtra(REMIND_STR, mRemindStr)
                    intent.putExtra(REMIND_TYPE, remindType)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private fun initTopBar() {
        val topBar = TopBar.inflate(this)
        topBar.title(getString(R.string.remind))
            .leftImg(R.drawable.top_back_black, View.OnClickListener {
                finish()
            })
        initStatus0()
    }

    class ScheduleRepeatItemAdapter(var checkPosition: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_schedule_repeat) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_day, item)
            // Only the row whose position equals checkPosition shows the check mark.
            helper.setVisible(R.id.tv_check, checkPosition == helper.adapterPosition)
        }
    }

    companion object {
        const val REMIND_STR = "remind_str"
        const val REMIND_TYPE = "remind_type"
        /**
         * The calling activity matches this code in its onActivityResult.
         */
        const val REMIND_REQUEST_CODE = 20

        fun start(
            isAllDay: Boolean, isTodo: Boolean,
            timeStr: String
        ) {
            // The result is delivered to whichever activity is on top when start() is called.
            val topActivity = AppManager.getInstance().topActivity
            val intent = Intent(topActivity, ScheduleRemindActivity::class.java)
            intent.putExtra("isAllDay", isAllDay)
            intent.putExtra("isTodo", isTodo)
            intent.putExtra("timeStr", timeStr)
            topActivity.startActivityForResult(intent, REMIND_REQUEST_CODE)
        }
    }

}
