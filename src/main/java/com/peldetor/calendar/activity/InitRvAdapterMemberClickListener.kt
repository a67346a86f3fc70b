/*
 * Routes a tap through AspectHookManager before opening member selection. onClick wraps itself,
 * the view and a new join point in InitRvAdapterClosure. When that closure runs, onMemberClick
 * passes the activity's selected users to SkipActivityHelper.skipMemberSelect and then reports the
 * click to SensorsDataAutoTrackHelper. The join point's static part is created once per class,
 * when the companion object initializes.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.peldetor.calendar.SkipActivityHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InitRvAdapterMemberClickListener(private val activity: ScheduleCreateActivity) : View.OnClickListener {

    companion object {
        /**
         * Built once by initJoinPoints; every onClick reuses it for makeJP.
         */
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val factory: Factory = Factory("ScheduleCreateActivity.kt", InitRvAdapterMemberClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11", "onClick",
                    "com.peldetor.calendar.activity.ScheduleCreateActivity\$initRvAdapter\$1",
                    "android.view.View", "it", "", "void"
                ),
                0
            )
        }

        internal fun onMemberClick(listener: InitRvAdapterMemberClickListener, view: View?, point: JoinPoint) {
            val selectedUsers = listener.activity.getSelectedUsers()
            SkipActivityHelper.skipMemberSelect(selectedUsers)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onClick(view: View?) {
        // The click is handed to the aspect hook, which runs onMemberClick through the closure
        val point = Factory.makeJP(joinPoint, this, this, view);

        // InitRvAdapterClosure reads slots 0, 1 and 2 in this order, so they must not be
        // reordered.
        val localObjectArray = arrayOf<Any?>(this, view, point)
        AspectHookManager.aspectOf().onClickLitener(InitRvAdapterClosure(localObjectArray).linkClosureAndJoinPoint(69648));
    }
}
