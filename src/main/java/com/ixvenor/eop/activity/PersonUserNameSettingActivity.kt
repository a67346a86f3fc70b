/*
 * Lets the user edit a name and send it to a remote service. The launching intent supplies
 * "userName" to prefill the field and "userId" for the request. Confirm validates the text before
 * any call is made. On success the new name goes back to the caller with RESULT_OK and the screen
 * closes.
 */
package com.ixvenor.eop.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.briroza.platform.common.emoji.EmojiUtils
import com.briroza.platform.common.utils.TbRxUtils
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.ixvenor.eop.module.push.domain.SbuAppService
import com.ixvenor.eop.test.R
import com.ruffian.library.widget.RTextView
import com.rxjava.rxlife.RxLife
import com.peldetor.common.widget.EditTextWithDel
import com.peldetor.util.StatusBarUtil

class PersonUserNameSettingActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_user_name_setting)
        initView()
        StatusBarUtil.setStatusBarLightMode(window)
    }

    private fun initView() {
        findViewById<ImageView>(R.id.name_setting_top_bar).setOnClickListener {
            finish()
        }

        // Push the top bar below the status bar
        findViewById<ImageView>(R.id.name_setting_top_bar).post {
            // Runs inside post so the view is attached before its params are read; the status bar
            // height is added to the existing margin, so a 16px margin with a 24px bar becomes
            // 40px.
            val layoutParams = findViewById<ImageView>(R.id.name_setting_top_bar).layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin += ScreenUtils.getStatusBarHeight(this)
            findViewById<ImageView>(R.id.name_setting_top_bar).layoutParams = layoutParams
        }

        intent?.extras?.getString("userName")?.let {
            findViewById<EditTextWithDel>(R.id.et_name).apply {
                setText(it)
                // Places the cursor after the prefilled text, so "Ann" leaves it at index 3.
                setSelection(text.length)
            }
        }

        // The field's selected state tracks its focus.
        findViewById<EditTextWithDel>(R.id.et_name).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                findViewById<EditTextWithDel>(R.id.et_name).isSelected = hasFocus
            }

        findViewById<EditTextWithDel>(R.id.et_name).apply {
            // These filters are set after the prefill above, so the prefilled name is not passed
            // through them; typed input beyond 30 characters is dropped.
            filters = arrayOf(UserNameFilter(), InputFilter.LengthFilter(30))
        }

        findViewById<RTextView>(R.id.tv_confirm).setOnClickListener {
            // Checks run in order (emoji, blank name, user id), and each failure shows a toast and
            // returns without sending a request.
            if (EmojiUtils.isHasEmoji(findViewById<EditTextWithDel>(R.id.et_name).text)) {
                ToastUtils.showToast(getString(com.peldetor.R.string.not_support_emoji))
                return@setOnClickListener
            }
             findViewById<EditTextWithDel>(R.id.et_name).text.apply {
                // Trimming makes whitespace-only input count as empty.
                if (TextUtils.isEmpty(trim())) {
                    ToastUtils.showToast(getString(com.peldetor.R.string.input_name))
                    return@setOnClickListener
                }
            }
            intent?.extras?.getString("userId").apply {
                if (isNullOrEmpty()){
                    ToastUtils.showToast("用户id为空")
                    return@setOnClickListener
                }
                // This line is reached only after the null-or-empty check has returned, so the id
                // is non-empty here.
                changeNameRequest(this!!)
            }

        }
    }

    fun changeNameRequest(userId: String) {
        // The untrimmed text is sent, so leading and trailing spaces are kept.
        val newUserName = findViewById<EditTextWithDel>(R.id.et_name).text.toString()
        // RxLife binds the subscription to this activity's lifecycle.
        ServiceFactory.create(SbuAppService::class.java)
            .updateCallingCard(userId, newUserName)
            .compose(TbRxUtils.singleSchedulers())
            .`as`(RxLife.`as`(this))
            .subscribe({ t ->
                if (t!!.isSussess) {
                    ToastUtils.showToast(getString(com.peldetor.R.string.set_success))
                    // The result uses the same "userName" key the intent used for the prefill.
                    setResult(RESULT_OK, Intent().putExtra("userName", newUserName))
                    finish()
                } else {
                    // A rejected update shows the server's message and keeps the screen open.
                    ToastUtils.showToast(t.message)
                }
            }, {
                // Request errors are only logged, with no toast for the user.
                XLog.e("NameSettingActivity", it?.message)
            })
    }
}
