package com.peldetor.todo.main

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The title and its arrow both open the filter popup.
 */
internal class TitleClickListener(private val fragment: TodoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showScreeningPopupWindow()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
