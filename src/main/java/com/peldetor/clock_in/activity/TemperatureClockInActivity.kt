/*
 * Drives a temperature clock-in screen: the user enters a body temperature, the screen locates
 * them against geofences and then submits the check-in. Control moves through
 * `locationStateLiveData`. When it becomes LOCATIONING, user info and heat data are fetched, and
 * the location result feeds `initLocationUtils`, which sets geofences. When it becomes CLOCK_IN,
 * `heatCheckin` runs and its result updates the record list and the view state. `StateContent`
 * holds the shared state LiveData and view state used by the layout and click handlers, so it is
 * assigned in `onCreate` before any of them runs.
 */
package com.peldetor.clock_in.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.jallaza.base.route.WebRouter
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.emoji.SimpleTextWater
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.ruffian.library.widget.RConstraintLayout
import com.peldetor.clock_in.R
import com.peldetor.clock_in.adapter.AttendanceAdapter
import com.peldetor.clock_in.databinding.ActivityTemperatureClockInBinding
import com.peldetor.clock_in.location_utils.LocationUtils
import com.peldetor.clock_in.location_utils.LocationUtilsProvide
import com.peldetor.clock_in.network.bean.AttendanceDataBean
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.LocationIngState
import com.peldetor.clock_in.view.state.StateContent
import com.peldetor.clock_in.viewModel.LocationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registers the screen under this route path so it can be opened by path rather than by class.
 */
@Route(path = "/clock_in/TemperatureClockInActivity")
class TemperatureClockInActivity : BaseActivity<BasePresenter<*>>(), CoroutineScope by MainScope() {

    /**
     * Assigned in onCreate; every view access in initView depends on it being set first.
     */
    lateinit var binding: ActivityTemperatureClockInBinding
    private var adapter = AttendanceAdapter()

