/*
 * Handles a tap on the avatar in the mail view by sending it through an aspect hook instead of
 * acting directly. onClick builds a join point from a static part made once when the companion
 * loads, packs listener, view and join point into an AvatarClickClosure, and gives that to
 * AspectHookManager. When the closure runs, onAvatarClick either shows a toast or asks the
 * activity's presenter to look up the mailbox, and then reports the click to the analytics helper.
 */
package com.jallaza.email.ui.content

import android.text.TextUtils
import android.view.View
import com.jallaza.email.R
import com.briroza.platform.framework.utils.ToastUtils
import com.ixvenor.eop.utils.aspect.AspectHookManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class AvatarClickListener (private val activity: ContentEmailActivity, private val mailbox: String?) :View.OnClickListener {

    // The click is handed to the aspect hook, which runs onAvatarClick through the closure
    override fun onClick(view: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view)
        AspectHookManager.aspectOf().onClickLitener(AvatarClickClosure(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648)) }

    companion object {

       /**
        * Assigned by initJoinPoints in the companion init, so it is set before any onClick can
        * read it.
        */
       private lateinit var joinPointStaticPart: JoinPoint.StaticPart

        init {
            initJoinPoints()
        }

        @kotlin.jvm.JvmStatic
        fun onAvatarClick(listener: AvatarClickListener, view: View?, @Suppress("UNUSED_PARAMETER") joinPoint: JoinPoint) {
            // A null or empty mailbox only gets the toast. Otherwise the lookup runs, and
            // mPresenter must already be non-null or the !! throws.
            if (TextUtils.isEmpty(listener.mailbox)) {
                ToastUtils.showToast(listener.activity.getString(R.string.contentemail_avatar_no))
            } else {
                listener.activity.mPresenter!!.getIdentityRecordDataByEmail(listener.mailbox!!)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun initJoinPoints() {
            val factory = Factory("ContentEmailActivity.kt", AvatarClickListener::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.jallaza.email.ui.content.ContentEmailActivity\$showAvatar\$1", "android.view.View", "it", "", "void"), 0)
        }
    }
}
