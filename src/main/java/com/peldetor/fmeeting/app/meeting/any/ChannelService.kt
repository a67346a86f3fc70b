/*
 * Connects one meeting to a real-time messaging service and turns its channel traffic into calls
 * on RtmCallback. Construction starts a 15-second timeout, creates the client and logs in, and on
 * success creates and joins the channel named by meetingId, then reads the channel attributes.
 * Only that first attribute read cancels the timeout, sets mInitAttribute and reports a RoomInfo.
 * Host controls either write channel attributes, which come back to members as RoomInfo updates,
 * or send JSON Cmd messages to one peer or to the whole channel. mRtmClient, mRtmChannel,
 * mInitAttribute and connectJob are shared by all methods until release clears them.
 */
package com.peldetor.fmeeting.app.meeting.any

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.any.entity.RoomInfo
import com.peldetor.fmeeting.app.meeting.any.entity.RtcConfig
import com.peldetor.fmeeting.utils.GlobalTime
import com.peldetor.fmeeting.utils.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.ar.rtm.ChannelAttributeOptions
import org.ar.rtm.ErrorInfo
import org.ar.rtm.ResultCallback
import org.ar.rtm.RtmAttribute
import org.ar.rtm.RtmChannel
import org.ar.rtm.RtmChannelAttribute
import org.ar.rtm.RtmChannelListener
import org.ar.rtm.RtmChannelMember
import org.ar.rtm.RtmClient
import org.ar.rtm.RtmClientListener
import org.ar.rtm.RtmMessage
import org.ar.rtm.SendMessageOptions
import org.json.JSONObject

/**
 * Building an instance starts connecting at once from init. When rtcConfig or its rtmUrl is null,
 * the server address falls back to ServerConfig.
 */
