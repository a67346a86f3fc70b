/*
 * Drives the clock-in screen: it loads attendance and heat data, sends check-in requests, and
 * refreshes the logged-in user's details, publishing each result through its LiveData fields for
 * the view to observe. Both check-in methods build their request body from the current geoFence
 * and the device, so geoFence must be set first, and heat too before heatCheckin. Network failures
 * show a toast, and all except the user refresh push a failure state into StateContent.viewState.
 * Every subscription is added to one CompositeDisposable that is cleared when the ViewModel is
 * destroyed.
 */
package com.peldetor.clock_in.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalsator.lib_commonkt.logI
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean
import com.briroza.platform.common.module.relationship.remote.UserDetailUserCase
import com.briroza.platform.common.utils.DeviceUtil
import com.briroza.platform.common.utils.NetworkHttpManager
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.clock_in.R
import com.peldetor.clock_in.location_utils.CustomGeoFence
import com.peldetor.clock_in.network.AttendanceUsecase
import com.peldetor.clock_in.network.bean.AttendanceDataBean
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.StateContent
import com.peldetor.common.AppManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

private const val TAG = "LocationViewModel"

class LocationViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Source of the coordinates and cids for both check-ins; while it is null those fields are
     * sent as the text "null".
     */
    var geoFence: CustomGeoFence? = null
    var locationStateLiveData: MutableLiveData<LocationState> = MutableLiveData()
    /**
     * Receives the attendance data from getAttendanceDate, posted with postValue so it may be
     * delivered from any thread.
     */
    var locationIngResultLiveData: MutableLiveData<AttendanceDataBean> = MutableLiveData()
    /**
     * Shared by checnkin and heatCheckin, so observers see the latest response from either kind of
     * check-in.
     */
    var attendanceResultLiveData: MutableLiveData<AttendanceDataBean> = MutableLiveData()
    /**
     * True when the heat response carries a passEmpl value, false when it is null; left unset when
     * the response code is not "success".
     */
    var hasReturnWork: MutableLiveData<Boolean> = MutableLiveData()

    val heat: MutableLiveData<String> = MutableLiveData()

    private val mUserDetailUserCase: UserDetailUserCase by lazy {
        UserDetailUserCase()
    }
    /**
     * Starts from the stored login config when the ViewModel is built; getUserInfo_2 reads its id
     * and replaces it with fresh server data.
     */
    val userInfo = MutableLiveData(CommonHelper.getLoginConfig().getmUserInfo())

    /**
     * Holds every request subscription so onCleared can dispose them together.
     */
    private val mDisposables = CompositeDisposable()

    /** 获取定位接口数据*/
    fun getAttendanceDate() {
        logI("获取定位接口数据")
        val d = AttendanceUsecase.getAttendanceDate().subscribe({
                locationIngResultLiveData.postValue(it)
        }, {
            ToastUtils.showToast(R.string.network_error)
            StateContent.viewState.locationfailure()
            logI("定位接口报错" + it.message)
        })
        mDisposables.add(d)
    }

    fun getHeatData() {
        val d = AttendanceUsecase.getHeatData().subscribe({
            // Only the exact code "success" counts as success; any other code shows the server's
            // message instead.
            if (it.code == "success") {
                // Assigned with value rather than postValue, so this callback must run on the main
                // thread.
                hasReturnWork.value = it.data.passEmpl != null
            } else {
                ToastUtils.showToast(it.message)
            }
        }, {
            ToastUtils.showToast(R.string.network_error)
            StateContent.viewState.locationfailure()
            XLog.e(TAG, "getHeatData: ${it.message}")
        })
        mDisposables.add(d)
    }

    fun checnkin() {

        // Longitude comes before latitude, e.g. longitude 120.1 and latitude 30.2 give
        // "120.1,30.2".
        val coordinates = "${geoFence?.longitude},${geoFence?.latitude}"
        val deviceIdentifier = DeviceUtil.getDeviceId()
        val deviceName = DeviceUtil.getPhoneBrand()
        val deviceNet =
            NetworkHttpManager.getAPNTypeStr(BaseApplication.getInstance() as Context?)
        // toString on a null geoFence or customId yields "null" rather than throwing.
        val cids = geoFence?.customId.toString()
        val body = mutableMapOf<String, String>().apply {
            put("coordinates", coordinates)
            put("cids", cids)
            put("deviceIdentifier", deviceIdentifier)
            put("deviceName", deviceName)
            put("deviceNet", deviceNet)
            put("isVirtualPosition", false.toString())
            put("isCrack", false.toString())
            put("source", "21")
        }

        logI("打卡数据===$body")

        val d = AttendanceUsecase.checnkin(body).subscribe({
            // Assigned with value, so the use case's stream must deliver results on the main
            // thread.
            attendanceResultLiveData.value = it
        }, {
            ToastUtils.showToast(R.string.network_error)
            StateContent.viewState.failure()
            logI("打卡失败====" + it.message)
        })
        mDisposables.add(d)
    }

    fun getUserInfo_2() {
        // The !! throws if the login config supplied no user info; the request runs on the io
        // scheduler and its result is handled on the main thread.
        val d =  mUserDetailUserCase.getUserByUserId(userInfo.value!!.id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Only a successful response replaces userInfo; on failure the old value stays and
                // the error is just logged.
                if (it.isSussess) {
                    userInfo.value = UserDetailIBean.convert(it.data)
                }
            }, {
                XLog.e("UserDetailPresenterImpl", it)
            })
        mDisposables.add(d)
    }

    fun heatCheckin() {

        val coordinates = "${geoFence?.longitude},${geoFence?.latitude}"
        val deviceIdentifier = DeviceUtil.getDeviceId()
        val deviceName = DeviceUtil.getPhoneBrand()
        // Needs AppManager to have a top activity at the moment of the call.
        val deviceNet =
            NetworkHttpManager.getAPNTypeStr(AppManager.getInstance().topActivity.applicationContext)
        val cids = geoFence?.customId.toString()
        val body = mutableMapOf<String, String>().apply {
            put("coordinates", coordinates)
            put("cids", cids)
            put("deviceIdentifier", deviceIdentifier)
            put("deviceName", deviceName)
            put("deviceNet", deviceNet)
            put("isVirtualPosition", false.toString())
            put("isCrack", false.toString())
            // If heat was never set, this sends the text "null".
            put("heat", heat.value.toString())
            put("source", "21")
        }
        XLog.e(TAG, body.toString())
        val d = AttendanceUsecase.heatCheckin(body).subscribe({
            attendanceResultLiveData.value = it
        }, {
            ToastUtils.showToast(R.string.network_error)
            StateContent.viewState.failure()
            XLog.e(TAG, "heatCheckin: ${it.message}")
        })
        mDisposables.add(d)
    }

    override fun onCleared() {
        // Disposing the subscriptions stops late responses from writing to LiveData after the
        // ViewModel is gone.
        mDisposables.clear()
        super.onCleared()
    }
}
