/*
 * Lets the user edit the signature of one mailbox. onCreate loads the stored text through readSign
 * into the EditText, a text watcher caps its length, and onSaveClick writes the text back through
 * saveSign and closes the screen only when the write succeeds.
 */
package com.jallaza.email.ui.sign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.email.R
import com.jallaza.email.data.ThridPartMailConfigManager
import com.briroza.platform.common.emoji.SimpleTextWater
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.utils.ToastUtils

class SignActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * The same address is passed to both readSign and saveSign, so the signature is saved to the
     * file it was loaded from.
     */
    private var mUserEmail: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emai_sign)
        // The screen must be started with EXTRA_USER_EMAIL. Without it, the !! below throws;
        // start(context) sets the mailbox in use, the one the write screen reads the signature for.
        mUserEmail = intent.getStringExtra(EXTRA_USER_EMAIL)

        findViewById<EditText>(R.id.content).setText(
            EmailSignUserCase.readSign(
                this@SignActivity,
                mUserEmail!!
            )
        )
        findViewById<EditText>(R.id.content).addTextChangedListener(object : SimpleTextWater() {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // 签名最多 100 字，超出部分截断
                if (s.length > 100) {
                    // Resetting the text fires onTextChanged again with exactly 100 characters,
                    // which does not exceed the limit, so the loop ends. Pasting 120 characters
                    // keeps the first 100.
                    findViewById<EditText>(R.id.content).setText(s.toString().substring(0, 100))
                    // Moves the cursor to the end of the cut text.
                    findViewById<EditText>(R.id.content).setSelection(100)
                    ToastUtils.showToast("输入字数已达上限")
                }

            }
        })
    }

    companion object {
        const val EXTRA_USER_EMAIL = "extra_user_email"

        fun start(context: Context) {
            // Uses the chosen account when one is set, otherwise the address from
            // CommonHelper.getMail().
            start(context, ThridPartMailConfigManager.getChooseEmailAccount() ?: CommonHelper.getMail())
        }

        fun start(context: Context, userEmail: String) {
            val intent = Intent(context, SignActivity::class.java)
            intent.putExtra(EXTRA_USER_EMAIL, userEmail)
            context.startActivity(intent)
        }
    }

    fun onCancelClick(view: View) {
        finish()
    }

    fun onSaveClick(view: View) {
        val result = EmailSignUserCase.saveSign(
            this,
            findViewById<EditText>(R.id.content).text.toString(), mUserEmail!!
        )
        // After a failed commit the screen stays open, so the user can try again.
        if (result) {
            ToastUtils.showToast(resources.getString(R.string.save_successfully))
            finish()
        } else {
            ToastUtils.showToast(resources.getString(R.string.save_failed))
        }
    }
}
