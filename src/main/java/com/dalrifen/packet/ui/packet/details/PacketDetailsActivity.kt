/*
 * Shows one packet's details and the list of people who received it. The screen opens with either
 * an order code or a full packet entity. loadData shows a passed entity at once, then requests
 * fresh info for that order and the current user and writes it into vm.packetDetail. Three
 * LiveData values on the view model then drive the receiver list, its header text and the lucky
 * icon beside the sender name.
 */
package com.dalrifen.packet.ui.packet.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.dalrifen.packet.R
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.databinding.ActivityPacketDetailsBinding
import com.dalrifen.packet.entity.PacketDetailEntity
import com.dalrifen.packet.util.toFloat2

/**
 * 红包详情页
 */
class PacketDetailsActivity : BaseMVVMActivity<ActivityPacketDetailsBinding, PacketDetailsVM>() {

    override fun isDarkStatus(): Boolean = false

    override fun isFullScreen(): Boolean = true

    private lateinit var toolBar: CommonToolBar
    private val adapter: ReceiverListAdapter by lazy { ReceiverListAdapter() }
    /**
     * Inflated with no parent on first use; it joins the list as a header only once non-empty
     * header text arrives.
     */
    private val headView: View by lazy {
        View.inflate(this, R.layout.item_packet_receiver_head, null)
    }

    companion object {

        const val EXTRA_ORDER = "extra_order"

        const val EXTRA_DETAIL = "extra_detail"

        fun start(context: Context, orderCode: String) {
            val intent = Intent(context, PacketDetailsActivity::class.java)
            intent.putExtra(EXTRA_ORDER, orderCode)
            context.startActivity(intent)
        }

        /**
         * A passed entity is displayed before the request returns, and its orderCode takes
         * priority over EXTRA_ORDER when fresh data is fetched.
         */
        fun start(context: Context, detailEntity: PacketDetailEntity) {
            val intent = Intent(context, PacketDetailsActivity::class.java)
            intent.putExtra(EXTRA_DETAIL, detailEntity)
            context.startActivity(intent)
        }
    }

    /**
     * The adapter is attached to the RecyclerView before the observers are registered, so list
     * updates always reach a bound adapter.
     */
    override fun onMVVMCreated() {
        initToolBar()
        initViews()
        initLiveData()
        loadData()
    }

    private fun loadData() {
        val receiveIntent: Intent = intent
        val detailEntity: PacketDetailEntity? =
            receiveIntent.getParcelableExtra(EXTRA_DETAIL)
        detailEntity?.let { vm.packetDetail.value = it }
        launch({
            val code = detailEntity?.orderCode ?: intent.getStringExtra(EXTRA_ORDER)
            val userId = CommonHelper.getUserId()
            val params = mapOf("redOrderCode" to code,
                "userId" to userId).toRequestBody()
            val service = ServiceFactory.create(RedPacketService::class.java)
            val result = service.getPacketInfo(params).await(needErrorToast = true)
            // The server result replaces any entity shown earlier from the intent.
            vm.packetDetail.value = result.data
        })
    }

    private fun initViews() {
        adapter.bindToRecyclerView(bindViews.receiverList)
    }

    private fun initLiveData() {
        //红包数据
        vm.itemList.observe(this, Observer { list ->
            list ?: return@Observer
            // Read when the list changes, so the adapter uses whatever isSingle holds at that
            // moment.
            adapter.isSingle = vm.isSingle.value ?: false
            var max = 0f
            var receive = 0f
            for (item in list) {
                receive += item.receiveAmount.toFloat2()
                if (item.receiveIsMax == 1) {
                    max = item.receiveAmount.toFloat2()
                }
            }
            // The tag may show only when a flagged maximum exists and exceeds what is still
            // unclaimed, which is redAmount minus the sum received. If several items are flagged,
            // the last one's amount is used. Example: redAmount 10 with amounts 5 and 3, where 5
            // is flagged, gives 5 > 10 - 8 = 2, so true. Amounts 4 and 2 with 4 flagged give 4 >
            // 4, which is false.
            adapter.canShowMax = max != 0f && max > vm.packetDetail.value!!.redAmount!!
                .toFloat2() - receive
            adapter.setNewData(list)
        })
        //显示总计
        vm.listHeadText.observe(this, Observer {
            if (it.isNullOrEmpty()) return@Observer
            // The header view is added only once; later texts just replace its title.
            if (adapter.headerLayoutCount == 0 && it.isNotEmpty()) {
                adapter.addHeaderView(headView)
            }
            if (adapter.headerLayoutCount != 0 && it.isEmpty()) {
                adapter.removeHeaderView(headView)
            } else {
                headView.findViewById<TextView>(R.id.itemReceiver_Head_Title).text = it
            }
        })
        //是否是拼手气红包
        vm.isLuckyPacket.observe(this, Observer {
            val dar = getDrawable(R.drawable.packet_icon_lucky)
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first.
            dar!!.setBounds(0, 0, dar.minimumWidth, dar.minimumHeight)
            // The icon sits at the end of the name when the packet is lucky and is removed
            // otherwise.
            bindViews.packetSenderName.setCompoundDrawables(null, null, if (it) dar else null,
                null)
            bindViews.packetSenderName.compoundDrawablePadding =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources
                    .displayMetrics).toInt()
        })
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java, true)
        toolBar.setBackground(Color.TRANSPARENT)
        toolBar.setSubTitleLeft(getString(R.string.cancel)) { finish() }
        toolBar.setTitle(getString(R.string.packet_packet))
        toolBar.changeStyle(false)
    }
}
