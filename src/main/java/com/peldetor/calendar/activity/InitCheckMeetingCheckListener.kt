/*
 * Handles clicks on the check box in the open-meeting dialog. onClick builds a join point, packs
 * it with itself and the view into InitCheckMeetingCheckClosure, and hands that closure to
 * AspectHookManager's onClickLitener. When the closure runs, onCheckClick flips the view's
 * selected state, swaps the check icon to match it and reports the click to
 * SensorsDataAutoTrackHelper. The join point's static part is built once, when the companion
 * object initializes, and every instance shares it.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.LayoutOpenMeetingDialogBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitCheckMeetingCheckListener(
    private val openMeetingDialogBinding: LayoutOpenMeetingDialogBinding
) : View.OnClickListener {

    companion object {
        /**
         * Shared static part, set once by initJoinPoints and passed to every makeJP call.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            // The file name and signature strings only describe the join point; onCheckClick never
            // reads the point.
            val factory: Factory = Factory("ScheduleCreateActivity.kt", InitCheckMeetingCheckListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.peldetor.calendar.activity.ScheduleCreateActivity\$initCheckMeeting\$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                0
            )
        }

        internal fun onCheckClick(listener: InitCheckMeetingCheckListener, view: View, point: JoinPoint) {
            // This listener is set on ivCheck, so the flipped flag is what
            // InitCheckMeetingConfirmListener later reads through ivCheck.isSelected.
            view.isSelected = !view.isSelected
            listener.openMeetingDialogBinding.ivCheck.setImageResource(
                if (view.isSelected) R.drawable.check_rect_checked else R.drawable.check_rect_normal
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onClick(view: View) {
        // The click is handed to the aspect hook, which runs onCheckClick through the closure
        val point = Factory.makeJP(joinPoint, this, this, view);

        // InitCheckMeetingCheckClosure.run reads this array back by index, so the order this,
        // view, point must stay as it is.
        val localObjectArray = arrayOf<Any?>(this, view, point)
        AspectHookManager.aspectOf().onClickLitener(InitCheckMeetingCheckClosure(localObjectArray).linkClosureAndJoinPoint(69648));
    }
}
