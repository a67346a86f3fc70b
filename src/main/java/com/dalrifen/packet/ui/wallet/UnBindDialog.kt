/*
 * Bottom sheet for confirming an unbind: the unbind button closes the sheet and then calls
 * onUnbindClick, while cancel only closes it.
 */
package com.dalrifen.packet.ui.wallet

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.dalrifen.packet.R

open class UnBindDialog(context: Context):BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_unbind
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.dialogUnBind_Unbind).setOnClickListener {
            dismiss()
            onUnbindClick()
        }

        findViewById<View>(R.id.dialogUnBind_Cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Empty by default, so unbinding does nothing unless a subclass overrides this hook.
     */
    open fun onUnbindClick(){

    }
}
