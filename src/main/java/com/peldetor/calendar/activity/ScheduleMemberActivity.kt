/*
 * Shows a schedule's members in a vertical list, taking them from the activity directly beneath
 * this one in AppManager's stack when that activity implements IScheduleMemberDate. onCreate reads
 * the delete flag from the intent before initData builds the adapter, so the adapter is configured
 * before any rows are bound. A tap on a row's delete icon removes the row here and then notifies
 * the source activity through remove().
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.peldetor.calendar.Interface.IScheduleMemberDate
import com.peldetor.calendar.R
import com.peldetor.calendar.adapter.ScheduleMemberAdapter
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.databinding.ActivityScheduleMemberBinding
import com.peldetor.common.AppManager

class ScheduleMemberActivity : BaseActivity<BasePresenter<*>>() {
    companion object {
        const val EXTRA_SHOW_DELETE = "extra_show_delete"
    }

    private lateinit var mBinding: ActivityScheduleMemberBinding
    private lateinit var mTopBar: TopBar
    private var mMembers: List<ScheduleMemberBean>? = null
    private lateinit var mAdapter: ScheduleMemberAdapter
    /**
     * Starts as true and is overwritten in onCreate; the intent extra also falls back to true when
     * absent.
     */
    private var mShowDelete = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleMemberBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Must be read before initData, which passes this flag to the adapter.
        mShowDelete = intent.getBooleanExtra(EXTRA_SHOW_DELETE, true)
        initTopBar()
        initData()
    }

    private fun initTopBar() {
        mTopBar = TopBar.inflate(this)
        mTopBar.leftImg(R.drawable.top_back_black, View.OnClickListener {
            onBackPressed()
        }).title(R.string.schedule_member_title).hide(TopBar.RIGHT_IMG).hide(TopBar.BOTTOM_DIVER)
    }

    private fun initData() {
        mBinding.slContent
            .setLoadingResource(R.layout.layout_state_loading)
            .setEmptyResource(R.layout.layout_state_empty)
            .setErrorResource(R.layout.layout_state_error)
            .setNoNetResource(R.layout.layout_state_nonet)
            .build()
        mAdapter = ScheduleMemberAdapter()
        mAdapter.setShowDelete(mShowDelete)
        mBinding.rvContent.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.rvContent.adapter = mAdapter
        // Members are provided by the activity that opened this screen
        val lastActivity = AppManager.getInstance().lastSecondActivity
        // When the activity below does not implement IScheduleMemberDate, no data is set,
        // showContent is not called and the list stays empty.
        if (lastActivity is IScheduleMemberDate) {
            mMembers = lastActivity.getScheduleMembers()
            mBinding.slContent.showContent()
            mAdapter.setNewData(mMembers)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_user_delete) {
                // Drops the tapped row from the adapter first, then calls remove() on the source
                // activity without passing the position.
                mAdapter.remove(position)
                if (lastActivity is IScheduleMemberDate) {
                    lastActivity.remove()
                }
            }
        }
    }
}
