package com.peldetor.todo.create

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.common.emoji.EmotionSpanUtil
import com.briroza.platform.common.emoji.SimpleTextWater
import com.briroza.platform.common.imagepick.model.MediaInfo
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.module.selector.group.GroupMemberManager
import com.briroza.platform.common.module.selector.group.GroupMemberSelector
import com.briroza.platform.common.statistics.PeldetorStatistics
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.common.utils.aes.MD5
import com.briroza.platform.framework.function.Action
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.UploadDialog
import com.briroza.platform.framework.utils.dialog.DialogUtils
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog
import com.peldetor.calendar.FileAccessHelper
import com.peldetor.calendar.Interface.IScheduleMemberDate
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.activity.ScheduleRemindActivity
import com.peldetor.calendar.adapter.ScheduleCreateFileAdapter
import com.peldetor.calendar.adapter.ScheduleCreateMemberAdapter
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.UploadDocumentBean
import com.peldetor.calendar.databinding.ActivityTodoCreateBinding
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.calendar.viewmodel.ScheduleCreateModel
import com.peldetor.common.widget.StartAndEndTimeView
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.monitor.TodoMonitor
import com.peldetor.todo.detail.TodoDetailActivity

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.JvmStatic
import com.peldetor.path.LibTodo

/**
 * Routed screen; the Activity is both the presenter's view and the member source
 * (IScheduleMemberDate) that the member adapter and pickers read from.
 */
@Route(path = LibTodo.activity_todo_todoCreate)
class TodoCreateActivity : BaseActivity<TodoCreatePresenter>(), TodoCreatePresenter.TodoCreateView, View.OnClickListener, IScheduleMemberDate {
    private lateinit var mBinding: ActivityTodoCreateBinding
    private lateinit var mTopBar: TopBar
    private var mTodoId: String? = null
    /**
     * Remind option code sent to the presenter; it is set from the time callback, from the remind
     * picker result or from the loaded detail.
     */
    private var mRemindType = 0
    /**
     * Created lazily by showUploadDialog and kept for reuse, so only one progress dialog exists.
     */
    private var mUploadDialog: UploadDialog? = null
    private var mTodoType: TodoType? = null
    /**
     * Set by every user edit; in modify mode it gates the confirm button and the discard prompt on
     * back.
     */
    private var mHasModify = false
    /**
     * True only when sessionType is 2; createTodo then passes mSourceId and mSourceName to the
     * presenter instead of empty strings.
     */
    private var mHasDefault = false

    var mContent: String? = null

    var mSourceId: String? = null

    var mSourceName: String? = null

    /**
     * The "sessionType" extra; 1 and 2 switch member picking to the group selector, and 2 also
     * turns on mHasDefault.
     */
    private var mType = 0

    enum class TodoType {
        CREATE, MODIFY
    }

    private lateinit var mAdapter: ScheduleCreateMemberAdapter
    private lateinit var headerView: View
    /**
     * Scratch list rebuilt from selectedUsers right before each create or modify call.
     */
    private val mUserIds: MutableList<String> = ArrayList()
    /**
     * False for sessionType 1 or 2, which routes the add-member button to the group member
     * selector.
     */
    private var mShowAllSelect = true
    /**
     * Members for the group selector; it is refilled from the adapter before opening it and
     * replaced by the selection that comes back.
     */
    private var mSelectors: MutableList<SelectUser> = ArrayList()
    private lateinit var fileAdapter: ScheduleCreateFileAdapter
    private var detailItem: TodoContentModel? = null
    /**
     * Epoch milliseconds (compared with System.currentTimeMillis in createTodo); 0 means no time
     * chosen.
     */
    var mStartTime: Long = 0L
    var mEndTime: Long = 0L

    /**
     * All-day flag; the time callback compares it with the incoming isAllDay to spot a toggle.
     */
    var checkAll = false
    private lateinit var viewModel: ScheduleCreateModel
    /**
     * Set from the "from_schedule" extra; it decides where gotoDetail goes after a save.
     */
    private var fromSchedule = false

