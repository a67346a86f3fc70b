/*
 * Maps stored repeat codes 0 to 3 to repeat modes, each paired with a string resource for its
 * label.
 */
package com.peldetor.calendar.data

import com.peldetor.calendar.R

enum class ScheduleRepeatType constructor(type: Int, des: Int) {
    NO_REPEAT(0,R.string.no_repeat),
    REPEAT_DAY(1,R.string.repeat_day),
    REPEAT_WEEK(2,R.string.repeat_week),
    REPEAT_MONTH(3,R.string.repeat_month);

    var type: Int = 0
        private set
    var des: Int = 0
        private set

    init {
        this.type = type
        this.des = des
    }

    companion object {
        /**
         * Codes above 3 fall back to NO_REPEAT; codes 0 to 3 match exactly one entry through its
         * type field.
         */
        fun getRepeatType(type: Int): ScheduleRepeatType {
            if (type > 3) {
                return ScheduleRepeatType.NO_REPEAT
            }
            return ScheduleRepeatType.values().filter { it.type == type }[0]
        }
    }
}
