package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.zalsator.lib_commonkt.base.CoroutineViewModel
import com.jallaza.im.data.persistence.Message
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.XLog
import com.peldetor.event.AVEvent
import com.peldetor.fmeeting.app.flutter.event.Flutter2AudioMessage
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.any.entity.MeetingInfo
import com.peldetor.fmeeting.app.meeting.chat.ChatDialog
import com.peldetor.fmeeting.app.meeting.chat.IMDelegate
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.TipsAdapter
import com.peldetor.fmeeting.common.ActivityType
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.common.SettingManager
import com.peldetor.fmeeting.net.MeetingService
import com.peldetor.fmeeting.utils.await
import com.peldetor.fmeeting.utils.launch
import com.peldetor.lib_flutter_router.FlutterInitHelper
import io.flutter.plugin.common.MethodChannel
import org.ar.rtc.IRtcEngineEventHandler
import org.ar.rtm.RtmChannelMember
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ViewModel of the meeting page. It is registered on the EventBus for its whole life, from
 * construction until onCleared, and it serves as the error listener and activity pipe for the
 * meeting and chat delegates.
 */
class MeetingVM : CoroutineViewModel(), MeetingAnyDelegate.OnErrorListener, IMDelegate.ActivityPipe, ChatDialog.ActivityPipe {

    internal val TAG = "==>MeetingVM"

    internal val model = MeetingModel()
    internal var meetingDelegate: MeetingAnyDelegate? = null

    internal lateinit var imDelegate: IMDelegate
    internal var isOpenAudioByHost = false
    val loading = MutableLiveData(true)

    val hasChangedHorizontal = MutableLiveData(false)
    val isSensorHorizontalEnable = MutableLiveData(true)

    val roomCode = MutableLiveData<String>()//会议id
    val roomTitle = MutableLiveData<String>() //会议title
    val isHost = MutableLiveData<Boolean>()
    val onHostChanged = MutableLiveData<Pair<String, String>>() //主持人被替换

    val finish = MutableLiveData<FinishInfo>()//结束会议
    val lock = MutableLiveData<Boolean>()//锁定

    //音频状态
    val mAudioEnable = MutableLiveData(true)
    val mAudioOpen = MutableLiveData<Boolean>()
    val inviteTip = MutableLiveData<Boolean>()//邀请连麦提示

    //视频状态
    val mVideoEnable = MutableLiveData(true)
    val mVideoOpen = MutableLiveData<Boolean>()

    //音量控制
    val mSpeakerOpen = MutableLiveData<Boolean>()

    val updateAudio = MutableLiveData<String>()
    val updateVolume = MutableLiveData<Array<IRtcEngineEventHandler.AudioVolumeInfo>>()
    val updateVideo = MutableLiveData<String>()
    val updateTips = MutableLiveData<TipsAdapter.Tips>()

    val addMember = MutableLiveData<String>()
    val reduceMember = MutableLiveData<String>()

    val showInfoPop = MutableLiveData<MeetingInfo>()
    val showMoreDialog = MutableLiveData<Unit>()
    val showQuitDialog = MutableLiveData<ActivityType>()

    val markCount = MutableLiveData<Int>()//未读消息数
    val headphoneMode = MutableLiveData<Boolean>() //耳机模式
    val shareScreen = MeetingSetting.getInstance().shareInfo
    val shareMode = MutableLiveData<Boolean>() //我在分享屏幕
    val handsUp = MutableLiveData<Boolean>()//举手状态
    val othersHandsUp = MutableLiveData<String>()//主持人方才举手者id

    val wifi = MutableLiveData<Boolean>()//wifi状态

    internal val rtmCurrentList: MutableList<RtmChannelMember> = ArrayList()

    val netState = MutableLiveData<String>()//网络状态

