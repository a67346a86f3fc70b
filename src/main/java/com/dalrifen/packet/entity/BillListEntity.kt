/*
 * Holds one page of bill items alongside paging fields and in/out totals, with every amount kept
 * as a String that needs parsing before arithmetic.
 */
package com.dalrifen.packet.entity

data class BillListEntity(
    val countMonth: String,
    val inAmount: String,
    val itemList: List<Item>,
    val outAmount: String,
    val pageNo: Int,
    val pageSize: Int
) {
    /**
     * One bill record where only refoundAmount and tradingStatus can be null, so code reading them
     * must handle that case.
     */
    data class Item(
        val businessOrderCode: String,
        val businessOrderType: Int,
        val businessOrderTypeName: String,
        val fromUserAvatar: String,
        val fromUserId: String,
        val fromUserName: String,
        val tradeOrderId: String,
        val optAmount: String,
        val optTime: String,
        val refoundAmount: String?,
        val toUserAvatar: String,
        val toUserId: String,
        val toUserName: String,
        val redSendType: Int,
        val tradingStatus: Int?
    )
}
