/*
 * Loads schedules for the calendar screen, merging server results with entries read from the
 * device calendar, and publishes them through LiveData. getScheduleNew builds the list for one
 * selected day into bindDataLiveDate, and getInitDateNew builds per-day markers into
 * calendarPointLiveDate. Both fall back to device-calendar data alone when the server reports
 * failure or the request errors, and post an error state when that is empty too.
 * getDefaultSchedules builds the request both loaders share, and getScheduleConfig refreshes
 * CalendarConfigManager.
 */
package com.peldetor.calendar.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.haibin.calendarview.Calendar
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.ScopeViewModel
import com.peldetor.calendar.CalendarConfigManager
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.api.NetworkState
import com.peldetor.calendar.api.ScheduleService
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleDataHelper
import com.peldetor.calendar.data.ScheduleRelationModel
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.common.api.BaseObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.HashMap

class CalendarFragmentModel(application: Application) : ScopeViewModel(application) {

	/**
	 * Holds only the in-flight getScheduleNew request. The next call replaces it, and onCleared
	 * disposes it.
	 */
	private var disposable: Disposable? = null

	//格式化后的日程数据
	var bindDataLiveDate = MutableLiveData<Map<NetworkState, List<ScheduleWholeBean>?>>()

	//获取缓存到内存中的颜色点
	var calendarPointLiveDate = MutableLiveData<Map<String, Calendar>>()

	//清空缓存的点
	var clearCalendarPointLiveDate = MutableLiveData<Any>()

	//请求点完成 刷新日历
	var requestConfigSuccessLiveDate = MutableLiveData<Any>()

	/**
	 * Synchronized so that disposing and replacing disposable happens as one step. When days are
	 * picked rapidly, earlier requests are cancelled and only the latest result is posted.
	 */
	@Synchronized
	fun getScheduleNew(startTime: Long, endTime: Long, calendar: Calendar) {
		disposable?.dispose()
		disposable = getDefaultSchedules(startTime, endTime, null)
			.compose(TbRxUtils.observableSchedulers("CalendarFragmentModel"))
			.`as`(RxLife.`as`(this))
			.subscribe(
				{ listBaseResponse: BaseResponse<List<ScheduleContentBean>> ->
					if (listBaseResponse.isSussess) {
						// Null data becomes an empty list. Non-null data is cast to MutableList so
						// device entries can be appended, and the cast requires the deserialized
						// list to be mutable.
						var listDate =
							if (listBaseResponse.data == null) ArrayList() else listBaseResponse.data as MutableList<ScheduleContentBean>
						// Device-calendar entries in the same time window are merged in and the
						// whole list re-sorted, so server and device items interleave in
						// ScheduleContentBean order.
						val expandList = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(startTime, endTime)
						if (expandList.isNotEmpty()) {
							listDate!!.addAll(expandList)
							listDate.sort()
						}
						val title = ScheduleUtils.getWeekDayStr(getApplication<Application>(), calendar)
						val gregorianCalendar = java.util.Calendar.getInstance()
						gregorianCalendar.timeInMillis = System.currentTimeMillis()
						val year = gregorianCalendar[java.util.Calendar.YEAR]
						// java.util.Calendar months are zero-based while the compared
						// calendar.month is 1-based. For example, March gives MONTH 2, which
						// becomes 3.
						val month = gregorianCalendar[java.util.Calendar.MONTH] + 1
						val day = gregorianCalendar[java.util.Calendar.DAY_OF_MONTH]
						// Each post is a fresh single-entry map keyed NetworkState.init, and
						// observers read the list under that key.
						bindDataLiveDate.postValue(
							object : HashMap<NetworkState, List<ScheduleWholeBean>?>() {
								init {
									put(
										NetworkState.init,
										ScheduleDataHelper.getHomeSchedules(
											calendar,
											if (calendar.day == day && calendar.month == month && calendar.year == year) "今天" else title,
											calendar.day.toString(),
											listDate
										)
									)
								}
							}
						)
					} else {
						// A failed response and the error lambda below both fall back to device
						// data alone.
						loadLocalSchedule(startTime, endTime, calendar)
					}
				}
			) { loadLocalSchedule(startTime, endTime, calendar) }
	}

	/**
	 * Repeats the success path using only device entries. An empty result posts the init error
	 * state with a null list instead.
	 */
	private fun loadLocalSchedule(startTime: Long, endTime: Long, calendar: Calendar) {
		val expandList = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(startTime, endTime)
		if (expandList.size > 0) {
			(expandList as MutableList<ScheduleContentBean>).sort()
			val today = java.util.Calendar.getInstance()
			val isToday = calendar.year == today[java.util.Calendar.YEAR] &&
				calendar.month == today[java.util.Calendar.MONTH] + 1 &&
				calendar.day == today[java.util.Calendar.DAY_OF_MONTH]
			val title = if (isToday) "今天" else ScheduleUtils.getWeekDayStr(getApplication<Application>(), calendar)
			bindDataLiveDate.postValue(
				object : HashMap<NetworkState, List<ScheduleWholeBean>?>() {
					init {
						put(
							NetworkState.init,
							ScheduleDataHelper.getHomeSchedules(calendar, title, calendar.day.toString(), expandList)
						)
					}
				}
			)
		} else {
			errorCallBack(NetworkState.init)
		}
	}

