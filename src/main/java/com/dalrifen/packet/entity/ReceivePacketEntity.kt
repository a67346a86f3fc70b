/*
 * Pairs a receive status with optional receipt details, whose amount is text rather than an
 * integer as on the order record.
 */
package com.dalrifen.packet.entity

data class ReceivePacketEntity(
    val receiveRedInfo: ReceiveRedInfo?,
    val receiveStatus: Int,
) {
    data class ReceiveRedInfo(
        val receiveIsMax: Int,
        val receiveOrderCode: String,
        val receiveStatus: Int,
        val receiveTime: String,
        val redAmount: String,
        val redOrderCode: String,
    )
}
