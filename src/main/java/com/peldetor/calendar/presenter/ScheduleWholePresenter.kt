/*
 * Feeds the all-schedules list by forwarding every ScheduleMonitor event to the view and by
 * requesting schedule pages from the server. The request type depends on the state: refresh,
 * load-more or other. RxLife binds both the monitor subscription and the request to the activity's
 * lifecycle. Results always come back through syncWholeSchedulesNew with the caller's state.
 */
package com.peldetor.calendar.presenter

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.rxjava.rxlife.RxLife
import com.peldetor.calendar.api.NetworkState
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.common.api.BaseObserver
import commondialog.CommonDialogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ScheduleWholePresenter(private var mActivity: AppCompatActivity?) : ScheduleWholeContract.Presenter {
    private var mView: ScheduleWholeContract.View? = null

    companion object {
        private const val TAG = "ScheduleWholePresenter"
    }

    init {
        initScheduleMonitor()
    }

    private fun initScheduleMonitor() {
        // There is no filtering by Type, so DELETE, PROCESS and REFRESH events all reach the view
        // on the main thread.
        ScheduleMonitor.scheduleMonitor
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(mActivity as LifecycleOwner))
            .subscribe(Consumer { data -> mView?.syncWholeSchedule(data) })
    }

    override fun getWholeSchedules(
        startDate: Long,
        state: NetworkState,
        sortId: String?,
        isFirstLoad: Boolean
    ) {
        // Maps the state to the request's load type: refresh sends 2, loadMore sends 1, and any
        // other state keeps 0.
        var loadType = 0
        when (state) {
            NetworkState.refresh -> loadType = 2
            NetworkState.loadMore -> loadType = 1
            else -> {}
        }
        if (isFirstLoad) {
            // mView is cast to Context, so the registered view must itself be a Context; a null
            // view casts to null rather than throwing.
            CommonDialogUtil.createLoadingDialog(mView as Context?, true)
        }
        ServiceFactory.create(
            ScheduleService::class.java
        )
            .getWholeSchedules(
                startDate, loadType, 2, sortId,
                CommonHelper.getGeelyToken()
            )
            .compose(TbRxUtils.observableSchedulers<BaseResponse<List<ScheduleContentBean>>>(TAG))
            .`as`(RxLife.`as`(mActivity as LifecycleOwner))
            .subscribe(object : BaseObserver<BaseResponse<List<ScheduleContentBean>>>() {
                override fun onSuccess(bean: BaseResponse<List<ScheduleContentBean>>) {
                    // The dialog is closed on every response, even when none was opened because
                    // isFirstLoad was false.
                    CommonDialogUtil.closeLoadingDialog(mView as Context?)
                    mView?.syncWholeSchedulesNew(bean.data, state)
                }

                override fun onFailure(e: Throwable) {
                    XLog.e(TAG, e)
                    CommonDialogUtil.closeLoadingDialog(mView as Context?)
                    // A failure is reported as null data with the same state, so the view sees it
                    // the same way as a response whose data is null.
                    mView?.syncWholeSchedulesNew(null, state)
                }
            })
    }

    override fun register(view: ScheduleWholeContract.View?) {
        mView = view
    }

    override fun unregister(view: ScheduleWholeContract.View?) {
        mView = null
        mActivity = null
    }
}
