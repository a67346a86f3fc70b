/*
 * Holds grouping data as labels with nested children, and each child can be shown in a wheel
 * picker.
 */
package com.peldetor.lib_meetingroom.model

import com.briroza.platform.framework.view.normal_picker.wheelview.interfaces.IPickerViewData

/**
 * 行业分组.
 */
data class GroupModel(
    var children: MutableList<Children>? = null,
    var label: String? = null,
    var value: String? = null
) {

    data class Children(var label: String? = null, var value: String? = null):IPickerViewData{
        override fun getPickerViewText(): String? {
            // The picker shows the label, which may be null.
            return label
        }
    }
}
