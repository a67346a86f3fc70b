/*
 * Copies the meeting's room code to the clipboard when the info popup is clicked. Each click goes
 * through AspectHookManager's click hook inside an InfoPopupClickClosure, and that closure's run
 * calls onCopyRoomCodeClick. That method shows a toast, copies the code and reports the click to
 * SensorsData.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View

import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.fmeeting.utils.putText2Clip
import com.peldetor.fmeeting.utils.toast
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InfoPopupClickListener(private val activity: MeetingActivity) : View.OnClickListener {
    companion object {
        @JvmStatic
        fun onCopyRoomCodeClick(listener: InfoPopupClickListener, view: View?, joinPoint: JoinPoint) {
            listener.activity.toast("复制成功")
            // roomCode must hold a value at click time, or the non-null assertion throws.
            listener.activity.putText2Clip(listener.activity.vm.roomCode.value!!)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        } 
        private var clickJoinPoint: JoinPoint.StaticPart? = null
        @JvmStatic
        private fun initJoinPoints() {
           val factory = Factory("MeetingActivity.kt", InfoPopupClickListener::class.java)
           // This static part describes onClick's execution with one View argument named it, and
           // every click shares it.
           clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity\$getInfoPopup\$click\$1", "android.view.View", "it", "", "void"), 0)
        } 
        /**
         * clickJoinPoint is built once, when the companion initializes, so every onClick has it.
         */
        init {
            initJoinPoints() 
        }  
    } 
    override fun onClick(view :View?){
        // Each click gets its own join point from that static part, with this listener as both
        // this and target and the view as the argument.
        val thisJp = Factory.makeJP(clickJoinPoint, this@InfoPopupClickListener, this@InfoPopupClickListener, view)
        // The click body runs through the aspect hook, which proceeds into onCopyRoomCodeClick
        AspectHookManager.aspectOf().onClickLitener(InfoPopupClickClosure(arrayOf<Any?>(this@InfoPopupClickListener, view, thisJp)).linkClosureAndJoinPoint(69648))
    } 
}
