/*
 * Extends the igexin push service so that each start also initializes Heytap push. Where Heytap
 * push is supported, it waits for the register id and then requests notification permission.
 */
package com.peldetor.im

import android.content.Intent
import android.os.Handler
import android.text.TextUtils

import com.heytap.msp.push.HeytapPushManager

class PushService: com.igexin.sdk.PushService() {
    /**
     * Created on the service's main thread, so the runnable also runs there.
     */
    val handler = Handler()
    val run = RequestNotificationRunnable()

    override fun onStartCommand(intent: Intent?, flag: Int, startId: Int): Int {
        HeytapPushManager.init(this.applicationContext, false)
        if (HeytapPushManager.isSupportPush()) {
            handler?.postDelayed(run, 2000)
        }
        return super.onStartCommand(intent, flag, startId)
    }

    /**
     * Clearing all posted callbacks ends the retry loop, which would otherwise keep rescheduling
     * after the service is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }

    // Retries every 2 s until the register id is available
    inner class RequestNotificationRunnable: Runnable{
        override fun run() {
            if (TextUtils.isEmpty(HeytapPushManager.getRegisterID())) {
                handler?.postDelayed(this, 2000)
            } else {
                //申请通知权限
                HeytapPushManager.requestNotificationPermission()
            }
        }
    }
}
