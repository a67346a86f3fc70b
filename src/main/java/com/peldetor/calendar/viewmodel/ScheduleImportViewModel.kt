/*
 * Sends subscribe and unsubscribe requests for the local calendar through ScheduleService and
 * reports success on dataChangeLiveData: true after a subscribe, false after an unsubscribe. Both
 * methods share the same chain, bound to this ViewModel's lifetime through RxLife, and any failure
 * is shown as a toast.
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

/**
 * 日程导入ViewModel
 */
class ScheduleImportViewModel(application: Application) : ScopeViewModel(application) {

    /**
     * Holds the state last confirmed by the server; it changes only on a successful response, so a
     * failed request posts nothing.
     */
    var dataChangeLiveData = MutableLiveData<Boolean>()

    /**
     * 开启订阅本地日历
     */
    fun concernLocalCalendar() {
        ServiceFactory.create(ScheduleService::class.java)
                .concernLocalCalendar()
                .compose(TbRxUtils.singleSchedulers("concernLocalCalendar"))
                .`as`(RxLife.`as`(this))
                .subscribe({ result: BaseResponse<String> ->
                    if (result.isSussess) {
                        // postValue hands the value to the main thread whichever thread this
                        // callback runs on.
                        dataChangeLiveData.postValue(true)
                    } else {
                        // A refusal from the server shows its message and leaves
                        // dataChangeLiveData unchanged.
                        ToastUtils.showToast(result.message)
                    }
                }) { throwable: Throwable ->
                    ToastUtils.showToast(throwable.message)
                }
    }

    /**
     * 取消订阅本地日历
     */
    fun cancelConcernLocalCalendar() {
        ServiceFactory.create(ScheduleService::class.java)
                .cancelConcernLocalCalendar()
                .compose(TbRxUtils.singleSchedulers("cancelConcernLocalCalendar"))
                .`as`(RxLife.`as`(this))
                .subscribe({ result: BaseResponse<String> ->
                    if (result.isSussess) {
                        dataChangeLiveData.postValue(false)
                    } else {
                        ToastUtils.showToast(result.message)
                    }
                }) { throwable: Throwable ->
                    ToastUtils.showToast(throwable.message)
                }
    }

}
