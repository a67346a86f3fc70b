/*
 * A centre popup for opening a red packet. onCreate binds the views and sizes the top and bottom
 * bands from the screen height. It then picks a starting state from the packet details: expired,
 * stock left, or none left. Tapping the open image starts a frame animation and posts a receive
 * request. When the reply arrives, the animation keeps running until about 990 ms after it began,
 * and then receiveStatus picks the next state. changeUIStrategy is the one place that turns a
 * state into view changes and stores it in packetState.
 */
package com.dalrifen.packet.ui.packet.receive

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.safe2Long
import com.zalsator.lib_commonkt.toRequestBody
import com.lxj.xpopup.core.CenterPopupView
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.util.eventbus.EventMessage
import com.dalrifen.packet.R
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.entity.PacketDetailEntity
import com.dalrifen.packet.entity.ReceivePacketEntity
import com.dalrifen.packet.ui.packet.details.PacketDetailsActivity
import kotlin.concurrent.thread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import com.briroza.platform.framework.utils.ScreenUtils

/**
 * 拆开红包对话框
 */
class OpenPacketDialog(context: Context, var packetInfo: PacketDetailEntity, val messageId:String) : CenterPopupView(context) {

    private val TAG = "==>OpenPacketDialog"

    /**
     * Each view field is bound in onCreate, so using one before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeDialog     : View
    private lateinit var layoutTop       : View
    private lateinit var viewBottom      : View
    private lateinit var openPacket      : ImageView
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var seePacketDetails: View
    private lateinit var userHead        : ImageView
    private lateinit var userName        : TextView
    private lateinit var packetMsg       : TextView
    private lateinit var amountLayout     : View
    private lateinit var amountText      : TextView

    //动画开始的时间戳
    private var startAnimTime : Long =0

    //最上层布局的高度与整个屏幕高度的比例
    private val layoutTopRatio = 0.498
    //最下层布局的高度与整个屏幕高度的比例
    private val viewBottomRatio = 0.102

    //红包状态
    private lateinit var packetState:PacketState

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_packet
    }

    override fun onCreate() {
        super.onCreate()
        closeDialog = findViewById(R.id.closeDialog)
        layoutTop = findViewById(R.id.layout_top)
        viewBottom = findViewById(R.id.view_bottom)
        openPacket = findViewById(R.id.openPacket)
        constraintLayout = findViewById(R.id.constraintLayout)
        seePacketDetails = findViewById(R.id.seePacketDetails)
        userHead = findViewById(R.id.packet_senderHead)
        userName = findViewById(R.id.packet_senderName)
        packetMsg = findViewById(R.id.packet_msg)
        amountLayout = findViewById(R.id.layout_amount)
        amountText = findViewById(R.id.packet_amount)
        reSize()
        initEvent()
        // Expiry is checked first, so an expired packet that still has stock shows as expired. For
        // example, redStock 3 and not expired gives 没领过, while redStock 0 and not expired gives
        // 已领完.
        packetState =   if (packetInfo.isExpire()) PacketState.已过期
                        else if(packetInfo.redStock > 0) PacketState.没领过
                        else PacketState.已领完
        // initData runs before changeUIStrategy, so the states that overwrite packetMsg (已领完, 已过期)
        // replace the remark it set.
        initData()
        changeUIStrategy(packetState)
    }

    private fun initData(){
        MFImageHelper.setCircleCropImageView(packetInfo.avatar,userHead,R.drawable.default_avatar_icon)
        userName.text = String.format(context.getString(R.string.packet_packet_from), packetInfo.userName)
        // An expired packet shows the overtime text instead of the sender's remark.
        if (packetInfo.isExpire()){
            packetMsg.text = context.getString(R.string.packet_overtime)
        }else {
            packetMsg.text = packetInfo.remark
        }
    }

    //调整布局比例
    private fun reSize(){
        // The screen height is read once, and each height is set inside post so it applies after
        // the view is attached. On a 2000 px screen the top band becomes 996 px and the bottom
        // band 204 px.
        val height = ScreenUtils.getScreenHeight(context)
        layoutTop.post {
            val layoutParams = layoutTop.layoutParams
            layoutParams.height = (height * layoutTopRatio).toInt()
            layoutTop.layoutParams = layoutParams
        }
        viewBottom.post {
            val viewParams = viewBottom.layoutParams
            viewParams.height = (height * viewBottomRatio).toInt()
            viewBottom.layoutParams = viewParams
        }
    }

    private fun initEvent(){
        //关闭按钮 点击事件
        closeDialog.setOnClickListener {
            dismiss()
        }

        //拆开红包
        openPacket.setOnClickListener {
            //开始动画
            playPacketAnim(true)
            //请求领取红包接口
            receivePacket()
            // The event is tracked on every tap, alongside the request.
            EventTrace.track("receive_red_packet", "function_direction", "红包")
        }

        //查看红包领取详情
        seePacketDetails.setOnClickListener {
            PacketDetailsActivity.start(context,packetInfo)
            dismiss()
        }
    }

    //领取红包
    fun receivePacket(){
        // The first block runs the request and the second runs on failure. The failure block only
        // stops the animation, so the dialog keeps its current state.
        launch (
            {
                // An empty PID throws before any request is sent, which sends control to the
                // failure block.
                if (CommonHelper.getPid().isEmpty()) throw IllegalArgumentException("PID 为空")
                val requestMap = mapOf(
                    "receiveCorpId" to CommonHelper.getPid().safe2Long(),
                    "redOrderCode" to packetInfo.orderCode,
                    "userId" to CommonHelper.getUserId()
                )
                //请求接口
                val data = ServiceFactory.create(RedPacketService::class.java).receivePacket(requestMap.toRequestBody()).await(needErrorToast = true)

                // The status is handled only after the animation has played for its minimum time,
                // so the result never replaces the animation midway.
                playPacketAnim(false){
                    // Status 1 is a successful claim, 2 means all packets are taken, 3 means
                    // expired and 5 means the system is busy. Any other code shows the server's
                    // message and leaves the state unchanged.
                    when(data.data.receiveStatus){
                        1 ->{
                            changeUIStrategy(PacketState.领过,data.data)
                            notifyIM()
                        }
                        // The 已领完 branch of changeUIStrategy never reads the receive data passed
                        // here.
                        2 -> changeUIStrategy(PacketState.已领完,data.data)
                        3 -> {
                            changeUIStrategy(PacketState.已过期)
                            ToastUtils.showToast("红包已过期")
                        }
                        5 -> {
                            ToastUtils.showToast(context.getString(R.string.packet_need_retry))
                        }
                        else -> {
                            ToastUtils.showToast(data.message)
                        }
                    }
                }
            },
            {
                playPacketAnim(false)
            }
        )
    }

    /**
     * A new thread loops until more than `time` ms have passed since startTime, then resumes the
     * coroutine. If the animation started at 1000 and this is called at 1400 with time 990, it
     * resumes just after 1990. If the time has already passed, it resumes on the first check.
     */
    suspend fun waitMillis(startTime:Long,time:Long) = suspendCoroutine<Unit>{
        thread {
            //等待动画结束
            while (true){
                val endTime = System.currentTimeMillis()
                if (endTime - startTime > time){
                    it.resume(Unit)
                    break
                }
            }
        }
    }

