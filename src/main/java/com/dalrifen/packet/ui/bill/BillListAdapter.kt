/*
 * Binds each bill entry to one list row: time, a signed and colored amount, a tip line, an icon
 * and a title. The sign, color, tip and title all branch on businessOrderType. Only types 1 and 2
 * get a title, built from the send type and a comparison of the sender with the logged-in user.
 */
package com.dalrifen.packet.ui.bill

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.helper.CommonHelper
import com.dalrifen.packet.R
import com.dalrifen.packet.entity.BillListEntity

class BillListAdapter(layoutResId: Int = R.layout.item_bill) :
    BaseQuickAdapter<BillListEntity.Item, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: BillListEntity.Item) {
        holder.setText(R.id.itemAccount_Time, item.optTime)
        // Type 1 gets "-" and every other type gets "+"; for example, optAmount 5.00 with type 1
        // shows "-5.00".
        val sign = if(item.businessOrderType == 1) "-" else "+"
        holder.setText(R.id.itemAccount_Amount, "$sign" + "${item.optAmount}")
        // The color uses the same type test as the sign, so type 1 amounts and all other amounts
        // show in different colors.
        holder.setTextColor(
            R.id.itemAccount_Amount,
            if (item.businessOrderType == 1) Color.parseColor("#1D2221") else Color.parseColor(
                "#F25252"
            )
        )
        // A non-empty refund amount takes precedence over the failure tip. In every other branch
        // the tip is set to empty, so a reused row drops its old text.
        if (!item.refoundAmount.isNullOrEmpty())
            holder.setText(R.id.itemAccount_Tip, "已退款 " + item.refoundAmount)
        else if (item.businessOrderType == 2){
            // Only type 2 with tradingStatus -99 shows the failure string.
            if(item.tradingStatus == -99)
                holder.setText(R.id.itemAccount_Tip, R.string.packet_receive_fail)
            else
                holder.setText(R.id.itemAccount_Tip, "")
        }
        else
            holder.setText(R.id.itemAccount_Tip, "")

        when (item.businessOrderType) {
            1, 2 ->
                holder.setImageResource(R.id.itemAccount_Head, R.drawable.packet_bill_icon)
            else -> holder.setImageResource(R.id.itemAccount_Head, R.drawable.packet_bill_icon)
        }

        when (item.businessOrderType) {
            1, 2 -> {
                // Checked in order: redSendType 2 wins first. Otherwise, if fromUserId equals the
                // logged-in user, the send text is filled with toUserName; if not, the from text
                // is filled with fromUserName.
                val from = when {
                    item.redSendType == 2 -> "群红包"
                    item.fromUserId == CommonHelper.getUserId() -> String.format(
                        mContext.getString(R.string.packet_send),
                        item.toUserName
                    )
                    else -> String.format(mContext.getString(R.string.packet_from), item.fromUserName)
                }
                // The title is the bill label string, then a hyphen, then the text chosen above.
                holder.setText(
                    R.id.itemAccount_Title,
                    mContext.getString(R.string.packet_bill_packet) + "-$from"
                )
            }
        }
    }
}
