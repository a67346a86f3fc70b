package com.peldetor.im

import android.content.Context

import com.peldetor.provide.PushManagerProvider

/**
 * Provider interface backed by the PushManager singleton. init does nothing.
 */
class PushManagerProviderImp : PushManagerProvider {
    /**
     * Uploads only if a client id has already arrived.
     */
    override fun uploadDevice() {
        PushManager.instance.uploadDeviceId()
    }

    override fun init(context: Context?) {
    }
}
