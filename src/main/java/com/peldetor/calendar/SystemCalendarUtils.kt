/*
 * Answers queries about system calendar events from the in-memory list mList: title match, time
 * overlap, before or after a point, and lookup by id. The code here only reads, returns or clears
 * mList and never adds to it, so each query returns empty or null until other code fills it.
 * searchAllSystemCalendar wraps SearchAllSystemCalendarOnSubscribe in a Single that runs on the io
 * scheduler. deleteCalendarById removes a row directly through the CalendarContract provider and
 * leaves mList unchanged.
 */
package com.peldetor.calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.provider.CalendarContract

import com.peldetor.calendar.data.ScheduleContentBean

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SystemCalendarUtils {
    /**
     * Shared cache of event beans; internal visibility lets other code in the module fill it.
     */
    internal val mList = mutableListOf<ScheduleContentBean>()
    /**
     * 根据标题 搜索日程
     */

    fun searchSystemCalendar(contentTitle: String?): MutableList<ScheduleContentBean> {
        val mSearchList = mutableListOf<ScheduleContentBean>()
        if (mList.size <= 0) {
            return mSearchList
        }
        for (contentBean in mList) {
            // The title match is a case-sensitive substring test on scheduleSubject.
            if (contentBean.scheduleSubject!!.contains(contentTitle!!)) {
                mSearchList.add(contentBean)
            }
        }
        return mSearchList
    }

    /**
     * 根据时间范围 获取日程
     */

    fun selectSingleDaySystemCalendarByTime(startTime: Long, endTime: Long): MutableList<ScheduleContentBean> {
        val mSearchList = mutableListOf<ScheduleContentBean>()
        if (mList.size <= 0) {
            return mSearchList
        }
        for (contentBean in mList) {
            // The four branches together keep any event that overlaps the query. For the query
            // 10..20: 5..25 matches the first branch, 12..18 the second, 5..15 the third and
            // 15..25 the fourth, while 0..5 matches none. An event whose endDateLong is 0 cannot
            // pass the second or fourth branch.
            if (contentBean.startDateLong <= startTime && contentBean.endDateLong >= endTime) {
                //当前日程是包含 执行时间范围的日程
                mSearchList.add(contentBean)
            } else if (contentBean.startDateLong >= startTime && contentBean.endDateLong <= endTime && contentBean.endDateLong > 0) {
                //当前时间包含了 日程的时间范围
                mSearchList.add(contentBean)
            } else if (contentBean.endDateLong > startTime && contentBean.endDateLong <= endTime) {
                //日程的结束时间包含在 查询时间内
                mSearchList.add(contentBean)
            } else if (contentBean.startDateLong >= startTime && contentBean.startDateLong < endTime && contentBean.endDateLong > 0) {
                //日程的开始时间包含在 查询时间起
                mSearchList.add(contentBean)
            }
        }
        return mSearchList
    }

    /**
     * 筛选当前点之前的所有日程 tips 需要加索引
     */
    fun selectSystemCalendarBefore(startTime: Long): MutableList<ScheduleContentBean> {
        val mSearchList = mutableListOf<ScheduleContentBean>()
        if (mList.size <= 0) {
            return mSearchList
        }
        for (contentBean in mList) {
            // The end must fall strictly before startTime, and events with no positive end time
            // are skipped.
            if (contentBean.endDateLong < startTime && contentBean.endDateLong > 0) {
                //日程的结束时间 小于 查询的开始时间 在查询时间前
                mSearchList.add(contentBean)
            }
        }
        return mSearchList
    }

    /**
     * 获取所有日程
     */
    fun selectAllCalendar(): MutableList<ScheduleContentBean> {
        // Returns the cache list itself, so changes a caller makes to it change every later query.
        return mList;
    }

    /**
     * 筛选当前点之后的所有日程 tips 需要加索引
     */
    fun selectSystemCalendarAfter(endTime: Long): MutableList<ScheduleContentBean> {
        val mSearchList = mutableListOf<ScheduleContentBean>()
        if (mList.size <= 0) {
            return mSearchList
        }
        for (contentBean in mList) {
            if (contentBean.startDateLong > endTime && contentBean.endDateLong > 0) {
                //日程的开开始时间 大于 查询的结束时间
                mSearchList.add(contentBean)
            }
        }
        return mSearchList
    }

    /**
     * 根据单个ID去获取 日程
     */
    fun selectSingleCalendarById(id: String?): ScheduleContentBean? {
        if (mList.size <= 0) {
            return null
        }
        var systemCalendarBean: ScheduleContentBean? = null
        for (contentBean in mList) {
            // Returns the first bean whose scheduleId equals id; with a null id this matches a
            // bean whose scheduleId is null.
            if (contentBean.scheduleId == id) {
                systemCalendarBean = contentBean
                break
            }
        }
        return systemCalendarBean
    }

    /**
     * 全局搜索所有天的日程
     */
    @Synchronized
    fun searchAllSystemCalendar(context: Context): Single<MutableList<ScheduleContentBean>?> {
        // The work runs on the io scheduler and results are delivered on the main thread, but only
        // once the returned Single is subscribed.
        return Single.create(SearchAllSystemCalendarOnSubscribe(context)).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 根据id去移除日程
     */
    fun deleteCalendarById(context: Context, isRepet: Boolean, id: String, startTimeLong: Long): Int {
        val cr: ContentResolver? = context.contentResolver
        if (cr != null) {
            // Builds the event row URI from the derived local id; delete returns the number of
            // rows removed, and 0 is returned when there is no resolver.
            var uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, getRealLocalId(isRepet,id,startTimeLong))

            return cr.delete(uri, null, null)
        }
        return 0
    }


    fun getRealLocalId(isRepet:Boolean,id:String,startTimeLong:Long):Long{
        // A non-repeating id is parsed directly. For a repeating one, the start time's digits are
        // cut off, so id "421000" with startTimeLong 1000 yields 42.
        var realLocalId = id.toLong()
        if (isRepet){
            var tabTag = startTimeLong
            //重复日程的 ID 以 start time 结尾，取其前面的部分作为本地id
            var lastIndex = id.indexOf(""+tabTag, 0, false)
            var local = id.substring(0,lastIndex)
            realLocalId = local.toLong()
        }
        return realLocalId
    }

    /**
     * Empties the cache, and every query then returns empty or null until the list is filled
     * again.
     */
    fun cleanSystemCalendar() {
        mList.clear()
    }
}
