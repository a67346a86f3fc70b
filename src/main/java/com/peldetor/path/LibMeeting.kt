/*
 * Holds the route of the Flutter container screen and builds a new Postcard for it on each call.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibMeeting {
    const val activity_flutterContainer : String = "/fmeeting/FlutterContainerActivity"

    fun gotoFlutterContainerActivity() : Postcard = ARouter.getInstance().build(activity_flutterContainer)

}
