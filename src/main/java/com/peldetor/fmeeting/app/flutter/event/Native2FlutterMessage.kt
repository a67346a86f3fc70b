/*
 * Pairs a type string, such as MEETING_TIME or CHANGE_HOST, with an optional Bundle, both fixed at
 * construction.
 */
package com.peldetor.fmeeting.app.flutter.event

import android.os.Bundle

class Native2FlutterMessage {

    companion object {
        const val MEETING_TIME = "meeting_time"

        const val CHANGE_HOST = "change_host"
    }

    val type: String
    val bundle: Bundle?

    constructor(type: String, bundle: Bundle? = null) {
        this.type = type
        this.bundle = bundle
    }

}