    /**
     * @param start,true：开始动画，false：停止动画
     * @param nextAction，停止动画之后执行的操作放进这个 lambda
     */
    fun playPacketAnim(start:Boolean,nextAction:(()->Any)? = null){
        // Starting records the start time that the later stop call waits against.
        if (start){
            //开始动画
            val animationDrawable = openPacket.drawable as AnimationDrawable
            animationDrawable.start()
            startAnimTime =  System.currentTimeMillis()
        } else {
            //停止动画
            val animationDrawable = openPacket.drawable as AnimationDrawable
            // The wait runs inside a coroutine, so the caller is not held up. After stopping, the
            // animation rewinds to frame 0 and then runs nextAction.
            launch({
                waitMillis(startAnimTime,990)
                animationDrawable.stop()
                animationDrawable.selectDrawable(0)
                nextAction?.let { it() }
            })
        }
    }

    /*
    * 已领过  1
    * 已领完  2
    * 已过期  3
    * 系统繁忙 5
    * */
    /**
     * @param state，红包状态
     * @param receiveData，领取成功后红包数据
     */
    fun changeUIStrategy(state:PacketState, receiveData:ReceivePacketEntity? = null){
        XLog.e(TAG,"红包状态："+ state.name)
        // The stored state is replaced on every call, including the initial one from onCreate.
        packetState = state
        when(state){
            PacketState.没领过 ->{
                openPacket.visibility = View.VISIBLE
                seePacketDetails.visibility = View.INVISIBLE
                amountLayout.visibility = View.INVISIBLE
            }
            PacketState.领过 -> {
                // The transition must begin before the constraint set is applied, so the guideline
                // and text moves animate.
                TransitionManager.beginDelayedTransition(constraintLayout)
                // Cloning copies the current constraints, so only the changes listed below differ
                // when applied.
                val set = ConstraintSet().apply {
                    clone(constraintLayout)
                }
                openPacket.visibility = View.INVISIBLE
                seePacketDetails.visibility = View.VISIBLE
                // Only this branch reads receiveData; the amount comes from its nested redAmount.
                amountText.text = "￥${receiveData?.receiveRedInfo?.redAmount}"
                packetMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                // Moving guideline line1 and reattaching packet_msg's top below the guideline
                // shifts the text down to make room for the amount.
                set.setGuidelinePercent(R.id.line1,0.1366f)
                set.clear(R.id.packet_msg, ConstraintSet.TOP)
                set.connect(R.id.packet_msg,ConstraintSet.TOP,R.id.guideline,ConstraintSet.BOTTOM)
                // Visibility is set through the set because applyTo reapplies the visibility
                // captured by clone, which would undo a direct setVisibility call.
                set.setVisibility(R.id.layout_amount,View.VISIBLE)
                set.applyTo(constraintLayout)
            }
            PacketState.已领完 -> {
                openPacket.visibility = View.INVISIBLE
                seePacketDetails.visibility = View.VISIBLE
                amountLayout.visibility = View.INVISIBLE
                packetMsg.text = context.getString(R.string.packet_packet_be_collected)
                packetMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                // This also runs when onCreate picks the state, so opening an already emptied or
                // expired packet posts the notification at once.
                notifyIM()
            }
            PacketState.已过期 ->{
                openPacket.visibility = View.INVISIBLE
                seePacketDetails.visibility = View.VISIBLE
                amountLayout.visibility = View.INVISIBLE
                packetMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
                packetMsg.text = context.getString(R.string.packet_overtime)
                //发通知更新聊天页面已过期红包样式
                notifyIM()
            }
        }
    }

    //发通知更新聊天页面已领完红包样式
    fun notifyIM(){
        // Posts an EventMessage with code 1005 and this dialog's messageId to the default
        // EventBus.
        EventBus.getDefault().post(EventMessage(1005, messageId))
    }

    /**
     * Only defers to the base class; no state is cleared on dismiss.
     */
    override fun onDismiss() {
        super.onDismiss()
    }

}
