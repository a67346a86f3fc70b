/*
 * Shows the bind layout and stops its phone field from taking focus, so tapping the field does not
 * open it for editing.
 */
package com.dalrifen.packet.ui.bind

import android.text.InputType
import com.zalsator.lib_commonkt.base.BaseMVVMFragment
import com.dalrifen.packet.databinding.FragmentBindWalletBinding

/**
 * 绑定
 */

class BindFragment : BaseMVVMFragment<FragmentBindWalletBinding, BindWalletVM>() {

    override fun onMVVMCreated() {
        bindViews.bindWalletPhone.apply {
            isFocusable = false
            inputType = InputType.TYPE_NULL
            inputType = InputType.TYPE_CLASS_TEXT
        }
    }
}
