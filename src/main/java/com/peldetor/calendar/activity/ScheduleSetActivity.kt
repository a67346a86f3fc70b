/*
 * Shows a list of schedule settings in a RecyclerView and lets the user add people through a
 * chooser screen. The list comes from ScheduleSetViewModel through LiveData. onCreate builds the
 * top bar and list, then triggers the first load. Event bus messages with code 10001 trigger a
 * reload. Item actions go to the detail screen or to the view model's operateSelect, and people
 * picked in the chooser are passed to concernPersonCalendars.
 */
package com.peldetor.calendar.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.peldetor.calendar.R
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.adapter.ScheduleSetAdapter
import com.peldetor.calendar.data.ScheduleSetBean
import com.peldetor.calendar.databinding.ActivityScheduleSetBinding
import com.peldetor.calendar.viewmodel.ScheduleSetViewModel
import com.peldetor.util.eventbus.EventMessage

class ScheduleSetActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var topbar: TopBar
    private lateinit var mBinding: ActivityScheduleSetBinding
    private lateinit var viewModel: ScheduleSetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // ViewModelProvider scoped to this activity returns the same view model instance across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ScheduleSetViewModel::class.java)
        initTopBar()
        // initView assigns the lateinit mAdapter that the observers use, so it must run before
        // anything touches the adapter.
        initView()
        viewModel.getScheduleList()
    }

    override fun isRegisterEventBus() = true

    override fun receiveEvent(message: EventMessage<*>) {
        super.receiveEvent(message)
        // Only this message code reloads the list; other messages are handled by the base class
        // alone.
        if (message.code == 10001) {
            viewModel.getScheduleList()
        }
    }

    private fun initTopBar() {
        topbar = TopBar.inflate(this).title(R.string.schedule_set)
            .leftImg(com.briroza.platform.common.R.drawable.top_back_black) {
                finish()
            }.rightImg(com.briroza.platform.common.R.drawable.top_right_add_member) {
                jumpToAddMember()
            }
    }

    private fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = ScheduleSetAdapter()
        mAdapter.setItemClickListener(object : ScheduleSetAdapter.OnItemClick {
            override fun clickToDetail(bean: ScheduleSetBean) {
                SkipActivityHelper.skipScheduleSetDetail(bean.id)
            }

            override fun operateSelect(operateType: Int, bean: ScheduleSetBean) {
                // Only operateType 1 on a bean of type 3 goes through the permission request, and
                // operateSelect then runs only from the success callback; every other combination
                // calls operateSelect directly.
                if (operateType == 1 && bean.type.toInt() == 3) {
                    DynamicPermissionHelper.getInstance()
                        .requestPermissions(this@ScheduleSetActivity, 7, {
                            viewModel.operateSelect(operateType, bean)
                        },null)
                } else {
                    viewModel.operateSelect(operateType, bean)
                }
            }
        })
        mBinding.recyclerView.adapter = mAdapter

        // Each emission replaces the adapter's whole data set rather than merging into it.
        viewModel.notifyAdapterLiveData.observe(this, Observer { scheduleSetList ->
            mAdapter.replaceData(scheduleSetList)
        })

        // Each emission shows a new dialog, and confirming opens the account screen with the view
        // model's current outLookAccount.
        viewModel.outlookInvalidLiveData.observe(this, Observer {
            PeldetorAlertDialog.Builder(this)
                    .setTitle(R.string.outlook_password_error)
                    .setCancel(R.string.cancel)
                    .setConfirm(R.string.confirm)
                    .setConfirmListener { _, _ ->
                        SkipActivityHelper.skipScheduleAddOutlookAccount(viewModel.outLookAccount)
                    }
                    .create().show()
        })
    }

    fun jumpToAddMember() {
        // Members already added are excluded from selection and reduce the remaining count
        var maxCount = 7
        // Worked example: with 3 members already added, maxCount becomes 7 - 3 = 4. When the list
        // is null or empty, maxCount stays 7 and SelectManager is left untouched.
        val alreadyAddMember = viewModel.alreadyAddMember
        if (alreadyAddMember != null) {
            val size = alreadyAddMember.size
            if (size > 0) {
                maxCount -= size
                val set = HashSet(alreadyAddMember)
                SelectManager.clearNotSelect()
                SelectManager.addNotSelects(set)
            }
        }

        val intent = Intent(this, ScheduleChooseActivity::class.java)
        intent.putExtra("extra_max_count", maxCount)
        // The same request code is checked in onActivityResult to recognise this screen's result.
        startActivityForResult(intent, REQUEST_CODE_ADD_CONCERN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only when all three conditions hold: the result is OK, the request
        // code matches, and data is present.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_CONCERN
                && data != null) {
            // getStringArrayListExtra returns null when the extra is absent, and that null is
            // passed on unchanged.
            val userIds =
                data.getStringArrayListExtra("result_user_ids")
            viewModel.concernPersonCalendars(userIds)
        }
    }

    /**
     * The adapter is assigned in initView, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: ScheduleSetAdapter

    companion object {
        const val REQUEST_CODE_ADD_CONCERN = 1
    }
}
