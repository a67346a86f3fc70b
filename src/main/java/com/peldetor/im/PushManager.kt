/*
 * Holds the current push client id in a process-wide singleton and reports it to the IM SDK's
 * device manager.
 */
package com.peldetor.im

import com.jallaza.imsdk.client.listener.SIMCallBack
import com.jallaza.imsdk.client.manager.device.SIMDeviceManager
import com.briroza.platform.framework.function.Action

class PushManager private constructor() {

    /**
     * Starts empty, so uploadDeviceId does nothing until a client id arrives.
     */
    var cid: String? = ""

    fun uploadDeviceId() {
        if (!cid.isNullOrEmpty()) {
            uploadToken(cid!!, "android", null)
        }
    }

    /**
     * The action runs on both success and error, so a caller continues either way. With a null
     * action the report is fire-and-forget.
     */
    fun uploadToken(deviceId: String, deviceType: String, action: Action?) {
        SIMDeviceManager.Factory.create()
                .report(deviceId, deviceType, object : SIMCallBack {
                    override fun onSuccess() {
                        action?.run()
                    }

                    override fun onError(code: Int, desc: String) {
                        action?.run()
                    }
                });
    }

    private object SingleonHolder {
        val holder = PushManager()
    }
    val tag: String? = PushManager::class.simpleName

    companion object {
        val instance: PushManager = SingleonHolder.holder
    }
}
