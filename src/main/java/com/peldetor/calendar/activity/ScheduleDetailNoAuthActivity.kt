/*
 * Shows a schedule detail screen whose code only inflates its view-binding layout and builds a top
 * bar with a title and a back button, loading no schedule data here.
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import android.view.View
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.R
import com.peldetor.calendar.databinding.ActivityScheduleDetailNoAuthBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Extends the base activity with a wildcard presenter type, so no concrete presenter is named.
 */
class ScheduleDetailNoAuthActivity : BaseActivity<BasePresenter<*>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityScheduleDetailNoAuthBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        initTopBar()
    }

    private fun initTopBar() {
        TopBar.inflate(this)
                .title(com.peldetor.calendar.R.string.schedule_detail_title)
                .leftImg(R.drawable.top_back_black) {
                    // Tapping the back arrow closes the screen first, then reports the clicked
                    // view to the analytics helper.
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
    }
}
