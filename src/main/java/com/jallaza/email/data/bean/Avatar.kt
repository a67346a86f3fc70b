/*
 * Immutable holder pairing an avatar URL with its update date and name.
 */
package com.jallaza.email.data.bean

data class Avatar(
    val avatarUrl: String,
    val updateDate: String,
    val name: String
)
