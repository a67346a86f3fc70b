/*
 * Shows the details of one bill record. start passes an order code as an extra, onCreated reads it
 * and sets up the toolbar, then initData fetches the bill from RedPacketService and loadData fills
 * the views. businessOrderType drives the sign, the colour and the status text: 1 is an outgoing
 * packet and 2 an incoming one. The order code can be copied to the clipboard from two views that
 * share one listener.
 */
package com.dalrifen.packet.ui.bill

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.base.BaseActivity
import com.zalsator.lib_commonkt.getColor2
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.jallaza.base.route.WebRouter
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.utils.TimeUtils
import com.dalrifen.packet.R
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.databinding.ActivityBillDetailsBinding
import com.dalrifen.packet.entity.BillDetailsEntity
import com.dalrifen.packet.ui.packet.details.PacketDetailsActivity
import com.dalrifen.packet.util.BindHelper
import org.json.JSONArray

class BillDetailsActivity : BaseActivity<ActivityBillDetailsBinding>() {

    /**
     * Read from EXTRA_ORDER in onCreated before any request is made, and sent to the server as
     * tradeOrderId.
     */
    private lateinit var orderCode: String
    private lateinit var toolBar: CommonToolBar

    override fun onCreated() {
        // If the extra is missing this throws, so the screen cannot open without an order code.
        orderCode = intent.getStringExtra(EXTRA_ORDER)
            ?: throw IllegalAccessException("Please set orderCode")
        initToolBar()
        initData()
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java)
        toolBar.setBackAction { onBackPressed() }
        toolBar.setTitle(getString(R.string.packet_bill_details))
    }

    private fun initData() {
        // The request body pairs the current user id with the order code, and the response data
        // goes straight to loadData.
        launch({
            val body = (
                mapOf(
                    "userId" to CommonHelper.getUserId(),
                    "tradeOrderId" to orderCode
                )
            ).toRequestBody()
            val response = ServiceFactory.create(RedPacketService::class.java)
                .getBillInfo(body)
                .await(needResponseCode = true)
            val data = response.data
            loadData(data)
        })
    }

    private fun loadData(data: BillDetailsEntity) {
        // Type 1 formats the send string with targetName and type 2 the from string. Any other
        // type gives an empty title, so only the label and a bare dash are shown.
        val title = when (data.businessOrderType) {
            1 -> String.format(getString(R.string.packet_send), data.targetName)
            2 -> String.format(getString(R.string.packet_from), data.targetName)
            else -> ""
        }
        bindViews.billDetailsTitle.text = "${getString(R.string.packet_bill_packet)}-$title"
        // For example, type 1 with amount 12.5 shows "-￥12.5" in the dark colour, while any other
        // type shows "+￥12.5" in red.
        bindViews.billDetailsAmount.text =
            "${if (data.businessOrderType == 1) "-" else "+"}\uFFE5${data.amount}"
        bindViews.billDetailsAmount.setTextColor(
            if (data.businessOrderType == 1) getColor2(
                R.color.color_1D2221
            ) else getColor2(R.color.color_F25252)
        )
        launch({
            // For outgoing bills, sendType 1 picks the one-to-one text. Otherwise redType 1 picks
            // the group normal-packet text, and anything else the group lucky-packet text.
            bindViews.billDetailsStatus.text = when {
                data.businessOrderType == 1 -> {
                    when {
                        data.sendType == 1 -> "已发送单聊红包"
                        data.redType == 1 -> "已发送群聊普通红包"
                        else -> "已发送群聊拼手气红包"
                    }
                }
                else -> {
                    // Show the e-mail attribute of the bound payment account, if any
                    var account = ""
                    // cardAttr is a JSON array of attrName/attrValue objects, and the loop keeps
                    // the last "email" entry. With no bind info or no match, account stays empty
                    // and nothing is appended to the text.
                    BindHelper.getInstance().getBindInfo()?.accountCardAttr?.cardAttr?.let {
                        val cardAttr = JSONArray(it)
                        for (i in 0 until cardAttr.length()) {
                            val item = cardAttr.getJSONObject(i)
                            when (item.getString("attrName")) {
                                "email" -> account = item.optString("attrValue")
                            }
                        }
                    }
                    "已转至支付宝账号$account"
                }
            }
        })
        // timeStamp is parsed as epoch milliseconds, and a non-numeric value throws
        // NumberFormatException here.
        bindViews.billDetailsTime.text = TimeUtils.millis2String(data.timeStamp.toLong())
        bindViews.billDetailsOrderCode.text = data.paymentOrderCode
        bindViews.billDetailsGo2Help.setOnClickListener {
            WebRouter.toX5Web("https://forms.example/f/help")
        }
        bindViews.billDetailsPacketDetails.setOnClickListener {
            // Opens the details of the packet order linked to this bill, using redOrderCode rather
            // than the trade order code.
            PacketDetailsActivity.start(this, data.redOrderCode)
        }
        // Copies whatever the order code view shows at click time, which is the paymentOrderCode
        // set above.
        val copyEvent = View.OnClickListener {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                val clipData = ClipData.newPlainText(
                    "text",
                    bindViews.billDetailsOrderCode.text
                )
                setPrimaryClip(clipData)
            }
            ToastUtils.showToast(R.string.contacts_insider_invite_copy_tip1)
        }
        bindViews.billDetailsOrderCode.setOnClickListener(copyEvent)
        bindViews.billDetailsOrderCodeCopy.setOnClickListener(copyEvent)

    }

    companion object {
        const val EXTRA_ORDER = "extra_order"

        /**
         * Puts the order code under EXTRA_ORDER, the key onCreated requires.
         */
        fun start(context: Context, orderCode: String) {
            val intent = Intent(context, BillDetailsActivity::class.java)
            intent.putExtra(EXTRA_ORDER, orderCode)
            context.startActivity(intent)
        }
    }
}
