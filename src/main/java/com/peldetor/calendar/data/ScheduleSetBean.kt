/*
 * Describes one schedule-sharing relation between a from user and a to user, with a selection flag
 * and color, and also serves as a row in a multi-item list adapter.
 */
package com.peldetor.calendar.data

import com.chad.library.adapter.base.entity.MultiItemEntity

open class ScheduleSetBean : MultiItemEntity {

    @JvmField
    var id: Long = 0
    @JvmField
    var type: Int = 0
    var authFlag: Int = 0
    var authLevel: Int = 0
    var fromName: String? = null
    var fromPetName: String? = null
    @JvmField
    var fromId: Long = 0
    var fromAvatar: String? = null
    var toName: String? = null
    var toPetName: String? = null
    @JvmField
    var toId: Long = 0
    var toAvatar: String? = null
    @JvmField
    var chooseFlag: Int = 0
    @JvmField
    var color:String? = null
    var deleteFlag: Int = 0


    /**
     * Rows default to content; setItemType(TYPE_TITLE) marks header rows, and getItemType reports
     * the value so the adapter can pick a layout for each row.
     */
    private var itemType: Int = TYPE_CONTENT


    override fun getItemType(): Int {
        return itemType
    }

    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    companion object {
        /**
         * Values stored in chooseFlag.
         */
        const val CHOOSE_FLAG_SELECT: Int = 1
        const val CHOOSE_FLAG_UNSELECT: Int = 0
        const val TYPE_TITLE: Int = 1
        const val TYPE_CONTENT: Int = 2

        /// 拉取日程表关联关系类型 1:商量关系 2:授权关系 3:本地数据 4:机构(不存该关系)
        const val SCHEDULE_RELEATION_TYPE_CONCERN: Int = 1
        const val SCHEDULE_RELEATION_TYPE_NO_CONCERN: Int = 2
        const val SCHEDULE_RELEATION_TYPE_LOCAL: Int = 3
        const val SCHEDULE_RELEATION_TYPE_OUTLOOK: Int = 4
        const val SCHEDULE_RELATION_TYPE_OUTLOOK_GEELY: Int = 5

        const val ERROR_CODE_OUTLOOK_INVALID: Int = 500060
        const val ERROR_CODE_OUTLOOK_GET_INFO_FAIL: Int = 200036
        const val ERROR_CODE_OUTLOOK_DATA_EMPTY: Int = 200037
    }

}
