package com.peldetor.fmeeting.app.flutter.entity

/**
 * A meeting card forwarded into IM: msgType and the card (DataBean) as JSON in data.
 */
class ForwardData {
    var msgType: Int = 0
    var data: String? = null

    class DataBean {
        var id: String? = null
        var startDate: Long = 0
        var topic: String? = null
        var roomCode: Int = 0
    }
}