    ///////////////////////////////////////////////     lifecycle      ///////////////////////////////////////////////
    init {
        // Registering here requires the unregister in onCleared; without it the bus keeps this
        // instance and keeps delivering Flutter and AV events after the page is gone.
        EventBus.getDefault().register(this)
    }

    ///////////////////////////////////////////////   lock sync     ///////////////////////////////////////////////
    private val syncLock = Object()
    internal val syncLock2 = Object()
    private var unreadCount = 0


    var isShowNetStateDialog = true

    ///////////////////////////////////////////////       audio        ///////////////////////////////////////////////

    internal fun switchAudio() {
        launch({ with(SwitchAudioTask(this@MeetingVM)) { execute() } })
    }

    ///////////////////////////////////////////////      camera        ///////////////////////////////////////////////

    fun switchVideo() {
        launch({ with(SwitchVideoTask(this@MeetingVM)) { execute() } })
    }

    ///////////////////////////////////////////////     参加会议      ///////////////////////////////////////////////

    fun startRTM(activity: AppCompatActivity) {
        // roomCode must be set before this runs, or the !! throws. If fetching the meeting info
        // fails, a finish is posted with a server error text.
        model.getMeetingInfo(roomCode.value!!, StartRtmCallback(this, activity), {
            finish.postValue(FinishInfo("服务器异常"))
        })
    }

    val loadingClick: View.OnClickListener = LoadingClickListener(this)

    val panelClick: View.OnClickListener = PanelClickListener(this)

    val toolClick: View.OnClickListener = ToolClickHandler(this)

    val zoomId = MeetingSetting.getInstance().zoomId

    ////////////////////////////////////////////// im //////////////////////////////////////////////////////////

    fun startIM(activity: AppCompatActivity, chatDialog: ChatDialog) {
        IMDelegate.init(activity, this)
        imDelegate = IMDelegate.getInstance()
        // IMDelegate.init must come before getInstance. roomCode must already be set here too.
        model.getGroupId(roomCode.value!!, StartImCallback(this, chatDialog, activity))
    }


    ///////////////////////////////////////////////      rtm事件        ///////////////////////////////////////////////

    internal val rtmHandler = RtmHandler(this)


    internal fun init() {
        // Audio starts open only for the host; a missing host flag counts as not host. This is
        // written first because the next lines read back isAudioOpen.
        SettingManager.getInstance().setAudioOpen(isHost.value ?: false)
        mSpeakerOpen.value = SettingManager.getInstance().isSpeakerOpen
        mAudioOpen.value = SettingManager.getInstance().isAudioOpen
        mVideoOpen.value = SettingManager.getInstance().isVideoOpen
        // Keeps the local member's audio flag in step with the stored setting when MemberManager
        // already has a "me".
        MemberManager.me?.isAudioOpen = SettingManager.getInstance().isAudioOpen
    }

    internal fun rtmMemberJoin(rtmChannelMember: RtmChannelMember) {
        val memberId = rtmChannelMember.userId
        XLog.e(TAG, "onUserJoined：$memberId")
        // The lock covers only launching the job, not the work RtmMemberJoin does inside it.
        synchronized(syncLock) {
            launch({ joinRtmMember(this@MeetingVM, memberId) })
        }
    }

    ///////////////////////////////////////////////      rtc事件         ///////////////////////////////////////////////
    internal val rtcHandler = MeetingRtcHandler(this)

    ///////////////////////////////////////////////      flutter事件        ///////////////////////////////////////////////

    override fun onMeetingDelegateError(finishLevel: FinishInfo) {
        // postValue lets the delegate report errors from any thread.
        this.finish.postValue(finishLevel)
    }