    /**
     * Built with the application context; onDestroy and each initLocationUtils call release it.
     */
    private var locationUtils = LocationUtils(BaseApplication.getInstance())
    private val temperatureViewModel by viewModels<LocationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemperatureClockInBinding.inflate(layoutInflater).apply {
            // Any emission, whatever its value, shows the rework icon and reloads attendance data.
            temperatureViewModel.hasReturnWork.observe(this@TemperatureClockInActivity) {
                findViewById<ImageView>(R.id.rework_icon).visibility = View.VISIBLE

                temperatureViewModel.getAttendanceDate()
            }

            temperatureViewModel.attendanceResultLiveData.observe(this@TemperatureClockInActivity) { result ->
                if (result.success) {
                    //打卡记录
                    if (result.origalData == null || result.origalData.isEmpty()) {
                        findViewById<TextView>(R.id.punch_recording_tv).text = getString(R.string.punch_recording_no_tv)
                    } else {
                        findViewById<TextView>(R.id.punch_recording_tv).text = getString(R.string.punch_recording_yes_tv)
                    }
                    // The list is refreshed whether or not the record data is empty, so a stale
                    // list is cleared too.
                    adapter.setNewData(result.origalData)
                    // Runs in the activity's MainScope, so the 3-second delay is cancelled if the
                    // screen is destroyed.
                    this@TemperatureClockInActivity.launch {
                        StateContent.viewState.success()
                        LocationUtilsProvide.playRingTone(applicationContext)

                        ToastUtils.showToast(R.string.location_success)

                        delay(3000L)

                        StateContent.viewState.success()
                        XLog.w("打卡成功", result.origalData.toString())
                    }
                } else {
                    this@TemperatureClockInActivity.launch {
                        // The one-second pause before showing failure mirrors the other failure
                        // paths in this screen.
                        delay(1000)
                        StateContent.viewState.failure()
                    }
                }
            }

            temperatureViewModel.locationIngResultLiveData.observe(this@TemperatureClockInActivity) { result ->
                if (result.success) {
                    adapter.setNewData(result.origalData)

                    if (result.origalData == null || result.origalData.isEmpty()) {
                        findViewById<TextView>(R.id.punch_recording_tv).text = getString(R.string.punch_recording_no_tv)
                    } else {
                        findViewById<TextView>(R.id.punch_recording_tv).text = getString(R.string.punch_recording_yes_tv)
                    }

                    // Geofence setup continues only while locating; a result that arrives in any
                    // other state only refreshes the list.
                    if (LocationState.LOCATIONING == temperatureViewModel.locationStateLiveData.value) {
                        if (result.userData.isNullOrEmpty()) {
                            launch {
                                delay(1000)
                                StateContent.viewState.locationfailure()
                            }
                        } else {
                            // Keeps entries whose TYPE is not "2". If none remain, return@observe
                            // leaves the observer early with a toast, so no geofence is set.
                            result.userData.filter { it.TYPE != "2" }.apply {
                                if (isEmpty()) {
                                    ToastUtils.showToast(R.string.no_location_setting)
                                    return@observe
                                }

                                // Entries with empty COORDINATES are dropped; the remaining list
                                // is passed on whole as the geofence input.
                                filter { !TextUtils.isEmpty(it.COORDINATES) }.apply {
                                    if (isEmpty()) {
                                        ToastUtils.showToast(R.string.no_Location_coordinates)
                                        return@observe
                                    }

                                    initLocationUtils(this)
                                }
                            }
                        }
                    }
                } else {
                    this@TemperatureClockInActivity.launch {
                        ToastUtils.showToast(result.message)
                        StateContent.viewState.locationfailure()
                    }
                }
            }

            temperatureViewModel.locationStateLiveData.observe(this@TemperatureClockInActivity) {
                it?.let {
                    when (it) {
                        LocationState.LOCATIONING -> {
                            temperatureViewModel.getUserInfo_2()

                            // A disabled location service only triggers a toast; the heat data
                            // request still goes out.
                            if (!LocationUtils.isLocationServiceEnabled(this@TemperatureClockInActivity)) {
                                ToastUtils.showToast(R.string.not_open_location_setting)
                            }

                            temperatureViewModel.getHeatData()
                        }
                        // This state is reached through the view state's click handling, after the
                        // temperature checks in initView pass.
                        LocationState.CLOCK_IN -> {
                            temperatureViewModel.heatCheckin()
                        }
                        else -> {

                        }
                    }
                }
            }

            // Shares the view model's state LiveData through StateContent so the click gate in
            // initView can read it.
            StateContent.locationStateLiveData = temperatureViewModel.locationStateLiveData

            // The view state is reset on every creation, so it never carries a value over from an
            // earlier instance.
            StateContent.viewState = LocationIngState()

            viewModel = temperatureViewModel

            // The binding needs a lifecycle owner for its layout expressions to observe the view
            // model's LiveData.
            lifecycleOwner = this@TemperatureClockInActivity

            setContentView(root)

        }

