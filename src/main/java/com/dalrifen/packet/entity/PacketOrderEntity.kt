/*
 * Defines a mutable packet order record whose fields all have defaults, so it can be built with no
 * arguments and filled in later.
 */
package com.dalrifen.packet.entity

/**
 * Text fields start as null and numeric fields start at zero, so an unset count or amount reads as
 * 0.
 */
data class PacketOrderEntity(

    var id: String? = null,
    var accountId: String? = null,
    var userId: String? = null,
    var corpId: String? = null,
    var payCardNo: String? = null,
    var orderCode: String? = null,
    var paymentOrderCode: String? = null,
    var redAmount: Int = 0,
    var redCount: Int = 0,
    var redStock: Int = 0,
    var redStockAmount: Int = 0,
    var redType: Int = 0,
    var sendType: Int = 0,
    var sendDate: String? = null,
    var remark: String? = null,
    var status: Int = 0,
    var expiresStatus: Int = 0,
    var outTime: String? = null,
    var delFlag: Int = 0,
    var createTime: String? = null,
    var updateTime: String? = null,

    )
