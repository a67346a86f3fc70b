/*
 * Holds one bill record as an immutable value, keeping amounts, codes and times as strings and the
 * order, send and red kinds as ints.
 */
package com.dalrifen.packet.entity

/**
 * Only the three target fields accept null, so every other field must be supplied non-null at
 * construction.
 */
data class BillDetailsEntity(
    val alipayOrderCode: String,
    val amount: String,
    val businessOrderType: Int,
    val sendType: Int,
    val redType: Int,
    val businessOrderTypeName: String,
    val cardNo: String,
    val paymentOrderCode: String,
    val redOrderCode: String,
    val remark: String,
    val targetAvatar: String?,
    val targetId: String?,
    val targetName: String?,
    val time: String,
    val timeStamp: String
)
