/*
 * Bridges calls from Flutter to native meeting, contact-selection, settings and navigation code,
 * and pushes some results back to Flutter. holdMethodCall is the entry point: it looks up a method
 * of this object whose ChannelMethod name matches the call and invokes it by reflection. A
 * non-null return is sent back as the reply unless it is an OtherResult. Other results travel
 * later through FlutterInitHelper.invokeFlutterMethod or EventBus messages. Shared state is the
 * selection in SelectManager, GlobalMeetingSetting's meeting code, SettingManager flags mirrored
 * into SPUtil, and the one open time picker.
 */
package com.peldetor.fmeeting.app.flutter

import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.briroza.platform.common.R
import com.briroza.platform.common.application.BaseApplication
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.module.relationship.activity.UserDetailManager
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.data.Selector
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.common.utils.PermissionUtil
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.view.pickerview.TimePickerView
import com.peldetor.common.AppManager
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.common.resultCallback.Listener
import com.peldetor.fmeeting.app.flutter.entity.FUser
import com.peldetor.fmeeting.app.flutter.entity.ForwardData
import com.peldetor.fmeeting.app.flutter.event.Flutter2AudioMessage
import com.peldetor.fmeeting.app.flutter.event.Native2FlutterMessage
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity
import com.peldetor.fmeeting.app.service.FloatWindow
import com.peldetor.fmeeting.common.SettingManager
import com.peldetor.fmeeting.utils.SPUtil
import com.peldetor.lib_flutter_router.FlutterInitHelper
import com.peldetor.path.LibGeelyIm
import com.peldetor.util.AVState

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import ikidou.reflect.TypeToken

import java.lang.reflect.Method

import org.greenrobot.eventbus.EventBus

import rx.functions.Action0

/**
 * Flutter与Native通信
 */
object FlutterChannelDelegate {

    private val TAG = "==>FlutterChannel"

    /**
     * Holds the picker currently on screen so that a new time request can dismiss it before
     * opening another.
     */
    private var pvTime: TimePickerView? = null

    /**
     * Built once when the object is created, from this object's own declared methods that carry
     * ChannelMethod.
     */
    private val methods: List<Method> =
        javaClass.declaredMethods.filter { method ->
            method.annotations.any { it is ChannelMethod }
        }

    fun holdMethodCall(methodCall: MethodCall, result: MethodChannel.Result?) {
        // An unknown method name leaves function null, so the safe calls below invoke nothing and
        // nothing is sent back.
        val function = getMethodFromAnnotation(methodCall)
        val annotation = function?.getAnnotation(ChannelAsync::class.java)
        try {
            // Methods without ChannelAsync get the arguments only and answer by return value;
            // ChannelAsync methods get the Result first and must answer through it.
            if (annotation == null) {
                // When Flutter sends arguments, the target must take exactly one parameter; a
                // mismatch throws and is reported through the catch below.
                val value = if (methodCall.arguments == null) function?.invoke(this)
                else function?.invoke(this, methodCall.arguments)

                //如果是非其他Result，则通知Flutter端，Native有数据返回
                if (value != null && value !is OtherResult) {
                    FlutterInitHelper.setFlutterNormalData(result, value)
                }
            } else {
                if (methodCall.arguments == null) function?.invoke(this, result)
                else function?.invoke(this, result, methodCall.arguments)
            }
        } catch (e: Exception) {
            // Any failure, including reflection errors and bad casts inside a handler, is returned
            // to Flutter as error code "-1".
            result?.error("-1", e.message, "")
        }
    }

    private fun getMethodFromAnnotation(methodCall: MethodCall): Method? {
        // If two methods share a name, the first in declaredMethods order wins, and the JVM does
        // not fix that order.
        return methods.firstOrNull { method ->
            method.getAnnotation(ChannelMethod::class.java).method == methodCall.method
        }
    }

