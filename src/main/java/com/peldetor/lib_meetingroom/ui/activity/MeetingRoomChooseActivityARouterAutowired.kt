/*
 * When ARouter injects into MeetingRoomChooseActivity, this copies the routed intent extras into
 * its public fields.
 */
package com.peldetor.lib_meetingroom.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `MeetingRoomChooseActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: MeetingRoomChooseActivity = `object` as MeetingRoomChooseActivity
        // A missing extra leaves the current field value in place, which is 0L unless it was set
        // earlier.
        substitute.startTime = substitute.intent.getLongExtra("start_time", substitute.startTime)
        substitute.endTime = substitute.intent.getLongExtra("end_time", substitute.endTime)
        // Unlike the times, an absent schedule_id sets the field to null.
        substitute.scheduleId = substitute.intent.getStringExtra("schedule_id")
    }
}
