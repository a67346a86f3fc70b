/*
 * Exposes one mutable packet detail as many derived LiveData values for a details screen: flags
 * about send type, ownership, stock and expiry, and formatted texts for the amount, sender, list
 * header and receiver list. Each derived value is mapped from packetDetail, so setting
 * packetDetail refreshes all of them; amountDesText is chained through isExpire instead. Resource
 * strings are looked up through the current top activity. Two click listeners open the bill list
 * and packet list screens and report the click to the analytics helper.
 */
package com.dalrifen.packet.ui.packet.details

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.zalsator.lib_commonkt.base.CoroutineViewModel
import com.briroza.platform.common.helper.CommonHelper
import com.peldetor.common.AppManager
import com.peldetor.common.utils.TimeUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dalrifen.packet.R
import com.dalrifen.packet.entity.PacketDetailEntity
import com.dalrifen.packet.ui.bill.BillListActivity
import com.dalrifen.packet.ui.packet.PacketListActivity

class PacketDetailsVM : CoroutineViewModel() {

    /**
     * Source for every value below; map only emits after this has been set, so observers see
     * nothing until a detail is posted.
     */
    val packetDetail = MutableLiveData<PacketDetailEntity>()

    val isSingle = packetDetail.map { it.sendType == 1 }

    /**
     * Needs both conditions, e.g. sendType 2 with redType 2 gives true, while sendType 1 gives
     * false whatever redType is.
     */
    val isLuckyPacket = packetDetail.map { it.sendType != 1 && it.redType == 2 }

    val isMySent = packetDetail.map { it.userId == CommonHelper.getUserId() }

    val receiveFail = packetDetail.map { it.userReceiveStatus == -99 }

    val inMyPacket = packetDetail.map {
        // A null receiver list yields false, and an empty one does too since any finds nothing.
        it.receiveItmeList?.any { receiveItme ->
            receiveItme.receiveUserId == CommonHelper.getUserId()
        } ?: false
    }

    val isFinishCollect = packetDetail.map { it.redStock == 0 }

    val isExpire = packetDetail.map { it.expiresStatus == 1 }


    /**
     * Emits after isExpire does, which only happens once packetDetail holds a value, and that is
     * what the !! reads below rely on.
     */
    val amountDesText = isExpire.map { isExpire ->
        if (isExpire) {
            String.format(
                AppManager
                    .getInstance()
                    .topActivity
                    .getString(R.string.packet_expire_not_receive),
                packetDetail.value!!.redAmount
            )
        } else {
            String.format(
                AppManager
                    .getInstance()
                    .topActivity
                    .getString(R.string.packet_wait_for_receiver),
                packetDetail.value!!.redAmount
            )
        }
    }

    val userAvatar = packetDetail.map { it.avatar }

    val userName = packetDetail.map { packetDetail ->
        String.format(
            AppManager
                .getInstance()
                .topActivity
                .getString(R.string.packet_packet_from),
            packetDetail.userName
        )
    }

    val packetRemark = packetDetail.map { it.remark }

    /**
     * A received packet shows the current user's own receiveAmount, or an empty string if that
     * user is not in the list; otherwise the full redAmount with a yuan sign.
     */
    val packetAmount = packetDetail.map { packetDetail ->
        if (packetDetail.isReceived()) {
            (packetDetail.receiveItmeList?.firstOrNull {
                it.receiveUserId == CommonHelper.getUserId()
            }?.receiveAmount ?: "")
        } else {
            "￥" + packetDetail.redAmount
        }
    }

    /**
     * An empty list is turned into null, so observers get null both for no list and for an empty
     * one.
     */
    val itemList =
        packetDetail.map { it.receiveItmeList?.takeIf { it.isNotEmpty() } }

    /**
     * True only for a single packet that has no receivers.
     */
    val dismissList = packetDetail.map {
        (it.receiveItmeList.isNullOrEmpty() &&  it.sendType == 1)
    }

    val listHeadText = packetDetail.map { packetDetail ->
        if (packetDetail.sendType == 1) {
            // A single packet gets a header only once its stock reaches 0 and it has at least one
            // receiver.
            if (packetDetail.redStock == 0) {
                val item = packetDetail.receiveItmeList
                if (item.isNullOrEmpty()) {
                    ""
                } else {
                    // Only the first receiver is shown; a missing timestamp falls back to 0.
                    val result = item[0]
                    "${result.receiveUserName} 于 ${
                        TimeUtils.millis2String(
                            result.receiveTimeStamp?.toLong() ?: 0L
                        )
                    } 领取成功"
                }
            } else {
                ""
            }
        } else {

            if (packetDetail.redStock == 0) {
                // Group packet fully collected: receiveCountTime is scaled by 1000, e.g. 90
                // becomes 90000 before the time span is formatted.
                String.format(
                    AppManager
                        .getInstance()
                        .topActivity
                        .getString(R.string.packet_detail_collection_finish),
                    packetDetail.redCount.toString(),
                    TimeUtils.getFitTimeSpan(
                        ((packetDetail.receiveCountTime?.toLong() ?: 0L) * 1000),
                        0,
                        4
                    ).toString()
                )
            } else {
                val temp = String.format(
                    AppManager
                        .getInstance()
                        .topActivity
                        .getString(R.string.packet_detail_collection_part),
                    packetDetail.redCount.toString(),
                    packetDetail.redStock.toString()
                )

                // An expired, partly collected packet puts the expired text first, with a
                // full-width comma only when the partial text is not blank.
                if (packetDetail.isExpire()) {
                    AppManager
                        .getInstance()
                        .topActivity
                        .getString(R.string.packet_this_packet_expired) +
                            (if (temp.isNotBlank()) "，" else "") + temp
                } else {
                    temp
                }
            }
        }
    }


    val go2BillDetail =
        View.OnClickListener {
            it.context.startActivity(Intent(it.context, BillListActivity::class.java))
            // The click is tracked after the new activity has been started.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


    val go2PacketList =
        View.OnClickListener {
            it.context.startActivity(Intent(it.context, PacketListActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
}
