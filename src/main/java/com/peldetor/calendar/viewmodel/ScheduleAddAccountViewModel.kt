/*
 * Adds an external account by encrypting the password with AESUtil and then sending the user name,
 * the encrypted password and the type value 1 to createThird. The result is reported through two
 * LiveData fields. loadingLiveData receives null on every outcome so the UI can end its loading
 * state. dataChangeLiveData receives true only on success, after any returned token has been
 * stored with its timestamp.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.AESUtil
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.api.ScheduleService

class ScheduleAddAccountViewModel(application: Application) : ScopeViewModel(application) {

    var dataChangeLiveData = MutableLiveData<Boolean>()
    var loadingLiveData = MutableLiveData<Any>()

    fun addOutlookAccount(userName: String, password: String) {
        var pwd = ""
        try {
            pwd = AESUtil.encrypt(password)
        } catch (e: Exception) {
            XLog.e(e)
            // If encryption throws, the exception is logged and pwd keeps its initial value; the
            // request below is still sent.
            XLog.e("ScheduleManager createThird", "密码加密失败")
        }


        ServiceFactory.create(ScheduleService::class.java)
            .createThird(userName, pwd, 1)
            .compose(TbRxUtils.singleSchedulers("addOutlookAccount"))
            .`as`(RxLife.`as`<BaseResponse<Any>>(this))
            .subscribe({
                // Runs before the success check so the loading state ends for both successful and
                // rejected responses.
                loadingLiveData.postValue(null)

                if (it.isSussess) {
                    val token = it.data as String
                    if (!TextUtils.isEmpty(token)) {
                        // Saves the token and then records the current token time, so both are
                        // updated together; an empty or null token skips both steps but still
                        // counts as success.
                        CommonHelper.setGeelyToken(token)
                        CommonHelper.setGeelyTokenTime()
                    }
                    dataChangeLiveData.postValue(true)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                // Transport errors also clear the loading state, but dataChangeLiveData is not
                // touched.
                loadingLiveData.postValue(null)
                ToastUtils.showToast(it.message)
            })
    }
}
