/*
 * Shows the schedule documents passed in through the "file_list" intent extra as a vertical list
 * inside a state layout, which displays either an empty view or the list. The top bar is built
 * first, then the list. Tapping a row opens a file preview for that document, using a local path
 * made from the app's file directory and the document's name.
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.aes.MD5
import com.peldetor.calendar.FileAccessHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.adapter.ScheduleDocumentAdapter
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.peldetor.calendar.databinding.ActivityScheduleMemberBinding
import java.io.File

class ScheduleDocumentActivity : BaseActivity<BasePresenter<*>>() {

    private lateinit var mAdapter: ScheduleDocumentAdapter
    private var files: MutableList<ScheduleDocumentBean>? = null
    private lateinit var mBinding: ActivityScheduleMemberBinding
    private lateinit var mTopBar: TopBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null rather than savedInstanceState, so the base class gets no restored state.
        super.onCreate(null)
        mBinding = ActivityScheduleMemberBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar()
        initData()
    }

    /**
     * 初始化标题
     */
    private fun initTopBar() {
        mTopBar = TopBar.inflate(this)
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black) { onBackPressed() }
                .title(R.string.schedule_document_title)
                .hide(TopBar.BOTTOM_DIVER)
    }

    /**
     * 初始化文件列表
     */
    private fun initData() {
        // An unchecked cast: if the extra is missing, files is null, and null is handed to the
        // adapter.
        files = intent.getSerializableExtra("file_list") as MutableList<ScheduleDocumentBean>?
        //设置状态页面
        mBinding.slContent.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet)
                .build()
                .setonReloadListener { }

        mBinding.rvContent.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter = ScheduleDocumentAdapter(this, files)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data.get(position) as ScheduleDocumentBean
            // Builds the local target path, for example directory "/data/docs" and fileName
            // "a.pdf" give "/data/docs/a.pdf". The remote filePath, the size and an MD5 of the
            // name are passed alongside it.
            SkipActivityHelper.skipFilePreview(item.fileName, FileAccessHelper.getFilePathName()?.absolutePath + File.separator + item.fileName, item.filePath, item.fileSize, MD5.md5(item.fileName))
        }
        mBinding.rvContent.adapter = mAdapter
        // Runs after the adapter is attached, choosing the empty view or the list.
        if (CollectionUtils.listIsEmpty(files)) {
            mBinding.slContent.showEmptyView()
        } else {
            mBinding.slContent.showContent()
        }
    }
}
