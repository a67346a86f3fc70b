/*
 * Loads one schedule set's detail by id, keeps the latest successful result, and exposes it to the
 * screen through LiveData. Every request is built from ScheduleService and bound with RxLife to
 * this ViewModel's scope, so the subscription ends when the ViewModel is cleared. Concern and
 * authorization changes send user ids as a JSON array string. Success posts to a LiveData, and
 * failure shows the server or error message as a toast. alreadySelect reads the cached detail, so
 * it returns null until getScheduleSetDetail has succeeded at least once.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleSetDetailBean

/**
 * <pre>
 * desc   : 日程集详情
</pre> *
 */
class ScheduleSetDetailViewModel(application: Application) : ScopeViewModel(application) {
    /**
     * Written only by a successful getScheduleSetDetail response, and a failed reload keeps the
     * previous value.
     */
    private var mDetailBean: ScheduleSetDetailBean? = null

    /**
     * postValue delivers the bean to observers on the main thread, even though the subscriber may
     * run elsewhere.
     */
    var notifyAdapterLiveData: MutableLiveData<ScheduleSetDetailBean> = MutableLiveData<ScheduleSetDetailBean>()

    /**
     * The value is always null; only the emission matters. It fires after adding concerns or
     * recycling authorization so the screen can reload.
     */
    var refreshLiveData: MutableLiveData<Any> = MutableLiveData()

    /**
     * Shared by all three cancel calls, so an observer cannot tell which one succeeded.
     */
    var cancelConcernLiveData: MutableLiveData<Any> = MutableLiveData()

    /**
     * Maps each authList entry to a SelectUser. For example, an entry with fromId 42 yields userId
     * "42" and adName from fromName. A null or empty authList gives an empty list, and a null
     * entry throws at bean!!.
     */
    val alreadySelect: List<SelectUser>?
        get() {
            if (mDetailBean == null) {
                return null
            }
            val selectUserList: MutableList<SelectUser> = ArrayList<SelectUser>()
            if (mDetailBean != null && mDetailBean!!.authList != null) {
                if (mDetailBean!!.authList?.size ?: 0 > 0) {
                    for (bean in mDetailBean!!.authList!!) {
                        val user = SelectUser()
                        user.userId = bean!!.fromId.toString() + ""
                        user.adName = bean.fromName
                        selectUserList.add(user)
                    }
                }
            }
            return selectUserList
        }

    fun getScheduleSetDetail(calendarId: Long) {
        // Zero or negative ids return without a request or a toast.
        if (calendarId <= 0) {
            return
        }
        ServiceFactory.create(ScheduleService::class.java).getScheduleSetDetail(calendarId)
            .compose(TbRxUtils.observableSchedulers("getScheduleSetDetail"))
            .`as`(RxLife.`as`(this))
            .subscribe({
                if (it.isSussess) {
                    mDetailBean = it.data
                    notifyAdapterLiveData.postValue(it.data)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }

    fun addPersonConcernMyCalendar(userIds: List<String?>) {
        if (userIds.isEmpty()) {
            return
        }
        // The list is sent as one JSON string, e.g. ["7","9"], not as separate parameters.
        ServiceFactory.create(ScheduleService::class.java).addPersonConcernMyCalendar(Gson().toJson(userIds))
            .compose(TbRxUtils.observableSchedulers("addPersonConcernMyCalendar"))
            .`as`(RxLife.`as`(this))
            .subscribe({
                if (it.isSussess) {
                    refreshLiveData.postValue(null)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }

    fun cancelConcernCalendar(userId: Long) {
        if (userId <= 0) {
            return
        }
        // A single id is wrapped in a list so the body keeps the JSON array form, e.g. [15].
        val ids: MutableList<Long?> = ArrayList<Long?>()
        ids.add(userId)
        ServiceFactory.create(ScheduleService::class.java).cancelConcernPersonCalendars(Gson().toJson(ids))
            .compose(TbRxUtils.observableSchedulers("cancelConcernCalendar"))
            .`as`(RxLife.`as`(this))
            .subscribe({
                if (it.isSussess) {
                    cancelConcernLiveData.postValue(null)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }

    /**
     * An empty list skips the request, and success triggers the same reload signal as
     * addPersonConcernMyCalendar.
     */
    fun recycleAuth(userIds: List<Long?>) {
        if (userIds.isEmpty()) {
            return
        }
        ServiceFactory.create(ScheduleService::class.java).recycleAuth(Gson().toJson(userIds))
            .compose(TbRxUtils.observableSchedulers("recycleAuth"))
            .`as`(RxLife.`as`(this))
            .subscribe({
                if (it.isSussess) {
                    refreshLiveData.postValue(null)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }

    fun cancelConcernThirdCalendar() {
        // This call uses singleSchedulers instead of observableSchedulers, and its argument is
        // fixed, not taken from the caller.
        ServiceFactory.create(ScheduleService::class.java).deleteThird(1)
            .compose(TbRxUtils.singleSchedulers("cancelConcernThirdCalendar"))
            .`as`(RxLife.`as`(this))
            .subscribe({
                if (it.isSussess) {
                    cancelConcernLiveData.postValue(null)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }

    fun cancelConcernLocalCalendar() {
        // The request takes no arguments, and success reports through the same
        // cancelConcernLiveData as the other cancel paths.
        ServiceFactory.create(ScheduleService::class.java).cancelConcernLocalCalendar()
            .compose(TbRxUtils.singleSchedulers("cancelConcernLocalCalendar"))
            .`as`(RxLife.`as`(this))
            .subscribe({
                if (it.isSussess) {
                    cancelConcernLiveData.postValue(null)
                } else {
                    ToastUtils.showToast(it.message)
                }
            }, {
                ToastUtils.showToast(it.message)
            })
    }
}
