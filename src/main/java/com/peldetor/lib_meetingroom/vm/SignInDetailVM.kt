/*
 * Loads the sign-in members of a schedule into membersData and flips one member's sign-in flag.
 * After modifyStatus sends the change, it calls getSignInMembers again with loading off, so
 * membersData is refreshed from the server.
 */
package com.peldetor.lib_meetingroom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.SignInMembersModel

class SignInDetailVM:ViewModel() {

    val service by lazy { ServiceFactory.create(MeetingRoomService::class.java) }
    var membersData = MutableLiveData<SignInMembersModel>()

    fun getSignInMembers(scheduleId:String,needload: Boolean = true) {
        launch({
            val response = service.getSignMembers(scheduleId).await(needload, true)
            // A null data field is posted as is, which clears membersData for observers.
            membersData.value = response.data
        })
    }

    fun modifyStatus(scheduleId: String,userId: Long,signFlag: Int) {
        launch({
            val params = mutableMapOf<String,Any>()
            params["scheduleId"] = scheduleId
            params["userId"] = userId
            // Sends the opposite of the current flag: 1 becomes 0, and any other value, such as 0
            // or 2, becomes 1.
            params["signFlag"] = if (signFlag == 1) 0 else 1
            service.modifyStatus(params).await(true, true)
            //更新
            getSignInMembers(scheduleId,false)
        })
    }
}
