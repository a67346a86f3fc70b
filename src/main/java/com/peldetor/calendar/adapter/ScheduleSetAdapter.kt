/*
 * Binds a two-type calendar settings list: type 1 rows show a section title, and type 2 rows show
 * one calendar with its name, a check mark and a colored select pill. Each pill's tint comes from
 * the bean's color and chooseFlag. Taps are passed to the OnItemClick listener set through
 * setItemClickListener, so the host decides what opening or selecting a calendar does; with no
 * listener set, taps do nothing.
 */
package com.peldetor.calendar.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleSetBean
import com.peldetor.calendar.widght.ZYRoundDrawable
import com.briroza.platform.framework.utils.ScreenUtils

/**
 * @description :日程设置列表
 **/

class ScheduleSetAdapter : BaseMultiItemQuickAdapter<ScheduleSetBean, BaseViewHolder>(null) {

    /**
     * These view type numbers must match the itemType values carried by ScheduleSetBean: 1 picks
     * the title layout and 2 the content layout.
     */
    init {
        addItemType(1, R.layout.item_schedule_set_title)
        addItemType(2, R.layout.item_schedule_set_content)
    }

    interface OnItemClick {

        /**
         * 点击日历到日历详情页
         */
        fun clickToDetail(bean: ScheduleSetBean)

        /**
         * 点击选择按钮，去同步日历
         * operateType:1-去同步，0-取消同步
         */
        fun operateSelect(operateType: Int, bean: ScheduleSetBean)
    }

    private var mListener: OnItemClick? = null

    fun setItemClickListener(listener: OnItemClick) {
        this.mListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ScheduleSetBean) {
        when (helper.itemViewType) {
            1 -> helper.setText(R.id.tv_title, convertEnglish(helper.itemView.context, item.toName!!))
            2 -> {
                val rlSelect = helper.getView<RelativeLayout>(R.id.rl_select)
                // The background is cleared first because rows are recycled; without this, a row
                // with an empty or invalid color would keep the pill of the row that used the view
                // before.
                rlSelect.background = null
                try {
                    // The color must be "#RRGGBB" or longer, because only the six characters after
                    // the first are kept. For example, "#3366FF" gives a fill of "#143366FF" and a
                    // frame of "#993366FF". A shorter or bad value throws inside the try, so the
                    // row is left with no background.
                    if (!TextUtils.isEmpty(item.color)) {
                        val color = item.color!!
                        //背景颜色不透明度约为8%，十六进制为14
                        val backColor = "#14${color.substring(1, 7)}"
                        //边框颜色不透明度为60%，转化成十六进制后得到99
                        val frameColor = "#99${color.substring(1, 7)}"
                        // A chosen calendar gets a solid 60% fill with no stroke, while an
                        // unchosen one gets the faint 8% fill plus a 2dp frame in the 60% tone.
                        if (1 == item.chooseFlag) {
                            rlSelect.background = ZYRoundDrawable.backGroundColor(Color.parseColor(frameColor))
                                .setAllRoundDp(ScreenUtils.dp2px(helper.itemView.context, 100f)).build()
                        } else {
                            rlSelect.background = ZYRoundDrawable.backGroundColor(Color.parseColor(backColor))
                                .setAllRoundDp(ScreenUtils.dp2px(helper.itemView.context, 100f))
                                .setStrokeWidthDp(2)
                                .setFrameColor(Color.parseColor(frameColor)).build()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The pet name is shown when present, otherwise the plain toName.
                helper.setText(R.id.tv_name, if (TextUtils.isEmpty(item.toPetName)) item.toName else item.toPetName)
                // The check mark shows only when chooseFlag is exactly 1.
                helper.setVisible(R.id.iv_select, 1 == item.chooseFlag)
                helper.itemView.setOnClickListener {
                    mListener?.clickToDetail(item)
                }
                rlSelect.setOnClickListener {
                    if (item.fromId == item.toId && item.type == 1) { //创建的个人的同步日历不可取消同步
                        return@setOnClickListener
                    }
                    // chooseFlag 0 sends operateType 1 to start syncing, and any other value sends
                    // 0 to cancel. The adapter does not flip chooseFlag itself, so the pill only
                    // changes when the row is bound again.
                    if (0 == item.chooseFlag) {
                        mListener?.operateSelect(1, item)
                    } else {
                        mListener?.operateSelect(0, item)
                    }
                }
            }

        }
    }

    /**
     * Maps the two known title names to localized string resources; any other name yields an empty
     * title.
     */
    private fun convertEnglish(context: Context,name: String): String {
        return when (name) {
            "我的日历" -> context.getString(R.string.my_calendar)
            "关注日历" -> context.getString(R.string.concern_calendar)
            else -> ""
        }
    }
}
