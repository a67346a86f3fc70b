package com.peldetor.fmeeting.app.flutter

/**
 * What a Flutter container tells the meeting channel about the page it opened: the room to join
 * (handed out once, then cleared), the meeting host and whether to join without asking.
 */
interface IFlutterInfo {
    val roomCode: String
    val hostId: String
    val isAutoJoin: Boolean

    fun clearRoomCode()
}
