/*
 * Holds one page of red packet records: a total amount, page number and size, a packet count and
 * the entry list, all nullable and mutable.
 */
package com.dalrifen.packet.entity

data class PacketListEntity(
    var amount: String?,
    var itemList: List<PacketListEntity.Item>?,
    var pageNo: Int?,
    var pageSize: Int?,
    var redPacketNum: Int?
) {
    /**
     * One record in the list; amounts and times are kept as strings, and only status is non-null.
     */
    data class Item(
        val avatar: String?,
        val optAmount: String?,
        val optTime: String?,
        val optTimeStamp: String?,
        val redOrderCode: String?,
        val redSendType: Int?,
        val redSendTypeName: String?,
        val redType: Int?,//红包类型
        val redTypeName: String?,//红包类型名称
        val refoundAmount: String?,
        val userId: String?,
        val userName: String?,
        val status: Int//发包状态
    )
}
