/*
 * Defines the image editor route and builds a fresh Postcard that the caller extends and sends.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibImageEdit {
    const val activity_imgedit : String = "/imgEdit/IMGEditActivity"


    fun  gotoIMGEditActivity() : Postcard = ARouter.getInstance().build(activity_imgedit)
}
