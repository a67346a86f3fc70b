/*
 * Holds the route of the push upload provider and returns its Postcard for callers to navigate.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibPush {
    const val provider_PUSHMANAGER_UPLOAD = "/pushmanager/upload"

    fun obtainPushmanagerUploadProvide(): Postcard = ARouter.getInstance().build(provider_PUSHMANAGER_UPLOAD)
}
