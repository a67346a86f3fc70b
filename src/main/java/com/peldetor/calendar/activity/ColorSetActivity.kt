/*
 * Lets the user pick a color for one calendar from a six-column grid. The calendar id and the
 * current color come from the launching intent, or from saved state after recreation. The view
 * model loads the color list, and an observer passes it to the adapter. A tap sends the chosen
 * color with the calendar id to the view model. When its set-color live data emits, the activity
 * returns that color as an OK result and closes. initExtra must run before initView, because the
 * adapter receives the selected color when it is constructed.
 */
package com.peldetor.calendar.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.R
import com.peldetor.calendar.adapter.ColorSetAdapter
import com.peldetor.calendar.adapter.rvHelper.SpacesItemDecoration
import com.peldetor.calendar.databinding.ActivityColorSetBinding
import com.peldetor.calendar.viewmodel.ColorSetViewModel

class ColorSetActivity : BaseActivity<BasePresenter<*>>() {

    private var mCalendarId: Long = 0L
    private var mSelectColor: String? = null

    private lateinit var mBinding: ActivityColorSetBinding

    private lateinit var viewModel: ColorSetViewModel

    private  lateinit var mAdapter: ColorSetAdapter

    private lateinit var topbar: TopBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initExtra(savedInstanceState)
        mBinding = ActivityColorSetBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        viewModel = ViewModelProvider(this).get(ColorSetViewModel::class.java)
        initTopBar();
        initView();
        // The color load starts only after initView has registered both observers.
        viewModel.getColorList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same keys initExtra reads, so a recreated activity keeps its calendar
        // id and highlighted color.
        outState.putLong("key_calendar_id", mCalendarId)
        outState.putString(EXTRA_SELECT_COLOR, mSelectColor)
    }

    private fun initExtra(savedInstanceState: Bundle?) {
        // Saved state takes priority over intent extras. If the id key is missing, getLong yields
        // 0, which matches the field's default.
        val bundle =
            if (savedInstanceState == null) intent.extras else savedInstanceState
        if (bundle != null) {
            mCalendarId = bundle.getLong("key_calendar_id")
            mSelectColor = bundle.getString(EXTRA_SELECT_COLOR)
        }
    }

    private fun initTopBar() {
        topbar = TopBar.inflate(this).title(com.peldetor.calendar.R.string.color_set)
            .leftImg(com.briroza.platform.common.R.drawable.top_back_black,  View.OnClickListener{  finish()})
    }


    private fun initView() {
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 6)
        mAdapter = ColorSetAdapter(mSelectColor)
        mAdapter.setOnColorSelectListener(object : ColorSetAdapter.OnColorSelectListener {
            override fun selectColor(color: String?) {
                // A null color from the adapter is ignored, so no update is requested.
                color?.let { viewModel.setCalendarColor(mCalendarId, it) }
            }
        })
        mBinding.recyclerView.adapter = mAdapter
        mBinding.recyclerView.addItemDecoration(SpacesItemDecoration(6))

        //set color-list
        viewModel.notifyColorLiveData.observe(this, object : Observer<List<String>> {
            override fun onChanged(data: List<String>) {
                mAdapter.replaceData(data)
            }
        })
        //set selected-color success
        viewModel.setColorLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(data: String?) {
                // The color reported by the view model is returned to the caller under
                // RESULT_CALENDAR_COLOR, even if it is null.
                setResult(RESULT_OK, Intent().apply {
                    putExtra(RESULT_CALENDAR_COLOR, data)
                })
                finish()
            }
        })
    }

    companion object {
        const val EXTRA_SELECT_COLOR = "extra_select_color"
        const val RESULT_CALENDAR_COLOR = "result_calendar_color"
    }
}
