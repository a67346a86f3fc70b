/*
 * Exposes red-packet features through a provider registered under an ARouter path: opening the
 * packet list, reporting the bound wallet account, and opening a received packet. getBindPhone
 * reads the bind info from BindHelper and hands back the account's email, falls back to its
 * nickName when the email is blank, and passes null when there is no bind info. receivePacket
 * shows a loading dialog and requires a bound wallet, re-entering itself once binding completes.
 * It then fetches the packet order without its items and either opens the details screen or shows
 * the open-packet dialog. The loading dialog is dismissed on each of these paths and in the second
 * block given to launch.
 */
package com.dalrifen.packet.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.lxj.xpopup.XPopup
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.peldetor.common.resultCallback.Listener
import com.peldetor.provide.IRedPacketProvider
import com.peldetor.provide.IRedPacketProvider.PaymentCallback
import com.peldetor.util.eventbus.EventMessage
import com.dalrifen.packet.ui.bind.BindWalletActivity
import com.dalrifen.packet.ui.packet.PacketListActivity
import com.dalrifen.packet.ui.packet.details.PacketDetailsActivity
import com.dalrifen.packet.ui.packet.receive.OpenPacketDialog
import com.dalrifen.packet.util.BindHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibRedPacket

@Route(path = LibRedPacket.provide_packet)
class RedPacketRouterImpl :IRedPacketProvider {
    override fun init(context: Context?) {
    }

    override fun go2PacketList(context: Context) {
        context.startActivity(Intent(context, PacketListActivity::class.java))
    }

    override fun getBindPhone(paymentCallback: PaymentCallback) {
        BindHelper.getInstance().getBindInfo {
            if (it == null) {
                paymentCallback.holdInfo(null)
                return@getBindInfo
            }
            // Both values start empty, so when no attribute matches, holdInfo receives an empty
            // string rather than null.
            var email = ""
            var name = ""
            it.accountCardAttr?.cardAttr?.let {
                // cardAttr is parsed as JSON array text; malformed text makes JSONArray throw, and
                // getString throws for an entry without attrName.
                val arr = JSONArray(it)
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    // Later entries with the same attrName overwrite earlier ones, so the last
                    // match wins.
                    when (obj.getString("attrName")) {
                        "email" -> {
                            email = obj.optString("attrValue")
                        }
                        "nickName" -> {
                            name = obj.optString("attrValue")
                        }
                    }
                }
            }
            // A blank email with a nickName value yields that nickName, while a blank email with
            // no nickName yields an empty string.
            paymentCallback.holdInfo(email.ifBlank { name })
        }
    }


    override fun receivePacket(
        context: Activity,
        packetOrderId: String,
        messageId: String,
    ) {
        DialogUtils.getInstants().showLoadingDialog(context, "", false)
        launch({
            // Any result other than true, including null, is treated as unbound.
            val checkBind = BindHelper.getInstance().checkBind()
            if (checkBind != true) {
                DialogUtils.getInstants().dismiss()
                // Once binding succeeds, the listener restarts the whole flow, so the loading
                // dialog and the bind check run again.
                BindWalletActivity.startWithCallback(context, true, Listener {
                    receivePacket(context, packetOrderId, messageId)
                })
                return@launch
            }
            val body = mapOf("redOrderCode" to packetOrderId, "userId" to CommonHelper.getUserId()).toRequestBody()
            val api = ServiceFactory.create(RedPacketService::class.java).getPacketInfoWithoutItems(body)
            val remoteInfo = api.await(false, true)
            val isReceive = remoteInfo.data.isReceived()
            DialogUtils.getInstants().dismiss()
            // Because && binds tighter than ||, this reads as (the current user's own packet with
            // sendType 1) or already received.
            if (remoteInfo.data.userId == CommonHelper.getUserId() && remoteInfo.data.sendType == 1 || isReceive) {
                PacketDetailsActivity.start(context, remoteInfo.data)
                EventBus.getDefault().post(EventMessage<String>(1005, messageId))
                return@launch
            }

            // Neither the back press nor a touch outside closes this dialog.
            XPopup.Builder(context).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(OpenPacketDialog(context, remoteInfo.data, messageId)).show()

        }, {
            // Clears the loading dialog when launch runs this second block.
            DialogUtils.getInstants().dismiss()
        })
    }
}
