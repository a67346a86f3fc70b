/*
 * Sends a heartbeat call signal every five seconds for an ongoing call until stopped.
 * startCallingBeat launches a job whose flow emits at once and then after each delay. Each tick
 * builds a fresh SIMSingleCall with method "uHeartBeat" and the logged-in user's id and display
 * name, and sends it through SIMCallManager, logging only the outcome. The job is kept in
 * callingJob so endCallingBeat can cancel it.
 */
package com.jallaza.oaapp.call.service.net

import com.jallaza.imsdk.client.bean.call.SIMSingleCall
import com.jallaza.imsdk.client.listener.SIMCallBack
import com.jallaza.imsdk.client.manager.call.SIMCallManager
import com.jallaza.oaapp.call.utils.launch
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.utils.XLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

object BeatManager {
    private val TAG = "==>BeatManager"

    /**
     * Interval between beats in milliseconds; the first beat goes out without waiting.
     */
    private const val BEAT_TIME = 5000L

    private var callingJob: Job? = null

    fun startCallingBeat(uniqueId: String, communicateType: Int, receiverId: String, cross: Boolean) {
        callingJob = launch({
            // tick every BEAT_TIME while the launching scope is active
            flow<Unit> {
                while (isActive) {
                    emit(Unit)
                    delay(BEAT_TIME)
                }
            }.collect {
                val call = SIMSingleCall().apply {
                    conId = uniqueId
                    this.cross = cross
                    this.communicateType = communicateType
                    receiver = receiverId
                    method = "uHeartBeat"
                    // Sender and name are read from the login config on every tick, so they follow
                    // its current user info.
                    sender = CommonHelper.getLoginConfig().getmUserInfo().id
                    displayName = PetNameUtils.showName(
                        CommonHelper.getLoginConfig().getmUserInfo().petName,
                        CommonHelper.getLoginConfig().getmUserInfo().displayName
                    )
                }
                SIMCallManager.getInstance().call(call, object : SIMCallBack {
                    override fun onSuccess() {
                        XLog.e(TAG, "callingBeat:💓^v^v^v💓")
                    }

                    // A failed beat is only logged; the loop keeps ticking regardless.
                    override fun onError(code: Int, desc: String) {
                        XLog.e(TAG, "callingBeat:💔-----💔")
                    }
                })
            }
        })
    }

    fun endCallingBeat() {
        // Cancelling stops the flow at its next suspension in delay, so no further beats are sent.
        callingJob?.cancel()
        callingJob = null
    }
}
