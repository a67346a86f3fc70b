/*
 * Handles two Flutter channel requests, and each replies through FlutterInitHelper.setFlutterData
 * with a BaseResponse. call looks up a member by its userId argument and replies from inside the
 * getInfo callback with code 200000 and a converted Member. finishMeeting sends
 * changeMeetingStatus(roomCode, 2) inside launch and forwards only the server's response code.
 */
package com.peldetor.fmeeting.app.flutter

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.fmeeting.app.flutter.entity.Member
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.launch
import com.peldetor.lib_flutter_router.FlutterInitHelper

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/meeting/net")
class FlutterNetMethod : IProvider {

    override fun init(context: Context?) {
    }

    fun call(call: MethodCall, result: MethodChannel.Result) {
        // A missing userId, or a member that getMember cannot find, throws here, so no reply
        // reaches result.
        val userId = call.argument<String>("userId")!!
        val any = MemberManager.getMember(userId)!!
        any.getInfo {
            val entity = BaseResponse<Member>().apply {
                code = 200000
                data = Member.convertAnyRtcMember(this@getInfo)
            }
            FlutterInitHelper.setFlutterData(result, entity)
        }
    }

    fun finishMeeting(call: MethodCall, result: MethodChannel.Result) {
        // Without an Int roomCode the method returns and never answers result.
        val roomCode = call.argument<Int>("roomCode") ?: return
        launch({
            val response = ServiceFactory.create(MeetingService::class.java).changeMeetingStatus(roomCode, 2).await()
            val entity = BaseResponse<Any>()
            entity.code = response.code
            FlutterInitHelper.setFlutterData(result, entity)
        })
    }
}
