/*
 * Runs automatic attendance clock-in. init fetches the clock-in config, stores the on-duty and
 * off-duty windows and the auto flag in MFSPHelper, and, if checkAuto passes, fetches clock-in
 * locations and hands the usable ones to LocationUtils as geofences. When LocationUtils'
 * clockInResult emits a fence, the observer calls checnkin. checnkin checks the window again,
 * posts device and position data, saves the clock-in time, then plays a tone and tears tracking
 * down. The context must be an AppCompatActivity, because it is cast for LiveData observing and
 * lifecycle registration.
 */
package com.peldetor.clock_in.location_utils

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Vibrator
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.zalsator.lib_commonkt.logI
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.utils.DeviceUtil
import com.briroza.platform.common.utils.NetworkHttpManager
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.clock_in.network.AttendanceUsecase
import com.peldetor.clock_in.network.bean.AttendanceDataBean
import com.peldetor.common.widget.floating.FloatingManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationUtilsProvide(val context: Context) {
    /**
     * Assigned in init, so onDestory must check isInitialized before touching it.
     */
    lateinit var locationUtils: LocationUtils

    /**
     * Counts retries of getClockInInfo after request errors; init resets it to zero.
     */
    var retryCount: Int = 0
    /**
     * Stays false while a check-in request is in flight and for one second after its response, so
     * repeated fence emissions don't submit twice.
     */
    @Volatile //保证可见性
    var canLocation: Boolean = true

    fun init() {
        retryCount = 0
        // Removes the previous LocationUtils' observer and lifecycle registration before the field
        // is replaced.
        onDestory()
        locationUtils = LocationUtils(context)
        logI("自动打卡----初始化")
        AttendanceUsecase.getClockInConfig()
            .subscribe({
                when (it.isSuccess) {
                    true -> {
                        logI("自动打卡----打卡参数回来${it.data}")
                        MFSPHelper.setString(
                            "OFF_AUTO_START",
                            it.data.offDutyAutoStart
                        )
                        MFSPHelper.setString("OFF_AUTO_END", it.data.offDutyAutoEnd)
                        MFSPHelper.setString(
                            "ON_AUTO_START",
                            it.data.onDutyAutoStart
                        )
                        MFSPHelper.setString("ON_AUTO_END", it.data.onDutyAutoEnd)
                        // checkAuto treats only the value 1 as enabled.
                        MFSPHelper.setInteger("AUTO_FLAG", it.data.autoFlag)
                        // The values saved just above must be stored first, because checkAuto
                        // reads them back from MFSPHelper.
                        if (checkAuto()) {
                            logI("自动打卡----在自动打卡逻辑内,开始请求打卡位置数据")
                            getClockInInfo()
                        }
                    }

                    else -> logI("自动打卡----打卡接口请求失败${it.message}")
                }

            }, {
                logI("自动打卡----打卡接口请求失败${it.message}")
            })
    }


    /**
     * Success with non-empty userData leads to initLocationUtils. A request error retries after
     * one second; the coroutine returns once retryCount has reached 3. An empty list is only
     * logged and is not retried.
     */
    fun getClockInInfo() {
        AttendanceUsecase.getAttendanceDate()
            .subscribe({
                if (it.success && !it.userData.isNullOrEmpty()) {
                    initLocationUtils(it.userData)
                } else {
                    logI("自动打卡----打卡位置信息获取失败${it.message}")
                }
            }, {
                logI("自动打卡----打卡位置信息获取失败${it.message}")
                MainScope().launch {
                    if (retryCount >= 3) {
                        return@launch
                    }
                    delay(1000)
                    logI("自动打卡----获取打卡位置信息接口摆错,1秒后重试")
                    getClockInInfo()
                    retryCount += 1
                }
            })
    }


    //初始化任务 相关逻辑
    private fun initLocationUtils(userDataBean: List<AttendanceDataBean.UserDataBean>) {
        logI("自动打卡----打卡位置信息获取成功,开始定位初始化${userDataBean}")
        // Only entries with non-empty COORDINATES and a TYPE other than "2" become geofences.
        val list = userDataBean.filter { !TextUtils.isEmpty(it.COORDINATES) && it.TYPE != "2" }
        if (list.isEmpty()) {
            logI("自动打卡----条件不满足")
            return
        }
        // Both casts throw if the context is not an AppCompatActivity; observing is bound to that
        // activity's lifecycle.
        locationUtils.clockInResult.observe(context as AppCompatActivity, observer)
        (context as AppCompatActivity).lifecycle.addObserver(locationUtils)
        // LocationUtils is initialised before the fences are set on it.
        locationUtils.init()
        locationUtils.setGeoFence(list)
    }

    //移除任务
    fun onDestory() {
        // Guards the first init call, which runs before locationUtils has ever been assigned.
        if (this::locationUtils.isInitialized) {
            locationUtils.clockInResult.removeObserver(observer)
            locationUtils.onDestroy()
            (context as AppCompatActivity).lifecycle.removeObserver(locationUtils)
        }
    }

    /**
     * A single stored instance, so onDestory can remove the same observer it added; null emissions
     * are ignored.
     */
    val observer = object : Observer<CustomGeoFence?> {

        override fun onChanged(t: CustomGeoFence?) {
            t?.let {
                logI("自动打卡----在范围内,开始打卡")
                checnkin(t)
            }

        }

    }

    /**
     * Returns true only when AUTO_FLAG is 1 and the current HH:mm lies strictly inside a window
     * whose last clock-in was not today. With the defaults, 8:30 with no on-duty clock-in today
     * gives true; exactly 8:00 gives false because the bounds are exclusive.
     */
    fun checkAuto(): Boolean {
        //下班打卡开始时间
        val offDutyAutoStart =
            MFSPHelper.getString("OFF_AUTO_START", "18:00")
        //下班打卡结束时间
        val offDutyAutoEnd =
            MFSPHelper.getString("OFF_AUTO_END", "23:59")
        //上班打卡开始时间
        val onDutyAutoStart =
            MFSPHelper.getString("ON_AUTO_START", "8:00")
        //上班打卡结束时间
        val onDutyAutoEnd =
            MFSPHelper.getString("ON_AUTO_END", "9:00")
        //自动打卡标识0为关1为开
        val autoFlag =
            MFSPHelper.getInteger("AUTO_FLAG", 0)
        //上次上班打卡时间
        val lastOnTime = MFSPHelper.getLong("ON_CLOCK_IN_TIME")
        //上次下班打卡时间
        val lastOffTime = MFSPHelper.getLong("OFF_CLOCK_IN_TIME")
        var checkAuto = false
        logI("自动打卡----根据参数判断是否在打卡时间内==自动打卡开关是否打开==${autoFlag == 1}")
        if (autoFlag != 1) {
            return false
        }else{
            val currentTime = DateUtils.getHourToMin(System.currentTimeMillis())
            // All values pass through getDate, so they share one base date and only the time of
            // day is compared.
            val currentTimeDate = getDate(currentTime) ?: return false
            logI(
                "自动打卡----当前时间==${currentTime}==上班打卡开始时间${onDutyAutoStart}==上班打卡结束时间${onDutyAutoEnd}==下班打卡开始时间${offDutyAutoStart}==下班打卡结束时间${offDutyAutoEnd}" +
                        "==上次上班打卡时间${DateUtils.getDay(lastOnTime)}==上次下班打卡时间${DateUtils.getDay(lastOffTime)}"
            )
            if ((currentTimeDate.time > getDate(onDutyAutoStart)!!.time)
                && (currentTimeDate.time < getDate(onDutyAutoEnd)!!.time)
                && !DateUtils.IsToday(DateUtils.getDay(lastOnTime))
            ) {
                checkAuto = true
            } else if ((currentTimeDate.time > getDate(offDutyAutoStart)!!.time)
                && (currentTimeDate.time < getDate(offDutyAutoEnd)!!.time)
                && !DateUtils.IsToday(DateUtils.getDay(lastOffTime))
            ) {
                checkAuto = true
            }
            logI("自动打卡----可以打卡么${checkAuto}")
            return checkAuto
        }

    }

    /**
     * Repeats checkAuto's window tests for clockTime and writes the current time to the matching
     * key. This marks that window as used today, so checkAuto rejects it for the rest of the day.
     */
    fun saveClockTime(clockTime: Long) {
        //下班打卡开始时间
        val offDutyAutoStart =
            MFSPHelper.getString("OFF_AUTO_START", "18:00")
        //下班打卡结束时间
        val offDutyAutoEnd =
            MFSPHelper.getString("OFF_AUTO_END", "23:59")
        //上班打卡开始时间
        val onDutyAutoStart =
            MFSPHelper.getString("ON_AUTO_START", "8:00")
        //上班打卡结束时间
        val onDutyAutoEnd =
            MFSPHelper.getString("ON_AUTO_END", "9:00")
        //上次上班打卡时间
        val lastOnTime = MFSPHelper.getLong("ON_CLOCK_IN_TIME")
        //上次下班打卡时间
        val lastOffTime = MFSPHelper.getLong("OFF_CLOCK_IN_TIME")
        val currentTime = DateUtils.getHourToMin(clockTime)
        if ((getDate(currentTime)!!.time > getDate(onDutyAutoStart)!!.time)
            && (getDate(currentTime)!!.time < getDate(onDutyAutoEnd)!!.time)
            && !DateUtils.IsToday(DateUtils.getDay(lastOnTime))
        ) {
            MFSPHelper.setLong("ON_CLOCK_IN_TIME", System.currentTimeMillis())
        } else if ((getDate(currentTime)!!.time > getDate(offDutyAutoStart)!!.time)
            && (getDate(currentTime)!!.time < getDate(offDutyAutoEnd)!!.time)
            && !DateUtils.IsToday(DateUtils.getDay(lastOffTime))
        ) {
            MFSPHelper.setLong("OFF_CLOCK_IN_TIME", System.currentTimeMillis())
        }
    }

    /**
     * Synchronized so that simultaneous fence emissions build and gate requests one at a time.
     */
    @Synchronized
    fun checnkin(geoFence: CustomGeoFence) {
        // The coordinates are sent in longitude,latitude order.
        val location = "${geoFence.longitude},${geoFence.latitude}"
        val deviceId = DeviceUtil.getDeviceId()
        val model = DeviceUtil.getPhoneName()
        val netTypeName = NetworkHttpManager.getAPNTypeStr(context)
        val map: MutableMap<String, String> = mutableMapOf()
        map["coordinates"] = location
        map["cids"] = geoFence.customId
        map["deviceIdentifier"] = deviceId
        map["deviceName"] = model
        map["deviceNet"] = netTypeName
        map["isVirtualPosition"] = false.toString()
        map["isCrack"] = false.toString()
        map["source"] = "21"
        // Checked again because the window may have closed, or a clock-in may already be saved,
        // since the fences were set.
        if (!checkAuto()){
            return
        }
        if (!canLocation){
            return
        }
        // Cleared before the request, so later calls return early until a delayed reset sets it
        // back to true.
        canLocation = false
        AttendanceUsecase.checnkin(map)
            .subscribe({
                if (it.success) {
               val currTime = System.currentTimeMillis()
                    // Saved immediately, before the delayed teardown, so any check in the meantime
                    // already sees today's clock-in.
                    saveClockTime(currTime)
                    logI("自动打卡----打卡成功${map}")
                    MainScope().launch {
                        delay(1000)
                        playRingTone(context)
                        // Removes the observer and stops LocationUtils, so no further fences
                        // trigger check-ins after success.
                        onDestory()
                        EventTrace.track("click_workbench_classify", "classify_name", "自动打卡")
                        FloatingManager.getInstance().showClockInView(
                            DateUtils.getHourToMin(
                                currTime
                            )
                        )
                    }

                } else {
                    logI("自动打卡----打卡失败${it.message}")
                }
                // Runs after both successful and unsuccessful responses; the error branch below
                // does the same.
                MainScope().launch {
                    delay(1000)
                    canLocation = true
                }
            }, {
                MainScope().launch {
                    delay(1000)
                    canLocation = true
                }
                logI("自动打卡----打卡失败${it.message}")
            })

    }

    companion object {
        /**
         * Formats the time of day in 24-hour hours and minutes.
         */
        fun getTime(date: Date): String {//可根据需要自行截取数据显示
            val format = SimpleDateFormat("HH:mm")
            return format.format(date)
        }

        /**
         * A null string gives null; otherwise the parsed Date holds only the time of day, and
         * one-digit hours such as "8:00" are accepted.
         */
        fun getDate(timeStr: String?): Date? {//可根据需要自行截取数据显示

            if (timeStr == null) {
                return null
            }
            val format = SimpleDateFormat("HH:mm")
            return format.parse(timeStr)
        }
        /**
         * Plays the default notification sound and vibrates for 300 ms.
         */
        fun playRingTone(context: Context) {
            val notification: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(context, notification)
            r.play()
            val vibrator =
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator?.vibrate(300)
        }
    }
}
