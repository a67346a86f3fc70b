/*
 * Maps weekday numbers 1 to 7, Monday to Sunday, onto enum constants that give a short-label
 * resource id and a full name. The full names come from the string array week_days_all_name, read
 * through a Context stored by initDaysInWeek; until that is called, every full name is null.
 * weekdayMap is filled once, when the object is first used, so a day can be looked up by its
 * number.
 */
package com.peldetor.clock_in.viewModel

import android.content.Context
import android.util.ArrayMap
import com.peldetor.clock_in.R

/**
 * 类描述：一周7天的天数
 */

object WeekdayUtils {

    /**
     * Keyed by Weekday.num, e.g. weekdayMap[7] is Sun.
     */
    val weekdayMap = ArrayMap<Int/* day number */, Weekday>()

    enum class Weekday(val num: Int) {
        Mon(1) {
            override fun getStringId(): Int {
                return R.string.Mon
            }

            override fun getAllStringId(): String? {
                // Indexes the full-name array by num, so Monday reads entry 1 and Saturday entry
                // 6.
                return getDaysList()?.get(num)
            }
        },
        Tues(2) {
            override fun getStringId(): Int {
                return R.string.Tues
            }

            override fun getAllStringId(): String? {
                return getDaysList()?.get(num)
            }
        },
        Wed(3) {
            override fun getStringId(): Int {
                return R.string.Wed
            }

            override fun getAllStringId(): String? {
                return getDaysList()?.get(num)
            }
        },
        Thur(4) {
            override fun getStringId(): Int {
                return R.string.Thur
            }

            override fun getAllStringId(): String? {
                return getDaysList()?.get(num)
            }
        },
        Fri(5) {
            override fun getStringId(): Int {
                return R.string.Fri
            }

            override fun getAllStringId(): String? {
                return getDaysList()?.get(num)
            }
        },
        Sat(6) {
            override fun getStringId(): Int {
                return R.string.Sat
            }

            override fun getAllStringId(): String? {
                return getDaysList()?.get(num)
            }
        },
        Sun(7) {
            override fun getStringId(): Int {
                return R.string.Sun
            }

            override fun getAllStringId(): String? {
                // Sunday reads entry 0 instead of 7, so the array must list Sunday first and hold
                // at least seven names, or indexing throws.
                return getDaysList()?.get(0)
            }
        },
        ;

        abstract fun getStringId(): Int
        abstract fun getAllStringId(): String?
    }

    /**
     * Pairs a day with whether it is selected.
     */
    class RepeatDatBean(
            val weekDay: Weekday,
            var isChoose: Boolean
    )

    init {
        for (weekDay in Weekday.values()) {
            weekdayMap[weekDay.num] = weekDay
        }
    }

    /**
     * Kept for the life of the process; getDaysList reads resources through it on every call.
     */
    var context: Context? = null

    fun initDaysInWeek(context: Context)  {
        this.context = context
    }

    private fun getDaysList(): Array<String>? =
            if (context != null && context!!.resources != null)
                context!!.resources.getStringArray(R.array.week_days_all_name)
            else null


    /**
     * Shared mutable list of day selections, visible to every caller of this object.
     */
    var weekdayList: MutableList<RepeatDatBean> = ArrayList()

}
