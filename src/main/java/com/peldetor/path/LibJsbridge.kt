/*
 * Names two web screen routes under the /jsbridge group, each with a builder that returns a
 * Postcard the caller still has to send.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibJsbridge {
    const val activity_jsBridge : String = "/jsbridge/JsBridgeActivity"
    const val activity_normalWeb : String = "/jsbridge/NormalWebActivity"
    fun gotoNormalWebActivity() : Postcard = ARouter.getInstance().build(activity_normalWeb)
    fun gotoJsBridgeActivity() : Postcard = ARouter.getInstance().build(activity_jsBridge)

}