    @ChannelMethod(method = "meeting/pullUserDetail")
    fun pullUserDetail(): Map<String, Any?> {

        // A LinkedHashMap keeps the keys in the order they are put, and the whole map becomes the
        // reply to Flutter.
        val params = LinkedHashMap<String, Any?>()
        val token = CommonHelper.getToken()
        val userInfo = CommonHelper.getLoginConfig().getmUserInfo()

        params["userId"] = userInfo.id
        params["username"] = userInfo.displayName
        params["petName"] = userInfo.petName
        params["avatar"] = userInfo.avatar
        params["token"] = token
        return params
    }

    @ChannelMethod(method = "meeting/flutter_pullSelectedPeople")
    fun pullSelectedPeople(map: HashMap<String, Any>) {
        // "num" must arrive as an Int, or the cast throws; it caps how many members can be picked.
        val maxCount = map["num"] as Int

        val activity = AppManager.getInstance().topActivity

        val builder = Selector.Builder()

        builder.setTitle(activity.getString(R.string.chatting_detail_add_member))
        // When the selector reports back, the current SelectManager selection is pushed to
        // Flutter.
        builder.showHeader(false).canSelectMe(false).setMaxMembers(maxCount).build()
            .select(activity, Listener { toFlutterSelectedMembers() })


        // The users Flutter already chose are decoded from a JSON array and added to
        // SelectManager, so they count as selected; this runs after the selector was started.
        val json = map["json"] as String
        val type = object : TypeToken<Array<FUser>>() {}.type
        val users = Gson().fromJson<Array<FUser>>(json, type)

        users.forEach {
            val selectUser = SelectUser()
            selectUser.userId = it.userId
            selectUser.avatar = it.avatar
            selectUser.adName = PetNameUtils.showName(it.petName, it.userName)

            SelectManager.addSelect(selectUser)
        }
    }

    internal fun toFlutterSelectedMembers() {
        val selectedList = SelectManager.getSelects()
        val list = arrayListOf<FUser>()
        selectedList.forEach {
            // Only members with isCanChat set are sent; the fourth FUser field is left null.
            if (it.isCanChat) {
                val user = FUser(it.userId, it.adName, it.avatar, null)
                list.add(user)
            }
        }
        FlutterInitHelper.invokeFlutterMethod(
            "meeting/blockSelectedMembers",
            Gson().toJson(list)
        )
    }

    @ChannelMethod(method = "meeting/flutter_pullIsEnterMeeting")
    fun canEnterMeeting(map: HashMap<Any?, Any?>) = !AVState.getInstance().isInCall

