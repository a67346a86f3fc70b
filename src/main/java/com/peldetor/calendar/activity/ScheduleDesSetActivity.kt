/*
 * Edits a schedule's description: the text comes in through an intent extra, is shown in an
 * editable field, and is sent back as the activity result. Cancel closes without setting a result.
 * Done returns the field's text.
 */
package com.peldetor.calendar.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.lxj.xpopup.util.KeyboardUtils
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil
import com.peldetor.calendar.R
import com.peldetor.calendar.databinding.ActivityScheduleDesSetBinding

/**
 * @Describe 备注设置页
 */
class ScheduleDesSetActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Set first in onCreate, before initTopBar and initData read it, because a lateinit property
     * throws if it is read before assignment.
     */
    private lateinit var mBinding: ActivityScheduleDesSetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleDesSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar()
        initData()
    }

    private fun initData() {
        // A missing extras bundle, a missing key or an empty string all leave the field as the
        // layout defines it.
        intent?.extras?.getString("key_desc_tpye")?.let {
            if (!TextUtils.isEmpty(it) && it != "") {
                //赋值描述
                mBinding.tvScheduleDes.setText(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard opens again for the field each time the page
        // returns.
        KeyboardUtil.showKeyboard(mBinding.tvScheduleDes)
    }

    private fun initTopBar() {
        TopBar.inflate(this)
                .title(getString(R.string.describe))
                .hide(TopBar.LEFT_IMG)
                .leftText(getString(R.string.cancel)) {
                    KeyboardUtils.hideSoftInput(mBinding.tvScheduleDes)
                    finish()
                }
                .rightText(getString(R.string.done)) {
                    //获取描述
                    val des = mBinding.tvScheduleDes.text.toString()
                    //关闭当前页
                    val intent = Intent()
                    // Uses the same key spelling as the input, so the caller reads the result with
                    // the key it sent. An empty field still returns RESULT_OK with an empty
                    // string.
                    intent.putExtra("key_desc_tpye", des)
                    setResult(RESULT_OK, intent)
                    KeyboardUtils.hideSoftInput(mBinding.tvScheduleDes)
                    finish()
                }
        initStatus0()
    }
}
