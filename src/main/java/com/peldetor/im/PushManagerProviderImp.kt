/*
 * Exposes the push device upload to other modules through ARouter, found by its route path; init
 * does nothing.
 */
package com.peldetor.im

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibPush

import com.peldetor.provide.PushManagerProvider

@Route(path = LibPush.provider_PUSHMANAGER_UPLOAD)
class PushManagerProviderImp : PushManagerProvider {
    override fun uploadDevice() {
        PushManager.instance.uploadDeviceId()
    }

    override fun init(context: Context?) {
    }
}
