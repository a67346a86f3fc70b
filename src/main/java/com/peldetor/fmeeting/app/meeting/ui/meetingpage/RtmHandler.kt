/*
 * Receives RTM channel callbacks for a meeting and turns them into MeetingVM updates. Room, mute
 * and member-leave events are handed to task objects launched as coroutines with this handler.
 * Kick-out, meeting end and connection failure post a FinishInfo to vm.finish. Connection state
 * changes drive a watchdog job that warns about the network and finishes the meeting if it is not
 * cancelled in time.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.ChannelService
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.any.entity.RoomInfo
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.TipsAdapter
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.utils.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import org.ar.rtm.RtmChannelMember

class RtmHandler(internal val vm: MeetingVM) : ChannelService.RtmCallback {

    /**
     * Stays false until the first unmute-all notice in onMuteAllChanged, which is swallowed so
     * that only later unmutes show a toast.
     */
    internal var canShow = false

    /**
     * 房间信息初始化
     */
    override fun onInitRoomInfo(info: RoomInfo) {
        XLog.i(vm.TAG, "onInitRoomInfo:${info}")
        launch({ InitRoomInfoTask(this@RtmHandler, info).run() })
    }

    /**
     * 房间信息更新
     */
    override fun onRoomInfoUpdate(info: RoomInfo) {
        launch({ RoomInfoUpdateTask(this@RtmHandler, info).run() })
    }


    /**
     * 被踢出会议
     */
    override fun onKickOutMember() {
        vm.finish.postValue(FinishInfo("主持人将你移出会议室"))
    }

    /**
     * 被静音
     */
    override fun onMuteMember(mute:Boolean){
        launch({ MuteMemberTask(this@RtmHandler, mute).run() })
    }

    /**
     * 被结束会议
     */
    override fun onOverMeeting() {
        vm.finish.postValue(FinishInfo("主持人结束了会议"))
    }

    /**
     * MEMBER  离开
     */
    override fun onMemberLeave(rtmChannelMember: RtmChannelMember) {
        var uid = rtmChannelMember.userId
        XLog.e(vm.TAG, "onUserOffline：${uid}")
        launch({ MemberLeaveTask(this@RtmHandler, uid).run() })
    }


    /**
     * MEMBER  进入
     */
    override fun onMemberJoin(rtmChannelMember: RtmChannelMember) {
        vm.rtmMemberJoin(rtmChannelMember)
    }


    /**
     * 网络状态变化
     */
    private var netJob: Job? = null
    /**
     * Only states 3 and 4 act here: 3 stops the watchdog and 4 replaces it with a fresh one, so
     * this handler runs at most one check at a time.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        XLog.e(vm.TAG, "RTM网络变化，state:${state},reason:${reason}")
        if (state == 3) {
            netJob?.cancel()
            netJob = null
        }

        if (state == 4) {
            //重新开始检查网络
            netJob?.cancel()
            netJob = startCheckNet()
        }
    }

    //10s 检查一次网络
    private fun startCheckNet(): Job {
        // Each index is emitted before its 10 s delay, so indices 0 to 2 arrive at about 0, 10 and
        // 20 s and may show a toast, and index 3 at about 30 s finishes the meeting unless netJob
        // was cancelled first.
        return launch({
            flow {
                for (index in 0 until 4) {
                    emit(index)
                    delay(10000)
                }
            }.collect {
                //网络断开,结束会议
                if (it == 3) {
                    vm.finish.value = FinishInfo()
                } else {
                    //网络有波动
                    if (MemberManager.me?.netState == true) {
                        ToastUtils.showToast("当前网络存在波动")
                    }
                }
            }
        })
    }


    //更新权限
    fun dealPermissionUpdate(info: RoomInfo) {
        // Each null flag in info leaves the current state value unchanged, so partial updates are
        // allowed.
        info.flagRemind?.let {
            vm.meetingDelegate?.state?.flagRemind = it
        }
        info.flagWB?.let {
            vm.meetingDelegate?.state?.flagWB = it
        }
        info.flagScreen?.let {
            vm.meetingDelegate?.state?.flagScreen = it
        }
        info.flagFile?.let {
            vm.meetingDelegate?.state?.flagFile = it
        }

    }



    //主持人全员静音和解除静音状态变化通知
    fun onMuteAllChanged(mute: Boolean) {
        XLog.d("onMuteAllChanged==>$mute")
        var meetingType = vm.meetingDelegate?.state?.mute
        // Repeated notices with the same value are ignored. With no delegate state, the null never
        // equals mute, and the assignment below does nothing.
        if (meetingType == mute) return
        vm.meetingDelegate?.state?.mute = mute

        // The host keeps audio enabled. Other members lose it while muted, and if their audio was
        // open, switchAudio is called.
        if (vm.meetingDelegate?.isHost == true) {
            vm.mAudioEnable.value = true
        } else {
            vm.mAudioEnable.value = !mute
            vm.inviteTip.postValue(false)
            vm.isOpenAudioByHost = false
            //主持人开启了静音
            if (mute!!) {
                ToastUtils.showToast("主持人开启全员静音")
                if (vm.mAudioOpen.value == true) {
                    vm.switchAudio()
                }
            } else {
                if (canShow) {
                    ToastUtils.showToast("主持人解除全员静音")
                } else {
                    canShow = true
                }
            }
        }
    }


    /**
     * 举手
     */
    override fun onMemberHandsUp(from: String, b: Boolean) {
        XLog.i(vm.TAG, "${MemberManager.get(from)?.name} handsUp:$b")
        // An unknown uid still posts the hands-up update and tip; only the flag change is skipped.
        var member = MemberManager.get(from)
        member?.isHandsUp = b
        vm.othersHandsUp.postValue(from)
        vm.updateTips.postValue(TipsAdapter.Tips.HANDS_UP(from to b))
    }


    /**
     * 连接错误
     */
    override fun onConnectFail(info: String) {
        vm.finish.postValue(FinishInfo(info))
    }



}
