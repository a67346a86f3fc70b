package com.dalrifen.packet.entity

/**
 * The bound wallet account. accountCardAttr.cardAttr is a JSON array of {attrName, attrValue}
 * objects (nickName, avatar, email).
 */
data class PaymentInfo(
    var cardNo: String? = null,
    var accountCardAttr: AccountCardAttr? = null
) {
    data class AccountCardAttr(
        var cardAttr: String? = null
    )
}
