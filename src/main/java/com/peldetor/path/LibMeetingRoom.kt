/*
 * Central table of ARouter paths for the meeting-room screens and provider, with helpers that
 * build a Postcard for each screen and attach its extras. The helpers only build the Postcard, so
 * callers must call navigation() on it and can add more extras first. The extra keys are plain
 * strings ("start_time", "end_time", "schedule_id"), and the target screens must read them under
 * the same names. getMeetingRoomProvider works differently: it navigates at once and casts the
 * result.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetor.provide.IMeetingRoomProvider

object LibMeetingRoom {

    const val activity_meeting_room_choose = "/meetingRoom/MeetingRoomChooseActivity"
    const val activity_meeting_room_all = "/meetingRoom/MeetingRoomAllActivity"
    const val activity_meeting_room_system = "/meetingRoom/MeetingRoomSystemActivity"
    const val activity_my_predestine = "/meetingRoom/MyPredestineActivity"
    const val activity_meeting_room_sign_in = "/meetingRoom/MeetingRoomSignInActivity"
    const val activity_sign_in_time_check = "/meetingRoom/SignInTimeCheckActivity"
    const val activity_sign_in_detail = "/meetingRoom/SignInDetailActivity"
    const val provider_meeting_room = "/meetingRoom/MeetingRoomProvider"

    /**
     * Both time bounds are required here, and unlike the all-rooms helper no default start time is
     * supplied.
     */
    fun goMeetingRoomChooseActivity(
        startTime: Long, endTime: Long, scheduleId: String?
    ): Postcard = ARouter.getInstance()
        .build(activity_meeting_room_choose)
        .withLong("start_time", startTime)
        .withLong("end_time", endTime)
        .withString("schedule_id", scheduleId)

    /**
     * start_time defaults to System.currentTimeMillis() at the moment of the call, so a caller
     * passing nothing opens the list at the current time.
     */
    fun goMeetingRoomAllActivity(
        startTime: Long = System.currentTimeMillis(), scheduleId: String? = null
    ): Postcard = ARouter.getInstance()
        .build(activity_meeting_room_all)
        .withLong("start_time", startTime)
        .withString("schedule_id", scheduleId)

    fun goMeetingRoomSystemActivity(): Postcard
            = ARouter.getInstance().build(activity_meeting_room_system)

    fun goMyPredestineActivity(): Postcard = ARouter.getInstance().build(activity_my_predestine)

    fun goMeetingRoomSignInActivity(scheduleId: String?, startTime: Long, endTime: Long): Postcard
    = ARouter.getInstance()
        .build(activity_meeting_room_sign_in)
        .withString("schedule_id", scheduleId)
        .withLong("end_time", endTime)
        .withLong("start_time", startTime)

    fun goSignInTimeCheckActivity(): Postcard = ARouter.getInstance()
        .build(activity_sign_in_time_check)

    fun goSignInDetailActivity(scheduleId: String?, endTime: Long): Postcard = ARouter.getInstance()
        .build(activity_sign_in_detail)
        .withString("schedule_id", scheduleId)
        .withLong("end_time", endTime)

    /**
     * navigation() on a provider path returns the registered provider instance; the cast throws if
     * the result is null or not an IMeetingRoomProvider.
     */
    fun getMeetingRoomProvider() = ARouter.getInstance().build(provider_meeting_room).navigation() as IMeetingRoomProvider
}
