/*
 * Runs one meeting session at a time: the companion object holds the single delegate that `init`
 * creates, `instance` returns and `release` clears. `joinRoom` first builds and configures the RTC
 * engine, then launches a coroutine that checks the meeting status and joins the channel. Failures
 * at either stage are reported to `OnErrorListener` as a `FinishInfo` message rather than thrown.
 * `rtcConfig` is read when the engine and the channel service are built, so it takes effect only
 * if set before those calls.
 */
package com.peldetor.fmeeting.app.meeting.any

import androidx.appcompat.app.AppCompatActivity

import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo
import com.peldetor.fmeeting.app.meeting.any.entity.RoomInfo
import com.peldetor.fmeeting.app.meeting.any.entity.RtcConfig
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.common.SettingManager
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.launch

import kotlinx.coroutines.Job

import org.ar.rtc.IRtcEngineEventHandler
import org.ar.rtc.RtcEngine
import org.ar.rtc.VideoEncoderConfiguration
import org.json.JSONObject

class MeetingAnyDelegate private constructor(
    private val activity: AppCompatActivity,
    private val meetingInfo: MeetingInfo,
    private val errorListener: OnErrorListener) {

    private val TAG = "==>MeetingDelegate"

    /**
     * The `invoke` operator lets `errorListener` be called like a function; both routes end in
     * `onMeetingDelegateError`.
     */
    interface OnErrorListener {
        fun onMeetingDelegateError(finishLevel: FinishInfo)

        operator fun invoke(finishLevel: FinishInfo) {
            onMeetingDelegateError(finishLevel)
        }
    }

    /**
     * Built by `initChannelService` and released in `release`.
     */
    var channel: ChannelService? = null
    /**
     * When null, the engine's server address falls back to `ServerConfig.getRtcUrl()`.
     */
    var rtcConfig: RtcConfig? = null
    /**
     * `checkAvailable` treats a non-null engine as the sign that the session is usable.
     */
    var rtcEngine: RtcEngine? = null
        private set
    /**
     * Host starts as the sentinel "-1"; `joinChannel` fills the host and each null flag from
     * `meetingInfo`, so values set earlier are kept.
     */
    var state = RoomInfo(null, "-1", false, false)
    /**
     * Coroutines started by `joinChannel`, kept so `release` can cancel them.
     */
    private val jobs: MutableList<Job> = mutableListOf()

    /**
     * Runs at construction, before any `joinRoom`, because later steps read `MemberManager.me`.
     */
    init {
        MemberManager.initMe()
    }

    /**
     * The engine must be created before `joinChannel`, because `joinChannelRTC` calls into it; if
     * creation failed, the join step reports its own error as well.
     */
    fun joinRoom(eventHandler: IRtcEngineEventHandler) {
        createRtcEngine(eventHandler)
        joinChannel()
    }

    private fun createRtcEngine(eventHandler: IRtcEngineEventHandler) {
        try {
            XLog.e("time$TAG", "RTC start : ${System.currentTimeMillis()}")
            rtcEngine = RtcEngine.create(activity, ServerConfig.getRtcAppId(), eventHandler)
            rtcEngine?.apply {
                enableVideo()
            }

            rtcEngine?.enableLocalVideo(false)//禁用本地视频预览
            // A null `me` leaves the audio module off.
            rtcEngine?.enableLocalAudio(MemberManager.me?.isAudioOpen ?: false)//设置开启音频模块
            rtcEngine?.muteLocalAudioStream(false)//开启发送音频流

            if (MeetingSetting.getInstance().streamMode) {
                rtcEngine?.enableDualStreamMode(true)//启用双流模式
                rtcEngine?.setRemoteDefaultVideoStreamType(1)//设置接受视频流模式：双流模式；小流
            }

            //IP私有化
            val connectObj = JSONObject()
            // Points the engine at a private server address with the fixed port 6080.
            connectObj.put("Cmd", "ConfPriCloudAddr")
            val serverAdd = rtcConfig?.rtcUrl ?: ServerConfig.getRtcUrl()
            connectObj.put("ServerAdd", serverAdd)
            connectObj.put("Port", 6080)
            rtcEngine?.setParameters(connectObj.toString())

            val noiseObj = JSONObject()
            noiseObj.put("Cmd", "SetAudioAiNoise")
            //1：AI降噪（默认）；0：WebRtc降噪；2:不降噪
            noiseObj.put("Enable", 1)
            rtcEngine?.setParameters(noiseObj.toString())

            val callObj = JSONObject().apply {
                put("Cmd", "UserQuality")
                //是否需要回调RtcEngine.onUserQuality()
                put("Enable", true)
            }
            rtcEngine?.setParameters(callObj.toString())

            //设置订阅流断线时接收备用流
            rtcEngine?.setRemoteSubscribeFallbackOption(2)

            rtcEngine?.muteLocalVideoStream(false)//开启发送视频流
            rtcEngine?.setVideoEncoderConfiguration(VideoEncoderConfiguration(VideoEncoderConfiguration.VD_960x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 1820, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE))  //设置视频编码配置
            if (MeetingSetting.getInstance().streamMode) {
                setLowStreamParameter()
            }

            XLog.e("time$TAG", "RTC initialized : ${System.currentTimeMillis()}")
        } catch (e: Exception) {
            XLog.e(TAG, "创建 rtcEngine 失败：${e.message}")
            errorListener.invoke(FinishInfo("初始化异常，请重试！"))
        }
    }

    /**
     * Pins the given user's stream to the big stream; does nothing when no engine exists.
     */
    fun setShareScreen(sideUid: String) {
        //双流时，提高共享屏幕画质
        val connectObj = JSONObject()
        connectObj.put("Cmd", "SetNotFallback")
        connectObj.put("UId", sideUid)// 用户ID
        connectObj.put("Enable", true)// true:设置大流，false:设置为小流
        rtcEngine?.setParameters(connectObj.toString())
    }

    private fun setLowStreamParameter() {
        val maxUserOption = JSONObject()
        maxUserOption.put("Cmd", "SetLowStreamParameter")
        maxUserOption.put("width", 240)//视频的宽(需要传入偶数)
        maxUserOption.put("height", 180)//视频的高(需要传入偶数)
        maxUserOption.put("frameRate", 15)//帧率
        maxUserOption.put("bitRate", 120)//视频数据传输速率（Kbps）
        rtcEngine?.setParameters(maxUserOption.toString())
    }

    private fun joinChannel() {
        add2List(launch({
            XLog.e("time$TAG", "joinChannel : ${System.currentTimeMillis()}")

            // Only an unset host (null or "-1") is replaced, so a host already known is kept.
            if (state.host == null || state.host == "-1") {
                state.host = meetingInfo.userId
            }
            val earlyJoinFlag = meetingInfo.earlyJoinFlag == 1
            if (state.flagRemind == null) state.flagRemind = meetingInfo.remindFlag == 1
            // Screen, whiteboard and file sharing all come from `sharedTotalFlag`; for example, a
            // value of 1 makes all three true.
            if (state.flagScreen == null) state.flagScreen = meetingInfo.sharedTotalFlag == 1
            if (state.flagWB == null) state.flagWB = meetingInfo.sharedTotalFlag == 1
            if (state.flagFile == null) state.flagFile = meetingInfo.sharedTotalFlag == 1

            // Status 0 needs the server to switch the meeting to status 1 before joining, and
            // status 1 joins directly; any status not listed matches no branch, so nothing is
            // joined and no error is reported.
            when (meetingInfo.status) {
                0 -> {
                    //未开始：不允许提前入会时只有主持人可以开启会议
                    if (!earlyJoinFlag && MemberManager.me!!.userId != state.host) {
                        errorListener.invoke(FinishInfo("会议未开始！"))
                    } else {
                        val result = ServiceFactory.create(MeetingService::class.java)
                                .changeMeetingStatus(meetingInfo.roomCode, 1)
                                .await()
                        if (result.isSuccess) {
                            joinChannelRTC()
                        } else {
                            errorListener.invoke(FinishInfo(result.message))
                        }
                    }
                }
                1 -> joinChannelRTC()
                2 -> errorListener.invoke(FinishInfo("会议已结束！"))
                7 -> errorListener.invoke(FinishInfo("会议已过期！"))
                8 -> errorListener.invoke(FinishInfo("会议已取消！"))
                9 -> errorListener.invoke(FinishInfo("会议已删除！"))
            }

        }))
    }

    private fun joinChannelRTC() {
        // Joins with a null token, the room code as the channel name and the user's own `userId`
        // as the user id.
        var ret = rtcEngine?.joinChannel(null, meetingInfo.roomCode.toString(), "Extra Optional Data", MemberManager.me!!.userId)
        XLog.e("time$TAG", "RTC joined Room : ${System.currentTimeMillis()}")
        // 设置后生效，刚进入会议音频时立即生效
        rtcEngine?.setEnableSpeakerphone(SettingManager.getInstance().isSpeakerOpen)
        //设置 Android 设备的音频播放音量提示间隔、说话者个数和是否在音量提示中包含本地说话者，仅对本地用户有效。
        rtcEngine?.enableAudioVolumeIndication(500, 7, true)
        // A null result means there was no engine to join with; any non-zero result is also
        // treated as a failure. The speaker and volume settings above are applied before this
        // check either way.
        if (ret == null || ret != 0) {
            errorListener.invoke(FinishInfo("加入房间异常，请重试！"))
        }
    }

    /**
     * Clearing `delegate` last makes `instance` null and `checkAvailable` false once teardown is
     * done.
     */
    private fun release() {
        channel?.release()
        jobs.forEach { it.cancel() }
        MemberManager.release()

        delegate = null
    }

    /**
     * Compares the current member's `userId` with `state.host`.
     */
    val isHost: Boolean
        get() {
            val me = MemberManager.me
            return me?.userId == state.host
        }

    private fun add2List(job: Job) {
        jobs.add(job)
    }

    /**
     * Reads `rtcConfig` now, so set it first; `meetingInfo.id` identifies the channel.
     */
    fun initChannelService(rtmCallback: ChannelService.RtmCallback) {
        channel = ChannelService(activity, meetingInfo.id, rtcConfig, rtmCallback)
    }

    companion object {
        private var delegate: MeetingAnyDelegate? = null

        @JvmStatic
        fun init(activity: AppCompatActivity, meetingInfo: MeetingInfo,
                  error: OnErrorListener) {
            // Replaces whatever delegate was held before.
            delegate = MeetingAnyDelegate(activity, meetingInfo, error)
        }

        @JvmStatic
        val instance: MeetingAnyDelegate?
            get() = delegate

        fun checkAvailable(): Boolean {
            return delegate != null && delegate!!.rtcEngine != null
        }

        /**
         * Does nothing when no session exists.
         */
        fun release() {
            if (delegate != null) {
                delegate!!.release()
            }
        }
    }
}
