package com.peldetor.fmeeting.app.meeting.chat

import android.app.Activity
import android.content.Context
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.jallaza.im.data.persistence.SessionType
import com.jallaza.im.data.service.ServiceManager
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase
import com.jallaza.imsdk.client.bean.message.MsgUtil
import com.jallaza.imsdk.client.bean.message.SIMChannelType
import com.jallaza.imsdk.client.bean.message.SIMMessage
import com.jallaza.imsdk.client.bean.message.SIMSecType
import com.jallaza.imsdk.client.bean.message.SIMSessionType
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffDirect
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffMsgParam
import com.jallaza.imsdk.client.bean.session.SIMSessionRequest
import com.jallaza.imsdk.client.chat.ReceiveCallback
import com.jallaza.imsdk.client.chat.ReceiveCallbackManager
import com.jallaza.imsdk.client.listener.SIMCallBack
import com.jallaza.imsdk.client.listener.SIMValueCallBack
import com.jallaza.imsdk.client.manager.message.send.SIMMessageManager
import com.jallaza.imsdk.client.manager.system.SIMManager
import com.jallaza.imsdk.util.DataConvertUtil

class IMDelegate private constructor(activity: Activity) : ReceiveCallback, LifecycleObserver {
    private val TAG = "==>IM"
    private lateinit var pipe: ActivityPipe
    val data = ArrayList<com.jallaza.im.data.persistence.Message>()
    private val imSender: SendMessageUserCase by lazy { SendMessageUserCase() }

    val newMessage = MutableLiveData<com.jallaza.im.data.persistence.Message>()

    init {
        // Receive common data notifications (command 20)
        ReceiveCallbackManager.getInstance()
            .register(
                arrayListOf(
                    20
                ), this
            )
    }

    fun sendTextMessage(to: String, content: String) {
        imSender.sendMeetingTextMessage(to, content, null)
    }

    fun sendMessage(message: com.jallaza.im.data.persistence.Message) {
        imSender.sendMessage(message)
    }

    /** 发送文本到会议群 */
    fun sendText(content: String) {
        pipe.groupId?.let { sendTextMessage(it, content) }
    }

    /** 会议群确定后拉取最近一页消息 */
    fun groupId(context: Context?, sessionId: String) {
        if (data.isEmpty()) loadMore(sessionId, 0) {}
    }

    /**
     * direct 0 fetches the page before the oldest message held and puts it in front, 1 the page
     * after the newest and appends it. Messages already held are skipped.
     */
    fun loadMore(sessionId: String, direct: Int, onResult: (Boolean) -> Unit) {
        val anchor = if (direct == 0) data.firstOrNull()?.messageId else data.lastOrNull()?.messageId
        getHistoryMessage(sessionId, PAGE_SIZE, direct, anchor, { result ->
            val messages = result.first
                .map { ServiceManager.getInstance().convertService.getMessage(it) }
                .filter { message -> data.none { it.messageId == message.messageId } }
            if (direct == 0) data.addAll(0, messages) else data.addAll(messages)
            onResult(true)
        }, {
            onResult(false)
        })
    }

    fun getHistoryMessage(
        sessionId: String,
        fetchNum: Int,
        direct: Int,
        msgId: String? = null,
        onSuccess: (Pair<List<SIMMessage>, List<SIMMessage>>) -> Unit,
        onFailed: (String?) -> Unit
    ) {
        val param = SIMOffMsgParam()
        param.rows = fetchNum
        if (0 == direct) {
            param.direct = SIMOffDirect.NEGATIVE
        } else if (1 == direct) {
            param.direct = SIMOffDirect.POSITIVE
        } else {
            param.direct = SIMOffDirect.LOCATION
            param.rows = fetchNum / 2
        }

        if (null != msgId) {
            param.msgId = msgId
        }

        param.sessionId = sessionId
        param.securityType = SIMSecType.NORMAL
        param.sessionType = SIMSessionType.GROUP

        SIMMessageManager.getInstance()
            .getOffMsgList(param, object : SIMValueCallBack<Pair<List<SIMMessage>, List<SIMMessage>>> {
                override fun onSuccess(t: Pair<List<SIMMessage>, List<SIMMessage>>?) {
                    val result = t
                    if (result == null) {
                        onFailed.invoke("服务器异常！")
                    } else {
                        onSuccess.invoke(result)
                    }

                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    onFailed.invoke(errorMessage)
                }
            })
    }

    override fun onCommonData(type: Int, jsonData: String?) {
        DataConvertUtil.getResponseBean(
            jsonData,
            com.jallaza.imsdk.client.bean.message.Message::class.java,
            null
        )?.let { info ->
            SIMMessage().run {
                MsgUtil.convert(info, this, SIMChannelType.ONLINE)
                val message =
                    ServiceManager.getInstance()
                        .convertService.getMessage(this)
                pipe.groupId?.let { id ->
                    if (message.sessionId == id) {
                        newMessage.postValue(message)
                        pipe.onNewMessage(message)
                    }
                }

            }
        }
    }

    fun clearUnreadCount() {
        pipe.groupId?.let {
            val request = SIMSessionRequest()
            request.sessionId = it
            request.sessionType = SessionType.GROUP.ordinal
            request.securityType = 0
            SIMManager.getInstance()
                .sessionManager
                .clearUnreadMessageCount(request, object : SIMCallBack {
                    override fun onSuccess() {}
                    override fun onError(errorCode: Int, errorMessage: String) {}
                })
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        ReceiveCallbackManager.getInstance().unRegister(this)
    }

    companion object {
        private const val PAGE_SIZE = 20
        private lateinit var delegate: IMDelegate

        fun init(activity: FragmentActivity, pipe: ActivityPipe): IMDelegate {
            delegate = IMDelegate(activity)
            activity.lifecycle.addObserver(delegate)
            delegate.pipe = pipe

            return delegate
        }

        fun getInstance(): IMDelegate {
            return delegate ?: throw IllegalAccessException("Please call [IMDelegate.init()] first!")
        }
    }

    interface ActivityPipe {
        val groupId: String?
        fun onNewMessage(message: com.jallaza.im.data.persistence.Message)
    }


}
