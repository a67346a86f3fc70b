/*
 * Keeps the schedule sync settings in one shared object and answers sync questions from them.
 * replaceList copies the given ScheduleSetBean list and caches the local-calendar flags from the
 * first entry whose fromId equals toId and whose type is 3. The Outlook and color queries rescan
 * the stored list on each call and treat type 4 or 5 as Outlook. With an empty list they return
 * false, 0 or an empty string.
 */
package com.peldetor.calendar

import android.Manifest
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.peldetor.calendar.data.ScheduleSetBean

object CalendarConfigManager {
    /**
     * 本地是否同步到日程
     */
    private var mIsChecked = false

    /**
     * 本地日历与OA的同步是否开启
     */
    private var mIsOpen = false

    /**
     * Outlook 同步是否开启
     */
    private var mIsOutlookOpen = false

    private val configList: MutableList<ScheduleSetBean> = ArrayList()

    fun replaceList(list: List<ScheduleSetBean>?) {
        mIsChecked = false
        mIsOpen = false
        configList.clear()
        // A null list throws here, after the flags and old entries have already been cleared.
        configList.addAll(list!!)

        for (bean in configList) {
            if (bean.toId == bean.fromId && bean.type == 3) {
                mIsOpen = true
                // Local sync counts as selected only when chooseFlag is 1; any other value leaves
                // it off.
                mIsChecked = bean.chooseFlag == 1
                break
            }
        }
    }

    /**
     * 是否具备读写日历的权限
     */
    fun hasCalendarPermission(): Boolean {
        return DynamicPermissionHelper.getInstance()
            .checkPermission(Manifest.permission.READ_CALENDAR) &&
                DynamicPermissionHelper.getInstance()
                    .checkPermission(Manifest.permission.WRITE_CALENDAR)
    }

    fun checkLocalCalendarSelect(): Boolean {
        return mIsChecked
    }

    fun checkLocalCalendarOpen(): Boolean {
        return mIsOpen
    }

    /**
     * Changes only the cached flag; the next replaceList recomputes it from the list.
     */
    fun setLocalCalendarChecked(isCheck: Boolean) {
        mIsChecked = isCheck
    }

    fun checkOutlookOpen(): Boolean {
        mIsOutlookOpen = false
        if (configList.size <= 0) {
            return mIsOutlookOpen
        }
        for (bean in configList) {
            if (bean.fromId == bean.toId && ((bean.type == 4) || (bean.type == 5))) {
                mIsOutlookOpen = true
                break
            }
        }
        return mIsOutlookOpen
    }

    fun getOutlookId(): Long {
        if (configList.size <= 0) {
            return 0
        }
        for (bean in configList) {
            if (bean.fromId == bean.toId && ((bean.type == 4) || (bean.type == 5))) {
                return bean.id
            }
        }
        return 0
    }

    fun getLocalCalendarColor(): String {
        if (configList.size <= 0) {
            return ""
        }
        var color = ""
        for (bean in configList) {
            if (bean.toId == bean.fromId && bean.type == 3) {
                color = bean.color!!
                break
            }
        }
        return color
    }

    fun release() {
        mIsChecked = false
        mIsOpen = false
        configList.clear()
    }
}
