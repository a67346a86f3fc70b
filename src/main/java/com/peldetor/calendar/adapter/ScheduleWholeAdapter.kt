package com.peldetor.calendar.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.briroza.platform.common.utils.NetworkUtil
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleDataHelper
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.calendar.widght.ZYRoundDrawable
import io.reactivex.functions.Consumer
import com.briroza.platform.framework.utils.ScreenUtils
import java.util.HashMap

open class ScheduleWholeAdapter(data: MutableList<ScheduleWholeBean>) : BaseQuickAdapter<ScheduleWholeBean, BaseViewHolder>(R.layout.item_schedule_meeting_type, data) {

    var loading: BasePopupView? = null

    init {
        setOnItemClickListener { _, _, position ->
            SkipActivityHelper.skipScheduleDetail(this.data[position])
        }
    }

    override fun convert(helper: BaseViewHolder, item: ScheduleWholeBean) {
        val isJoinUser = ScheduleDataHelper.isJoinUser(item)
        val isShowTodo = !isJoinUser && item.type == 0
        item.run {
            bindTopAndBottomView(helper, this)
            helper.getView<ImageView>(R.id.iv_schedule_tip)?.run {
                if (isJoinUser) {
                    setImageResource(R.drawable.ic_schedule_concern_other)
                } else {
                    // Type 1 and any unmatched type share the same meeting icon.
                    val icon = when {
                        type == 1 -> R.drawable.ic_schedule_whole_metting
                        type == 2 -> R.drawable.ic_schedule_whole_offline_meeting
                        type == 4 -> R.drawable.ic_local_calendar
                        type == 3 -> R.drawable.ic_outlook
                        else -> R.drawable.ic_schedule_whole_metting
                    }
                    setImageResource(icon)
                }
                // The icon is tinted with the item's color string. With no color, a transparent
                // filter is set so that a recycled view does not keep a previous tint.
                if (!TextUtils.isEmpty(color)) setColorFilter(Color.parseColor(color)) else setColorFilter(0)
            }
            // With showYear, the year and a localized year suffix are put in front of the month
            // text.
            helper.setText(R.id.tv_schedule_month, if (showYear) "${year}${mContext.getString(R.string.schedule_whole_year)}$month" else month)
                    .setText(R.id.tv_schedule_week, convertWeek(helper.itemView.context, week))
                    .setText(R.id.tv_schedule_day, day)
                    .setTextColor(R.id.tv_schedule_week, if (convertWeek(helper.itemView.context, week) == mContext.getString(R.string.today)) mContext.resources.getColor(R.color.main_text_color) else mContext.resources.getColor(R.color.text_color_1))
                    .setTextColor(R.id.tv_schedule_day, if (convertWeek(helper.itemView.context, week) == mContext.getString(R.string.today)) mContext.resources.getColor(R.color.main_text_color) else mContext.resources.getColor(R.color.text_color_1))
                    .setText(R.id.tv_schedule_time, if (allDay) mContext.getString(R.string.all_day) else "$startTime-$endTime")
            // setGone(id, true) makes the view visible, so the sender label shows only for joined
            // items.
            helper.setGone(R.id.tv_from_user_name, isJoinUser)
            if (isJoinUser) {
                var userName = if (TextUtils.isEmpty(joinPetName)) joinUserName else joinPetName
                // Names longer than four characters are cut to four plus an ellipsis, for example
                // "Alexander" becomes "Alex...".
                userName?.run { if (length > 4) userName = "${userName!!.substring(0..3)}..." }
                userName?.run { helper.setText(R.id.tv_from_user_name, mContext.getString(R.string.schedule_from, userName)) }
            }
            // 完成状态
            completeState(helper, item)
            //待办
            helper.setVisible(R.id.iv_schedule_tip, !isShowTodo)
            // setVisible switches between visible and invisible, so the icon and the checkbox keep
            // their layout space.
            helper.setVisible(R.id.check_schedule_todo, isShowTodo)

            // For a joined item with authLevel 0, both the address icon and the address text are
            // hidden.
            if (isJoinUser && authLevel == 0) {
                helper.setGone(R.id.iv_address, false)
                helper.setText(R.id.tv_address, "")
            } else {
                when {
                    // A room name shows the address icon, while a free-text meetingPlace is shown
                    // without it.
                    !roomName.isNullOrEmpty() -> helper.setGone(R.id.iv_address, true).setText(R.id.tv_address, roomName)
                    !meetingPlace.isNullOrEmpty() -> helper.setGone(R.id.iv_address, false).setText(R.id.tv_address, meetingPlace)
                    else -> helper.setGone(R.id.iv_address, false).setText(R.id.tv_address, "")
                }
            }

            if (isShowTodo) {
                // The checked state is set before the new listener is attached. A recycled view
                // may still carry the previous row's listener, and the isPressed check below keeps
                // such programmatic changes from sending requests.
                helper.setChecked(R.id.check_schedule_todo, complete)
                helper.setOnCheckedChangeListener(R.id.check_schedule_todo) { buttonView, isChecked ->
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener
                    if (NetworkUtil.isNetworkAvailable(buttonView.context)) {
                        loading = XPopup.Builder(mContext).asLoading().show()
                        // `this` is the item from the outer run, so the item is updated before the
                        // request. httpRequest reads item.complete to build finishFlag.
                        this.complete = isChecked
                        finishFlag = if (this.complete) 1 else 0
                        httpRequest(buttonView, item, isChecked)
                    } else {
                        // With no network, the checkbox is flipped back and the item is not
                        // changed.
                        buttonView.isChecked = !isChecked
                        ToastUtils.showToast(buttonView.context.getString(R.string.config_network_error))
                    }
                }
            }
        }
    }

