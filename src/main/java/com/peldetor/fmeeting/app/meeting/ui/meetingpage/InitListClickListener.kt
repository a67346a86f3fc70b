package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.fmeeting.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * Clicks on the bottom panel's item containers (icon and label): each is passed on to the icon the
 * container holds, so tapping the label acts like tapping the icon.
 */
internal class InitListClickListener(private val activity: MeetingActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        fun onPanelItemClick(listener: InitListClickListener, view: View?, joinPoint: JoinPoint) {
            val bindViews = listener.activity.bindViews
            when (view?.id) {
                R.id.layout_audio -> bindViews.panelAudio.performClick()
                R.id.layout_video -> bindViews.panelVideo.performClick()
                R.id.layout_member -> bindViews.panelMember.performClick()
                R.id.layout_more -> bindViews.panelMore.performClick()
                R.id.ll_speaker -> bindViews.toolSpeaker.performClick()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        private var clickJoinPoint: JoinPoint.StaticPart? = null
        @JvmStatic
        private fun initJoinPoints() {
           val factory = Factory("MeetingActivity.kt", InitListClickListener::class.java)
           clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity\$initList\$click\$1", "android.view.View", "it", "", "void"), 0)
        }
        init {
            initJoinPoints()
        }
    }
    override fun onClick(view: View?) {
        val thisJp = Factory.makeJP(clickJoinPoint, this@InitListClickListener, this@InitListClickListener, view)
        AspectHookManager.aspectOf().onClickLitener(InitListClickClosure(arrayOf<Any?>(this@InitListClickListener, view, thisJp)).linkClosureAndJoinPoint(69648))
    }
}
