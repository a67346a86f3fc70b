/*
 * Lists the four screen paths of the contacts module and gives one builder per path. Each call
 * builds a new Postcard that the caller fills with extras and sends through navigation().
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibContacts {
    const val activity_contactsInvite : String = "/contacts/ContactsInviteActivity"
    const val activity_contactsSelect : String = "/contacts/ContactsSelectActivity"
    const val activity_contactsBranch : String = "/contacts/ContactsBranchActivity"
    /**
     * Being const val, these paths stay usable as compile-time annotation arguments.
     */
    const val activity_inviteRoute: String  = "/contacts/InviteRouteActivity"

    fun gotoInviteRouteActivity() : Postcard =  ARouter.getInstance().build(activity_inviteRoute)
    fun gotoContactsInviteActivity() : Postcard =  ARouter.getInstance().build(activity_contactsInvite)
    fun gotoContactsSelectActivity() : Postcard = ARouter.getInstance().build(activity_contactsSelect)
    fun gotoContactsBranchActivity() : Postcard = ARouter.getInstance().build(activity_contactsBranch)

}