    /**
     * MAIN delivers every Flutter message on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlutterMessage(message: Flutter2AudioMessage) {
        when (message.type) {
            "need_mute_state" -> {
                // message.obj must be a MethodChannel.Result, or the cast throws. With no
                // delegate, the reply carries null.
                FlutterInitHelper.setFlutterNormalData(
                    message.getObj() as MethodChannel.Result,
                    meetingDelegate?.state?.mute
                )
            }
            "change_host" -> {
                // These branches throw if the message has no bundle. Only "permission" returns
                // quietly when the bundle is missing.
                val memberId = message.bundle!!.getString("memberId")
                meetingDelegate?.channel?.transferHost(memberId)
            }
            "permission" -> {
                val bundle = message.bundle ?: return
                dealPermissionChanged(bundle)
            }
            "mute_all" -> {
                val mute = message.bundle!!.getBoolean("isMute")
                // The local mute state is set before muting the channel, so a later
                // "need_mute_state" query returns the new value.
                meetingDelegate?.state?.mute = mute
                meetingDelegate?.channel?.muteAll(mute)
            }
            "mute_one" -> {
                val mute = message.bundle!!.getBoolean("isMute")
                val memberId = message.bundle.getString("memberId")
                meetingDelegate?.channel?.muteMember(memberId, mute)
            }
            "kick_one" -> {
                val memberId = message.bundle!!.getString("memberId")
                meetingDelegate?.channel?.kickOutMember(memberId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAVStateEvent(avEvent: AVEvent) {
        when (avEvent) {
            AVEvent.CALL_START -> {
                // A call start with the camera on toggles video through SwitchVideo. With the
                // camera off, nothing happens.
                if (mVideoOpen.value == true) switchVideo()
            }
        }
    }

    private fun dealPermissionChanged(bundle: Bundle) {
        // Only the first matching key is applied, in the order lock, remind, whiteboard, file,
        // screen. A bundle with both "file" and "screen" changes only file.
        when {
            bundle.containsKey("lock") -> {
                meetingDelegate?.channel?.lockMeeting(bundle.getBoolean("lock"))
            }
            bundle.containsKey("remind") -> {
                meetingDelegate?.channel?.allowRemind(bundle.getBoolean("remind"))
            }
            bundle.containsKey("whiteboard") -> {
                meetingDelegate?.channel?.allowWB(bundle.getBoolean("whiteboard"))
            }
            bundle.containsKey("file") -> {
                meetingDelegate?.channel?.allowFile(bundle.getBoolean("file"))
            }
            bundle.containsKey("screen") -> {
                meetingDelegate?.channel?.allowScreen(bundle.getBoolean("screen"))
            }
        }
    }
    ///////////////////////////////////////////////      音视频 操作         ///////////////////////////////////////////////

    internal fun enableAudio(enable: Boolean) {
        XLog.i(TAG, "enableAudio:$enable")
        meetingDelegate?.rtcEngine?.enableLocalAudio(enable)
    }

    internal fun enableVideo(enable: Boolean) {
        XLog.i(TAG, "enableVideo:$enable")
        mVideoEnable.postValue(false)
        meetingDelegate?.rtcEngine?.enableLocalVideo(enable)
    }

    fun sendCommentMsg() = launch({
        val service = ServiceFactory.create(MeetingService::class.java)
        val call = service.sendCommentMsg(
            (roomCode.value
                ?: return@launch).toInt()
        )
        call.await()
    })

    override val groupId: String?
        get() = model.chatId

    override fun onNewMessage(message: Message) {
        // The count starts from 0, so the first message gives 1.
        synchronized(syncLock) {
            unreadCount = maxOf(unreadCount, markCount.value ?: 0) + 1
            markCount.postValue(unreadCount)
        }
        updateTips.postValue(TipsAdapter.Tips.MESSAGE(message))
    }

    override fun getGroupId(holdId: (String) -> Unit) {
        // roomCode must already be set, or the !! throws.
        model.getGroupId(roomCode.value!!, holdId)
    }

    override fun clearCount() {
        // setValue must run on the main thread, unlike the postValue used in onNewMessage.
        synchronized(syncLock) { unreadCount = 0 }
        markCount.value = 0
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
