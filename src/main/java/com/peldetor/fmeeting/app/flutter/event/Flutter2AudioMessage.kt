/*
 * Event with a type string, such as the companion constants, and either a Bundle or an arbitrary
 * object as payload.
 */
package com.peldetor.fmeeting.app.flutter.event

import android.os.Bundle

class Flutter2AudioMessage {

    companion object {

        const val MUTE_ALL = "mute_all"

        const val MUTE_ONE = "mute_one"

        const val CHANGE_HOST = "change_host"

        const val PERMISSION = "permission"

        const val KICK_ONE = "kick_one"

        const val NEED_MUTE_STATE = "need_mute_state"
    }

    val type: String
    val bundle: Bundle?

    private var obj:Any? = null

    constructor(type: String, bundle: Bundle? = null) {
        this.type = type
        this.bundle = bundle
    }

    /**
     * This form always leaves bundle null, and getObj returns the object.
     */
    constructor(type: String, obj: Any?) {
        this.type = type
        this.bundle = null
        this.obj = obj
    }

    fun getObj() : Any? {
        return obj
    }

}
