/*
 * Opens the login identify screen in one of two modes, chosen by the identify-type extra. Mode 1
 * carries an optional BenchInfo parcelable, and mode 0 carries the login phone and an optional
 * corporation name. Both helpers call navigation() themselves and return nothing, so callers
 * cannot add extras.
 */
package com.peldetor.path

import com.alibaba.android.arouter.launcher.ARouter
import com.briroza.platform.common.entities.BenchInfo

object OaApp {

    const val KEY_PARAM_IDENTIFY_TYPE = "key_param_identify_type"
    const val KEY_PARAM_LOGIN_PHONE = "key_param_login_phone"
    const val KEY_PARAM_CORP_NAME = "key_param_corp_name"
    const val KEY_PARAM_BENCH = "key_param_bench"
    const val activity_geelyIdentifyActivity = "/login/GeelyIdentifyActivity"

    fun gotoGeelyIdentifyActivity(benchInfo: BenchInfo? = null) {
        ARouter.getInstance().build(activity_geelyIdentifyActivity)
            .withInt(KEY_PARAM_IDENTIFY_TYPE, 1)
            .withParcelable(KEY_PARAM_BENCH, benchInfo)
            .navigation()
    }

    fun goGeelyLogin(phone: String, corpName: String? = null) {
        ARouter.getInstance().build(activity_geelyIdentifyActivity)
            .withInt(KEY_PARAM_IDENTIFY_TYPE, 0)
            .withString(KEY_PARAM_LOGIN_PHONE, phone)
            .withString(KEY_PARAM_CORP_NAME, corpName)
            .navigation()
    }
}
