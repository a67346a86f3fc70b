/*
 * Fills a MeetingRoomSignInActivity's scheduleId, endTime and startTime from the extras of its
 * launch intent when inject is called with it, after looking up ARouter's SerializationService.
 */
package com.peldetor.lib_meetingroom.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeetingRoomSignInActivity$$ARouter$$Autowired`:ISyringe{
    private  var serializationService:SerializationService?=null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MeetingRoomSignInActivity
        substitute.scheduleId=substitute.intent.getStringExtra("schedule_id")
        // The `!!` needs endTime and startTime to be non-null before injection; both start at 0.
        substitute.endTime=substitute.intent.getLongExtra("end_time",substitute.endTime!!)
        substitute.startTime=substitute.intent.getLongExtra("start_time",substitute.startTime!!)
    }
}
