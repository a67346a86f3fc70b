/*
 * Names the email screens and the email provider by ARouter path. The screen builders return
 * Postcards for the caller to send, while the provider is resolved right here.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.peldetor.provide.IEmailProvider

object LibEmail2 {

    const val activity_mailConfig : String = "/email/MailConfigActivity"
    const val activity_mailList : String = "/email/MailListActivity"
    const val activity_addMail : String = "/email/AddMailActivity"
    const val activity_sendEmail : String = "/email/SendEmailActivity"
    const val provider_email : String = "/email/IEmailProvider"


    fun gotoSendEmailActivity() : Postcard =  ARouter.getInstance().build(activity_sendEmail)

    fun gotoMailListActivity() : Postcard =  ARouter.getInstance().build(activity_mailList)
    fun gotoAddMailActivity() : Postcard =  ARouter.getInstance().build(activity_addMail)
    fun gotoMailConfigActivity() : Postcard =  ARouter.getInstance().build(activity_mailConfig)
    /**
     * Navigates at once and casts the result to IEmailProvider; if nothing is registered at
     * provider_email, the non-null cast throws instead of returning null.
     */
    fun getEmailProvider():IEmailProvider = ARouter.getInstance().build(provider_email).navigation() as IEmailProvider

}
