/*
 * Shows a bottom popup with two leave actions and a cancel button. The views are looked up in
 * onCreate, which then posts to onCreated so callers know when they can attach their handlers.
 * Handlers passed to setMiddleClick or setQuitCLick before onCreate runs are dropped, because the
 * views are still null at that point. Each tap is reported to the Sensors analytics helper.
 */
package com.peldetor.fmeeting.utils.widget

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.lxj.xpopup.core.BottomPopupView
import com.peldetor.fmeeting.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MeetingQuitDialog(context: Context) : BottomPopupView(context) {

    val onCreated = MutableLiveData<Unit>()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_meeting_quit
    }

    private var middle: View? = null
    private var quit: View? = null

    override fun onCreate() {
        super.onCreate()
        middle = findViewById(R.id.quit_justLeave)
        quit = findViewById(R.id.quit_quit)
        findViewById<View>(R.id.quit_cancel).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        onCreated.value = Unit
    }

    fun setMiddleClick(onClick: () -> Unit) {
        middle?.setOnClickListener {
            onClick()
            // Making the view unclickable stops a second tap from running the callback again while
            // the popup is dismissing.
            it.isClickable = false
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setQuitCLick(onClick: () -> Unit) {
        quit?.setOnClickListener {
            onClick()
            it.isClickable = false
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
