/*
 * Routes for the red packet sending screen and its provider; each helper returns a Postcard
 * without navigating, so callers attach extras and call navigation() themselves.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibRedPacket {

    const val activity_send_packet = "/packet/send_packet"
    const val provide_packet = "/packet/provider"

    fun gotoSend_packetActivity(): Postcard = ARouter.getInstance().build(activity_send_packet)

    fun obtainProvide_packet(): Postcard = ARouter.getInstance().build(provide_packet)
}