	/**
	 * Maps the request state to its error state: init becomes error, loadMore becomes
	 * loadMoreError, and anything else becomes refreshError. The list is posted as null.
	 */
	private fun errorCallBack(networkState: NetworkState) {
		var state = NetworkState.init
		when (networkState) {
			NetworkState.init -> state = NetworkState.error
			NetworkState.loadMore -> state = NetworkState.loadMoreError
			else -> state = NetworkState.refreshError
		}
		bindDataLiveDate.postValue(object : HashMap<NetworkState, List<ScheduleWholeBean>?>() {
			init {
				put(state, null)
			}
		})
	}

	/**
	 * This call is not stored in disposable, so overlapping calls are not cancelled and each one
	 * posts its own result.
	 */
	fun getInitDateNew(startTime: Long, endTime: Long) {
		getDefaultSchedules(startTime, endTime, null)
			.compose(TbRxUtils.observableSchedulers("CalendarFragmentModel"))
			.`as`(RxLife.`as`(this))
			.subscribe(
				{ listBaseResponse: BaseResponse<List<ScheduleContentBean>> ->
					if (listBaseResponse.isSussess) {
						val listDate =
							if (listBaseResponse.data == null) ArrayList() else listBaseResponse.data as MutableList<ScheduleContentBean>
						val expandList = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(startTime, endTime)
						if (expandList.size > 0) {
							listDate.addAll(expandList)
							listDate.sort()
						}
						// Converts the merged list into a map from a string key to a calendar
						// point, which the view uses as day markers.
						val calendar = ScheduleDataHelper.getSchedule(listDate)
						calendarPointLiveDate.postValue(calendar)
					} else {
						loadLocalCalendarInitData(startTime, endTime)
					}
				}
			) { loadLocalCalendarInitData(startTime, endTime) }
	}

	private fun loadLocalCalendarInitData(startTime: Long, endTime: Long) {
		val expandList = SystemCalendarUtils.selectSingleDaySystemCalendarByTime(startTime, endTime)
		if (expandList.isNotEmpty()) {
			(expandList as MutableList<ScheduleContentBean>).sort()
			val calendar = ScheduleDataHelper.getSchedule(expandList)
			calendarPointLiveDate.postValue(calendar)
		} else {
			// The clear signal is posted before the error, so old markers are dropped even when
			// nothing new is available.
			clearCalendarPointLiveDate.postValue(null)
			errorCallBack(NetworkState.init)
		}
	}

	/**
	 * 获取配置
	 */
	fun getScheduleConfig() {
		// A non-empty myScheduleList replaces the stored configuration and posts the success
		// signal. An empty list, an unsuccessful response, or an error releases the configuration
		// instead, and no signal is posted.
		ServiceFactory.create(ScheduleService::class.java).getScheduleSetList()
			.compose(TbRxUtils.observableSchedulers("CalendarFragmentModel"))
			.`as`(RxLife.`as`(this))
			.subscribe(object : BaseObserver<BaseResponse<ScheduleRelationModel>>() {
				override fun onSuccess(scheduleRelationModelBaseResponse: BaseResponse<ScheduleRelationModel>) {
					if (scheduleRelationModelBaseResponse.isSussess) {
						val list = scheduleRelationModelBaseResponse.data?.myScheduleList
						if (list != null && list.size > 0) {
							CalendarConfigManager.replaceList(list)
							requestConfigSuccessLiveDate.postValue(null)
						} else {
							CalendarConfigManager.release()
						}
					} else {
						CalendarConfigManager.release()
					}
				}

				override fun onFailure(e: Throwable) {
					CalendarConfigManager.release()
				}
			})
	}

	/**
	 * startDate and endDate are sent only when non-zero, and sortId only when non-empty.
	 * scheduleType 3 and the token are always added. Both loaders pass a null sortId.
	 */
	fun getDefaultSchedules(
		startDate: Long,
		endDate: Long,
		sortId: String?
	): Observable<BaseResponse<List<ScheduleContentBean>>> {
		val requestMap: MutableMap<String, Any?> = HashMap()
		if (startDate != 0L) {
			requestMap["startDate"] = startDate
		}
		if (endDate != 0L) {
			requestMap["endDate"] = endDate
		}
		if (!TextUtils.isEmpty(sortId)) {
			requestMap["sortId"] = sortId
		}
		requestMap["scheduleType"] = 3
		requestMap["token"] = CommonHelper.getGeelyToken()
		return ServiceFactory.create(ScheduleService::class.java).getDefaultSchedules(requestMap)
	}

	override fun onCleared() {

		// Only the tracked getScheduleNew request is disposed here, and the field is cleared so it
		// holds no stale handle.
		disposable?.let {
			it.dispose()
			disposable = null
		}

		super.onCleared()
	}

}
