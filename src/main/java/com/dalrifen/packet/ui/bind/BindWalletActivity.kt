/*
 * Hosts either the bind fragment or the unbind fragment in a single container, chosen by a boolean
 * extra. It seeds the view model with that flag, the last login account and the phone area. When
 * the model's complete event fires, it finishes and returns the model's resultState as its result.
 * Callers launch it through the companion, either for a result under request code 99 or through a
 * callback helper.
 */
package com.dalrifen.packet.ui.bind

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.common.helper.CommonHelper
import com.peldetor.common.resultCallback.ActivityResultPermissionUtils
import com.peldetor.common.resultCallback.Listener
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.ActivityBindWalletBinding

/**
 * 绑定钱包
 */

class BindWalletActivity : BaseMVVMActivity<ActivityBindWalletBinding, BindWalletVM>()  {

    private lateinit var toolBar: CommonToolBar

    override fun onMVVMCreated() {
        initToolBar()
        initLiveData()

        // A missing extra defaults to true, so the bind fragment is shown.
        val isBind = intent.getBooleanExtra(EXTRA_IS_BIND, true)
        vm.isBind.value = isBind
        vm.phone.value = CommonHelper.getLastLoginAccount()
        vm.phoneArea.value = CommonHelper.getPhoneArea()

        // replace swaps out whatever bindWallet_Root already holds for the chosen fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.bindWallet_Root, if(isBind) BindFragment() else UnBindFragment())
            .commit()
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java).apply {
            setBackAction { onBackPressed() }
            setTitle(getString(R.string.packet_dalrifen_wallet))
        }
    }

    private fun initLiveData() {
        // Any emitted complete value ends the activity; the value itself is ignored.
        vm.complete.observe(this, Observer { finish() })
    }

    override fun finish() {
        // Because finish is overridden, both the back action and the complete event report
        // vm.resultState.
        setResult(vm.resultState)
        super.finish()
    }

    companion object {
        const val EXTRA_IS_BIND = "extra_is_bind"
        const val REQUEST_CODE_BIND = 99

        fun start(context: Activity, isBind: Boolean) {
            val intent = Intent(context, BindWalletActivity::class.java).apply {
                putExtra(EXTRA_IS_BIND, isBind)
            }
            // The caller receives the result in onActivityResult under REQUEST_CODE_BIND.
            context.startActivityForResult(intent, REQUEST_CODE_BIND)
        }

        /**
         * Builds the same intent as start, but hands the launch and the callback to
         * ActivityResultPermissionUtils instead of using a request code.
         */
        fun startWithCallback(context: Activity, isBind: Boolean, callback: Listener){
            val intent = Intent(context, BindWalletActivity::class.java).apply {
                putExtra(EXTRA_IS_BIND, isBind)
            }
            ActivityResultPermissionUtils.startActivityByCallback(intent, callback)
        }
    }
}
