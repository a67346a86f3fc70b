/*
 * User data class whose no-argument constructor sets the three required strings empty.
 */
package com.peldetor.fmeeting.app.flutter.entity

data class FUser(
    var userId: String,
    var userName: String,
    var avatar: String,
    var petName: String? = null,
    var token: String? = null
) {
    constructor() : this("", "", "")
}
