/*
 * Loads, deletes and live-refreshes a single schedule for the detail screen. Construction
 * subscribes to the ScheduleMonitor stream, and RxLife ties that subscription and both network
 * calls to the activity's lifecycle. Network responses become View callbacks or toasts. A
 * successful delete emits a refresh for other screens and clears canRefresh, so this screen
 * ignores that refresh.
 */
package com.peldetor.calendar.presenter

import android.util.ArrayMap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.rxjava.rxlife.RxLife
import com.peldetor.calendar.R
import com.peldetor.calendar.api.ScheduleManager
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.common.api.BaseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ScheduleDetailPresenter(private var mActivity: AppCompatActivity?) : ScheduleDetailContract.Presenter {
    private var mView: ScheduleDetailContract.View? = null
    /**
     * Cleared for good after a successful delete; while it is false, REFRESH events no longer
     * reload the deleted schedule.
     */
    private var canRefresh = true

    companion object {
        private const val TAG = "ScheduleDetailPresenter"
    }

    init {
        initScheduleMonitor()
    }

    private fun initScheduleMonitor() {
        // The activity is cast to LifecycleOwner, which AppCompatActivity is, so the subscription
        // is disposed with the activity; events are handled on the main thread.
        ScheduleMonitor.scheduleMonitor.observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(mActivity as LifecycleOwner))
            .subscribe(Consumer { data ->
                when (data.type) {
                    // Only REFRESH is handled here; DELETE and PROCESS events reach this
                    // subscriber but are ignored.
                    ScheduleMonitor.Type.REFRESH -> {
                        if (canRefresh) {
                            // A REFRESH that carries a contentBean (from
                            // refreshScheduleByUpdateTime) first hands its ids and start/end times
                            // to the view, and the reload below runs whether or not a bean came
                            // with the event.
                            if (data.contentBean != null) {
                                mView?.updateSchedule(
                                    data.contentBean?.scheduleId,
                                    data.contentBean?.templateId,
                                    data.contentBean?.joinUserId,
                                    data.contentBean!!.startDateLong,
                                    data.contentBean!!.endDateLong
                                )
                            }
                            mView?.syncScheduleReload()
                        }
                    }

                    else -> {}
                }
            })
    }

    override fun getScheduleDetail(
        scheduleId: String?,
        templateId: String?,
        joinUserId: String?,
        startDate: Long,
        endDate: Long,
        scheduleType: Int
    ) {
        ScheduleManager.getScheduleDetail(scheduleId, templateId, joinUserId, startDate, endDate, scheduleType)
            .compose(TbRxUtils.observableSchedulers<BaseResponse<ScheduleContentBean>>(TAG))
            .`as`(RxLife.`as`(mActivity as LifecycleOwner))
            .subscribe(object : BaseObserver<BaseResponse<ScheduleContentBean>>() {
                override fun onSuccess(bean: BaseResponse<ScheduleContentBean>) {
                    // Success with data goes to syncScheduleDetail. Success without data, and any
                    // other failure code, toast the server message. Code 500042 shows the
                    // schedule_no_auth_see_detail text and 500002 the schedule_no_detail text,
                    // both through showEmpty.
                    if (bean.isSussess) {
                        if (bean.data != null) {
                            mView?.syncScheduleDetail(bean.data)
                        } else {
                            ToastUtils.showToast(bean.message)
                        }
                    } else if (bean.code == 500042) {
                        // mActivity is dereferenced here and in onFailure, so these callbacks rely
                        // on unregister not having cleared it yet.
                        mView?.showEmpty(mActivity!!.getString(R.string.schedule_no_auth_see_detail))
                    } else if (bean.code == 500002) { // 日程不存在
                        mView?.showEmpty(mActivity!!.getString(R.string.schedule_no_detail))
                    } else {
                        ToastUtils.showToast(bean.message)
                    }
                }

                override fun onFailure(e: Throwable) {
                    XLog.e(TAG, e)
                    ToastUtils.showToast(mActivity!!.getString(R.string.config_network_error))
                }
            })
    }

    override fun deleteScheduleDetail(
        scheduleId: String?,
        templateId: String?,
        startDate: Long,
        relationFlag: Int
    ) {
        // The four arguments go into the request as a map keyed by these exact names.
        val params: MutableMap<String, Any?> = ArrayMap()
        params["scheduleId"] = scheduleId
        params["templateId"] = templateId
        params["startDate"] = startDate
        params["relationFlag"] = relationFlag
        ServiceFactory.create(ScheduleService::class.java)
            .deleteDefaultSchedule(params)
            .compose<BaseResponse<Any>>(TbRxUtils.observableSchedulers(TAG))
            .`as`(RxLife.`as`(mActivity as LifecycleOwner))
            .subscribe(object : BaseObserver<BaseResponse<Any>>() {
                override fun onSuccess(bean: BaseResponse<Any>) {
                    if (bean.isSussess) {
                        // Cleared before emitting so that this presenter's own monitor subscriber
                        // skips the refresh it is about to receive, while other subscribers such
                        // as the whole-schedule presenter still get it.
                        canRefresh = false
                        ScheduleMonitor.refreshSchedule()
                        ToastUtils.showToast(mActivity!!.getString(R.string.delete_schedule_success))
                        mView?.syncScheduleDelete()
                    } else {
                        ToastUtils.showToast(bean.message)
                    }
                }

                override fun onFailure(e: Throwable) {
                    XLog.e(TAG, e)
                    ToastUtils.showToast(mActivity!!.getString(R.string.config_network_error))
                }
            })
    }

    override fun register(view: ScheduleDetailContract.View?) {
        mView = view
    }

    /**
     * Ignores its argument and drops both the view and the activity; later view calls then do
     * nothing because of the safe calls.
     */
    override fun unregister(view: ScheduleDetailContract.View?) {
        mView = null
        mActivity = null
    }
}
