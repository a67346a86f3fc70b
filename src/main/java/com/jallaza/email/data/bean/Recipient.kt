/*
 * Serializable recipient pairing an EmailAddress with plain email and display name fields,
 * resolving a label for display, and treating recipients with the same email as equal.
 */
package com.jallaza.email.data.bean

import android.content.Context
import com.jallaza.email.R
import java.io.Serializable
import javax.validation.constraints.NotNull

class Recipient : Serializable {

    var emailAddress: EmailAddress? = null
    var email: String? = null
    var displayName: String? = null
    var adName: String? = null
    var department: String? = null

    constructor(
        email: String?,
        displayName: String?
    ) {
        emailAddress = EmailAddress(displayName, email)
        this.displayName = displayName
        this.email = email
    }

    /**
     * Copies address and name through the EmailAddress getters, so their fallbacks apply.
     */
    constructor(@NotNull emailAddressVO: EmailAddress) {
        emailAddress = emailAddressVO
        email = emailAddressVO.address
        displayName = emailAddressVO.name
    }

    /**
     * Returns the first non-empty of displayName, adName and address, else the unknown_recipient
     * string.
     */
    fun getDisplayNameOrEmpCname(context: Context): String? {
        return displayName.takeIf { !it.isNullOrEmpty() }
            ?: run { adName.takeIf { !it.isNullOrEmpty() } }
            ?: run { emailAddress?.address.takeIf { !it.isNullOrEmpty() } }
            ?: run { context.getString(R.string.unknown_recipient) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val recipient1 = other as Recipient
        // Only email is compared; two recipients with null email are equal, which hashCode below
        // matches.
        if (email != null) return email == recipient1.email
        return recipient1.email == null
    }

    override fun hashCode(): Int {
        return email?.hashCode() ?: 0
    }

}