    /**
     * The order matters: initParams must set mTodoType before initTopBar and initView read it, and
     * initData needs the adapters built by initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        ARouter.getInstance().inject(this)
        mBinding = ActivityTodoCreateBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViewModel()
        initParams()
        initTopBar(this as Activity)
        initView()
        initData()
    }

    private fun initParams() {
        mContent = intent.getStringExtra("content")
        mSourceId = intent.getStringExtra("sourceId")
        mSourceName = intent.getStringExtra("sourceName")
        mType = intent.getIntExtra("sessionType", 0)
        fromSchedule = intent.getBooleanExtra("from_schedule", false)
        mTodoId = intent.getStringExtra("todoId")
        mShowAllSelect = !(mType == 2 || mType == 1)
        mHasDefault = mType == 2
        mTodoType = intent.getSerializableExtra("todoType") as TodoType?
        if (mTodoType == null) {
            mTodoType = TodoType.CREATE
        }
    }

    /**
     * Both modes get a cancel and a confirm button; only modify mode starts with confirm disabled,
     * and the flag is re-enabled later as edits set mHasModify.
     */
    private fun initTopBar(activity: Activity) {
        mTopBar = TopBar.inflate(activity)
        mTopBar.hide(TopBar.LEFT_IMG).hide(TopBar.BOTTOM_DIVER)
        if (mTodoType == TodoType.MODIFY) {
            mTopBar.title(R.string.todo_modify_title)
                    .leftText(R.string.cancel, View.OnClickListener { finish() })
                    .rightText(R.string.confirm, View.OnClickListener { modifyTodo() })
            mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
        } else {
            mTopBar.title(R.string.todo_create_title)
                    .leftText(R.string.cancel, View.OnClickListener { finish() })
                    .rightText(R.string.confirm, View.OnClickListener { createTodo() })
        }
    }


    /**
     * A change to the uploaded document list closes the progress dialog and refreshes the file
     * list; each progress string (e.g. "2/5") reopens or updates the dialog, and a null value
     * would throw at the non-null assertion.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ScheduleCreateModel::class.java)
        viewModel.uploadDocumentLiveData.observe(this, object : Observer<MutableList<UploadDocumentBean>?> {
            override fun onChanged(uploadDocumentBeans: MutableList<UploadDocumentBean>?) {
                hideUploadDialog()
                showOrHideFileContainer()
            }
        })
        viewModel.uploadedNumLiveData.observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                showUploadDialog(s!!)
            }
        })
    }

    /**
     * In create mode the start time, remind and file rows stay hidden behind the "more" row; the
     * visibility of clMoreTab then acts as the collapsed-form marker that createTodo and the time
     * callback check.
     */
    fun initView() {
        mBinding.todoCreateHandlerLayout.setOnClickListener(this)
        mBinding.todoCreateHandlerList.setOnClickListener(this)
        mBinding.tvUploadFile.setOnClickListener(this)
        mBinding.clRemind.setOnClickListener(this)
        mBinding.clMoreTab.setOnClickListener(this)
        mBinding.clStartTime.setOnClickListener(this)
        mBinding.clEndTime.setOnClickListener(this)
        if (mTodoType === TodoType.CREATE) {
            mBinding.clStartTime.visibility = View.GONE
            mBinding.clRemind.visibility = View.GONE
            mBinding.clFile.visibility = View.GONE
            mBinding.clMoreTab.visibility = View.VISIBLE
        }
        initEdit()
        initUserRv()
        initFileRv()
        initTimeView()
    }