    @ChannelMethod(method = "meeting/flutter_sendMessageOfArguments")
    fun shareMeeting(map: HashMap<String, Any>) {
        val orderBean = ForwardData()

        val activity = AppManager.getInstance().topActivity

        // A missing or unknown sendMessageType maps to -1 and falls to the forwarding branch at
        // the end.
        orderBean.msgType = getMsgType(map["sendMessageType"] as String?)

        if (orderBean.msgType == 10000) {
            // Joining is refused only while in a different meeting: in meeting 123, roomCode 456
            // shows the toast, while roomCode 123 goes on.
            if (GlobalMeetingSetting.getInstance().inMeeting && GlobalMeetingSetting.getInstance().meetingCode != (map["roomCode"] as Int)) {
                ToastUtils.showToast("正在通话中，请稍后再试")
                return
            }
            GlobalMeetingSetting.getInstance().meetingCode = (map["roomCode"] as Int)
            //重置buffer
            SettingManager.getInstance().clear()
            // Only when all four permissions are held does the page open at once; otherwise it
            // opens after they are granted, and a denial does nothing.
            if (hasPermission()) {
                MeetingActivity.start(
                    activity,
                    map["nickName"] as String,
                    (map["roomCode"] as Int).toString(),
                    map["isHost"] as Boolean
                )
            } else {
                DynamicPermissionHelper.getInstance().requestPermissions(
                    activity, 1,
                    Action {
                        MeetingActivity.start(
                            activity,
                            map["nickName"] as String,
                            (map["roomCode"] as Int).toString(),
                            map["isHost"] as Boolean
                        )
                    },
                    Action {
                    })
            }
        } else if (orderBean.msgType == 10001) {
            val type = map["type"] as Int
            val state = map["state"] as Boolean
            // type 1, 2 and 3 set audio, video and speaker, each both in memory and under the
            // preference key read back by the returnSetting methods; other values change nothing.
            when (type) {
                1 -> {
                    SettingManager.getInstance().isAudioOpen = state
                    SPUtil.edit2 { it.putBoolean("setting_audio", state) }
                }
                2 -> {
                    SettingManager.getInstance().isVideoOpen = state
                    SPUtil.edit2 { it.putBoolean("setting_video", state) }
                }
                3 -> {
                    SettingManager.getInstance().isSpeakerOpen = state
                    SPUtil.edit2 { it.putBoolean("setting_speak", state) }
                }
            }
        } else if (orderBean.msgType == 10002) {
            val userId = map["userId"] as String
            // Only after the window permission check passes is the float window service restarted
            // and the user detail page opened.
            PermissionUtil.windowPermissionCheck(activity, Action0 {
                FloatWindow.stopService(activity)
                val myIntent = Intent(activity, FloatWindow::class.java)
                activity.startService(myIntent)
                UserDetailManager.start(activity, userId)
            })
        } else if (orderBean.msgType == 10003) {
            // The "time" value is an epoch-millisecond string that seeds the picker's starting
            // date.
            val datePickerTitle = map["time"] as String
            // Dismissing the old picker first ensures only one is on screen.
            if (pvTime != null) {
                pvTime?.dismiss()
                pvTime = null
            }

            val lastStartCal = DateUtils.getDefaultCalendar()
            lastStartCal.timeInMillis = datePickerTitle.toLong()
            pvTime = TimePickerView.Builder(
                activity,
                TimePickerView.OnTimeSelectListener { date, _ ->
                    EventBus.getDefault().post(
                        Native2FlutterMessage("meeting_time", Bundle().apply {
                            // The chosen date goes back to Flutter as a millisecond string via
                            // EventBus.
                            putString("meetingTime", date.time.toString())
                        }))
                }).setType(BooleanArray(6) { i -> i < 5 }).setContentSize(18).setTitleSize(17)
                .setTitleText("请选择开始时间").setOutSideCancelable(true)
                .setTitleColor(activity.resources.getColor(R.color.text_color_1))
                .setSubmitColor(activity.resources.getColor(R.color.text_color_1))
                .setCancelColor(activity.resources.getColor(R.color.text_color_1))
                .setLineSpacingMultiplier(2.0f).isCyclic(true).setMinsSpaceNum(5)
                .setDate(lastStartCal).build()
            val picker = pvTime
            // The listener clears the field only if it still points at this picker, so closing an
            // old picker never drops a newer one.
            picker?.setOnDismissListener { if (pvTime === picker) pvTime = null }
            pvTime?.show()
        } else {
            // Used for "forwardMeetingInfo" and for any unknown type alike: the meeting fields are
            // packed into a DataBean.
            val bean = ForwardData.DataBean()
            bean.id = map["id"] as String?
            bean.startDate = (map["time"] as Long)
            bean.topic = map["topic"] as String?
            bean.roomCode = map["roomCode"] as Int
            // The bean is stored as a JSON string inside ForwardData, which is then serialized
            // again and passed to the forward page.
            orderBean.data = Gson().toJson(bean)
            LibGeelyIm.gotoForwardActivity().withString("data", Gson().toJson(orderBean))
                .navigation()
        }
    }

    /**
     * 将Flutter传来的消息类型映射为内部类型码，未知类型返回-1
     */
    private fun getMsgType(type: String?) = when (type) {
        // 开始通话
        "quickMeeting" -> 10000
        // 配置通话设备
        "configMediaDevice" -> 10001
        // 我的信息
        "checkUserInfo" -> 10002
        // 选择会议开始时间
        "selectMeetingStartTime" -> 10003
        // 转发会议信息
        "forwardMeetingInfo" -> 10021
        else -> -1
    }

