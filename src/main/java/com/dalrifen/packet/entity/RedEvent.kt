/*
 * Shared string constants: one key, plus the values marking send and receive events.
 */
package com.dalrifen.packet.entity

const val RED_KEY = "function_direction"

const val RED_SEND = "send_red_packet"

const val RED_RECEIVE = "receive_red_packet"

const val RED_VALUE = "红包"
