/*
 * Runs the clock-in screen. It wires observers on LocationViewModel so that entering LOCATIONING
 * fetches attendance data, the fetched fence entries are filtered and passed to LocationUtils, a
 * fence result moves the view to location success, and entering CLOCK_IN sends the check-in whose
 * result updates the record list and view state. The shared StateContent object holds the current
 * view state and the state LiveData that views act on. Most state changes are delayed one second
 * in coroutines on the activity's MainScope, which onDestroy cancels. haveRequest keeps onResume
 * from repeating a fetch the state observer already made.
 */
package com.peldetor.clock_in.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsator.lib_commonkt.logI
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.jallaza.base.route.WebRouter
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.clock_in.R
import com.peldetor.clock_in.adapter.AttendanceAdapter
import com.peldetor.clock_in.databinding.ActivityClockInBinding
import com.peldetor.clock_in.location_utils.LocationUtils
import com.peldetor.clock_in.location_utils.LocationUtilsProvide
import com.peldetor.clock_in.network.bean.AttendanceDataBean
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.LocationView
import com.peldetor.clock_in.view.state.LocationIngState
import com.peldetor.clock_in.view.state.StateContent
import com.peldetor.clock_in.viewModel.LocationViewModel
import com.peldetor.path.LibHome
import com.peldetor.provide.IHomeToWorkBenchProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.facade.annotation.Route

private const val TAG = "ClockInActivity"

/**
 * The route path lets other modules open this screen through the router by string instead of by
 * class reference.
 */
@Route(path = "/clock_in/ClockInActivity")
class ClockInActivity : BaseActivity<BasePresenter<*>>(), CoroutineScope by MainScope() {
    lateinit var binding: ActivityClockInBinding
    lateinit var adapter: AttendanceAdapter
    lateinit var locationUtils: LocationUtils
    private val locationViewModel by viewModels<LocationViewModel>()
    val time = 0
    /**
     * Set once the LOCATIONING observer has requested attendance data; onPause clears it, so each
     * later resume fetches again.
     */
    private var haveRequest = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (LibHome.obtainProvicer_home().navigation() as IHomeToWorkBenchProvider).stopAutoLocation()
        binding = ActivityClockInBinding.inflate(layoutInflater)
        logI("进入页面")
        this.adapter = AttendanceAdapter()
        locationUtils = LocationUtils(this)
        // The clock time is saved before success is checked, so it is stored for failed results
        // too.
        locationViewModel.attendanceResultLiveData.observe(this) {
            LocationUtilsProvide(this).saveClockTime(System.currentTimeMillis())
            logI("打卡成功")
            XLog.i("ClockInActivity", it?.toString())
            if (it.success) {
                adapter.setNewData(it.origalData)
                //播放成功铃声
                launch {
                    // After a one-second pause the view switches to success and the ring tone
                    // plays; if playing it throws, the coroutine ends before the second success()
                    // call.
                    delay(1000)
                    StateContent.viewState.success()
                    try {
                        LocationUtilsProvide.playRingTone(applicationContext)
                        delay(3000)
                    } catch (e: java.lang.Exception) {
                        XLog.e("ClockInActivity",e.message.toString())
                        return@launch
                    }
                    try {
                        StateContent.viewState.success()
                    } catch (e: java.lang.Exception) {
                        XLog.e("ClockInActivity",e.message.toString())
                        return@launch
                    }
                }

            } else {
                ToastUtils.showToast(it.toString())
                logI("接口异常: $it")
                launch {
                    delay(1000)
                    StateContent.viewState.failure()
                }
            }

        }

        // The record list is refreshed on every successful result, but fences are processed only
        // while the state is still LOCATIONING, so results arriving in other states only update
        // the list.
        locationViewModel.locationIngResultLiveData.observe(this) {
            if (it.success) {
                logI("定位接口有数据")
                adapter.setNewData(it.origalData)
                if (locationViewModel.locationStateLiveData.value == LocationState.LOCATIONING) {
                    val list = it.userData
                    if (list.isNullOrEmpty()) {
                        logI("接口没有用户围栏数据")
                        launch {
                            delay(1000)
                            StateContent.viewState.locationfailure()
                        }
                    } else {
                        logI("接口有用户围栏数据")
                        // Entries whose TYPE is the string "2" are dropped; if none remain, a
                        // toast is shown and location is not started.
                        val notFiteListWithWifiType = list.filter {
                            it.TYPE != "2"
                        }
                        if (notFiteListWithWifiType.isEmpty()) {
                            ToastUtils.showToast(getString(R.string.no_location_setting))
                        } else {
                            // Only entries with non-empty COORDINATES are passed on; for example,
                            // three fences, one with blank coordinates, hand two to
                            // initLocationUtils.
                            val list = notFiteListWithWifiType.filter {
                                !TextUtils.isEmpty(it.COORDINATES)
                            }
                            if (list.isEmpty()) {
                                ToastUtils.showToast(getString(R.string.no_Location_coordinates))
                            } else {
                                initLocationUtils(list)
                            }
                        }
                    }
                }
            }else{
                logI("定位接口无数据")
                launch {
                    delay(1000)
                    StateContent.viewState.locationfailure()
                }
            }
        }