    @ChannelMethod(method = "meeting/autoEnterMeetingPreview")
    fun enterMeetingPreview(): String {
        // A pending room code is handed out once: it is read and then cleared, so a second call
        // returns that activity's code after clearing.
        val top = AppManager.getInstance().topActivity
        return if (top is IFlutterInfo) {
            val roomCode = top.roomCode
            top.clearRoomCode()
            // When the top activity is not an IFlutterInfo, an empty string is returned, which is
            // still sent to Flutter because it is not null.
            roomCode
        } else ""
    }

    /**
     * Flutter跳转到所有会议页面
     */
    @ChannelMethod(method = "meeting/enterAllMeetingPage")
    fun enterAllMeetingPage(map: HashMap<String, Any>) {
        XLog.e("==>flutter", "")
        // selectItem is a list of lists; the first entry's first value is the schedule type and
        // the second entry is the content.
        val data = map["selectItem"] as ArrayList<ArrayList<Any>>
        val activity = AppManager.getInstance().topActivity
        // The activity class is loaded by name, so if it is missing, a ClassNotFoundException
        // reaches the catch in holdMethodCall.
        val intent = Intent(
            activity,
            Class.forName("com.peldetor.calendar.activity.ScheduleSearchActivity")
        )
        // Cast through Number because Flutter's codec may deliver a whole number as Integer or
        // Long.
        intent.putExtra("schedule_type", (data[0][0] as Number).toInt())
        // The list's own toString is sent, for example "[a, b]".
        intent.putExtra("content_type", data[1].toString())
        activity.startActivity(intent)
    }

    @ChannelMethod(method = "meeting/flutter_pullRoomId")
    fun invitePeople() = GlobalMeetingSetting.getInstance().meetingCode

    @ChannelMethod(method = "meeting/flutter_pullMeetingConfigOfSpeak")
    fun returnSettingSpeak() = SPUtil.get().getBoolean("setting_speak", false)

    @ChannelMethod(method = "meeting/flutter_pullMeetingConfigOfVideo")
    fun returnSettingVideo() = SPUtil.get().getBoolean("setting_video", false)

    @ChannelMethod(method = "meeting/flutter_pullMeetingConfigOfAudio")
    fun returnSettingAudio() = SPUtil.get().getBoolean("setting_audio", true)

    @ChannelMethod(method = "meeting/flutter_permssionSet")
    fun onMeetingPermissionChanged(map: HashMap<String, Any>) {

        val bundle = Bundle()
        // The type string itself becomes the bundle key and "open" its Boolean value, so any name
        // Flutter sends passes through as is.
        val type = map["type"] as String
        bundle.putBoolean(type, map["open"] as Boolean)
        Flutter2AudioMessage("permission", bundle).also {
            EventBus.getDefault().post(it)
        }
    }

    @ChannelMethod(method = "meeting/flutter_pullAppVideoMeetingHost")
    fun returnHost(): String = ServerConfig.getMeetingUrl()

    @ChannelMethod(method = "meeting/flutter_pullAppVideoMeetingShareHost")
    fun returnShareHost(): String = ServerConfig.getMeetingShareUrl()

    @ChannelMethod(method = "meeting/flutter_pullHostAppName")
    fun getAPPName(): String {
        return BaseApplication.flutterName
    }

    private fun hasPermission(): Boolean {
        // All four permissions must be granted; if any one is missing, the caller goes through the
        // permission request path.
        return DynamicPermissionHelper.getInstance()
            .checkPermission(android.Manifest.permission.CAMERA)
                && DynamicPermissionHelper.getInstance()
            .checkPermission(android.Manifest.permission.RECORD_AUDIO)
                && DynamicPermissionHelper.getInstance()
            .checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                && DynamicPermissionHelper.getInstance()
            .checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
