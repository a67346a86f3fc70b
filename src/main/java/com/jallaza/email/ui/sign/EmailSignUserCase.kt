/*
 * Saves and reads a mail signature in SharedPreferences whose file name joins SP_NAME, the current
 * user id and the mailbox address, so each user and mailbox keep a separate signature.
 */
package com.jallaza.email.ui.sign

import android.content.Context
import android.text.TextUtils

import com.briroza.platform.common.helper.CommonHelper

object EmailSignUserCase {
    private const val SP_NAME = "email_cont"
    const val SIGN_KEY = "sign_key"


    fun saveSign(context: Context, sign: String?, userEmail: String): Boolean {
        val sharedPreferences = context.getSharedPreferences(
            SP_NAME + CommonHelper.getUserId() + userEmail,
            Context.MODE_PRIVATE
        )
        // commit writes synchronously and returns whether the write succeeded; a null sign removes
        // the key.
        return sharedPreferences.edit()
            .putString(SIGN_KEY, sign)
            .commit()
    }


    fun readSign(context: Context?, userEmail: String): String {
        val userId = CommonHelper.getUserId()
        val sharedPreferences = context!!.getSharedPreferences(
            SP_NAME + userId + userEmail, Context.MODE_PRIVATE
        )
        var signStr =
            sharedPreferences.getString(SIGN_KEY, null)
        // A saved empty string also counts as missing, so the generated default built from the
        // login display name is shown instead.
        if (TextUtils.isEmpty(signStr)) {
            val loginConfig = CommonHelper.getLoginConfig()
            signStr = "发自" + loginConfig.getmUserInfo().displayName + "的闪布客户端"
        }
        return signStr
    }
}
