/*
 * Bottom sheet that splits one day of a meeting room into half-hour slots and lets the user pick a
 * run of free, adjacent slots to book or extend. The caller must call setRoomData before the popup
 * is created, because onCreate reads roomData, the generated times list and isExtendTime. The
 * caller must also assign sureAction before the submit button is tapped. Slot clicks update
 * checked flags and checkedList together and refresh the adapter. Submit passes the first selected
 * start, last selected end, room name and id to sureAction.
 */
package com.peldetor.lib_meetingroom.ui.popwindow

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.briroza.platform.common.module.relationship.activity.UserDetailManager
import com.briroza.platform.common.utils.TimeUtil
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.AppManager
import com.peldetor.common.utils.TimeUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.ConflictTimeModel
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel
import com.peldetor.lib_meetingroom.model.TimeBetweenModel
import com.peldetor.util.aspect.CanDoubleClickQuickAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The popup's state is roomData.times, which is rebuilt on each setRoomData call, together with
 * checkedList, which holds the selected slots in list order.
 */
class MeetingRoomTimeCheckPopwindow(context: Context) : BottomPopupView(context) {
    lateinit var tvTitle:TextView
    lateinit var tvSubmit:TextView
    lateinit var rv:RecyclerView

    private lateinit var roomData:MeetingRoomItemModel
    var startTime:Long = 0
    var isExtendTime = false

    /**
     * Holds the current selection in ascending list order, so index 0 is the earliest slot and the
     * last index is the latest one that sureActionBack reports.
     */
    private var checkedList = mutableListOf<TimeBetweenModel>()

    fun setRoomData(startTime:Long,roomData: MeetingRoomItemModel,conflictTimeList:List<ConflictTimeModel>?
    ,isExtendTime : Boolean = false){
        this.roomData = roomData
        this.startTime = startTime
        this.isExtendTime = isExtendTime
        // The slot list is rebuilt first and its checked flags are cleared afterwards, so a
        // freshly opened popup starts with nothing selected.
        genTimeList(roomData,conflictTimeList)
        roomData.times!!.forEach {
            it.checked = false
        }
    }

    /**
     * Receives the booked range in epoch milliseconds; it is lateinit, so tapping submit before it
     * is assigned throws.
     */
    lateinit var sureAction: (startTime: Long, endTime: Long,meetingRoomName: String,id:String)->Unit

