/*
 * Lists the members following a calendar, each with a name, an avatar and an access label, and
 * lets a long press open a removal menu. A touch listener on each row records where the finger
 * went down into the shared mClickPoint. The long-click handler then places LongClickPopMenu at
 * that point inside the attached RecyclerView. Choosing the menu reports the member's fromId
 * through OnNoConcernSelectListener.
 */
package com.peldetor.calendar.adapter

import android.graphics.Point
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleSetBean
import com.peldetor.calendar.widght.LongClickPopMenu

/**
 * @description :添加关注日历成员列表
 **/
class ScheduleSetDetailAdapter : BaseQuickAdapter<ScheduleSetBean, BaseViewHolder>(R.layout.item_schedule_set_detail) {
    //回调接口
    interface OnNoConcernSelectListener {
        fun noConcernMember(toUserId: Long)
    }

    /**
     * Set when the adapter is attached; a long press before attachment would read an uninitialized
     * lateinit.
     */
    private lateinit var mRecyclerView: RecyclerView
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    /**
     * One point is shared by all rows and overwritten on each ACTION_DOWN, so it holds the latest
     * touch.
     */
    private val mClickPoint = Point()//长按位置
    private var mListener: OnNoConcernSelectListener? = null

    fun setOnNoConcernListener(listener: OnNoConcernSelectListener) {
        mListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ScheduleSetBean) {
        // The pet name is used when present, otherwise fromName.
        helper.setText(R.id.tv_member_name, if (TextUtils.isEmpty(item.fromPetName)) item.fromName else item.fromPetName)
        // An authFlag of 0 labels the member as seeing only dates; any other value labels full
        // detail access.
        helper.setText(R.id.tv_member_auth, if (0 == item.authFlag) {
            helper.itemView.context.getString(R.string.auth_only_date)
        } else {
            helper.itemView.context.getString(R.string.see_calendar_detail)
        })
        val icon = helper.getView<ImageView>(R.id.iv_member_icon)
        MFImageHelper.setImageView(item.fromAvatar, icon, R.drawable.default_avatar_icon)
        //长按显示移除视弹窗
        helper.itemView.setOnLongClickListener {
            LongClickPopMenu(it).show(mClickPoint, mRecyclerView, View.OnClickListener {
                if (mListener != null) {
                    mListener?.noConcernMember(item.fromId)
                }
            })
            true
        }
        // The short divider shows unless adapterPosition equals data.size, in which case the long
        // divider shows instead.
        helper.setGone(R.id.bottom_diver, helper.adapterPosition != data.size)
        helper.setGone(R.id.bottom_diver_long, helper.adapterPosition == data.size)
        //获取坐标位置
        helper.itemView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mClickPoint.x = event.rawX.toInt()
                mClickPoint.y = event.rawY.toInt()
            }
            // Returning false leaves the event unconsumed, so the long-click listener still fires.
            false
        }
    }
}