    /**
     * Maps the backend's weekday and "today" labels to localized strings. It returns an empty
     * string for null or unknown labels.
     */
    private fun convertWeek(context: Context, week: String?): String {
        week?.run {
            return when (this) {
                "周一" -> context.getString(R.string.monday)
                "周二" -> context.getString(R.string.tuesday)
                "周三" -> context.getString(R.string.wednesday)
                "周四" -> context.getString(R.string.thursday)
                "周五" -> context.getString(R.string.friday)
                "周六" -> context.getString(R.string.saturday)
                "周日" -> context.getString(R.string.sunday)
                "今天" -> context.getString(R.string.today)
                else -> ""
            }
        }
        return ""
    }

    open fun bindTopAndBottomView(helper: BaseViewHolder, item: ScheduleWholeBean) {
        // The last row hides its bottom connector with setVisible(false), which keeps the space,
        // whatever its showBottom value is.
        val isLastItem = helper.layoutPosition == data.size - 1
        helper.setGone(R.id.tv_schedule_month, item.showMonth)
                .setGone(R.id.group_time_left, item.showDay)
        if (isLastItem) helper.setVisible(R.id.view_schedule_bottom, false) else helper.setGone(R.id.view_schedule_bottom, item.showBottom)
    }

    private fun completeState(helper: BaseViewHolder, item: ScheduleWholeBean) {
        item.run {
            val rl_root = helper.getView<ConstraintLayout>(R.id.rl_schedule_content)
            // Completed items are drawn at 30% opacity.
            rl_root.alpha = if (complete) 0.3f else 1f
            val view = helper.getView<View>(R.id.vertical_line)
            try {
                if (!TextUtils.isEmpty(color)) {
                    // Takes the six hex digits after '#' and puts alpha 0x14 in front. For example
                    // "#27DFB0" becomes "#1427DFB0", a faint version of the same color that
                    // matches the default background below.
                    val color = color!!.substring(1, 7)
                    val selectColor = "#14$color"
                    rl_root.background = ZYRoundDrawable.backGroundColor(Color.parseColor(selectColor)).setRightBottomDp(ScreenUtils.dp2px(helper.itemView.context, 4f)).setRightTopDp(ScreenUtils.dp2px(helper.itemView.context, 4f)).build()
                    view.setBackgroundColor(Color.parseColor(this.color))
                } else {
                    rl_root.background = ZYRoundDrawable.backGroundColor(Color.parseColor("#1427DFB0")).setRightBottomDp(ScreenUtils.dp2px(helper.itemView.context, 4f)).setRightTopDp(ScreenUtils.dp2px(helper.itemView.context, 4f)).build()
                    view.setBackgroundColor(ContextCompat.getColor(helper.itemView.context, R.color.color_27DFB0))
                }
            } catch (e: Exception) {
                // A color string that fails to parse is only logged. The content text below is
                // still set.
                e.printStackTrace()
            }
            helper.getView<TextView>(R.id.tv_schedule_content).text = content
        }
    }

    /**
     * 日程编辑待办
     */
    private fun httpRequest(buttonView: CompoundButton, item: ScheduleWholeBean, isChecked: Boolean) {
        // item.complete was already set to the new state by the listener, so this sends the
        // requested state.
        val finishFlag = if (item.complete) 1 else 0
        val params: MutableMap<String, Any?> = HashMap()
        params["scheduleId"] = item.realScheduleId
        params["finishFlag"] = finishFlag
        ServiceFactory.create(ScheduleService::class.java)
                .processTodoSchedules(params)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(Consumer<BaseResponse<Any>> {
                    loading?.smartDismiss()
                    if (it.isSussess) {
                        // On success, every occurrence of the same schedule gets the new state,
                        // not only the row that was tapped.
                        updateRepeatItem(item, isChecked)
                    } else {
                        // On server failure, the item, its finishFlag and the checkbox are
                        // restored to the previous state, and the server message is shown.
                        item.complete = !isChecked
                        item.finishFlag = if (item.complete) 1 else 0
                        buttonView.isChecked = item.complete
                        ToastUtils.showToast(it.message)
                    }
                }, Consumer<Throwable> {
                    loading?.smartDismiss()
                    // Network or parse errors roll back the state the same way, but show a generic
                    // network error message.
                    item.complete = !isChecked
                    item.finishFlag = if (item.complete) 1 else 0
                    buttonView.isChecked = item.complete
                    ToastUtils.showToast(buttonView.context.getString(R.string.config_network_error))
                })
    }

    /**
     * 重复日程处理
     */
    private fun updateRepeatItem(item: ScheduleWholeBean, isChecked: Boolean) {
        // Rows match when they share realScheduleId and are type 0. Each match is rebound through
        // notifyItemChanged.
        this.data.forEachIndexed { index, bean ->
            if (item.realScheduleId == bean.realScheduleId && bean.type == 0) {
                bean.complete = isChecked
                bean.finishFlag = if (bean.complete) 1 else 0
                notifyItemChanged(index)
            }
        }
    }

    /**
     * 刷新UI
     */
    open fun refreshListByState(helper: BaseViewHolder, item: ScheduleWholeBean) {
        // Reapplies only the opacity, background colors and content text, without a full rebind of
        // the row.
        completeState(helper, item)
    }
}