    /**
     * The delete callback removes the file at that position straight from the live-data list
     * without posting a new value, marks the form modified and pushes the list back into the
     * adapter.
     */
    private fun initFileRv() {
        val adapter = ScheduleCreateFileAdapter { position: Int ->
            mHasModify = true
            val value = viewModel.uploadDocumentLiveData.value
            if (value != null) {
                val removeDocumentBean = value.removeAt(position)
            }
            showOrHideFileContainer()
        }
        adapter.bindToRecyclerView(mBinding.rvFile)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: View, position: Int) {
                // Tapping a file opens a preview with its name, a local path made of the app file
                // directory plus the file name, the stored filePath, the size and an MD5 of the
                // name.
                val bean = fileAdapter.data[position]
                if (bean != null) {
                    SkipActivityHelper.skipFilePreview(
                            bean.fileName,
                            FileAccessHelper.getFilePathName()?.absolutePath + File.separator + bean.fileName,
                            bean.filePath,
                            bean.fileSize,
                            MD5.md5(bean.fileName)
                    )
                }
            }
        })
        fileAdapter = adapter
    }

    /**
     * Sizes member cells so eight fit in a row; e.g. with a 1080 px screen and dimensions of 54 px
     * and 36 px, (1080 - 54 - 8 × 36) / 8 = 92.25, truncated to 92 px.
     */
    private fun initUserRv() {
        val userWidth = (ScreenUtils.getScreenWidth(this) - resources.getDimension(R.dimen.dp_18)
                - 8 * resources.getDimension(R.dimen.dp_12)) / 8f
        headerView = LayoutInflater.from(this).inflate(R.layout.item_create_user_layout, mBinding.todoCreateHandlerList, false)
        // The add cell opens the people selector; its choice comes back as REQUEST_CODE_MEMBER_ADD (21).
        headerView.setOnClickListener(`TodoCreateActivity$MemberSelectClickListener`(this))
        // The header's avatar gets the same width as the member cells so the add button lines up
        // with them.
        setViewWidth(headerView.findViewById(R.id.schedule_user_avatar), userWidth.toInt())
        val adapter = ScheduleCreateMemberAdapter(userWidth.toInt())
        adapter.addHeaderView(headerView)
        adapter.bindToRecyclerView(mBinding.todoCreateHandlerList)
        adapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, _ -> })
        (mBinding.todoCreateHandlerList.layoutManager as GridLayoutManager?)!!.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Every position, including the header, takes one grid span.
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        })
        mAdapter = adapter
    }

    /**
     * Only changes the width field of the existing layout params object.
     */
    private fun setViewWidth(v: View, width: Int) {
        val layoutParams = v.layoutParams
        layoutParams.width = width
    }


    private fun initTimeView() {
        // The callback keeps mStartTime and mEndTime and the two summary labels in step with the
        // picker; a real change only counts as an edit when the times differ and changeStartTime
        // is true.
        mBinding.todoCreateTime.setTimeCallback(object : StartAndEndTimeView.TimeViewCallback {
            override fun timeCallBack(isAllDay: Boolean, startTime: Long, endTime: Long, changeStartTime: Boolean, startTimeLegal: Boolean, endTimeLegal: Boolean) {
                if ((startTime != mStartTime || endTime != mEndTime) && changeStartTime) {
                    mTopBar.enable(TopBar.RIGHT_TEXT, true)
                    mHasModify = true
                }
                // Once the form is expanded, choosing any time makes the remind row visible.
                if (mBinding.clMoreTab.visibility == View.GONE) {
                    mBinding.clRemind.visibility = View.VISIBLE
                }
                mStartTime = startTime
                mEndTime = endTime
                mBinding.tvStartTime1.text =
                        mBinding.todoCreateTime.mStartDate.text.toString() + mBinding.todoCreateTime.mStartTime.text.toString()
                mBinding.tvEndTime1.text =
                        mBinding.todoCreateTime.mEndDate.text.toString() + mBinding.todoCreateTime.mEndTime.text.toString()
                if (!isAllDay && mBinding.clMoreTab.visibility == View.VISIBLE) {
                    mBinding.todoCreateTime.startTime = 0L
                    mBinding.tvStartTime1.text = getString(R.string.todo_handler_select)
                }
                // Returns early unless the all-day flag has flipped; the remind type is only reset
                // on a toggle, so a remind picked later survives plain time changes.
                if (isAllDay == checkAll) {
                    return
                }
                checkAll = isAllDay
                // Either way the remind type becomes 4, and the text is built with the new all-day
                // flag.
                if (checkAll) {
                    mRemindType = 4
                    mBinding.tvRemind.text = ScheduleUtils.getTodoRemindStr(this@TodoCreateActivity, mRemindType, true)
                } else {
                    mRemindType = 4
                    mBinding.tvRemind.text = ScheduleUtils.getTodoRemindStr(this@TodoCreateActivity, mRemindType, false)
                }
            }
        }, false)
    }

    /**
     * Trims the prefilled content to MAX_LENGTH (e.g. 1200 characters keeps the first 1000),
     * renders emoji spans and puts the cursor at the end.
     */
    private fun initEdit() {
        if (!TextUtils.isEmpty(mContent)) {
            if (mContent!!.length > MAX_LENGTH) {
                mContent = mContent!!.substring(0, MAX_LENGTH)
            }
            val spannableString = EmotionSpanUtil.getInstance().getMotionSpannable(mContent, mBinding.todoCreateContent as TextView)
            mBinding.todoCreateContent.setText(spannableString)
            mBinding.todoCreateContent.setSelection(spannableString.length)
        }
    }

    /**
     * Modify mode waits for updateTodoDetail to fill the form; create mode fills the member list
     * at once from the presenter's defaults.
     */
    private fun initData() {
        if (mTodoType === TodoType.MODIFY) {
            mPresenter.getTodoDetail(mTodoId)
        } else {
            mAdapter.setNewData(mPresenter.initUsers())
            showOrHideUserHeader()
        }
    }

    /**
     * Refuses blank or whitespace-only content with a toast; otherwise it sends trimmed content,
     * member ids, times, all-day flag, remind type and the uploaded documents to the presenter.
     */
    fun createTodo() {
        val content = mBinding.todoCreateContent.text.toString()
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast(R.string.todo_create_tip)
            return
        }
        // While collapsed and not all-day with an end time set, the start becomes now; if the end
        // is already past, the start is one hour before it, e.g. end 10:00 with now 10:30 gives
        // start 09:00.
        if (mBinding.clMoreTab.visibility == View.VISIBLE && !checkAll && mEndTime > 0) {
            mStartTime = System.currentTimeMillis()
            if (mEndTime <= mStartTime) {
                mStartTime = mEndTime - 60 * 60 * 1000
            }
        }
        mUserIds.clear()
        val beans = selectedUsers
        for (user in beans) {
            mUserIds.add(user.userId)
        }
        // Source id and name are only forwarded when mHasDefault is set; otherwise empty strings
        // go out.
        var id: String? = ""
        var sourceName: String? = ""
        if (mHasDefault) {
            id = mSourceId
            sourceName = mSourceName
        }
        mPresenter.createTodo(id, sourceName, content.trim(), mUserIds, mStartTime, mEndTime, checkAll,
                mRemindType, viewModel.uploadDocumentLiveData.value)
        // The analytics event name stays the same, and the operate_type value depends on whether a
        // source id came with the launch.
        if (TextUtils.isEmpty(mSourceId)) {
            val map: MutableMap<String, Any?> = HashMap()
            map.put("function_direction", "待办")
            map.put("operate_type", "创建待办")
            EventTrace.track("to_do_add", map)
        } else {
            val map: MutableMap<String, Any?> = HashMap()
            map.put("function_direction", "待办")
            map.put("operate_type", "会话消息添加")
            EventTrace.track("to_do_add", map)
        }
    }

    /**
     * Like createTodo, but it reports blank content through showError and sends the edit for
     * mTodoId without a source or any start-time adjustment.
     */
    fun modifyTodo() {
        val content = mBinding.todoCreateContent.text.toString()
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            val string = resources.getString(R.string.todo_create_tip)
            showError(string)
            return
        }
        mUserIds.clear()
        val beans = selectedUsers
        for (user in beans) {
            mUserIds.add(user.userId)
        }
        mPresenter.modifyTodo(mTodoId, content.trim(), mUserIds, mStartTime, mEndTime, checkAll, mRemindType,
                viewModel.uploadDocumentLiveData.value)
    }

    /**
     * The start and end rows pass the click on to the time view's own start or end handlers, so
     * both rows open the same pickers the time view uses.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.todo_create_handler_layout -> {
                PeldetorStatistics.onEvent("Click_add_mem31")
                goToHandlers()
            }
            R.id.tv_upload_file -> {
                showUploadFileDialog()
            }
            R.id.cl_remind -> {
                ScheduleRemindActivity.start(checkAll, true, mBinding.tvRemind.text.toString())
            }
            // Expanding the form shows the start row and file section and hides "more"; the remind
            // row only appears if some time is already set.
            R.id.cl_more_tab -> {
                mBinding.clStartTime.visibility = View.VISIBLE
                if (mStartTime > 0 || mEndTime > 0) {
                    mBinding.clRemind.visibility = View.VISIBLE
                }
                mBinding.clFile.visibility = View.VISIBLE
                mBinding.clMoreTab.visibility = View.GONE
            }
            R.id.cl_start_time -> {
                mBinding.todoCreateTime.onClick(mBinding.todoCreateTime.mStartClick)
            }
            R.id.cl_end_time -> {
                mBinding.todoCreateTime.onClick(mBinding.todoCreateTime.mEndClick)
            }
        }
    }

    /**
     * Three-item sheet: the file item opens the file picker, the picture item asks for permissions
     * first and then opens the image picker, and cancel does nothing.
     */
    private fun showUploadFileDialog() {
        val dialog = PeldetorBottomIOSDialog.Builder(this)
                .addSheet(R.string.chat_file)
                .addSheet(R.string.chatting_panel_picture)
                .addSheet(R.string.cancel)
                .setShadow(true)
                .create()
        dialog.setOnItemClickListener { position, text, view ->
            if (text != null && text == getString(R.string.chat_file)) {
                SkipActivityHelper.skipFileSelect()
            } else if (text != null && text == getString(R.string.chatting_panel_picture)) {
                DynamicPermissionHelper.getInstance().requestPermissions(this@TodoCreateActivity, 2, Action { SkipActivityHelper.skipImageSelect() }, null)
            }
        }
        dialog.show()
    }

    override fun initPresenter(): TodoCreatePresenter {
        return TodoCreatePresenterImpl(this)
    }

    /**
     * Dismisses any shared dialog and clears the people selector's static selection, so it does
     * not leak into the next screen that uses it.
     */
    override fun onDestroy() {
        DialogUtils.getInstants().dismiss()
        super.onDestroy()
        SelectManager.release()
        SelectManager.clearNotSelect()
    }

    override fun showError(message: String?) {
        ToastUtils.showToast(message)
    }


    /**
     * Only modify mode with unsaved edits asks for confirmation; confirming calls the Activity's
     * default back handling, which finishes the screen.
     */
    override fun onBackPressed() {
        if (mTodoType === TodoType.MODIFY) {
            if (mHasModify) {
                PeldetorAlertDialog.Builder(this)
                        .setTitle(R.string.todo_modify_cancel)
                        .setContent(R.string.todo_modify_cancel_content)
                        .setCancel(R.string.config_cancel)
                        .setConfirm(R.string.config_confirm)
                        .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                            override fun onClick(dialog: Dialog?, view: View?) {
                                super@TodoCreateActivity.onBackPressed()
                            }
                        })
                        .create()
                        .show()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Results are ignored unless RESULT_OK; every handled branch except uploads explicitly
     * re-enables the confirm button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // File picker result: a "path" list of local files; the progress dialog opens at
                // "0/n" before the view model starts adding them, and a missing extra throws at
                // the non-null assertion.
                16 -> {
                    if (data != null) {
                        val paths: ArrayList<String> = data.getStringArrayListExtra("path")!!
                        if (!paths.isEmpty()) {
                            showUploadDialog("0/" + paths.size)
                        }
                        viewModel.addFileComments(paths)
                    }
                }
                // Image picker result: the chosen media are mapped to absolute paths and handed to
                // the view model, with the same "0/n" progress start.
                17 -> {
                    if (data != null) {
                        val medias: MutableList<MediaInfo>? = data.getParcelableArrayListExtra("multi_media_list")
                        if (medias != null && !medias.isEmpty()) {
                            val urls: List<String> = medias.map { it.absolutePath }
                            if (!urls.isEmpty()) {
                                showUploadDialog("0/" + urls.size)
                            }
                            viewModel.addImageComments(urls)
                        }
                    }
                }
                // Group selector result replaces the whole member list with GroupMemberManager's
                // selection, then releases the manager.
                9999 -> {
                    mHasModify = true
                    mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
                    mSelectors = GroupMemberManager.getInstance().selecteds
                    mAdapter.setNewData(mPresenter.changeUserBeans(mSelectors))
                    showOrHideUserHeader()
                    GroupMemberManager.getInstance().release()
                }
                // People selector result is appended to the existing members rather than replacing
                // them, and then the selector's state is cleared.
                21 -> {
                    mHasModify = true
                    mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
                    val selected = SelectManager.getSelects()
                    mAdapter.addData(mPresenter.changeUserBeans(selected))
                    showOrHideUserHeader()
                    SelectManager.clearNotSelect()
                    SelectManager.release()
                }
                // Remind picker result carries both the code and its display text, so no lookup is
                // needed here.
                20 -> {
                    if (data != null) {
                        mRemindType = data.getIntExtra("remind_type", 0)
                        mBinding.tvRemind.text = data.getStringExtra("remind_str")
                        mHasModify = true
                        mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
                    }
                }
            }
        }
    }

    override fun gotoDetail(todoId: String?) {
        if (fromSchedule) {
            ScheduleMonitor.refreshSchedule()
        } else {
            TodoDetailActivity.start(this, todoId)
            TodoMonitor.emitterTodo(TodoMonitor.TodoType.CREATE)
        }
        finish()
    }

    /**
     * A null detail leaves the form empty; otherwise fields are filled from the detail.
     */
    override fun updateTodoDetail(detailItem: TodoContentModel?) {
        if (detailItem == null) return
        this.detailItem = detailItem
        mStartTime = detailItem.startTimeLong
        mEndTime = detailItem.endTimeLong
        checkAll = detailItem.allDayFlag == 1
        mContent = detailItem.content
        // A stored time shows the remind row at once, since modify mode never hides it behind
        // "more".
        if (mStartTime > 0 || mEndTime > 0) {
            mBinding.clRemind.visibility = View.VISIBLE
        }
        // The text watcher is attached only after initEdit puts in the stored content, so that
        // filling does not mark the form modified.
        initEdit()
        mBinding.todoCreateContent.addTextChangedListener(object : SimpleTextWater() {
            override fun afterTextChanged(s: Editable) {
                mHasModify = true
                mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
            }
        })
        // Members go through convert and then changeUserBeans to become adapter items.
        mAdapter.setNewData(mPresenter.changeUserBeans(mPresenter.convert(detailItem.memberList)))
        mRemindType = detailItem.remindType
        mBinding.tvRemind.text = ScheduleUtils.getTodoRemindStr(this, mRemindType, checkAll)
        mBinding.todoCreateTime.setDate(checkAll, mStartTime, mEndTime)
        mBinding.tvStartTime1.text =
                mBinding.todoCreateTime.mStartDate.text.toString() + mBinding.todoCreateTime.mStartTime.text.toString()
        mBinding.tvEndTime1.text = mBinding.todoCreateTime.mEndDate.text.toString() + mBinding.todoCreateTime.mEndTime.text.toString()
        // Stored files are copied into the view model's list in place; nothing happens if that
        // list is still null.
        if (detailItem.businessFileList != null) {
            val value = viewModel.uploadDocumentLiveData.value
            if (value != null) {
                value.addAll(detailItem.businessFileList!!.map {
                    UploadDocumentBean().apply {
                        fileName = it.fileName
                        fileType = it.fileType
                        fileSize = it.fileSize
                        filePath = it.filePath
                    }
                })
            }
        }
        showOrHideUserHeader()
        showOrHideFileContainer()
    }

    /**
     * Converts the adapter's current members through the presenter each time it is read; it is
     * rebuilt on every access.
     */
    val selectedUsers: ArrayList<SelectUser>
        get() {
            val beans = mAdapter.data
            return mPresenter.getUpdateModeUsers(beans)
        }


    /**
     * For the group selector, the current members are pre-selected and disabled so they cannot be
     * removed there, and the pick comes back as ADD_GROUP_MEMBER_REQUEST_CODE.
     */
    private fun goToHandlers() {
        if (!mShowAllSelect) {
            mSelectors.clear()
            mSelectors.addAll(mPresenter.convertBack(mAdapter.data))
            for (user in mSelectors) {
                GroupMemberManager.getInstance().addSelect(user)
                GroupMemberManager.getInstance().addDisabledMember(user?.userId)
            }
            GroupMemberSelector.Builder(mSourceId)
                    .pattern(GroupMemberSelector.PATTERN.MULTI)
                    .title(getString(R.string.todo_handler_title))
                    .build()
                    .select(this@TodoCreateActivity, ADD_GROUP_MEMBER_REQUEST_CODE)
        } else {
            SkipActivityHelper.skipScheduleMember(mTodoType === TodoType.CREATE)
        }
    }


    /**
     * Hands out the adapter's own data list, so callers see and change the members that are shown.
     */
    override fun getScheduleMembers(): MutableList<ScheduleMemberBean> {
        return mAdapter.data
    }

    /**
     * Marks the form modified and redraws the member list and count; it removes nothing itself.
     */
    override fun remove() {
        mHasModify = true
        mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
        showOrHideUserHeader()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the member count, e.g. 3 members gives the formatted count string, or the select
     * prompt when the list is empty.
     */
    private fun showOrHideUserHeader() {
        val count = getScheduleMembers().size
        if (count > 0) {
            mBinding.todoCreateHandlerNum.text = getString(R.string.schedule_member_count, count)
        } else {
            mBinding.todoCreateHandlerNum.text = resources.getString(R.string.todo_handler_select)
        }
    }

    /**
     * Every progress update also counts as an edit and enables confirm.
     */
    private fun showUploadDialog(uploadNum: String) {
        mHasModify = true
        mTopBar.enable(TopBar.RIGHT_TEXT, mHasModify)
        // Built once and not closable by tapping outside; its cancel listener does nothing.
        if (mUploadDialog == null) {
            mUploadDialog = UploadDialog.Builder(this)
                    .setOnCancelListener(UploadDialog.OnCancelListener { })
                    .create()
            if (mUploadDialog != null) {
                mUploadDialog!!.setCanceledOnTouchOutside(false)
            }
        }
        mUploadDialog?.setUploadNum(uploadNum)
        if (mUploadDialog != null && !mUploadDialog!!.isShowing) {
            mUploadDialog!!.show()
        }
    }

    /**
     * Only dismisses; the instance is kept for the next upload.
     */
    private fun hideUploadDialog() {
        if (mUploadDialog != null) {
            mUploadDialog!!.dismiss()
        }
    }

    /**
     * Passes the live-data list itself to the adapter.
     */
    private fun showOrHideFileContainer() {
        val value = viewModel.uploadDocumentLiveData.value
        fileAdapter.setNewData(value)
    }

    companion object {
        /**
         * Request code for the group member selector, checked in onActivityResult.
         */
        private const val ADD_GROUP_MEMBER_REQUEST_CODE = 9999
        /**
         * Upper limit for prefilled content length, applied in initEdit.
         */
        private const val MAX_LENGTH = 1000

        @JvmStatic
        fun startForResult(context: Activity) {
            context.startActivity(Intent(context, TodoCreateActivity::class.java))
        }

        @JvmStatic
        fun start(context: Activity, type: TodoType, todoId: String?) {
            val intent = Intent(context, TodoCreateActivity::class.java)
            intent.putExtra("todoType", type)
            intent.putExtra("todoId", todoId)
            context.startActivity(intent)
        }

        /**
         * Same as the other start, but with fromSchedule true a save only refreshes the schedule
         * instead of opening the detail.
         */
        @JvmStatic
        fun start(context: Activity, type: TodoType, todoId: String?, fromSchedule: Boolean) {
            val intent = Intent(context, TodoCreateActivity::class.java)
            intent.putExtra("todoType", type)
            intent.putExtra("todoId", todoId)
            intent.putExtra("from_schedule", fromSchedule)
            context.startActivity(intent)
        }

    }
}
