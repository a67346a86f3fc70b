/*
 * Lets the user either pick other users or open a schedule import screen. The caller passes a
 * maximum count under EXTRA_MAX_COUNT. When that count is positive, the concern icon opens a
 * Selector capped at that many members, and after RESULT_OK the chosen user ids are returned under
 * RESULT_USER_IDS. The import icon instead starts ScheduleImportActivity and closes this screen.
 */
package com.peldetor.calendar.activity

import android.content.Intent
import android.os.Bundle
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.peldetor.calendar.R
import com.briroza.platform.common.module.selector.data.Selector
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.calendar.databinding.ActivityScheduleChooseBinding
import java.util.ArrayList

class ScheduleChooseActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var mBinding: ActivityScheduleChooseBinding
    private lateinit var topbar: TopBar

    /**
     * Upper bound on how many users may be picked; it stays 0 when the extra is absent, which
     * blocks selection.
     */
    private var mMaxCount: Int = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleChooseBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar()
        initView()
    }

    /**
     * 初始化标题栏
     */
    private fun initTopBar() {
        topbar = TopBar.inflate(this@ScheduleChooseActivity)
            .title(R.string.schedule)
            .leftImg(com.briroza.platform.common.R.drawable.top_back_black) {
                finish()
            }
    }

    private fun initView() {
        mMaxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 0)

        mBinding.ivConcernOther.setOnClickListener {
            // With a count of 0 or less, no selector opens and only the limit toast is shown.
            if (mMaxCount > 0) {
                val selector = Selector.Builder()
                    .setTitle(getString(R.string.chatting_detail_add_member))
                    .showHeader(false)
                    .showRightAdd(false)
                    .canSelectMe(false)
                    .setMaxMembers(mMaxCount)
                    .build()
                // The outcome comes back through onActivityResult under REQUEST_CODE_ADD_CONCERN.
                selector.select(this@ScheduleChooseActivity, REQUEST_CODE_ADD_CONCERN)
            } else {
                ToastUtils.showToast(getString(R.string.concern_limit))
            }
        }

        mBinding.ivImportThird.setOnClickListener {
            startActivity(Intent(this@ScheduleChooseActivity, ScheduleImportActivity::class.java))
            // Finishing here means going back from the import screen does not return to this
            // chooser.
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_MAX_COUNT, mMaxCount)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results leave this screen open so the user can choose again.
        if (RESULT_OK != resultCode) return
        if (requestCode == REQUEST_CODE_ADD_CONCERN) {
            val selectList = ArrayList<String>();
            // The chosen users are read from SelectManager's shared state, not from the returned
            // Intent.
            val selectUserSet = SelectManager.getSelects();
            if (selectUserSet != null && selectUserSet.size > 0) {
                selectUserSet.forEach {
                    selectList.add(it.userId);
                }
                val intent = Intent()
                intent.putStringArrayListExtra(RESULT_USER_IDS, selectList)
                setResult(RESULT_OK, intent)
            }
            // Finishes even when nothing was selected; then no result is set, so the caller gets
            // the default cancelled result.
            finish()
        }
    }

    companion object {

        const val EXTRA_MAX_COUNT = "extra_max_count"
        const val REQUEST_CODE_ADD_CONCERN = 1
        const val RESULT_USER_IDS = "result_user_ids"
    }
}