        // Runs after setContentView inside the apply block, so the top bar and views are already
        // attached.
        initTopBar()
        initView()
    }

    /**
     * Prepares location tracking: it resets the utility, watches its clock-in result and sets the
     * geofences once permission is granted.
     */
    private fun initLocationUtils(coordinates: List<AttendanceDataBean.UserDataBean>) {
        findViewById<LinearLayout>(R.id.punch_recordings).visibility = View.VISIBLE
        // Releases any earlier tracking before the utility is set up again for the new
        // coordinates.
        locationUtils.onDestroy()
        locationUtils.clockInResult.observe(this) {
            it?.let {
                 launch {
                     // A non-null result is stored on the view model as the geofence before the
                     // view state reports success.
                     temperatureViewModel.geoFence = it
                     StateContent.viewState.locationSuccess()
                 }
            }?:run {
                launch {
                    delay(1000L)
                    StateContent.viewState.locationfailure()
                }
            }
        }
        // Uses request code 5. Init and setGeoFence run only in the granted callback, so nothing
        // starts if permission is refused.
        DynamicPermissionHelper.getInstance().requestPermissions(this, 5, {
            locationUtils.init()
            locationUtils.setGeoFence(coordinates)
        }) {
        }
    }

    private fun initView() {
        binding.ivThermometer.setOnClickListener {
            binding.etHeat.requestFocus()
            lineInvisible()
            KeyboardUtil.showKeyboard(binding.etHeat)
        }

        binding.punchRecordingList.let {
            adapter.bindToRecyclerView(it)
            it.layoutManager = LinearLayoutManager(this@TemperatureClockInActivity)
        }

        binding.heatLocationView.findViewById<RConstraintLayout>(R.id.cl_heat_location_view).setOnClickListener {
            // Clock-in is allowed only when hasReturnWork is true or the last clock-in failed.
            if (temperatureViewModel.hasReturnWork.value != true &&
                StateContent.locationStateLiveData.value != LocationState.CLOCK_IN_FAILURE) {
                ToastUtils.showToast(R.string.no_permission_with_no_rework)
            } else {
                if (temperatureViewModel.heat.value?.toFloatOrNull() == null) {
                    ToastUtils.showToast(R.string.no_temperature)
                } else {
                    // The value is truncated before the range check: "45.9" becomes 45 and passes,
                    // while "34.9" becomes 34 and is rejected.
                    if (temperatureViewModel.heat.value!!.toFloat().toInt() in 35..45) {
                        StateContent.viewState.click()
                    } else {
                        ToastUtils.showToast(R.string.temperature_range)
                    }
                }
            }
        }
        // Blinks the line from invisible to opaque every 500 ms, reversing forever until
        // lineInvisible clears it.
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.repeatMode = Animation.REVERSE
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.duration = 500
        binding.line.startAnimation(alphaAnimation)
        binding.heatLocationView.getTvOpenMap().setOnClickListener {
            WebRouter.toWebWithGeelyToken(ServerConfig.getClockInUrl() + "QiyePro/getMapInfo.do")
        }

        binding.etHeat.setOnClickListener {
            lineInvisible()
        }

        // Limits input to one decimal digit.
        binding.etHeat.addTextChangedListener(object : SimpleTextWater() {
            override fun afterTextChanged(s: Editable) {
                var tempText = s.toString().trim()
                var posDot = tempText.indexOf(".")

                if (posDot < 0) {
                    return
                }

                // For "36.78", posDot is 2 and 5 - 2 - 1 = 2, so the character at index 4 is
                // deleted, leaving "36.7". The deletion fires this callback again, so longer tails
                // shrink one character per pass.
                if (tempText.length - posDot - 1 > 1) {
                    s.delete(posDot + 2, posDot + 3)
                }
            }
        })

        // Requires userInfo to hold a value at this point, because the non-null assertion throws
        // otherwise.
        MFImageHelper.setCircleCropImageView(temperatureViewModel.userInfo.value!!.avatar, binding.friendIcon, R.drawable.default_avatar_icon)

        // Refreshes the time label once per second; the loop ends only when the scope is cancelled
        // in onDestroy.
        launch {
            while (true) {
                binding.heatLocationView.findViewById<TextView>(R.id.tv_time).text = DateUtils.getHourToMillon(System.currentTimeMillis())
                delay(1000)
            }
        }
    }

    /**
     * Stops the blinking placeholder line and shows the real cursor once the user starts editing.
     */
    fun lineInvisible() {
        binding.line.clearAnimation()
        binding.line.visibility = View.INVISIBLE
        binding.etHeat.isCursorVisible = true
    }

    private fun initTopBar() {
        TopBar.inflate(this)
            .title(R.string.temperature_setting)
            .hide(TopBar.BOTTOM_DIVER)
            .leftImg(R.drawable.top_back_black) { finish() }
    }

    override fun onDestroy() {
        locationUtils.onDestroy()
        // Cancelling the MainScope stops the clock loop and any pending delayed state changes
        // before the views go away.
        cancel()
        super.onDestroy()
    }

}
