/*
 * Screen for creating or editing one schedule entry: title, time range, all-day flag, reminder,
 * participants, repeat rule, description, attachments, online-meeting switch and an optional
 * meeting room, submitted through ScheduleCreateModel. onCreate reads the intent extras and wires
 * the view model, adapters, click listeners and top bar, in that order; onPostCreate then fills
 * the form, either from a passed ScheduleContentBean or from the view model's initial users.
 * Sub-screens opened through SkipActivityHelper report back in onActivityResult, keyed by request
 * code, and a chosen meeting room arrives through onNewIntent. Most changes to time or members
 * re-run the clash query. Submitting goes confirmTime, then scheduleRequest, then createSchedule
 * or updateSchedule; successLiveData finishes the screen, and errorLiveData re-enables the confirm
 * button.
 */
package com.peldetor.calendar.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.jallaza.base.TopBar
import com.briroza.platform.common.imagepick.model.MediaInfo
import com.briroza.platform.common.module.selector.data.SelectUser
import com.briroza.platform.common.module.selector.domain.SelectManager
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.common.utils.NetworkUtil
import com.briroza.platform.framework.helper.MFSPHelper
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.ScreenUtils
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.UploadDialog
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog
import com.peldetor.calendar.Interface.IScheduleMemberDate
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.adapter.ScheduleCreateFileAdapter
import com.peldetor.calendar.adapter.ScheduleCreateMemberAdapter
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.ScheduleRepeatType
import com.peldetor.calendar.data.UploadDocumentBean
import com.peldetor.calendar.databinding.ActivityScheduleCreateBinding
import com.peldetor.calendar.viewmodel.ScheduleCreateModel
import com.peldetor.common.utils.TimeUtils
import com.peldetor.common.widget.StartAndEndTimeView
import com.peldetor.path.LibMeetingRoom
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import java.util.Locale

/**
 * 添加日程
 */
class ScheduleCreateActivity : BaseActivity<BasePresenter<*>>(), View.OnClickListener, IScheduleMemberDate {
    /**
     * Preference key read through MFSPHelper in initCheckMeeting; while it is false, the
     * online-meeting switch can be locked on a new schedule.
     */
    internal val CHECK_MEETING = "CHECK_MEETING"

    /**
     * View binding inflated in onCreate; every view on this screen is reached through it.
     */
    internal lateinit var mBinding: ActivityScheduleCreateBinding
    /**
     * "Add member" tile placed as the header of the participant grid, sized like the member
     * avatars.
     */
    private lateinit var headerView: View
    private lateinit var mUserAdapter: ScheduleCreateMemberAdapter
    lateinit var fileAdapter: ScheduleCreateFileAdapter
    /**
     * Progress dialog created on first use in showUploadDialog and reused for every later upload
     * batch.
     */
    private var mUploadDialog: UploadDialog? = null

    /**
     * Non-null when the screen was opened with an existing schedule to copy or edit. Its
     * scheduleId is sent to clash, plan and room queries, and "" is sent when it is null.
     */
    private var contentBean: ScheduleContentBean? = null
    /**
     * Changed by the repeat screen (request 32) and sent on submit. Any value other than NO_REPEAT
     * blocks booking a meeting room.
     */
    var scheduleRepeatType: ScheduleRepeatType = ScheduleRepeatType.NO_REPEAT //日程重复类型
    /**
     * When editing a repeating schedule with this true, the repeat controls are hidden. The value
     * is also passed to updateSchedule.
     */
    private var onlyThisSchedule = true
    /**
     * Kept in step with the time picker's all-day state; a change resets the reminder and is
     * reused for the plan screen and the clash query.
     */
    private var isCheckAllDay: Boolean = false
    /**
     * Start and end as epoch milliseconds. They are written by bindTime, the picker callback,
     * request 35 and onNewIntent, and read by clash queries, room checks and submit.
     */
    var mStartTime = 0L
    var mEndTime = 0L
    /**
     * Reminder code passed to ScheduleUtils.getRemindStr and to the server. It is 3 for a fresh
     * schedule, 4 after an all-day toggle, or taken from request 20.
     */
    private var mRemindType = 0
    private lateinit var topbar: TopBar
    private var isEdit = false
    /**
     * Booked room; both values are nulled whenever the room label turns out empty in
     * showOrHideMeetingRoomContainer.
     */
    private var roomId: String? = null
    private var roomName: String? = null
    /**
     * Decides whether the "choose meeting room" entry row may be shown. It is set from the view
     * model, or forced true when the passed bean already has a room.
     */
    private var meetingRoomEnable = false