class ChannelService(
    private val activity:AppCompatActivity,
    private val meetingId: String,
    private val rtcConfig:RtcConfig?,
    val rtmCallback: RtmCallback
) {

    //连接中
    private var connectJob: Job? = null
    /**
     * Becomes true only after the first getChannelAttributes succeeds. Until then attribute
     * updates are dropped, and release skips leaving the channel.
     */
    private var mInitAttribute = false
    /**
     * Set by createChannel and nulled by release. Methods that dereference it or mRtmClient with
     * !! must run only between a finished setup and release.
     */
    private var mRtmChannel: RtmChannel? = null
    private var mRtmClient: RtmClient? = null

    /**
     * The hands-up key is stored as a local user attribute, while the hands-up command is a
     * channel message.
     */
    companion object{
        val KEY_HANDS_UP = "isHandsUp"
        val CMD_HANDS_UP = "handsUp"
    }

    private val TAG = "==>channel_Base"

    /**
     * The value of this attribute becomes RoomInfo.host, so transferHost changes it.
     */
    private val KEY_ADMIN_ID = "adminId"

    /**
     * Values are written with toString and read back with toBoolean, which is true only for "true"
     * in any case, so a missing flag reads as false.
     */
    private val KEY_WHITEBOARD = "whiteBoard"
    private val KEY_LOCK = "lock"
    private val KEY_MUTE = "mute"
    private val KEY_SCREEN_FLAG = "shareScreenFlag"
    private val KEY_FILE_FLAG = "shareFileFlag"
    private val KEY_WB_FLAG = "shareWBFlag"
    private val KEY_REMIND_FLAG = "remindFlag"

    //====== channel Cmd ======
    private val CMD_KICK_OUT = "kickOut"
    /**
     * Matched against Cmd.cmd in onMessage. "mute" is also an attribute key, but that key is a
     * separate attribute.
     */
    private val CMD_OVER_MEETING = "overMeeting"
    private val CMD_MUTE = "mute"

    init {
        launch({

            val startTime = System.currentTimeMillis()
            if (connectJob!=null){
                connectJob?.cancel()
                connectJob=null
            }
            // The timeout starts before the client is built, so the 15 seconds cover login, join
            // and the first attribute read.
            connectJob = startJob()
            GlobalTime.MeetingStart = startTime
            XLog.e("time$TAG","RTM start : $startTime")

            // Peer messages go through the same onMessage as channel messages, and null messages
            // are dropped.
            mRtmClient = RtmClient.createInstance(activity,ServerConfig.getRtmAppId(),
                object : RtmClientListener {
                    override fun onConnectionStateChanged(state: Int, reason: Int) {
                        XLog.e(TAG,"onConnectionStateChanged__state:$state,reason:$reason")
                        rtmCallback.onConnectionStateChanged(state, reason)
                    }

                    override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
                        if (message!=null) {
                            onMessage(message,peerId)
                        }
                    }

                    override fun onPeersOnlineStatusChanged(peersStatus: MutableMap<String, Int>?) {

                    }

                    override fun onTokenExpired() {

                    }
                })

            //连接服务器
            // Cmd 取固定值 ConfPriCloudAddr，ServerAdd 为服务器地址，Port 为服务器端口
            var param = JSONObject()
            param.put("Cmd", "ConfPriCloudAddr")
            // rtcConfig's rtmUrl is used when present; otherwise the URL comes from ServerConfig.
            // The parameters are set before login is called.
            param.put("ServerAdd", rtcConfig?.rtmUrl?:ServerConfig.getRtmUrl())
            param.put("Port", 7080)
            mRtmClient!!.setParameters(param.toString())

            // MemberManager.me must be set before construction. A failed login is only logged, so
            // the caller learns of it only when the timeout fires onConnectFail.
            mRtmClient!!.login("", MemberManager.me!!.userId,object :ResultCallback<Void?>{
                override fun onSuccess(responseInfo: Void?) {
                    XLog.e("time$TAG","RTM login#success : ${System.currentTimeMillis()}")
                    createChannel()
                }

                override fun onFailure(errorInfo: ErrorInfo?) {
                    XLog.e("time$TAG","RTM login#fail : ${System.currentTimeMillis()}")
                    onRtmFailure(errorInfo)
                }
            })

        },{
            // An exception during setup cancels the timeout and reports failure at once, with the
            // same message the timeout uses.
            XLog.e(TAG,"RTM 初始化失败。\n${Log.getStackTraceString(it)}")
            connectJob?.cancel()
            connectJob=null
            rtmCallback.onConnectFail("服务器连接超时")
        })
    }

    /**
     * The delay is cancellable. If connectJob is cancelled within 15000 ms, onConnectFail in this
     * block is never reached.
     */
    private fun startJob():Job = launch({
        delay(15*1000L)
        rtmCallback.onConnectFail("服务器连接超时")
        XLog.e(TAG,"RTM 连接超时")
    }, {
        XLog.i(TAG,"RTM 成功连接")
    })

    /**
     * A one-to-one message. A failure is only logged and the caller gets no result.
     */
    private fun sendMessage(member: String, msg: String) {
        mRtmClient!!.sendMessageToPeer(
            member,
            mRtmClient!!.createMessage(msg),
            SendMessageOptions(),
            object : ResultCallback<Void> {
                override fun onFailure(errorInfo: ErrorInfo?) {
                    onRtmFailure(errorInfo)

                }

                override fun onSuccess(response: Void?) {

                }
            })
    }

    /**
     * The steps must stay in this order: create the channel with its listener, join it, then read
     * its attributes. Only the read counts as a finished connection.
     */
    internal fun createChannel() {
        mRtmChannel = mRtmClient!!.createChannel(meetingId, object : RtmChannelListener {
            override fun onMemberCountUpdated(memberCount: Int) {

            }

            // Updates that arrive before the first snapshot are ignored, so onRoomInfoUpdate never
            // comes before onInitRoomInfo.
            override fun onAttributesUpdated(attributeList: List<RtmChannelAttribute>?) {
                if (mInitAttribute && attributeList != null)
                    onChannelAttributesUpdated(attributeList)
            }

            // The sender's userId is passed on, and hands-up handling needs it.
            override fun onMessageReceived(message: RtmMessage?, fromMember: RtmChannelMember?) {
                if (message != null)
                    onMessage(message, fromMember?.userId)
            }

            override fun onMemberJoined(member: RtmChannelMember?) {
                if (member!=null)rtmCallback.onMemberJoin(member)
            }

            override fun onMemberLeft(member: RtmChannelMember?) {
                if (member!=null)rtmCallback.onMemberLeave(member)
            }
        })

        mRtmChannel!!.join(object : ResultCallback<Void> {
            override fun onSuccess(responseInfo: Void?) {
                XLog.e("time$TAG","RTM join#success : ${System.currentTimeMillis()}")
                mRtmClient!!.getChannelAttributes(meetingId,object :ResultCallback<MutableList<RtmChannelAttribute>?>{
                    override fun onSuccess(responseInfo: MutableList<RtmChannelAttribute>?) {
                        XLog.e("time$TAG","RTM getChannelAttributes#success : ${System.currentTimeMillis()}")
                        // Cancelling the timeout here ends the connect phase. A join or read
                        // failure leaves the timeout running.
                        connectJob?.cancel()
                        connectJob=null
                        mInitAttribute = true
                        // Keys missing from the list keep RoomInfo's defaults. Unknown keys only
                        // appear in the log.
                        val channelInfo = RoomInfo()
                        val channelAttr = StringBuilder()
                        if (responseInfo != null) {
                            for (attribute in responseInfo) {
                                channelAttr.append("${attribute.key},${attribute.value};")
                                when (attribute.key) {
                                    KEY_ADMIN_ID -> channelInfo.host = attribute.value
                                    KEY_WHITEBOARD -> channelInfo.whiteBoard = attribute.value
                                    // Lock and mute require a non-null value. The flag keys use
                                    // nullable toBoolean, so null gives false, and "TRUE" gives
                                    // true but "1" gives false.
                                    KEY_LOCK -> channelInfo.lock = attribute.value!!.toBoolean()
                                    KEY_MUTE -> channelInfo.mute = attribute.value!!.toBoolean()
                                    KEY_SCREEN_FLAG -> channelInfo.flagScreen = attribute.value.toBoolean()
                                    KEY_FILE_FLAG -> channelInfo.flagFile = attribute.value.toBoolean()
                                    KEY_WB_FLAG -> channelInfo.flagWB = attribute.value.toBoolean()
                                    KEY_REMIND_FLAG -> channelInfo.flagRemind = attribute.value.toBoolean()
                                }
                            }
                        }
                        rtmCallback.onInitRoomInfo(channelInfo)
                        XLog.i(TAG, "channelAttr:$channelAttr")

                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        onRtmFailure(errorInfo)
                    }
                })
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                onRtmFailure(errorInfo)
            }
        })
    }

    /**
     * onFinish runs exactly once per call: after success, after failure, or at once when there is
     * no channel. onSuccess runs only on success, before onFinish.
     */
    private fun sendMessageToAll(msg: String, onSuccess: (() -> Unit)? = null, onFinish: (() -> Unit)? = null) {
        if (mRtmChannel != null) {
            mRtmChannel?.sendMessage(mRtmClient!!.createMessage(msg), SendMessageOptions(),
                object : ResultCallback<Void> {
                    override fun onFailure(errorInfo: ErrorInfo?) {
                        onRtmFailure(errorInfo)
                        onFinish?.invoke()
                        XLog.d("结束会议","onFailure : 结束 errorInfo : ${errorInfo?.errorDescription}")
                    }

                    override fun onSuccess(response: Void?) {
                        onSuccess?.invoke()
                        onFinish?.invoke()
                        XLog.d("结束会议","onSuccess : 结束 cmd : $msg")
                    }

                })
        } else {
            // With no channel yet, onFinish still fires, so callers such as overMeeting are never
            // left waiting.
            onFinish?.invoke()
        }


    }

    /**
     * The message text is parsed as JSON into Cmd with Gson. Any cmd value not listed below is
     * ignored.
     */
    internal fun onMessage(msg: RtmMessage, from: String?) {
        val cmd = Gson().fromJson<Cmd>(msg.text, Cmd::class.java)
        XLog.e(TAG,"onMessage:${cmd.toString()}")
        when (cmd.cmd) {
            CMD_KICK_OUT -> {
                rtmCallback.onKickOutMember()
            }
            CMD_MUTE -> {
                // When the mute field is absent the member is treated as unmuted.
                rtmCallback.onMuteMember(cmd.mute ?: false)
            }
            CMD_OVER_MEETING -> {
                rtmCallback.onOverMeeting()
            }
            CMD_HANDS_UP -> {
                // isHandsUp travels as the text "true" or "false", and a missing value gives
                // false. The sender id comes from the channel member or the peer id.
                rtmCallback.onMemberHandsUp(from!!,cmd.isHandsUp?.toBoolean() ?: false)
            }
        }
    }

    /**
     * Builds a fresh RoomInfo from the list it receives, using the same key mapping as the first
     * read in createChannel.
     */
    private fun onChannelAttributesUpdated(attributeList: List<RtmChannelAttribute>) {
        val channelInfo = RoomInfo()
        val channelAttr = StringBuilder()
        for (attribute in attributeList) {
            when (attribute.key) {
                KEY_ADMIN_ID -> channelInfo.host = attribute.value
                KEY_WHITEBOARD -> channelInfo.whiteBoard = attribute.value
                KEY_LOCK -> channelInfo.lock = attribute.value!!.toBoolean()
                KEY_MUTE -> channelInfo.mute = attribute.value!!.toBoolean()
                KEY_REMIND_FLAG -> channelInfo.flagRemind = attribute.value.toBoolean()
                KEY_FILE_FLAG -> channelInfo.flagFile = attribute.value.toBoolean()
                KEY_SCREEN_FLAG -> channelInfo.flagScreen = attribute.value.toBoolean()
                KEY_WB_FLAG -> channelInfo.flagWB = attribute.value.toBoolean()
            }
            channelAttr.append(attribute.key + ":" + attribute.value + ";")
        }
        XLog.i(TAG, "channelAttrUpdate:" + channelAttr.toString())
        rtmCallback.onRoomInfoUpdate(channelInfo)
    }

    /**
     * Sent only to that peer. With Gson's default skipping of nulls, the text is
     * {"type":"cmd","cmd":"kickOut"}.
     */
    fun kickOutMember(member: String) {
        val cmd = Cmd("cmd", CMD_KICK_OUT, null, null)
        sendMessage(member, Gson().toJson(cmd))
        XLog.e(TAG,"kickOutMember:${Gson().toJson(cmd)}")
    }

    /**
     * The single wire format for sending and receiving. isHandsUp is a String, not a Boolean, to
     * match what handUp sends.
     */
    data class Cmd(
        var type: String,
        var cmd: String,
        var param: String?,
        var mute: Boolean?,
        var isHandsUp: String? = null,
        var uid: String? = null
    )

    /**
     * For example, mute=true sends {"type":"cmd","cmd":"mute","mute":true}, and the receiver's
     * onMessage turns it into onMuteMember(true).
     */
    fun muteMember(member: String, mute: Boolean) {
        val cmd = Cmd("cmd", CMD_MUTE, null, mute)
        sendMessage(member, Gson().toJson(cmd))
        XLog.e(TAG,"muteMember:${Gson().toJson(cmd)}")
    }

    /**
     * Broadcasts to the channel. onFinish runs whether sending succeeds or fails, or when there is
     * no channel.
     */
    fun overMeeting(onFinish: () -> Unit) {
        val cmd = Cmd("cmd", CMD_OVER_MEETING, null, null)
        sendMessageToAll(Gson().toJson(cmd), onFinish = onFinish)
    }

    /**
     * outList is called only on success with a non-null list. With no channel or on failure it is
     * never called.
     */
    fun getCurrentList(outList: (List<RtmChannelMember>) -> Unit) {
        mRtmChannel?.getMembers(object : ResultCallback<MutableList<RtmChannelMember>> {
            override fun onSuccess(members: MutableList<RtmChannelMember>?) {
                if (members!=null){
                    outList(members)
                }
            }

            override fun onFailure(errorInfo: ErrorInfo?) {

            }

        })
    }

    /**
     * Suspends until the callback arrives. It returns null when there is no client or the request
     * fails, and it does not throw for an RTM failure.
     */
    suspend fun getMemberInfo(uid: String):List<RtmAttribute>? = suspendCoroutine {con->
        val client = mRtmClient ?: return@suspendCoroutine con.resume(null)
        client.getUserAttributes(uid,object :ResultCallback<MutableList<RtmAttribute>>{
            override fun onSuccess(attrs: MutableList<RtmAttribute>?) {
                XLog.i(TAG,"获取 RTM 【$uid】 人员信息")
                if (attrs!=null){
                    StringBuilder().also { sb ->
                        attrs.forEach {
                            sb.append("(${it.key}:${it.value})")
                        }
                        XLog.i(TAG,"RTM Member【$uid】 Attrs:$sb")
                    }
                }

                con.resume(attrs)
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                con.resume(null)
            }

        })
    }


    /**
     * The value is stringified, so true is stored as "true", which toBoolean reads back.
     */
    private fun setAttribute(key: String, value: Any?) {
        mRtmClient!!.addOrUpdateChannelAttributes(meetingId, listOf(RtmChannelAttribute(key,value.toString())),ChannelAttributeOptions(true),object : ResultCallback<Void>{
            override fun onSuccess(responseInfo: Void?) {
                XLog.e(TAG,"setAttribute Success")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                onRtmFailure(errorInfo)
            }
        })
    }

    /**
     * Updates only the current user's attributes. A failure is ignored without logging.
     */
    private fun setLocalAttribute(key: String, value: Any?){
        mRtmClient!!.addOrUpdateLocalUserAttributes(listOf(RtmAttribute(key,value.toString())),object :ResultCallback<Void>{
            override fun onSuccess(responseInfo: Void?) {
                XLog.i(TAG,"setLocalAttribute Success")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
            }

        })
    }

    /**
     * Only logs. No RtmCallback method is called for these failures.
     */
    internal fun onRtmFailure(errorInfo: ErrorInfo?) {
        XLog.e(TAG,"onRtmFailure:${errorInfo?.toString()}")
    }

    /**
     * These host controls only write channel attributes. Members, the caller included, see the
     * change through onAttributesUpdated and onRoomInfoUpdate.
     */
    fun lockMeeting(lock: Boolean) {
        setAttribute(KEY_LOCK, lock)
    }

    fun muteAll(mute: Boolean) {
        setAttribute(KEY_MUTE, mute)
    }


    /**
     * The member id becomes the adminId attribute, which every member reads as RoomInfo.host.
     */
    fun transferHost(member: String) {
        setAttribute(KEY_ADMIN_ID,member)
    }

    /**
     * 是否允许共享屏幕
     */
    fun allowScreen(allow:Boolean){
        setAttribute(KEY_SCREEN_FLAG,allow)
    }

    /**
     * 是否允许白板
     */
    fun allowWB(allow:Boolean){
        setAttribute(KEY_WB_FLAG,allow)
    }

    /**
     * 是否允许文件共享
     */
    fun allowFile(allow:Boolean){
        setAttribute(KEY_FILE_FLAG,allow)
    }

    /**
     * 是否允许提醒
     */
    fun allowRemind(allow:Boolean){
        setAttribute(KEY_REMIND_FLAG,allow)
    }

    /**
     * 举手
     */
    fun handUp(isHandsUp:Boolean,onSuccess: (() -> Unit)?=null){
        // Stores the state as a local attribute and also broadcasts it, for example
        // {"type":"cmd","cmd":"handsUp","isHandsUp":"true","uid":…}. onSuccess follows only the
        // broadcast.
        setLocalAttribute(KEY_HANDS_UP,isHandsUp)
        var cmd = Cmd("cmd",CMD_HANDS_UP,null,null,if (isHandsUp) "true" else "false",uid = MemberManager.me!!.userId)
        sendMessageToAll(Gson().toJson(cmd),onSuccess)
    }

    /**
     * Cancels the timeout first so it cannot report a failure after teardown. The channel is left
     * only if it was fully set up, and it is released before the client. A second call does
     * nothing more, since every field is already null.
     */
    fun release(){
        if (connectJob!=null){
            connectJob?.cancel()
            connectJob = null
        }
        if (mInitAttribute) {
            mRtmChannel?.leave(null)
        }
        mRtmChannel?.release()
        mRtmChannel = null
        mRtmClient?.release()
        mRtmClient = null
    }

    /**
     * Most methods have empty defaults. Implementers must provide only onMemberJoin and
     * onMemberLeave.
     */
    interface RtmCallback{

        /**
         * state：RTM连接状态
         * reason：RTM连接改变的原因
         */
        fun onConnectionStateChanged(state: Int, reason: Int){}

        /**
         * 加入通道后的初始房间信息
         */
        fun onInitRoomInfo(roomInfo: RoomInfo){}

        /**
         * rtm连接超时错误
         */
        fun onConnectFail(info:String){}
        /**
         * 通道内属性更新
         */
        fun onRoomInfoUpdate(roomInfo: RoomInfo){}

        /**
         * 房主移除人员
         */
        fun onKickOutMember(){}

        /**
         * 有新人加入
         */
        fun onMemberJoin(rtmChannelMember: RtmChannelMember)

        /**
         * 有成员离开
         */
        fun onMemberLeave(rtmChannelMember: RtmChannelMember)

        /**
         * 成员被静音
         */
        fun onMuteMember(mute: Boolean){}

        /**
         * 会议结束
         */
        fun onOverMeeting(){}

        /**
         * 成员举手
         */
        fun onMemberHandsUp(from:String,isHandsUp: Boolean){}
    }

}
