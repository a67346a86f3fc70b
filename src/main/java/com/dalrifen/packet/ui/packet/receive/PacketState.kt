/*
 * Four states a received packet can be in: unclaimed, claimed, expired, all claimed.
 */
package com.dalrifen.packet.ui.packet.receive

enum class PacketState {
    没领过, 领过, 已过期, 已领完
}
