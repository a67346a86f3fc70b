/*
 * Turns LocalAddress records into javax.mail InternetAddress objects and picks the personal name
 * shown beside each address. The companion functions need no instance and use only the given name
 * or the mailbox. getInternetAddressList runs on the singleton from getInstance and, for addresses
 * in the SUFFIX domain, can take the name from CacheUserDataSource instead. An encoding failure is
 * logged and gives null, and the list builders leave such entries out.
 */
package com.jallaza.email.util

import android.text.TextUtils
import com.jallaza.base.data.cache.CacheUserDataSource
import com.jallaza.email.data.bean.LocalAddress
import com.briroza.platform.framework.utils.XLog
import java.io.UnsupportedEncodingException
import javax.mail.internet.InternetAddress

class InternetAddressHelper private constructor() {

    // Domain of internal mailboxes whose display name can be taken from the user cache
    private val SUFFIX: String = "@corp.example"

    companion object {

        private const val TAG = "InternetAddressHelper"

        /**
         * Created lazily by getInstance and then reused for the life of the process.
         */
        private var instance: InternetAddressHelper? = null

        private fun setInstance(helper: InternetAddressHelper) {
            instance = helper
        }

        fun getInstance(): InternetAddressHelper {
            if (instance == null) {
                // The check is repeated inside the lock so a thread that waited there does not
                // replace an instance another thread created meanwhile.
                synchronized(InternetAddressHelper::class.java) {
                    if (instance == null) {
                        instance = InternetAddressHelper()
                    }
                }

            }
            return instance as InternetAddressHelper
        }

        fun getInternetAddressListExceptSelf(localAddresses: List<LocalAddress>?, selfMailbox: String): List<InternetAddress> {
            val internetAddresses = ArrayList<InternetAddress>()
            if (localAddresses != null) {
                var internetAddress: InternetAddress?
                for (localAddress in localAddresses) {
                    // Only the mailbox is lowercased, so selfMailbox must be passed in lowercase
                    // to match: "Bob@x" becomes "bob@x" and is skipped for self "bob@x" but kept
                    // for "Bob@x". A null mailbox throws here.
                    if (localAddress.mailbox!!.lowercase() != selfMailbox) {
                        internetAddress = getInternetAddress(localAddress.mailbox, localAddress.displayName)
                        if (internetAddress != null) {
                            internetAddresses.add(internetAddress)
                        }
                    }
                }
            }
            return internetAddresses
        }

        fun getInternetAddress(mailbox: String?, displayName: String?): InternetAddress? {
            return try {
                // A null or empty display name falls back to the mailbox, so ("a@b", "") gets the
                // personal name "a@b".
                if (TextUtils.isEmpty(displayName)) {
                    InternetAddress(mailbox, mailbox)
                } else {
                    InternetAddress(mailbox, displayName)
                }
            } catch (e: UnsupportedEncodingException) {
                XLog.e(TAG, e)
                null
            }
        }

        fun getDefaultFromAddress(mailbox: String?, adName: String?, displayName: String?): InternetAddress? {
            return try {
                var name: String? = ""
                // The display name wins over adName, so ("a@b", "Ann", "") gets "Ann". When both
                // are empty, adName is passed through as it is.
                if (!TextUtils.isEmpty(displayName)) {
                    name = displayName
                } else {
                    name = adName
                }
                InternetAddress(mailbox, name)
            } catch (e: UnsupportedEncodingException) {
                XLog.e(TAG, e)
                null
            }
        }
    }

    /**
     * A null list gives an empty list. Entries that yield null are skipped, and the rest keep
     * their input order.
     */
    fun getInternetAddressList(localAddresses: List<LocalAddress>?): List<InternetAddress> {
        val internetAddresses = ArrayList<InternetAddress>()
        if (localAddresses != null) {
            var internetAddress: InternetAddress?
            for (localAddress in localAddresses) {
                internetAddress = getInternetAddressWithDisplayName(localAddress.mailbox, localAddress.displayName)
                if (internetAddress != null) {
                    internetAddresses.add(internetAddress)
                }
            }
        }
        return internetAddresses
    }

    // For internal addresses, prefers the display name cached for the mailbox's user
    private fun getInternetAddressWithDisplayName(mailBox: String?, displayName: String?): InternetAddress? {
        try {
            if (TextUtils.isEmpty(mailBox)) {
                // An empty mailbox yields no address, so getInternetAddressList drops that entry.
                return null
            } else if (TextUtils.isEmpty(displayName)) {
                // Lowercasing first lets a mixed-case domain match. The test is a substring match
                // anywhere in the mailbox.
                if (mailBox!!.lowercase().contains(SUFFIX)) {
                    val userInfo = CacheUserDataSource.getInstance().getUserInfoByMail(mailBox)
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.displayName)) {
                        return InternetAddress(mailBox, userInfo.displayName)
                    } else {
                        return InternetAddress(mailBox, mailBox)
                    }
                } else {
                    return InternetAddress(mailBox, mailBox)
                }
            } else {
                // A display name that itself contains the internal domain is replaced by the
                // cached user name when there is one, and kept otherwise.
                if (displayName!!.lowercase().contains(SUFFIX)) {
                    val userInfo = CacheUserDataSource.getInstance().getUserInfoByMail(mailBox)
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.displayName)) {
                        return InternetAddress(mailBox, userInfo.displayName)
                    } else {
                        return InternetAddress(mailBox, displayName)
                    }
                } else {
                    return InternetAddress(mailBox, displayName)
                }
            }
        } catch (e: UnsupportedEncodingException) {
            XLog.e(TAG, e)
            return null
        }
    }
}
