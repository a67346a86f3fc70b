/*
 * Receives callbacks from the igexin push SDK and hands the client id it is given to PushManager
 * for upload.
 */
package com.peldetor.im

import android.content.Context

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.briroza.platform.framework.utils.XLog

class EOPIntentService : GTIntentService() {
    val tag = EOPIntentService::class.simpleName

    /**
     * Reads the transmitted message's fields. A null payload leaves data null; otherwise the bytes
     * are decoded as UTF-8.
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        val appId = msg.appid
        val taskId = msg.taskId
        val messageId = msg.messageId
        val payload = msg.payload
        val cid = msg.clientId
        val data = payload?.let { String(it)  }
    }

    override fun onReceiveClientId(context: Context?, cid: String?) {
        XLog.i(tag,"receive cid $cid")

        // The cid must be stored before uploadDeviceId runs, because that method reads it back
        // from PushManager. A null cid skips both steps.
        cid?.run {
            PushManager.instance.cid = cid
            PushManager.instance.uploadDeviceId()
        }
    }

    /**
     * The notification, command, online-state and pid callbacks take no action.
     */
    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {}

    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {}

    override fun onReceiveCommandResult(context: Context?, msg: GTCmdMessage?) {}

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {}

    override fun onReceiveServicePid(context: Context?, pid: Int) {}
}
