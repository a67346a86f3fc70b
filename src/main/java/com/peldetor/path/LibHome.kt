/*
 * Exposes the provider path of the home module and a builder that returns its unsent Postcard.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibHome {
    const val provide_home : String = "/home/provider"

    fun obtainProvicer_home() :Postcard= ARouter.getInstance().build(provide_home)
}
