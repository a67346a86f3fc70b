/*
 * Loads and saves a schedule's sign-in settings through MeetingRoomService. requestSignInInfo
 * posts the fetched settings to signInInfoData. setSignInInfo sends the switches and the sign-in
 * window types, shows a success toast and then runs the caller's callback.
 */
package com.peldetor.lib_meetingroom.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.api.MeetingRoomService
import com.peldetor.lib_meetingroom.model.SignInManagerInfoModel

class MeetingRoomSignInVM : ViewModel() {
    val service: MeetingRoomService by lazy {
        ServiceFactory.create(MeetingRoomService::class.java)
    }

    val signInInfoData = MutableLiveData<SignInManagerInfoModel>()

    fun requestSignInInfo(scheduleId: String?) {
        launch({
            // The !! means a null scheduleId throws at this point and never reaches the service
            // call.
            val request = service.getSignInManagerInfo(scheduleId!!)
            val res = request.await(true, true)
            signInInfoData.value = res.data
        })
    }

    fun setSignInInfo(
        scheduleId: String?,
        signInSwitch: Boolean,
        allowJoinInSwitch: Boolean,
        startSignInType: Int,
        endSignInType: Int,
        success: () -> Unit
    ) {
        launch({
            // The booleans are encoded as 1 or 0. Because scheduleId is nullable, the map's value
            // type is inferred as Any?.
            val param = mutableMapOf(
                "scheduleId" to scheduleId,
                "signSwitch" to if (signInSwitch) 1 else 0,
                "outerSignFlag" to if (allowJoinInSwitch) 1 else 0,
                "signStartTime" to startSignInType,
                "signEndTime" to endSignInType
            )
            // The cast only changes the static type to match the service signature; the map's
            // entries are unchanged.
            val request = service.setSignInManagerInfo(param as Map<String, Any>)
            val res = request.await(true, true)
            // The toast and the callback come after await in the same block, so they run only once
            // the request has returned.
            ToastUtils.showToast(
                BaseApplication.getInstance().getString(R.string.sign_in_set_success)
            )
            success.invoke()
        })
    }

}