    private lateinit var viewModel: ScheduleCreateModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityScheduleCreateBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The cast keeps a missing extra as null, which selects the fresh-create path in
        // onPostCreate and bindTime.
        contentBean = intent.getSerializableExtra("create_mode") as ScheduleContentBean?
        onlyThisSchedule = intent.getBooleanExtra("create_edit_type", true)
        // Picks the title, the close prompt, the success toast and whether submit calls
        // createSchedule or updateSchedule.
        isEdit = intent.getBooleanExtra("is_edit", false)
        // The view model must exist before the adapters: the file adapter's remove callback and
        // getSelectedUsers both read it. The top bar must exist before onPostCreate, which may
        // retitle it.
        initViewModel()
        initRvAdapter()
        initViewListener()
        initTopBar()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ScheduleCreateModel::class.java)
        // Each emission of the document list hides the progress dialog and pushes the current list
        // into the file adapter.
        viewModel.uploadDocumentLiveData.observe(this, Observer {
            hideUploadDialog()
            showOrHideFileContainer()
        })
        // An empty or null clash list shows the "no clash" label; otherwise the clash container is
        // shown in its place.
        viewModel.clashMembersLiveData.observe(this, Observer { clashMember ->
            mBinding.tvPlanDetailNoclash.visibility = if (clashMember.isNullOrEmpty()) View.VISIBLE else View.GONE
            mBinding.flPlanDetailClash.visibility = if (clashMember.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        viewModel.successLiveData.observe(this, Observer { success() })
        viewModel.errorLiveData.observe(this, Observer { error(it) })
        // The upload progress text, in the "done/total" form such as "0/3", updates the progress
        // dialog and opens it if needed.
        viewModel.uploadedNumLiveData.observe(this, Observer { uploadedNum -> showUploadDialog(uploadedNum) })
        // The server's answer on room booking is stored before the room row is refreshed, so the
        // entry row shows only when booking is enabled.
        viewModel.meetingRoomEnableLiveData.observe(this, Observer {
            meetingRoomEnable = it
            showOrHideMeetingRoomContainer()
        })
    }

    //设置头部导航栏按钮
    private fun initTopBar() {
        // Hides the left image and adds cancel on the left and confirm on the right; the listener
        // objects handle both clicks with this activity.
        topbar = TopBar.inflate(this)
            .title(R.string.create_schedule)
            .rightText(R.string.confirm, InitTopBarConfirmClickListener(this))
            .hide(TopBar.LEFT_IMG)
            .leftText(R.string.cancel, InitTopBarCloseClickListener(this))
        // Restyles the confirm text as a wrap-content pill with 14dp text; the null check skips
        // this when the bar layout has no right_text view.
        val rightText = mBinding.topBar.findViewById<TextView>(R.id.right_text)
        if (null != rightText) {
            rightText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            rightText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rightText.setBackgroundResource(R.drawable.shape_7bf8d8_corner19) //设置背景
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
        }
        initStatus0()
    }

    private fun initRvAdapter() {
        // Eight avatars per row: the screen width minus dp_18, minus eight dp_12 gaps, divided by
        // 8. Example: with 1080px, dp_18=54px and dp_12=36px, (1080−54−288)/8 = 92.25, and toInt
        // gives 92px.
        var itemWidth = ((ScreenUtils.getScreenWidth(this) - resources.getDimension(R.dimen.dp_18)) - resources.getDimension(R.dimen.dp_12) * 8) / 8
        // Inflated against the RecyclerView with attachToRoot false, so it gets grid layout params
        // that setViewWidth can resize.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_create_user_layout, mBinding.rvParticipants, false)
        headerView.setOnClickListener(InitRvAdapterMemberClickListener(this))
        setViewWidth(headerView.findViewById(R.id.schedule_user_avatar), itemWidth.toInt())
        mUserAdapter = ScheduleCreateMemberAdapter(itemWidth.toInt())
        mUserAdapter.addHeaderView(headerView)
        mUserAdapter.bindToRecyclerView(mBinding.rvParticipants)
        // Member taps do nothing; only the header tile reacts.
        mUserAdapter.onItemClickListener = InitRvAdapterNoopItemClickListener
        (mBinding.rvParticipants.layoutManager as GridLayoutManager).spanSizeLookup = InitRvAdapterSpanSizeLookup()

        // The callback gets the removed index. It removes that item in place from the LiveData
        // list, which emits nothing, so the list is pushed to the adapter by hand right after.
        fileAdapter = ScheduleCreateFileAdapter {
            viewModel.uploadDocumentLiveData.value?.removeAt(it)
            showOrHideFileContainer()
        }
        fileAdapter.bindToRecyclerView(mBinding.rvFile)
        fileAdapter.onItemClickListener = InitRvAdapterItemClickListener(fileAdapter, this)
    }

    //获取添加的参与人
    fun getSelectedUsers(): ArrayList<SelectUser> {
        // The adapter's live member list is converted by the view model; clash queries and both
        // submit calls use the result.
        val allUsers = mUserAdapter.data
        return viewModel.getUpdateModeUsers(allUsers)
    }

    /**
     * Changes only the width of the existing layout params; it depends on the view having params
     * from inflation.
     */
    private fun setViewWidth(view: View, value: Int): Unit {
        view.layoutParams.width = value
    }

    /**
     * Runs after onCreate, so the binding, adapters and top bar all exist. Builds the initial
     * member list and restores every form field before the first clash query.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val contentData = contentBean
        val users = if (contentData != null) {
            ArrayList<ScheduleMemberBean>().apply {
                if (isEdit) { //编辑模式
                    topbar.title(R.string.modify_schedule)
                }
                mBinding.etScheduleTitle.setText(contentData?.scheduleSubject)
                val text = mBinding.etScheduleTitle.text
                if (!TextUtils.isEmpty(text)) {
                    // Puts the caret after the restored title.
                    mBinding.etScheduleTitle.setSelection(text?.length ?: 0)
                }
                mBinding.etMeetingLocation.setText(contentData?.meetingPlace)
                mBinding.toggleButtonMeeting.setChecked(contentData?.onlineMeetingFlag == 1)
                mBinding.tvScheduleDes.text = contentData?.scheduleContent
                //会议室
                if (!TextUtils.isEmpty(contentData?.roomName)) {
                    meetingRoomEnable = true
                    mBinding.tvMeetingRoomName.text = contentData?.roomName
                    roomId = contentData?.roomId
                    roomName = contentBean?.roomName
                }
                val memberBeans = contentData?.scheduleMemberList
                if (!CollectionUtils.listIsEmpty(memberBeans) && memberBeans != null) {
                    addAll(memberBeans)
                }
                // The repeat rule is restored for a copy, for an edit of the whole series, or when
                // templateType is 0. Editing one occurrence of a repeating schedule (isEdit true,
                // onlyThisSchedule true, templateType not 0) hides both repeat views instead.
                if (!isEdit || !onlyThisSchedule || contentData?.templateType == 0) { //满足条件重复组件还原
                    scheduleRepeatType = ScheduleRepeatType.getRepeatType(contentData.templateType)
                } else {
                    mBinding.clRepeat.visibility = View.GONE
                    mBinding.tvRepeat.visibility = View.GONE
                }
                //添加文件
                if (null != contentData?.businessFileList) viewModel.uploadDocumentLiveData.value?.addAll(contentData.businessFileList!!.map { //实体转换
                    val fileComment = UploadDocumentBean()
                    fileComment.fileName = it.fileName
                    fileComment.fileType = it.fileType
                    fileComment.fileSize = it.fileSize
                    fileComment.filePath = it.filePath
                    return@map fileComment
                })
            }
        } else {
            // Fresh create: the view model supplies the default member list.
            viewModel.getInitUsers() as ArrayList<ScheduleMemberBean>
        }
        // bindTime must run before requestUsersClash so the query uses the final times, and
        // setNewData must come before it because getSelectedUsers reads the adapter.
        bindTime() //绑定时间view
        mUserAdapter.setNewData(users)
        showOrHideDescContainer()
        showOrHideFileContainer()
        showOrHideRepeatContainer()
        requestUsersClash()
        viewModel.requestMeetingRoomEnable()
        mBinding.tvParticipantsCount.text = getString(R.string.schedule_member_count, users.size)
        initCheckMeeting()
    }

    private fun initCheckMeeting() {
        // Locks the online-meeting switch only for a new schedule whose switch is off and whose
        // preference flag is still false. The click then goes to InitCheckMeetingSwitchListener
        // instead of toggling.
        if (!MFSPHelper.getBoolean(CHECK_MEETING, false) && !mBinding.toggleButtonMeeting.switchState && !isEdit) {
            mBinding.toggleButtonMeeting.setCanToggle(false)
            mBinding.toggleButtonMeeting.setmOnClickListener(InitCheckMeetingSwitchListener(this))
        }
    }

    /**
     * Time values are taken in layers. First come the bean's values or the create_time extra
     * (default now) plus one hour. Then the room extras override the times when both are positive.
     * Finally both pass through ScheduleUtils.formatTimeByCreate before being shown.
     */
    private fun bindTime() {
        if (null != contentBean) {
            mStartTime = contentBean!!.startDateLong
            mEndTime = contentBean!!.endDateLong
            isCheckAllDay = contentBean!!.allDayFlag == 1
            mRemindType = contentBean!!.remindType
        } else {
            val currentCalendar = DateUtils.getDefaultCalendar()
            mStartTime = intent.getLongExtra("create_time", currentCalendar.timeInMillis)
            // 60*60*1000 = 3,600,000 ms, so a 09:00 start gives a 10:00 end.
            mEndTime = mStartTime + 60 * 60 * 1000 //结束时间+1小时
            isCheckAllDay = false
            mRemindType = 3
        }
        //会议室
        intent.getStringExtra("room_id")?.let {
            roomId = it
            roomName = intent.getStringExtra("room_name")
            val startTime = intent.getLongExtra("start_time", 0L)
            val endTime = intent.getLongExtra("end_time", 0L)
            if (startTime > 0 && endTime > 0) {
                mStartTime = startTime
                mEndTime = endTime
            }
            // Shown as the meeting_room_name text, a space, then the room name.
            mBinding.tvMeetingRoomName.text = "${getString(R.string.meeting_room_name)} $roomName"
        }
        mStartTime = ScheduleUtils.formatTimeByCreate(mStartTime)
        mEndTime = ScheduleUtils.formatTimeByCreate(mEndTime)
        mBinding.tvRemind.text = ScheduleUtils.getRemindStr(this, mRemindType, isCheckAllDay)
        mBinding.timePick.setClickAcion(BindTimeConsumer(this))
        //全天切换控件只可点击
        mBinding.timePick.getmSwitch().setCanToggle(false)
        mBinding.timePick.getmSwitch().setmOnClickListener(BindTimeSwitchListener(this))
        mBinding.timePick.setDate(isCheckAllDay, mStartTime, mEndTime)
        // Every picker change stores the new range and re-queries clashes. The reminder is reset
        // to code 4 only when the all-day flag actually flips; the label differs by the new flag.
        mBinding.timePick.setTimeCallback(object : StartAndEndTimeView.TimeViewCallback {
            override fun timeCallBack(isAllDay: Boolean, startTimeLong: Long, endTimeLong: Long, startClash: Boolean, endClash: Boolean, clashOverTwoDays: Boolean) {
                mStartTime = startTimeLong
                mEndTime = endTimeLong
                requestUsersClash()
                if (isAllDay == isCheckAllDay) return
                isCheckAllDay = isAllDay
                if (isAllDay) {
                    mRemindType = 4
                    mBinding.tvRemind.text = ScheduleUtils.getRemindStr(this@ScheduleCreateActivity, mRemindType, true)
                } else {
                    mRemindType = 4
                    mBinding.tvRemind.text = ScheduleUtils.getRemindStr(this@ScheduleCreateActivity, mRemindType, false)
                }
            }
        }, false)
    }

    /**
     * Every tappable field is routed to onClick, which tells them apart by comparing the view.
     */
    private fun initViewListener(): Unit {
        mBinding.tvRemind.setOnClickListener(this)
        mBinding.rlSelectUser.setOnClickListener(this)
        mBinding.flLookPlanDetail.setOnClickListener(this)
        mBinding.tvRepeat.setOnClickListener(this)
        mBinding.tvFile.setOnClickListener(this)
        mBinding.tvDes.setOnClickListener(this)
        mBinding.clRepeat.setOnClickListener(this)
        mBinding.tvDescribeTitle.setOnClickListener(this)
        mBinding.tvScheduleDes.setOnClickListener(this)
        mBinding.tvUploadFile.setOnClickListener(this)
        mBinding.tvMeetingRoom.setOnClickListener(this)
        mBinding.icMeetingRoomDel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            mBinding.tvRemind -> {
                dealRemind()
            }
            mBinding.rlSelectUser -> {
                SkipActivityHelper.skipScheduleMember(true)
            }
            mBinding.flLookPlanDetail, mBinding.tvPlanDetailNoclash -> {
                // Opens the plan view with the current range and members, cast to ArrayList; a new
                // time picked there returns as request 35.
                SkipActivityHelper.skipSchedulePlan(isCheckAllDay, mStartTime, mEndTime, mUserAdapter.data as java.util.ArrayList<ScheduleMemberBean>?,
                    contentBean?.scheduleId ?: "")
            }
            mBinding.tvRepeat, mBinding.clRepeat -> {
                // A booked room must be dropped, after confirmation, before the repeat rule can be
                // changed.
                confirmChangeMeetingRoom(getString(R.string.confirm_cancel_meeting_room3)) { SkipActivityHelper.skipScheduleRepeat(scheduleRepeatType) }
            }
            mBinding.tvFile -> {
                showUploadFileDialog()
            }
            mBinding.tvDes, mBinding.tvDescribeTitle, mBinding.tvScheduleDes -> {
                SkipActivityHelper.skipScheduleDesc(mBinding.tvScheduleDes.text?.toString())
            }
            mBinding.tvUploadFile -> {
                showUploadFileDialog()
            }
            mBinding.tvMeetingRoom -> {
                // Booking checks run in order and stop at the first failure: same day, not in the
                // past, no repeat, not all-day, then a minimum length. For example, if
                // minsSpaceNum were 30, a 20-minute range fails because 1,200,000 < 1,800,000 ms.
                if (TimeUtils.isSameDay(mStartTime, mEndTime) != 0) {
                    ToastUtils.showToast(getString(R.string.order_meeting_room_error1))
                    return
                }
                if (isHistorySchedule()) {
                    ToastUtils.showToast(getString(R.string.order_meeting_room_error2))
                    return
                }
                if (scheduleRepeatType != ScheduleRepeatType.NO_REPEAT) {
                    ToastUtils.showToast(getString(R.string.order_meeting_room_error3))
                    return
                }
                if (isCheckAllDay) {
                    ToastUtils.showToast(getString(R.string.order_meeting_room_error4))
                    return
                }
                if ((mEndTime - mStartTime) < (StartAndEndTimeView.minsSpaceNum * 60 * 1000)) {
                    ToastUtils.showToast(getString(R.string.min_order_room_time, StartAndEndTimeView.minsSpaceNum))
                    return
                }
                // The range and any existing scheduleId are passed to the room chooser.
                LibMeetingRoom.goMeetingRoomChooseActivity(mStartTime, mEndTime, contentBean?.scheduleId).navigation(this)
            }
            mBinding.icMeetingRoomDel -> {
                // Removing the room only needs the confirmation step; clearing happens inside
                // confirmChangeMeetingRoom, so the action is empty.
                confirmChangeMeetingRoom(getString(R.string.confirm_cancel_meeting_room)) { }
            }
        }
    }

    /**
     * Dispatches by comparing the tapped text to string resources, not by position. The cancel
     * sheet matches neither, so it does nothing. Pictures first go through a permission request
     * with code 2 and SkipImageSelectAction.
     */
    private fun showUploadFileDialog(): Unit {
        val dialog = PeldetorBottomIOSDialog.Builder(this)
            .addSheet(R.string.chat_file)
            .addSheet(R.string.chatting_panel_picture)
            .addSheet(R.string.cancel)
            .setShadow(true)
            .create()
        dialog.setOnItemClickListener(object : PeldetorBottomIOSDialog.OnItemClickListener {
            override fun onItemClick(position: Int, itemContent: String?, view: View?) {
                if (itemContent == getString(R.string.chat_file)) {
                    SkipActivityHelper.skipFileSelect()
                } else if (itemContent == getString(R.string.chatting_panel_picture)) {
                    DynamicPermissionHelper.getInstance().requestPermissions(this@ScheduleCreateActivity,
                        2, SkipImageSelectAction, null)
                }
            }
        })
        dialog.show()
    }

    private fun dealRemind(): Unit {
        // Passes the all-day flag and the current reminder label; the choice returns as request 20
        // with remind_type and remind_str.
        ScheduleRemindActivity.start(isCheckAllDay, false, mBinding.tvRemind.text.toString())
    }

    /**
     * Only title, location and description count as unsaved input; members, files and times do
     * not. With all three empty the screen closes through onBackPressed, otherwise a dialog asks
     * first.
     */
    fun showConfirmCloseDialog(): Unit {
        val title = mBinding.etScheduleTitle.text.toString()
        val location = mBinding.etMeetingLocation.text.toString()
        val content = mBinding.tvScheduleDes.text.toString()
        val contentHint: String = if (!isEdit) getString(R.string.close_new_schedule) else getString(R.string.quit_modify)
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(location) && TextUtils.isEmpty(content)) {
            onBackPressed()
        } else {
            PeldetorAlertDialog.Builder(this).setTitle(contentHint)
                .setOnCancelListener(ConfirmCloseListener)
                .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog, view: View?): Unit {
                        dialog.dismiss()
                        finish()
                    }
                }).setCancelColor(Color.BLACK)
                .setConfirmColor(resources.getColor(R.color.color_27DFB0))
                .create().show()
        }
    }

    private fun getScheduleType(): Int {
        // Schedule type sent to the server: 1 with the online-meeting switch on, 2 with it off.
        // The switch is also sent separately as a 1/0 flag.
        return if (mBinding.toggleButtonMeeting.switchState) 1 else 2
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            20 -> { //提醒
                if (null != data) {
                    mRemindType = data.getIntExtra("remind_type", 0)
                    mBinding.tvRemind.text = data.getStringExtra("remind_str")
                }
            }
            21 -> { //参与人
                val selectedUsers = SelectManager.getSelects()
                // New selections are appended to the existing members. The count label is
                // formatted directly with "%d人", and SelectManager is cleared and released
                // afterwards.
                mUserAdapter.addData(viewModel.changeUserBeans(selectedUsers))
                mBinding.tvParticipantsCount.text = String.format(Locale.CHINA, "%d人", mUserAdapter.data.size)
                SelectManager.clearNotSelect()
                SelectManager.release()
                requestUsersClash()
            }
            32 -> { //重复
                scheduleRepeatType = data?.extras?.getSerializable("key_repeat_tpye") as ScheduleRepeatType
                showOrHideRepeatContainer()
            }
            33 -> { //描述
                mBinding.tvScheduleDes.text = data?.extras?.getString("key_desc_tpye")
                showOrHideDescContainer()
            }
            16 -> { //文件
                if (null != data) {
                    val files = data.getStringArrayListExtra("path")
                    // The dialog opens at "0/N" (three files give "0/3"). The view model then
                    // reports progress through uploadedNumLiveData, and its document-list emission
                    // closes the dialog.
                    if (files.isNotEmpty()) showUploadDialog("0/${files.size}")
                    viewModel.addFileComments(files)
                }
            }
            17 -> { //图片
                val mediaList = data?.getParcelableArrayListExtra<MediaInfo>("multi_media_list")
                if (!mediaList.isNullOrEmpty()) {
                    // Only each picked item's absolutePath is uploaded.
                    val files = mediaList.map { it.absolutePath }
                    if (files.isNotEmpty()) showUploadDialog("0/${files.size}")
                    viewModel.addImageComments(files) //添加图片异步任务
                }
            }
            35 -> {//日程计划时间变更
                data?.run {
                    // Missing extras keep the current times. The all-day display is reapplied
                    // because setDate alone is followed by allDayDisplay only in the all-day case.
                    mStartTime = getLongExtra("start_time", mStartTime)
                    mEndTime = getLongExtra("end_time", mEndTime)
                    mBinding.timePick.setDate(isCheckAllDay, mStartTime, mEndTime)
                    if (isCheckAllDay) { //全天
                        mBinding.timePick.allDayDisplay()
                    }
                    requestUsersClash()
                }
            }
        }
    }

    /**
     * Delivers the room chosen on another screen. Room fields are overwritten from the extras, and
     * the times only when both are positive. The label always contains at least a space, so it is
     * never empty and the room row is shown.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            roomName = it.getStringExtra("room_name")
            roomId = it.getStringExtra("room_id")
            val startTime = it.getLongExtra("start_time", 0L)
            val endTime = it.getLongExtra("end_time", 0L)
            if (startTime > 0L && endTime > 0L) {
                mStartTime = startTime
                mEndTime = endTime
                mBinding.timePick.setDate(isCheckAllDay, mStartTime, mEndTime)
                requestUsersClash()
            }
            mBinding.tvMeetingRoomName.text = "${getString(R.string.meeting_room_name)} $roomName"
            showOrHideMeetingRoomContainer()
        }
    }

    fun success(): Unit {
        // Also posts EventBus message 10002 with no payload before closing.
        setResult(Activity.RESULT_OK)
        if (isEdit) { //编辑更新日程
            ToastUtils.showToast(getString(R.string.update_schedule_success))
        } else {
            ToastUtils.showToast(getString(R.string.create_schedule_success))
        }
        EventBusUtil.sendMessage(EventMessage<Any?>(10002, null))
        finish()
    }

    fun error(msg: Pair<Int, String>): Unit {
        // For these two codes the room selection is cleared as well.
        if (msg.first == 400702 || msg.first == 400703) {
            showOrHideMeetingRoomContainer(true)
        }
        ToastUtils.showToast(msg.second)
        // Re-enables the confirm button 100 ms later by posting on an arbitrary view;
        // scheduleRequest disabled it.
        mBinding.tvRemind.postDelayed(object : Runnable {
            override fun run() {
                topbar.enable(View.GONE, true)
            }
        }, 100L)
    }

    /**
     * Returns the adapter's own list, not a copy, so members removed from it elsewhere change this
     * screen. remove() then refreshes the grid, the count and the clash query.
     */
    override fun getScheduleMembers(): List<ScheduleMemberBean> {
        return mUserAdapter.data
    }

    override fun remove(): Unit {
        mUserAdapter.notifyDataSetChanged()
        mBinding.tvParticipantsCount.text = getString(R.string.schedule_member_count, mUserAdapter.data.size)
        requestUsersClash()
    }

    /**
     * The label always follows the current rule, but the top row is only ever shown here, never
     * hidden, and only for a real repeat.
     */
    private fun showOrHideRepeatContainer(): Unit {
        mBinding.tvTopRepeat.text = getString(scheduleRepeatType.des)
        if (scheduleRepeatType == ScheduleRepeatType.NO_REPEAT) return
        showTopView(mBinding.clRepeat, mBinding.tvRepeat)
    }

    private fun showOrHideDescContainer(): Unit {
        // An empty description leaves the views as they are; a non-empty one swaps the entry row
        // for the description block.
        if (TextUtils.isEmpty(mBinding.tvScheduleDes.text.toString())) return
        showTopView(mBinding.clDesc, mBinding.tvDes)
    }

    private fun showOrHideFileContainer(): Unit {
        // The adapter always receives the current list, even an empty one, so removals are shown;
        // the top row appears only when files exist.
        val files = viewModel.uploadDocumentLiveData.value
        fileAdapter.setNewData(files)
        if (CollectionUtils.listIsEmpty(files)) return
        showTopView(mBinding.clFile, mBinding.tvFile)
    }

    /**
     * needClean blanks the label first. A non-empty label shows the room block. An empty label
     * nulls roomId and roomName, and swaps back to the entry row only when booking is enabled.
     */
    private fun showOrHideMeetingRoomContainer(needClean: Boolean = false) {
        if (needClean) mBinding.tvMeetingRoomName.text = ""
        if (!TextUtils.isEmpty(mBinding.tvMeetingRoomName.text)) showTopView(mBinding.clMeetingRoom, mBinding.tvMeetingRoom)
        else {
            roomName = null
            roomId = null
            if (meetingRoomEnable) {
                mBinding.clMeetingRoom.visibility = View.GONE
                mBinding.tvMeetingRoom.visibility = View.VISIBLE
            }
        }
    }

    //显示上面
    private fun showTopView(topView: View?, botttomView: View?): Unit {
        // Does nothing if the top view is already visible; otherwise it shows the top view and
        // hides the bottom one. Null views are skipped.
        if (topView?.visibility == View.VISIBLE) return
        topView?.visibility = View.VISIBLE
        botttomView?.visibility = View.GONE
    }

    //显示上传弹框
    private fun showUploadDialog(uploadNum: String): Unit {
        // Built once with outside-touch cancel off; later calls only update the text and show it
        // if hidden.
        if (null == mUploadDialog) {
            mUploadDialog = UploadDialog.Builder(this).setOnCancelListener(UploadCancelListener).create()
            mUploadDialog?.setCanceledOnTouchOutside(false)
        }
        mUploadDialog?.setUploadNum(uploadNum)
        if (mUploadDialog?.isShowing == false) mUploadDialog?.show()
    }

    //关闭上传弹框
    private fun hideUploadDialog(): Unit {
        mUploadDialog?.dismiss()
    }

    //请求重叠日程用户
    private fun requestUsersClash(): Unit {
        // Sends the converted members, the all-day flag and the range. The scheduleId is "" for a
        // new schedule.
        viewModel.requestUsersClash(getSelectedUsers(), isCheckAllDay, mStartTime, mEndTime, contentBean?.scheduleId ?: "")
    }

    /**
     * 预约时间警告
     */
    fun confirmTime(): Unit {
        // Only a new schedule that ends in the past gets the warning; confirming it goes on to
        // submit. Edits skip the check.
        if (!isEdit && isHistorySchedule()) {
            PeldetorAlertDialog.Builder(this).setTitle(getString(R.string.good_remind))
                .setContent(getString(R.string.schedule_create_time_confirm))
                .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog, view: View?) {
                        scheduleRequest()
                    }
                })
                .create().show()
        } else {
            scheduleRequest()
        }
    }

    /**
     * 变更会议室提示
     */
    fun confirmChangeMeetingRoom(content: String, action: () -> Unit) {
        // The room is cleared, then the action runs, only after confirmation. Cancelling leaves
        // both untouched; with no room booked the action runs at once.
        if (!TextUtils.isEmpty(mBinding.tvMeetingRoomName.text)) {//有预定的房间
            PeldetorAlertDialog.Builder(this).setContent(content)
                .setConfirmListener(object : PeldetorAlertDialog.OnListener {
                    override fun onClick(dialog: Dialog, view: View?) {
                        showOrHideMeetingRoomContainer(true)
                        action()
                    }
                })
                .create().show()
        } else {
            action()
        }
    }

    //是否是历史日程
    private fun isHistorySchedule(): Boolean {
        // Judged by the end time: ending at 09:00 with the clock at 09:30 counts as past, while a
        // schedule still running does not.
        return mEndTime < DateUtils.getDefaultCalendar().timeInMillis
    }

    /**
     * The confirm button is disabled first, and every early exit turns it back on; after a real
     * submit, error() re-enables it or success() closes the screen.
     */
    private fun scheduleRequest(): Unit {
        //预防多次点击
        topbar.enable(View.GONE, false)
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.config_network_error))
            topbar.enable(View.GONE, true)
            return
        }
        val title = mBinding.etScheduleTitle.text.toString()
        val location = mBinding.etMeetingLocation.text.toString()
        val content = mBinding.tvScheduleDes.text.toString()
        val onlineMeeting = mBinding.toggleButtonMeeting.switchState
        if (!isEdit) { //新建
            // A new past schedule may not keep a booked room; the request is refused and the
            // button is re-enabled.
            if (isHistorySchedule() && !TextUtils.isEmpty(mBinding.tvMeetingRoomName.text)) {
                ToastUtils.showToast(getString(R.string.order_meeting_room_error2))
                topbar.enable(View.GONE, true)
            } else {
                viewModel.createSchedule(title, mStartTime, mEndTime, isCheckAllDay, getScheduleType(), mRemindType, if (onlineMeeting) 1 else 0, location, content, getSelectedUsers(),
                    scheduleRepeatType, roomId, roomName)
            }
        } else { //编辑
            // The edit path needs contentBean and uses its templateId, scheduleId and the bean
            // itself.
            viewModel.updateSchedule(contentBean!!.templateId, contentBean!!.scheduleId, title,
                mStartTime, mEndTime, isCheckAllDay, getScheduleType(),
                mRemindType, if (onlineMeeting) 1 else 0, location, content, getSelectedUsers(), contentBean!!,
                scheduleRepeatType, onlyThisSchedule, roomId, roomName)
        }
    }
}
