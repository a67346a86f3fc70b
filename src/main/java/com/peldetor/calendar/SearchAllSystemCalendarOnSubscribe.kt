package com.peldetor.calendar

import android.content.Context
import android.provider.CalendarContract
import android.text.TextUtils
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.common.widget.StartAndEndTimeView
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Calendar
import java.util.TimeZone

/**
 * 读取手机日历中的全部日程（到一年后为止，重复日程按次展开），替换 SystemCalendarUtils 的缓存并发出。
 * 重复日程的ID为 事件ID + 本次开始时间，templateType 为其重复类型。
 */
internal class SearchAllSystemCalendarOnSubscribe(private val context: Context) :
        SingleOnSubscribe<MutableList<ScheduleContentBean>?> {

    override fun subscribe(emitter: SingleEmitter<MutableList<ScheduleContentBean>?>) {
        val list = mutableListOf<ScheduleContentBean>()
        val end = Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.timeInMillis
        val color = CalendarConfigManager.getLocalCalendarColor()
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        builder.appendPath("0").appendPath(end.toString())
        context.contentResolver.query(builder.build(), PROJECTION, null, null,
                CalendarContract.Instances.BEGIN + " ASC")?.use { cursor ->
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                val begin = cursor.getLong(1)
                val rrule = cursor.getString(7)
                val allDay = cursor.getInt(3) == 1
                list.add(ScheduleContentBean().apply {
                    scheduleId = if (TextUtils.isEmpty(rrule)) eventId.toString() else "$eventId$begin"
                    templateType = repeatType(rrule)
                    allDayFlag = if (allDay) 1 else 0
                    startDateLong = if (allDay) allDayStart(begin) else begin
                    endDateLong = if (allDay) allDayEnd(cursor.getLong(2)) else cursor.getLong(2)
                    scheduleSubject = cursor.getString(4) ?: ""
                    scheduleContent = cursor.getString(5)
                    meetingPlace = cursor.getString(6)
                    scheduleType = ScheduleContentBean.SCHEDULE_TYPE_LOCAL_CALENDAR
                    this.color = color
                })
            }
        }
        SystemCalendarUtils.mList.clear()
        SystemCalendarUtils.mList.addAll(list)
        emitter.onSuccess(list)
    }

    private fun repeatType(rrule: String?): Int {
        if (TextUtils.isEmpty(rrule)) return 0
        return when {
            rrule!!.contains("FREQ=DAILY") -> 1
            rrule.contains("FREQ=WEEKLY") -> 2
            rrule.contains("FREQ=MONTHLY") -> 3
            else -> 4
        }
    }

    /** 全天事件的时间为UTC零点，换成本地当天 00:00 */
    private fun allDayStart(utcMillis: Long): Long {
        return localDay(utcMillis).timeInMillis
    }

    /** 全天事件的结束为次日UTC零点，换成本地最后一天 23:59:59 */
    private fun allDayEnd(utcMillis: Long): Long {
        val day = localDay(utcMillis - 1)
        StartAndEndTimeView.formatAllDayEndTime(day)
        return day.timeInMillis
    }

    private fun localDay(utcMillis: Long): Calendar {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMillis }
        return Calendar.getInstance().apply {
            clear()
            set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        }
    }

    companion object {
        private val PROJECTION = arrayOf(
                CalendarContract.Instances.EVENT_ID,
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END,
                CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.TITLE,
                CalendarContract.Instances.DESCRIPTION,
                CalendarContract.Instances.EVENT_LOCATION,
                CalendarContract.Instances.RRULE)
    }
}