    override fun onCreate() {
        tvTitle = findViewById(R.id.tv_title)
        tvSubmit = findViewById(R.id.tv_submit)
        rv = findViewById(R.id.rv)

        tvSubmit.text = if(isExtendTime) context.getString(R.string.order_extend) else context.getString(R.string.order_right_now)
        // In extend mode the slot starting at startTime is preselected and enables submit. The
        // click handler never lets that slot be toggled, so it stays in the selection.
        if(isExtendTime){
            val target = roomData.times?.firstOrNull {
                it.startTime == startTime
            }
            target?.let {
                it.checked = true
                checkedList.add(it)
                tvSubmit.isEnabled = true
            }

        }
        tvSubmit.setOnClickListener {
            sureActionBack()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvTitle.text = roomData.meetingRoomName

        rv.layoutManager = LinearLayoutManager(context)


        timeCheckItemAdapter = TimeCheckItemAdapter(roomData.times!!)
        rv.adapter = timeCheckItemAdapter

        timeCheckItemAdapter.setCanDoubleItemClick { _, _, position ->
            val data = roomData.times ?: return@setCanDoubleItemClick

            val model = data[position]
            // Status 1 marks a slot that is booked by someone or already over; such slots ignore
            // clicks.
            if(model.status == 1){
                return@setCanDoubleItemClick
            }
            if(isExtendTime && model.startTime == startTime){
                return@setCanDoubleItemClick
            }


            // With an empty selection the tapped slot becomes the whole selection, and tapping
            // that lone slot again clears it.
            if(checkedList.size == 0){
                model.checked = true
                checkedList.add(model)
            }else if(checkedList.size == 1 && checkedList[0] == model){
                checkedList.remove(model)
                model.checked = false
            }else{
                if(model.checked){

                    // Tapping either end of a selected range shrinks the range by that one slot.
                    // Tapping an inner slot cuts the range from that slot to the end, for example
                    // selection 2..6 and tap 4 leaves 2..3.
                    val indexOf = data.indexOf(checkedList[0])
                    val lastIndex = data.indexOf(checkedList[checkedList.size-1])
                    if(position == indexOf || position == lastIndex){
                        model.checked = false
                        checkedList.remove(model)
                    }else{
                        for (i in position..lastIndex){
                            val findModel = data[i]
                            findModel.checked = false
                            checkedList.remove(findModel)
                        }
                    }
                }else{
                    val indexOf = data.indexOf(checkedList[0])

                    // Tapping an unselected slot after the first selected one extends the range
                    // from the first slot to the tap, for example 2..4 plus a tap on 6 gives 2..6.
                    // A tap before the range gives tap..last.
                    val check = if(indexOf< position){
                        checkItem(indexOf,position,data)
                    }else{
                        checkItem(position,if(checkedList.size>1) data.indexOf(checkedList[checkedList.size-1]) else indexOf,data)
                    }
                    // A rejected range leaves the selection, button state and list untouched,
                    // because the early return skips the refresh below.
                    if(!check){
                        return@setCanDoubleItemClick
                    }
                }


            }
            tvSubmit.isEnabled = checkedList.size>0

            timeCheckItemAdapter.notifyDataSetChanged()
        }

        if(roomData.times.isNullOrEmpty()) return

        // 当天滚动到当前时段，其他日期滚动到第一个可用时段
        var lastIndex = -1
        // For today the list scrolls to the slot containing the current time, or to the last slot
        // once the day's slots have all ended. For other days it scrolls to the first free slot,
        // falling back to the last slot.
        if(DateUtils.isToday(startTime)){
            val now = System.currentTimeMillis()
            lastIndex = roomData.times!!.indexOfFirst {
                now in it.startTime..it.endTime
            }

            if(lastIndex == -1 && roomData.times?.last()?.endTime?:0L < now){
                lastIndex = roomData.times!!.lastIndex
            }
        }else{

            val indexOfFirst = roomData.times!!.indexOfFirst {
                it.status != 1
            }
            lastIndex = if(indexOfFirst != -1) indexOfFirst else roomData.times!!.lastIndex
        }

        // Index 0 is already visible, and -1 means no slot matched, so only positive indexes
        // scroll.
        if(lastIndex>0){
            rv.scrollToPosition(lastIndex)
        }
    }

    /**
     * Validates the inclusive range startPostion..endPosition. On success it replaces the whole
     * selection with that range, and on any blocked slot or an over-long span it shows a toast and
     * returns false.
     */
    private fun checkItem(startPostion:Int,endPosition:Int,it:List<TimeBetweenModel>):Boolean{

        for (i in startPostion..endPosition){
            if(it[i].status == 1){
                ToastUtils.showToast(context.getString(R.string.cannot_over_time_to_order))
                return false
            }
        }

        // maxTime is compared in minutes and applied only when it is at least 30. For example,
        // with maxTime 60, slots 9:00 to 10:30 span 90 minutes, exceed 3,600,000 ms and are
        // rejected.
        if (roomData.maxTime >= 30){
            val between = it[endPosition].endTime - it[startPostion].startTime

            if( between > roomData.maxTime * 60 * 1000){
                ToastUtils.showToast(context.getString(R.string.meeting_room_max_time_des,roomData.maxTime))
                return false
            }
        }
        checkedList.clear()
        for (i in startPostion..endPosition){
            val it = it[i]
            it.checked = true
            checkedList.add(it)
        }
        return true
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_meeting_room_time_check
    }

    lateinit var timeCheckItemAdapter:TimeCheckItemAdapter
    class TimeCheckItemAdapter(data: List<TimeBetweenModel>) : CanDoubleClickQuickAdapter<TimeBetweenModel,BaseViewHolder>(R.layout.item_pop_meeting_time,data) {
        override fun convert(helper: BaseViewHolder, item: TimeBetweenModel) {
            super.convert(helper, item)
            val start = TimeUtil.format(item.startTime,"HH:mm")
            val end = TimeUtil.format(item.endTime,"HH:mm")
            helper.setText(R.id.tv_time,"$start-$end")

            val tvDisEnable = helper.getView<TextView>(R.id.tv_no_enable_des)

            helper.addOnClickListener()
            // Only slots with a known creator get the clickable name; past slots have their
            // creator cleared in genTimeList and show the plain unavailable text.
            if(item.creatorName.length > 0 && item.creatorId > 0){

                val  builder = SpannableString(mContext.getString(R.string.have_predestine_by_other,item.creatorName))
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {

                        UserDetailManager.start(AppManager.getInstance().topActivity,item.creatorId.toString())
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = mContext.resources.getColor(R.color.color_7BF8D8)
                        ds.isUnderlineText = false
                    }
                }
                // The span covers characters 3 up to 3 plus the name length, so it lines up with
                // the name only where the formatted string places the name at offset 3.
                builder.setSpan(span,3,item.creatorName.length +3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                tvDisEnable.text = builder
                tvDisEnable.movementMethod =
                    LinkMovementMethod.getInstance()
            }else{
                tvDisEnable.text = mContext.getString(R.string.cannot_use)
            }

            // The description shows only for blocked slots; the icon shows disabled, selected or
            // free in that order of priority.
            helper.setVisible(R.id.tv_no_enable_des,item.status == 1)
            val ivCheck = helper.getView<ImageView>(R.id.iv_check)
            if(item.status == 1){
                ivCheck.setImageResource(R.drawable.ic_check_no_enable)
            }else{
                ivCheck.setImageResource(if(item.checked) R.drawable.check_round_black_60 else R.drawable.check_round_normal_60)
            }

        }
    }


    /**
     * checkedList is non-empty here because submit is enabled only when something is selected. The
     * range runs from the first slot's start to the last slot's end.
     */
    internal fun sureActionBack(){
        sureAction.invoke(checkedList[0].startTime,
                checkedList[checkedList.size-1].endTime,
                roomData.meetingRoomName.orEmpty(),
            roomData.id.orEmpty()
        )
        dismiss()

    }

    /**
     * 按半小时切分可预订时段，标记冲突时段和已过去的时段
     */
    private fun genTimeList(data: MeetingRoomItemModel, conflictTimeList: List<ConflictTimeModel>?) {

        // Slot bounds come from the room's own hours when both realEarliestTime and realLatestTime
        // are present. Otherwise they fall back to the 7:00 to 23:00 window of startTime's day.
        val calendar = com.briroza.platform.framework.utils.DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        var earliestTime : Long
        var latestTime : Long

        if(data.realEarliestTime.isNullOrEmpty() || data.realLatestTime.isNullOrEmpty()){
            val pair = setDefaultTime(calendar = calendar)
            earliestTime = pair.first
            latestTime = pair.second
        }else{
            // The day is formatted as yyyy-MM-dd and the real time text is appended to it, so a
            // value such as 08:30:00 becomes 08:30 on the selected day.
            val drawTime = TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM-dd")




            if(data.earliestTime != null){
                val date =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("$drawTime ${data.realEarliestTime}")
                earliestTime = date.time
            }else{
                earliestTime = data.startTime!!.toLong()
            }


            if(data.latestTime != null){
                val date =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("$drawTime ${data.realLatestTime}")
                latestTime = date.time
            }else{
                latestTime = data.endTime!!.toLong()
            }



            // A window shorter than one slot would yield no slots, so the default window is used
            // instead.
            if(latestTime-earliestTime < MEETING_BETWEEN_TIME){
                val pair = setDefaultTime(calendar = calendar)
                earliestTime = pair.first
                latestTime = pair.second
            }

        }
        val times = mutableListOf<TimeBetweenModel>()

        // The slot count uses integer division, so a trailing part shorter than 30 minutes is
        // dropped. For example, 7:00 to 23:00 gives 32 slots, and slot i covers earliest plus
        // (i-1) to i half hours.
        for (i in 1..(latestTime-earliestTime)/ MEETING_BETWEEN_TIME){
            val model = TimeBetweenModel()
            model.startTime = earliestTime + i* MEETING_BETWEEN_TIME-MEETING_BETWEEN_TIME
            model.endTime = earliestTime + i * MEETING_BETWEEN_TIME
            model.status = 0


            conflictTimeList?.apply {
                for (l in conflictTimeList){
                    // A slot is free of a conflict only when it lies wholly before or wholly after
                    // it, so touching edges do not clash. For example, slot 9:00 to 9:30 and
                    // booking 9:30 to 10:00 do not clash. The first overlapping conflict supplies
                    // the creator.
                    if(!(model.startTime <= l.start && model.endTime <= l.start || (model.startTime >= l.end && model.endTime >= l.end))){
                        model.status = 1
                        model.creatorId = l.userId
                        model.creatorName = l.creatorName
                        break
                    }
                }
            }

            // Slots that ended before now are blocked and lose any creator info, so they show the
            // generic unavailable text rather than a booker.
            if(model.endTime < com.briroza.platform.framework.utils.DateUtils.getDefaultCalendar().timeInMillis){
                model.status = 1
                model.creatorId = 0
                model.creatorName = ""
            }

            times.add(model)
        }
        data.times = times
    }

    /**
     * The calendar is reset to startTime's day at 7:00:00.000. Only the hour is then changed,
     * giving 23:00 as the end.
     */
    private fun setDefaultTime(calendar: Calendar) : Pair<Long,Long>{
        calendar.timeInMillis = startTime
        calendar.set(Calendar.HOUR_OF_DAY,7)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
        val start =  calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY,23)
        return Pair(start,calendar.timeInMillis)
    }

    companion object{
        /**
         * Kept as an Int of 1,800,000 ms; it is multiplied by a Long loop index in genTimeList.
         */
        const val MEETING_BETWEEN_TIME = 30*60*1000 // 半小时
    }


}
