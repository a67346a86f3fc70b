/*
 * Binds each receiver row: a circular avatar with a default image, the name, the receive time, the
 * amount with the yuan unit appended, and a luckiest tag. The tag's visibility depends on the
 * row's max flag and on two flags the activity sets before giving the adapter a new list.
 */
package com.dalrifen.packet.ui.packet.details

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.common.utils.TimeUtils
import com.dalrifen.packet.R
import com.dalrifen.packet.entity.PacketDetailEntity

class ReceiverListAdapter(layoutResId: Int = R.layout.item_packet_receiver) :
    BaseQuickAdapter<PacketDetailEntity.ReceiveItme, BaseViewHolder>(layoutResId) {

    var isSingle: Boolean = false
    var canShowMax: Boolean = false
    override fun convert(holder: BaseViewHolder, item: PacketDetailEntity.ReceiveItme) {
        MFImageHelper.setCircleCropImageView(item.receiveAvatar, holder.getView
            (R.id.itemReceiver_Head), R.drawable.default_avatar_icon)
        holder.setText(R.id.itemReceiver_Name, item.receiveUserName)
        holder.setText(R.id.itemReceiver_Time, TimeUtils.millis2String(item
            .receiveTimeStamp?.toLong() ?: 0L))
        holder.setText(R.id.itemReceiver_Amount, item.receiveAmount +
                mContext.getString(R.string.packet_money_unit_yuan))
        val tag = holder.getView<View>(R.id.itemReceiver_TagLuckiest)
        // INVISIBLE keeps the tag's space, so the row layout does not shift between rows with and
        // without it.
        tag.visibility = if (item.receiveIsMax == 1 && !isSingle && canShowMax) View.VISIBLE else
            View.INVISIBLE
    }
}
