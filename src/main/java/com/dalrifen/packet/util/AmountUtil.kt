/*
 * Cleans up amount text typed into an EditText, checks it, and starts a packet payment.
 * checkAmountLegal and fixAmountEdit work only on the amount string. sendPacket runs a suspending
 * chain: it creates an order on RedPacketService, fetches a payment token, then hands both to
 * PaySDKManager. The order codes must exist before the payment model is filled, so the two
 * requests run one after the other inside one launch block. The loading dialog stays over the top
 * activity for the whole chain.
 */
package com.dalrifen.packet.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.safe2Long
import com.zalsator.lib_commonkt.toRequestBody
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.DeviceClient
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.peldetor.common.AppManager
import com.dalrifen.packet.common.RedPacketService
import com.caltelix.paysdk.PayCallBack
import com.caltelix.paysdk.PayModel
import com.caltelix.paysdk.PaySDKManager

object AmountUtil {
    /**
     * Appends "00" to a value ending in a dot, so "12." reaches judge as "12.00". Empty input and
     * any exception thrown by judge give false.
     */
    fun checkAmountLegal(amount: String, judge: (String) -> Boolean): Boolean {
        return try {
            var value = amount
            if (value.endsWith(".")) {
                value += "00"
            }
            if (value.isEmpty()) {
                false
            } else {
                judge(value)
            }
        } catch (e: Exception) {
            false
        }
    }

    fun fixAmountEdit(
        editText: EditText,
        otherAfterDo: () -> Unit
    ) {
        // Each setText below fires this watcher again, so the corrected text is checked once more,
        // and otherAfterDo runs on every pass.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var temp = s.toString()
                if (temp.isEmpty()) {
                    otherAfterDo()
                    return
                }
                // 如果开头为.,变成0.
                if (temp.startsWith(".")) {
                    // ".5" becomes "0.5", which contains a dot and so skips the leading-zero rule
                    // below.
                    temp = "0$temp"
                    editText.setText(temp)
                    editText.setSelection(editText.length())
                }
                // 如果开头为0且不含小数点,去掉开头的0
                if (temp.startsWith("0") && temp.length > 1 && !temp.contains(".")) {
                    // "05" becomes "5"; "007" loses one zero per pass and reaches "7" through the
                    // re-entered watcher.
                    temp = temp.substring(1, temp.length)
                    editText.setText(temp)
                    editText.setSelection(editText.length())
                }

                // 小数点后只留两位,多的直接舍去
                val temps = temp.split(".")
                // Splitting "1.234" gives ["1", "234"]; temps.size is 2 only when exactly one dot
                // is present.
                val beforePoint = temps[0]
                if (temps.size == 2) {
                    val afterPoint = temps[1]
                    if (afterPoint.length > 2) {
                        // "1.234" is written back as "1.23"; extra digits are cut, not rounded.
                        editText.setText("$beforePoint.${afterPoint.substring(0, 2)}")
                        editText.setSelection(editText.length())
                    }
                }
                otherAfterDo()
            }


            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    fun sendPacket(
        targetId: String, totalAmount: Int, count: Int, packetType: Int, remark: String,
        sendType: Int,
        callBack: PayCallBack,
    ) {
        // The second lambda only closes the loading dialog opened in the first.
        launch({
            val activity = AppManager.getInstance().topActivity
            DialogUtils.getInstants().showLoadingDialog(activity, "", false)
            val pId = CommonHelper.getPid()
            // An empty pid throws here, so no request is sent.
            require(pId.isNotEmpty()) {
                "PID 为空"
            }
            // cropId is the pid passed through safe2Long, while redAmount and the other numbers go
            // in as the Int values given.
            val jsonData = mapOf(
                "client" to DeviceClient.ANDROID.value(),
                "cropId" to (
                    CommonHelper.getPid().safe2Long()
                ),
                "redAmount" to totalAmount,
                "redCount" to count,
                "redType" to packetType,
                "remark" to remark,
                "sendType" to sendType,
                "targetId" to targetId,
                "userId" to CommonHelper.getUserId()
            ).toRequestBody()
            // This response supplies orderCode and paymentOrderCode for the payment model, so it
            // has to finish before the model is built.
            val orderResponse = ServiceFactory.create(RedPacketService::class.java)
                .createPacketOrder(jsonData)
                .await(false, true)
            // 获取支付授权token
            val tokenResponse = ServiceFactory.create(RedPacketService::class.java)
                .getAuthToken(
                    mapOf("pId" to CommonHelper.getPid()).toRequestBody()
                )
                .await(false, true)
            // 支付
            val model = PayModel()
            // 三方订单
            model.merchantOrderNo = orderResponse.data.orderCode
            // 支付单号 spa创建订单返回值
            model.paymentId = orderResponse.data.paymentOrderCode
            // 应用id
            model.payAppId = "YOUR_PAY_APP_ID"
            // spa 创建订单token
            PaySDKManager.openPayPage(
                model, tokenResponse.data,
                callBack
            )
            // Dismissed once openPayPage returns; callBack is handed to the SDK unchanged.
            DialogUtils.getInstants().dismiss()
        }, {
            DialogUtils.getInstants().dismiss()
        })
    }
}
