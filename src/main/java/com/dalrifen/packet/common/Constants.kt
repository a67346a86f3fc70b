/*
 * Holds compile-time string constants, grouped into one key holder and one set of web addresses.
 */
package com.dalrifen.packet.common

interface Constants {

    object Key {
        const val ALI_APP_ID = "YOUR_ALI_APP_ID"
    }

    object Url {
        const val ALI_PRIVACY = "https://pay.example/h5service/payProtocol.html"

        const val HELP_CENTER = "https://jinshuju.net/f/Wzkltv"
    }
}