        locationViewModel.apply {
            locationStateLiveData.observe(this@ClockInActivity){
                when(it){
                    LocationState.LOCATIONING->{
                        logI("定位中的状态")
                        // With location services off the view shows location failure and a toast,
                        // yet the attendance request below still runs.
                        if(!LocationUtils.isLocationServiceEnabled(this@ClockInActivity)){
                            logI("locationStateLiveData回调 未打开定位设置")
                            StateContent.viewState.locationfailure()
                            ToastUtils.showToast(getString(R.string.not_open_location_setting))
                        }
                        locationViewModel.getAttendanceDate()
                        haveRequest = true
                    }
                    LocationState.CLOCK_IN->{
                        logI("可以打卡的状态")
                        locationViewModel.checnkin()
                    }
                    else->{}
                }
            }
        }
        // Each creation points the shared StateContent at this activity's state LiveData and a
        // fresh LocationIngState; this precedes initView, whose click listener calls
        // viewState.click().
        StateContent.locationStateLiveData = locationViewModel.locationStateLiveData
        StateContent.viewState = LocationIngState()
        binding.apply {
            viewModel = locationViewModel
            // Setting the lifecycle owner lets LiveData-bound layout values update while the
            // activity is active.
            this.lifecycleOwner = this@ClockInActivity

        }
        setContentView(binding.root)
        initTopBar()
        initView()
        // Registers locationUtils so it receives this activity's lifecycle callbacks.
        lifecycle.addObserver(locationUtils)

    }

    fun initLocationUtils(list: List<AttendanceDataBean.UserDataBean>) {
        logI("初始化定位")
        locationUtils.onDestroy()
        // Called again on every LOCATIONING data result, so the check keeps a second observer from
        // being added and each fence result from being handled twice.
        if(!locationUtils.clockInResult.hasObservers()){
            locationUtils.clockInResult.observe(this) {
                if (it != null) {
                    logI("获取围栏位置成功==有经纬度,变成可点击打卡状态")
                    launch {
                        delay(1000)
                        // geoFence is stored just before the view turns to location success, so it
                        // is in place when the user can tap to clock in.
                        locationViewModel.geoFence = it
                        StateContent.viewState.locationSuccess()
                    }
                } else {
                    logI("获取围栏位置成功==没有经纬度,变成重新定位状态")
                    launch {
                        delay(1000)
                        StateContent.viewState.locationfailure()
                    }
                }
            }
        }

        // Request code 5; the first Action starts location and sets the fences, and the second is
        // empty, so nothing happens on that path.
        DynamicPermissionHelper.getInstance()
            .requestPermissions(this, 5, object : Action {
                override fun run() {
                    locationUtils.init()
                    locationUtils.setGeoFence(list)
                }
            }, Action { })

    }

    private fun initView() {
        //初始化打卡记录列表
        adapter.bindToRecyclerView(binding.rvAttendanceRecord)
        binding.rvAttendanceRecord.layoutManager = LinearLayoutManager(this)
        // Taps go to whatever state object StateContent holds at that moment, so the current state
        // decides what a tap does.
        findViewById<LocationView>(R.id.location_view).getLocationBg().setOnClickListener {
            StateContent.viewState.click()
        }
        findViewById<LocationView>(R.id.location_view).run {
            getTvOpenMap().setOnClickListener {
                WebRouter.toWebWithGeelyToken(ServerConfig.getClockInUrl() + "QiyePro/getMapInfo.do")
            }
        }
        binding.tvAttendance.setOnClickListener {
            // The token from CommonHelper is added to the attendance page URL as a query
            // parameter.
            WebRouter.toWebWithGeelyToken(ServerConfig.getClockInUrl() + "QiyePro/login4AD.do?token=${CommonHelper.getGeelyToken()}")
        }

    }


    private fun initTopBar() {
        val topBar =
            TopBar.inflate(this).title(R.string.clock_in).hide(TopBar.BOTTOM_DIVER)
        topBar.leftImg(R.drawable.top_back_black) {
            finish()
        }.rightImg(R.drawable.clock_in_setting_icon) { v ->
            startActivity(Intent(this,ClockInSettingActivity::class.java))
        }
    }


    override fun onResume() {
        super.onResume()
        // Skips the fetch if the LOCATIONING observer already requested since the last pause;
        // otherwise the attendance data is refreshed on each resume.
        if(haveRequest) return
        locationViewModel.getAttendanceDate()

    }

    override fun onPause() {
        super.onPause()
        haveRequest = false
    }

    override fun onDestroy() {
        // Cancelling the scope first stops pending delayed state changes and ring-tone coroutines
        // from running after the activity is destroyed.
        cancel()
        super.onDestroy()

    }



}
