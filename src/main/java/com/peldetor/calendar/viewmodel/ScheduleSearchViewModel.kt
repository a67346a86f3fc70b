/*
 * Searches schedules by keyword and filters, merges the server results with entries from
 * SystemCalendarUtils.searchSystemCalendar, and publishes them on bindDataLiveDate in a map keyed
 * by a NetworkState. From construction on, it also relays every ScheduleMonitor event to
 * notifyItemLiveDate. RxLife binds both the monitor subscription and each search to this
 * ViewModel's lifetime.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.api.NetworkState
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleDataHelper
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.common.api.BaseObserver
import com.peldetor.common.api.response.ResponseTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 日程搜索ViewModel
 */
class ScheduleSearchViewModel(application: Application) : ScopeViewModel(application) {
    var notifyItemLiveDate = MutableLiveData<ScheduleMonitor.Data>()
    var bindDataLiveDate = MutableLiveData<Map<NetworkState, List<ScheduleWholeBean>>>()
    /**
     * This subscribes as soon as the ViewModel is built, so monitor events are relayed even before
     * any search has run.
     */
    private val subscribe: Disposable = ScheduleMonitor.scheduleMonitor.observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe { data: ScheduleMonitor.Data -> notifyItemLiveDate.postValue(data) }

    override fun onCleared() {
        super.onCleared()
        // Disposes the monitor subscription explicitly, in addition to its RxLife binding.
        subscribe.dispose()
    }

    /**
     * 查询日历列表
     *
     * @param contentTitle 日历关键词
     * @param scheduleType 日程类别
     * @param contentType  日程方式
     * @param networkState 网络状态
     */
    @Synchronized
    fun getSchedule(contentTitle: String?, scheduleType: Int, contentType: String?, networkState: NetworkState) {
        // A scheduleType of -1 gives "[]", which the check below drops, so the request carries no
        // type filter; 2 gives "[2]".
        val scheduleTypes = if (scheduleType != -1) "[$scheduleType]" else "[]"
        val params = HashMap<String, Any?>()
        params["scheduleSubject"] = contentTitle
        // contentType is passed through already formatted; an empty value or "[]" means no filter.
        if (!TextUtils.isEmpty(contentType) && !TextUtils.equals(contentType, "[]")) {
            params["processTypes"] = contentType
        }
        if (!TextUtils.isEmpty(scheduleTypes)
                && !TextUtils.equals(scheduleTypes, "[]")) {
            params["scheduleTypes"] = scheduleTypes
        }
        params["token"] = CommonHelper.getGeelyToken()
        ServiceFactory.create(ScheduleService::class.java)
                .searchFilterSchedules(params)
                .compose(TbRxUtils.observableSchedulers("ScheduleSearchViewModel"))
                .compose(ResponseTransformer.handleResult())
                .`as`(RxLife.`as`(this))
                .subscribe(object : BaseObserver<List<ScheduleContentBean>>() {
                    override fun onSuccess(bean: List<ScheduleContentBean>?) {
                        // Local results are merged for every type except 0 and 1, including -1 (no
                        // filter); types 0 and 1 show only server results.
                        if (scheduleType != 1 && scheduleType != 0) {
                            val systemCalendars = SystemCalendarUtils.searchSystemCalendar(contentTitle)
                            if (systemCalendars.isNotEmpty()) {
                                (bean as MutableList<ScheduleContentBean>?)?.addAll(systemCalendars)
                            }
                        }
                        // The list goes through getSchedulesSplit and then getWholeSchedules for
                        // the given networkState, which is also the key of the posted map.
                        val dataList = ScheduleDataHelper.getWholeSchedules(ScheduleDataHelper.getSchedulesSplit(bean), networkState)
                        bindDataLiveDate.postValue(mapOf(networkState to dataList))
                    }

                    override fun onFailure(e: Throwable?) {
                        val systemCalendars = SystemCalendarUtils.searchSystemCalendar(contentTitle)
                        val dataList = ScheduleDataHelper.getWholeSchedules(ScheduleDataHelper.getSchedulesSplit(systemCalendars), networkState)
                        // On failure only local results are shown, keyed by NetworkState.noMore
                        // whatever networkState was passed, and without the scheduleType check
                        // made on success.
                        bindDataLiveDate.postValue(mapOf(NetworkState.noMore to dataList))
                    }
                })
    }

}
