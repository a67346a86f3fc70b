/*
 * Receives the RTC engine's callbacks for one meeting and bridges them to MeetingVM, MemberManager
 * and MemberMonitor. Most callbacks only log through XLog, tagged with vm.TAG, and then defer to
 * the base handler. Member and local-device changes are handed to launch so the view model's
 * handlers run through it rather than inline. onNetworkQuality keeps a five-reading window per
 * member and turns its average into a network-state flag. Any error, and a warning of -1, posts a
 * FinishInfo to end the meeting, while remote audio and video changes notify observers only when
 * MemberManager reports that something changed.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.FinishInfo
import com.peldetor.fmeeting.common.MemberMonitor
import com.peldetor.fmeeting.utils.GlobalTime
import com.peldetor.fmeeting.utils.launch
import org.ar.rtc.IRtcEngineEventHandler

/*
  RTC 回调
 */
class MeetingRtcHandler(private val vm: MeetingVM) : IRtcEngineEventHandler() {

    /*用户断线重连后回调*/
    override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
        // Log-only callbacks like this one keep the base handler's behaviour by calling super
        // after logging.
        XLog.i("time" + vm.TAG, "onRejoinChannelSuccess uid : $uid")
        super.onRejoinChannelSuccess(channel, uid, elapsed)
    }

    /*本地音频质量回调。*/
    override fun onLocalAudioStats(stats: IRtcEngineEventHandler.LocalAudioStats?) {
        XLog.i("onLocalAudioStats")
        super.onLocalAudioStats(stats)
    }

    /*本地首帧回调*/
    override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
        XLog.i("time" + vm.TAG, "onFirstLocalVideoFrame  elapsed ：$elapsed")
        super.onFirstLocalVideoFrame(width, height, elapsed)
    }

    /*远端首帧回调*/
    override fun onFirstRemoteVideoDecoded(uid: String?, width: Int, height: Int, elapsed: Int) {
        XLog.i("time" + vm.TAG, "onFirstRemoteVideoDecoded  uid ：$uid")
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
        XLog.i("time" + vm.TAG, "onFirstLocalAudioFrame  elapsed ：$elapsed")
        super.onFirstLocalAudioFrame(elapsed)
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        // The stats argument is nullable, so both bit rates print as "null" when the engine passes
        // no stats.
        XLog.i(
            "time" + vm.TAG,
            "onLeaveChannel  音频包的发送码率 ：${stats?.txAudioKBitRate} ， 音频接收码率：${stats?.rxAudioKBitRate}"
        )
        super.onLeaveChannel(stats)
    }

    /*网络连接丢失回调*/
    override fun onConnectionLost() {
        XLog.i("time" + vm.TAG, "onConnectionLost  10 秒内和服务器无法建立连接都会触发")
        super.onConnectionLost()
    }

    override fun onApiCallExecuted(error: Int, api: String?, result: String?) {
        XLog.i("time" + vm.TAG, "onApiCallExecuted  error" + error + " ,0为方法调用成功")
        super.onApiCallExecuted(error, api, result)
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
        XLog.i("time" + vm.TAG, "onChannelMediaRelayStateChanged  state:$state code:$code")
        super.onChannelMediaRelayStateChanged(state, code)
    }

    override fun onLocalPublishFallbackToAudioOnly(isFallbackOrRecover: Boolean) {
        XLog.i("time" + vm.TAG, "onLocalPublishFallbackToAudioOnly  isFallbackOrRecover:$isFallbackOrRecover")
        super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover)
    }


    override fun onAudioRouteChanged(routing: Int) {
        XLog.i("time" + vm.TAG, "onAudioRouteChanged  routing:$routing")
        super.onAudioRouteChanged(routing)
    }

    //摄像头采集的视频，人脸置信度远端回调
    override fun onFacePositionChanged(
        imageWidth: Int,
        imageHeight: Int,
        faces: Array<out IRtcEngineEventHandler.ARFacePositionInfo>?
    ) {
        XLog.i("time" + vm.TAG, "onFacePositionChanged  imageWidth:$imageWidth")
        super.onFacePositionChanged(imageWidth, imageHeight, faces)
    }

    override fun onRemoteAudioStats(stats: IRtcEngineEventHandler.RemoteAudioStats?) {
        XLog.i(
            "time" + vm.TAG, "onRemoteAudioStats" +
                    "  远端用户发送的音频流质量:stats.quality:${stats?.quality} " +
                    "\n 音频发送端到接收端的网络延迟:音频发送端到接收端的网络延迟:${stats?.networkTransportDelay}"
        )
        super.onRemoteAudioStats(stats)
    }

    override fun onRemoteVideoStats(stats: IRtcEngineEventHandler.RemoteVideoStats?) {
        XLog.i(
            "time" + vm.TAG, "\n onRemoteAudioStats" +
                    "  接受码率:${stats?.receivedBitrate} " +
                    " \n 远端视频解码器的输出帧率：${stats?.decoderOutputFrameRate}" +
                    " \n 远端视频《渲染器》的输出帧率：${stats?.rendererOutputFrameRate}" +
                    " \n 远端视频在网络对抗之后的丢包率 (%):${stats?.packetLossRate}" +
                    " \n 视频流类型:${stats?.rxStreamType}" +
                    " \n 远端用户在加入频道后发生视频卡顿的累计时长（毫秒）：${stats?.totalFrozenTime}" +
                    " \n 远端用户在加入频道后发生视频卡顿的累计时长占视频总有效时长的百分比 (%)：${stats?.frozenRate}"
        )
        super.onRemoteVideoStats(stats)
    }

    override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
        XLog.i(
            "time" + vm.TAG, "网络对抗前，本地客户端到边缘服务器的丢包率 (%) :" +
                    "${stats?.txPacketLossRate} " +
                    " \n 网络对抗前，边缘服务器到本地客户端的丢包率 (%)：" +
                    "${stats?.rxPacketLossRate}"
        )
        super.onRtcStats(stats)
    }

    override fun onLastmileQuality(quality: Int) {
        XLog.i("time" + vm.TAG, "quality $quality")
        super.onLastmileQuality(quality)
    }

    /*服务质量回调  */
    override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        // The base handler runs first; everything after it reads and updates the shared
        // MemberManager state.
        super.onNetworkQuality(uid, txQuality, rxQuality)
        XLog.i("time-" + vm.TAG, "=================")
        XLog.i("time-" + vm.TAG, "uid:$uid  txQuality:$txQuality  rxQuality：$rxQuality")

        // The local user is recognised by matching its userId to the reported uid, and only its
        // receive quality is tracked; every other uid goes through the members loop, which tracks
        // send quality instead.
        if (MemberManager.me?.userId == uid) {
            XLog.i("time-" + vm.TAG, "自己")
            var qualityAll = 0f //自己数据总和
            // The window fills to five readings before any average is taken, so the first verdict
            // comes on the sixth report, when the oldest reading is dropped and the new one
            // appended.
            if (MemberManager.me?.netRxQualityRecent?.size!! < 5) {  //小于5存到队列中
                MemberManager.me?.netRxQualityRecent?.add(rxQuality)
            } else {
                MemberManager.me?.netRxQualityRecent?.removeFirst()  //移除队列首位
                MemberManager.me?.netRxQualityRecent?.add(rxQuality)

                MemberManager.me?.netRxQualityRecent?.forEach {
                    qualityAll += it
                }
                // Dividing by the constant 5 holds because the window has exactly five entries
                // after the remove-and-add. For example, readings 6, 7, 7, 8, 6 sum to 34 and
                // average 6.8, which is above 6 and so marks the local network as bad.
                val r = qualityAll / 5

                XLog.i("time-" + vm.TAG, "qualityAll自己总和:$r")
                // An average from 5 to 6 inclusive matches neither branch, so the previous
                // netState flag and dialog setting stay as they are.
                when {
                    r > 6 -> {
                        // uid is nullable here, and toString turns a null into the text "null"
                        // before it is posted.
                        vm.netState.postValue(uid.toString())
                        MemberManager.me?.netState = true
                        XLog.i(vm.TAG, "netState ${vm.netState}  自己网络异常啦啦啦啦")
                    }
                    r < 5 -> {
                        vm.netState.postValue(uid.toString())
                        MemberManager.me?.netState = false
                        // The dialog flag is set only on the recovery branch; the bad-network
                        // branch leaves it untouched.
                        vm.isShowNetStateDialog = true  /*网络差结束  弹框*/
                        XLog.i(vm.TAG, "netState ${vm.netState}  自己网络！正常啦啦啦啦")
                    }
                }
            }

        } else {
            // There is no break, so every member whose userId equals uid gets its own window
            // updated.
            for (member in MemberManager.members) {
                if (member.userId == uid) {
                    if (member.netTxQualityRecent.size < 5) {
                        member.netTxQualityRecent.add(txQuality)
                    } else {
                        /*队列操作 5个一组  算平均值  小于5网络正常，小于6网络差提示，否则关闭视频*/
                        member.netTxQualityRecent.removeFirst() //移除队列首位
                        member.netTxQualityRecent.add(txQuality)
                        var qualityAll = 0f
                        member.netTxQualityRecent.forEach {
                            qualityAll += it
                        }
                        XLog.i("time-" + vm.TAG, "qualityAll总和:$qualityAll")
                        val r = qualityAll / 5
                        XLog.i("time-" + vm.TAG, "qualityAll平均值~:$r")
                        // Thresholds are checked in order: below 5 is normal, from 5 up to but not
                        // including 6 is poor, and 6 or more turns video off. For example, 5, 5,
                        // 6, 6, 6 sums to 28 and averages 5.6, which is poor.
                        when {
                            r < 5 -> {
                                vm.netState.postValue(uid)
                                member.netState = false
                                XLog.i(
                                    vm.TAG, "netState ${vm.netState}  网络！正常啦啦啦啦"
                                )
                            }
                            r < 6 -> {
                                vm.netState.postValue(uid)
                                member.netState = true
                                XLog.i(vm.TAG, "netState ${vm.netState}  网络异常啦啦啦啦")
                            }
                            else -> { //  关闭视频
                                // This branch assigns mVideoOpen directly instead of posting. It
                                // also leaves member.netState and vm.netState unchanged.
                                vm.mVideoOpen.value = false
                            }
                        }
                    }
                }
            }
        }

    }




    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
        XLog.i("time" + vm.TAG, "startLastmileProbeTest  result")
        super.onLastmileProbeResult(result)
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
        XLog.i("time" + vm.TAG, "onRtmpStreamingStateChanged  推流状态发生改变回调 url$url")
        super.onRtmpStreamingStateChanged(url, state, errCode)
    }

    //当消息流的发送出现错误时触发此回调
    override fun onStreamMessageError(
        uid: String?,
        streamId: Int,
        error: Int,
        missed: Int,
        cached: Int
    ) {
        XLog.e("time" + vm.TAG, "onStreamMessageError  uid" + uid + " error" + error)
        super.onStreamMessageError(uid, streamId, error, missed, cached)
    }

    override fun onNetworkTypeChanged(type: Int) {
        XLog.i("time" + vm.TAG, "onNetworkTypeChanged  type" + type)
        super.onNetworkTypeChanged(type)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
        // The join moment goes into GlobalTime.MeetingSuccess so the next log can report the total
        // time elapsed since GlobalTime.MeetingStart.
        val ts = System.currentTimeMillis()
        GlobalTime.MeetingSuccess = ts
        XLog.i("time" + vm.TAG, "RTC joined success : $ts")
        XLog.i(
            "time" + vm.TAG,
            "全程耗时 : ${GlobalTime.MeetingSuccess - GlobalTime.MeetingStart}"
        )
        launch({
            // uid is asserted non-null here; the rest of the join handling is left to
            // handleJoinChannelSuccess.
            handleJoinChannelSuccess(vm, uid!!)
        })
    }

    /**
     * 有远端用户加入回调
     */
    override fun onUserJoined(uid: String, elapsed: Int) {
        XLog.e(vm.TAG, "onUserJoined：$uid,elapsed:$elapsed")
        // A remote join is passed by uid to the view model through launch; elapsed is only logged.
        launch({
            vm.onUserJoined(uid)
        })
    }

    /*
    * 有远端用户退出
    * */
    override fun onUserOffline(uid: String, reason: Int) {
        XLog.e(vm.TAG, "onUserOffline：${uid}__reason：$reason")
        // The leave reason is only logged; the view model receives just the uid.
        launch({
            vm.onUserOffline(uid)
        })
    }


    /*
     * 音频监听
     * */
    override fun onAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int
    ) {
        // The speakers array is cast from its out-projected type to the plain array type that
        // updateVolume holds and posted as it is. totalVolume is not used.
        vm.updateVolume.postValue(speakers as Array<IRtcEngineEventHandler.AudioVolumeInfo>?)
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        XLog.e(vm.TAG, "onConnectionStateChanged__state:$state,reason:$reason")
        //state=1 reason=10 网络断开重连
        if(reason == 10) {
            launch({
                notifyJoinedElsewhere(vm)
            })
        }
    }

    override fun onWarning(warn: Int) {
        XLog.e(vm.TAG, "onWarning:$warn")
        // Only warning code -1 ends the meeting; any other warning is just logged.
        if (warn == -1)
            vm.finish.postValue(FinishInfo("服务异常"))
    }

    override fun onError(err: Int) {
        XLog.e(vm.TAG, "onError:$err")
        // Every error code ends the meeting with the same FinishInfo text, whatever the value of
        // err.
        vm.finish.postValue(FinishInfo("服务异常"))
    }

    /**
     * 远端音频状态回调
     */
    override fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
        XLog.e(
            vm.TAG,
            "onRemoteAudioStateChanged：$uid" +
                    "_" + MemberManager.getMember(uid)?.name + "__state:" + state + "__reason:" + reason
        )
        // updateAudioState receives the reason, not the state, and returns whether anything
        // changed. Only then are the MemberMonitor listeners and updateAudio observers notified,
        // so unchanged reports cause no UI refresh.
        if (MemberManager.updateAudioState(uid, reason)) {
            MemberMonitor.getInstance().emitt()
            vm.updateAudio.postValue(uid)
        }
    }

    override fun onRemoteVideoStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
        XLog.e(vm.TAG, "onRemoteVideoStateChanged：${uid}__state:${state}__reason：$reason")

        // Unlike the audio path, both state and reason go to updateVideoState, and its result
        // gates the same pair of notifications.
        if (MemberManager.updateVideoState(uid, state, reason)) {
            MemberMonitor.getInstance().emitt()
            vm.updateVideo.postValue(uid)
        }
    }

    /**
     *  本地音频状态回调
     */
    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        XLog.i(vm.TAG, "onLocalAudioStateChanged:" + state + "===" + error)
        launch({
            // Only the state reaches refreshAudioEnable; the error code is only logged.
            refreshAudioEnable(vm, state)
        })
    }

    /**
     *  本地视频状态回调
     */
    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        XLog.i(vm.TAG, "onLocalVideoStateChanged:$localVideoState")
        launch({
            // The error code is not passed on to the view model or logged; only localVideoState is
            // forwarded.
            vm.onLocalVideoStateChanged(localVideoState)
        })
    }

    /**
     * 当由于网络情况不理想，订阅的视频流被回退为音频流时，或订阅的音视频流被回退后恢复为音视频流时，会触发此回调。
     */
    override fun onRemoteSubscribeFallbackToAudioOnly(
        uid: String, isFallbackOrRecover: Boolean
    ) {
        XLog.e(
            vm.TAG,
            "onRemoteSubscribeFallbackToAudioOnly:【${uid}】回退/回复，是否是音频流:${isFallbackOrRecover}"
        )

        // A uid that MemberManager.get does not find is ignored. Otherwise the member is passed to
        // the function that OnRemoteSubscribeFallbackToAudioOnly builds from isFallbackOrRecover.
        MemberManager.get(uid)?.let(OnRemoteSubscribeFallbackToAudioOnly(isFallbackOrRecover))
    }

}
