/*
 * Sends two schedule requests through ScheduleService: one sets a calendar's color and one fetches
 * the list of available colors. Each request runs on the schedulers that TbRxUtils provides, and
 * RxLife ties it to this view model's scope so the subscription ends when the model is cleared.
 * Results reach observers only through the two LiveData fields. A failed request, or a response
 * that does not report success, leaves those fields unchanged, and a failed request shows its
 * error message as a toast.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.api.ScheduleService

class ColorSetViewModel(application: Application) : ScopeViewModel(application) {

    var setColorLiveData: MutableLiveData<String> = MutableLiveData()
    var notifyColorLiveData: MutableLiveData<List<String>> = MutableLiveData()

    fun setCalendarColor(calendarId: Long, color: String) {
        ServiceFactory.create(ScheduleService::class.java)
                .setCalendarColor(calendarId, color)
                .compose(TbRxUtils.singleSchedulers("setCalendarColor"))
                .`as`(RxLife.`as`<BaseResponse<Any>>(this))
                .subscribe({
                    if (it.isSussess) {
                        // Posts the color argument that was sent, not a value read from the
                        // response, so observers get exactly what the caller asked for; postValue
                        // is used because the callback may not run on the main thread.
                        setColorLiveData.postValue(color)
                    }
                }, {
                    ToastUtils.showToast(it.message)
                })
    }

    /**
     * Every call starts a new request, and the results arrive through notifyColorLiveData.
     */
    fun getColorList() {
            ServiceFactory.create(ScheduleService::class.java)
                    .getColorList()
                    .compose(TbRxUtils.singleSchedulers("getColorList"))
                    .`as`(RxLife.`as`<BaseResponse<String>>(this))
                    .subscribe({ listBaseResponse: BaseResponse<String> ->
                        if (listBaseResponse.isSussess) {
                            // the server returns the colors as one comma-separated string
                            val colors: String = listBaseResponse.data
                            // The split does no trimming: a string such as "a,b,c" becomes
                            // ["a","b","c"], while "a, b" keeps the leading space in " b".
                            val list = colors.split(",")
                            if (list.isNotEmpty()) {
                                notifyColorLiveData.postValue(list)

                            }
                        }
                    }, {
                        // Network or parsing errors only show a toast; notifyColorLiveData keeps
                        // its previous list.
                        ToastUtils.showToast(it.message)
                    })
        }

}
