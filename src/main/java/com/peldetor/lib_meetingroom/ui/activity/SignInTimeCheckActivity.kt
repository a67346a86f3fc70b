/*
 * Lets the user pick the sign-in start rule or the sign-in end rule for a meeting room and returns
 * the choice to the caller. Router extras injected in onCreated decide the mode (isStart), the
 * meeting length and both current choices, given as enum ordinals. In end mode, options that need
 * a longer meeting are removed first, and the saved end choice is matched to a row by its
 * description. Tapping another row is checked against the other side's current choice. An allowed
 * choice is returned as RESULT_OK with its ordinal under TYPE and its description under STR, and
 * the screen closes.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.zalsator.lib_commonkt.base.BaseActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActSignInTimeCheckBinding
import com.peldetor.lib_meetingroom.model.SignEndTimeType
import com.peldetor.lib_meetingroom.model.SignStartTimeType
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibMeetingRoom

@Route(path = LibMeetingRoom.activity_sign_in_time_check)
class SignInTimeCheckActivity : BaseActivity<ActSignInTimeCheckBinding>() {

    /**
     * STR and TYPE are the keys of the result Intent extras set when a row is chosen.
     */
    companion object {
        const val STR = "str"
        const val TYPE = "type"
        const val REQUEST_CODE_START = 10
        const val REQUEST_CODE_END = 11
    }

    /**
     * Holds the checked row index at first; after a choice it holds the chosen enum ordinal, which
     * is what gets returned under TYPE.
     */
    private var checkPosition: Int = 0
    /**
     * Meeting length in milliseconds; in end mode it decides which end options are offered.
     */
    @JvmField
    @Autowired
    var meetingRoomTime = 0L
    @JvmField
    @Autowired(name = "startType")
    var startSignInType = SignStartTimeType.BEFORE_START_OK.ordinal
    @JvmField
    @Autowired(name = "endType")
    var endSignInType = SignEndTimeType.BEFORE_END_OK.ordinal
    @JvmField
    @Autowired
    var isStart: Boolean = true
    /**
     * Mutable copies, so end options can be removed for short meetings without touching the enum
     * itself.
     */
    private val startTypeList = SignStartTimeType.values().toMutableList()
    private val endTypeList = SignEndTimeType.values().toMutableList()

    override fun onCreated() {
        // Must run before any injected field is read, or isStart and the saved types keep their
        // defaults.
        ARouter.getInstance().inject(this)
        val tool = setToolBar(CommonToolBar::class.java)
        tool.setTitle(getString(if (isStart) R.string.sign_in_start_time else R.string.sign_in_end_time))
        tool.setBackAction {
            finish()
        }
        if (!isStart) {
            // Converted to whole minutes: 2,700,000 ms gives 45, which removes only the one-hour
            // option, while 1,200,000 ms gives 20, which removes both.
            val time = meetingRoomTime / 1000 / 60
            when {
                time < 30 -> {
                    // removeAt takes list positions, here the enum ordinals; each removal shifts
                    // later entries down by one, so an ordinal stays a valid position only for
                    // entries before any removed one.
                    endTypeList.removeAt(SignEndTimeType.END_AFTER_START_1_HOUR.ordinal)
                    endTypeList.removeAt(SignEndTimeType.END_AFTER_START_30_MIN.ordinal)
                }
                time < 60 -> {
                    endTypeList.removeAt(SignEndTimeType.END_AFTER_START_1_HOUR.ordinal)
                }
            }
        }

        val startList = startTypeList.map {
            it.des
        }
        val endList = endTypeList.map {
            it.des
        }

        val list = if (isStart) startList else endList

        // In end mode the saved ordinal is turned into its description and looked up in the
        // trimmed list; -1 results if that option was removed, and then no row is checked. Start
        // mode uses the ordinal directly because its list is never trimmed.
        checkPosition = if (!isStart) SignEndTimeType.values().toMutableList().let { end ->
            val des = end[endSignInType].des
            endTypeList.indexOfFirst {
                it.des == des
            }
        } else startSignInType

        val adapter = SignInTimeItemAdapter(checkPosition)
        adapter.bindToRecyclerView(bindViews.rv)
        adapter.setNewData(list)
        adapter.setOnItemClickListener { _, _, position ->
            if (checkPosition != position) {
                if (!isStart) {
                    val type = endTypeList.firstOrNull {
                        it.des == list[position]
                    }?.ordinal ?: SignStartTimeType.BEFORE_END_OK.ordinal
                    // When the start rule is BEFORE_END_OK, only end BEFORE_END_OK is accepted;
                    // when it is AT_START, END_WHEN_START is refused. A refusal shows a toast and
                    // keeps the screen open.
                    if (startSignInType == SignStartTimeType.BEFORE_END_OK.ordinal && type != SignEndTimeType.BEFORE_END_OK.ordinal) {
                        ToastUtils.showToast(getString(R.string.end_no_early_to_start))
                        return@setOnItemClickListener
                    } else if (startSignInType == SignStartTimeType.AT_START.ordinal && type == SignEndTimeType.END_WHEN_START.ordinal) {
                        ToastUtils.showToast(getString(R.string.end_no_early_to_start))
                        return@setOnItemClickListener
                    }
                    checkPosition = type
                } else {
                    // 开始时间 - 选择结束前
                    if (position == SignStartTimeType.BEFORE_END_OK.ordinal && endSignInType != SignEndTimeType.BEFORE_END_OK.ordinal) {
                        ToastUtils.showToast(getString(R.string.start_no_later_to_end))
                        return@setOnItemClickListener
                    } else if (position == SignStartTimeType.AT_START.ordinal && endSignInType == SignEndTimeType.END_WHEN_START.ordinal) {
                        ToastUtils.showToast(getString(R.string.start_no_later_to_end))
                        return@setOnItemClickListener
                    }
                    checkPosition = position
                }
                val intent = Intent()
                val des = list[position]
                intent.putExtra(TYPE, checkPosition)
                intent.putExtra(STR, des)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Shows the check mark only on the row whose adapter position equals the index given at
     * construction; it is never updated here, since a successful tap closes the screen.
     */
    class SignInTimeItemAdapter(var checkPosition: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_schedule_repeat
        ) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_day, item)
            helper.setVisible(R.id.tv_check, checkPosition == helper.adapterPosition)
        }
    }
}
