/*
 * Shows the unbind layout and stops its phone field from taking focus, handling the field the same
 * way the bind screen does.
 */
package com.dalrifen.packet.ui.bind

import android.text.InputType
import com.zalsator.lib_commonkt.base.BaseMVVMFragment
import com.dalrifen.packet.databinding.FragmentUnbindWalletBinding

class UnBindFragment : BaseMVVMFragment<FragmentUnbindWalletBinding, BindWalletVM>() {

    override fun onMVVMCreated() {
        bindViews.bindWalletPhone.apply {
            isFocusable = false
            inputType = InputType.TYPE_NULL
            inputType = InputType.TYPE_CLASS_TEXT
        }
    }
}
