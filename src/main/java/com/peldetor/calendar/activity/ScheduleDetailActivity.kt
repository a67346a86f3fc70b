package com.peldetor.calendar.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog
import com.jallaza.base.BaseActivity
import com.jallaza.base.TopBar
import com.peldetor.calendar.Interface.IScheduleMemberDate
import com.peldetor.calendar.R
import com.peldetor.calendar.ScheduleUtils
import com.peldetor.calendar.SkipActivityHelper
import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.adapter.ScheduleDetailMemberAdapter
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.calendar.data.ScheduleRepeatType
import com.peldetor.calendar.databinding.ActivityScheduleDetailBinding
import com.peldetor.calendar.presenter.ScheduleDetailContract
import com.peldetor.calendar.presenter.ScheduleDetailPresenter
import com.peldetor.common.widget.StateView
import com.peldetor.path.LibCalendar
import com.peldetor.path.LibMeetingRoom
import com.peldetor.router.MeetingRouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 日程详情. The extras are filled by ARouter inject; a local-calendar schedule (type 4) is read
 * from the system calendar, every other one from the server.
 */
@Route(path = LibCalendar.activity_scheduleDetail)
class ScheduleDetailActivity : BaseActivity<ScheduleDetailContract.Presenter>(), ScheduleDetailContract.View,
    IScheduleMemberDate {

    @JvmField
    var mScheduleId: String? = null
    @JvmField
    var mTemplateId: String? = null
    @JvmField
    var mScheduleType = 0
    @JvmField
    var mJoinUserId: String? = null
    @JvmField
    var mOriginalStartDateLong = 0L
    @JvmField
    var mOriginalEndDateLong = 0L

    internal lateinit var mBinding: ActivityScheduleDetailBinding
    private lateinit var mTopBar: TopBar
    private val mMemberAdapter = ScheduleDetailMemberAdapter()

    /** 当前展示的日程 */
    var data: ScheduleContentBean? = null
    /** 本地日历日程, only for type 4 */
    var mLocalCalendar: ScheduleContentBean? = null
    /** Set when the scanner is opened, so the sign state is read again on return. */
    var needRefreshSignState = false

    override fun initPresenter(): ScheduleDetailContract.Presenter = ScheduleDetailPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        mBinding = ActivityScheduleDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initTopBar()
        initView()
        if (mScheduleType == ScheduleContentBean.SCHEDULE_TYPE_LOCAL_CALENDAR) {
            mLocalCalendar = SystemCalendarUtils.selectSingleCalendarById(mScheduleId)
            if (mLocalCalendar != null) {
                syncScheduleDetail(mLocalCalendar)
            } else {
                showEmpty(getString(R.string.schedule_no_detail))
            }
        } else {
            requestDetail()
        }
    }

    private fun initTopBar() {
        mTopBar = TopBar.inflate(this)
            .leftImg(R.drawable.top_back_black, BackClickListener(this))
            .title(R.string.schedule_detail_title)
            .rightImg(R.drawable.ic_share_schedule, ShareClickListener(this))
            .rightSubImg(R.drawable.more_48_48, BottomDialogClickListener(this))
        showTopBarMenu()
    }

    private fun initView() {
        mBinding.rvDetailMember.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.rvDetailMember.adapter = mMemberAdapter
        mBinding.rlDetailMember.setOnClickListener(ScheduleMemberClickListener(this))
        mBinding.rlDetailMemberMore.setOnClickListener(ScheduleMemberClickListener(this))
        mBinding.rlDetailFile.setOnClickListener(ScheduleDocumentClickListener(this))
        mBinding.rlDetailDelete.setOnClickListener {
            showDeleteDialog()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.timePick.setCanClickTime(false)
        mBinding.timePick.getmSwitch().setCanToggle(false)
        mBinding.stateView.setonReloadListener(object : StateView.OnReloadListener {
            override fun onReload() {
                syncScheduleReload()
            }
        })
    }

    private fun requestDetail() {
        mPresenter.getScheduleDetail(mScheduleId, mTemplateId, mJoinUserId, mOriginalStartDateLong,
            mOriginalEndDateLong, mScheduleType)
    }

    override fun onResume() {
        super.onResume()
        if (needRefreshSignState) {
            needRefreshSignState = false
            getSignState()
        }
    }

    override fun updateSchedule(scheduleId: String?, templateId: String?, joinUserId: String?, startDate: Long, endDate: Long) {
        mScheduleId = scheduleId
        mTemplateId = templateId
        mJoinUserId = joinUserId
        mOriginalStartDateLong = startDate
        mOriginalEndDateLong = endDate
    }

    override fun syncScheduleReload() {
        if (mScheduleType == ScheduleContentBean.SCHEDULE_TYPE_LOCAL_CALENDAR) {
            DynamicPermissionHelper.getInstance().requestPermissions(this, 7, CalendarSearchAction(this), null)
        } else {
            requestDetail()
        }
    }

    override fun syncScheduleDetail(data: ScheduleContentBean?) {
        this.data = data ?: return
        mBinding.stateView.setCurrentState(StateView.STATE_CONTENT)
        val isAllDay = data.allDayFlag == 1
        mBinding.tvDetailContent.text = data.scheduleSubject
        mBinding.ivDetailContent.setBackgroundColor(
            if (!TextUtils.isEmpty(data.color)) Color.parseColor(data.color)
            else ContextCompat.getColor(this, R.color.color_27DFB0))
        mBinding.timePick.setDate(isAllDay, data.startDateLong, data.endDateLong)
        if (isAllDay) {
            mBinding.timePick.allDayDisplay()
        }
        // 来自他人日历
        val isOther = !TextUtils.isEmpty(data.joinUserId) && data.joinUserId != CommonHelper.getUserId()
        showRow(isOther, mBinding.rlDetailOwner, mBinding.vDetailOwnerDivider)
        mBinding.tvDetailOwnerLabel.text = getString(R.string.schedule_from, PetNameUtils.showName(data.joinPetName, data.joinUserName))

        mBinding.tvDetailBuilderName.text = PetNameUtils.showName(data.createPetName, data.createName)
        MFImageHelper.setCircleCropImageView(data.createAvatar, mBinding.ivDetailBuilderIcon, R.drawable.default_avatar_icon)

        showRow(!TextUtils.isEmpty(data.meetingPlace), mBinding.rlDetailAddress, mBinding.vDetailAddressDivider)
        mBinding.tvDetailAddress.text = data.meetingPlace

        val repeatType = ScheduleRepeatType.getRepeatType(data.templateType)
        showRow(repeatType != ScheduleRepeatType.NO_REPEAT, mBinding.rlDetailRepeat, mBinding.vDetailRepeatDivider)
        mBinding.tvDetailRepeat.setText(repeatType.des)

        mBinding.tvDetailRemind.text = ScheduleUtils.getRemindStr(this, data.remindType, isAllDay)

        showRow(!TextUtils.isEmpty(data.scheduleContent), mBinding.rlDetailDesc, mBinding.vDetailDescDivider)
        mBinding.tvDetailDesc.text = data.scheduleContent

        val files = data.businessFileList
        showRow(!files.isNullOrEmpty(), mBinding.rlDetailFile, mBinding.vDetailFileDivider)
        mBinding.tvDetailFileNum.text = getString(R.string.todo_detail_file_num, files?.size ?: 0)

        val members = data.scheduleMemberList ?: emptyList()
        mBinding.rlDetailMember.visibility = if (members.isEmpty()) View.GONE else View.VISIBLE
        mBinding.tvDetailMember.text = getString(R.string.schedule_member_count, members.size)
        mMemberAdapter.setNewData(members.toMutableList())

        bindMeetingRoom(data)
        bindOnlineMeeting(data)
        showTopBarMenu()
    }

    private fun bindMeetingRoom(data: ScheduleContentBean) {
        val hasRoom = !TextUtils.isEmpty(data.roomName)
        showRow(hasRoom, mBinding.rlDetailMeetingRoom, mBinding.vDetailMeetingRoomDivider)
        mBinding.tvDetailMeetingRoom.text = data.roomName
        // Sign-out, extend and sign-in setup belong to whoever booked the room.
        mBinding.llMeetingRoomCreater.visibility = if (hasRoom && isCreator(data)) View.VISIBLE else View.GONE
        mBinding.tvSignOut.setOnClickListener(SignOutDialogClickListener(this, data))
        mBinding.tvExtend.setOnClickListener(SignOutOrExtendClickListener(this, data))
        mBinding.tvIntoSignIn.visibility = if (data.openSignIn) View.VISIBLE else View.GONE
        mBinding.tvIntoSignIn.setOnClickListener(MeetingRoomSignInClickListener(data))
        mBinding.tvScanSign.visibility = View.GONE
        if (hasRoom) {
            getSignState()
        }
    }

    private fun bindOnlineMeeting(data: ScheduleContentBean) {
        val online = data.onlineMeetingFlag == 1 && !TextUtils.isEmpty(data.roomCode)
        mBinding.llIntoMeeting.visibility = if (online) View.VISIBLE else View.GONE
        mBinding.tvIntoMeeting.setOnClickListener {
            MeetingRouter.toMeeting(this, data.roomCode)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.tvIntoMeeting2.visibility = if (isCreator(data)) View.VISIBLE else View.GONE
        mBinding.tvIntoMeeting2.setOnClickListener(MeetingSettingClickListener(this, data))
    }

    private fun getSignState() {
        val bean = data ?: return
        if (TextUtils.isEmpty(bean.roomName)) return
        LibMeetingRoom.getMeetingRoomProvider().getSignState(bean.scheduleId, SignStateConsumer(this))
    }

    private fun showRow(show: Boolean, row: View, divider: View) {
        row.visibility = if (show) View.VISIBLE else View.GONE
        divider.visibility = row.visibility
    }

    private fun isCreator(bean: ScheduleContentBean) = bean.createUserId == CommonHelper.getUserId()

    /** Own schedules can be edited and deleted; a local-calendar entry only deleted. */
    private fun canEdit(bean: ScheduleContentBean) = isCreator(bean) &&
            (bean.scheduleType == ScheduleContentBean.SCHEDULE_TYPE_ONLINE_MEETING
                    || bean.scheduleType == ScheduleContentBean.SCHEDULE_TYPE_OFFLINE_MEETING)

    private fun showTopBarMenu() {
        val bean = data
        if (bean != null && (canEdit(bean) || mLocalCalendar != null)) mTopBar.show(TopBar.RIGHT_SUB_IMG)
        else mTopBar.hide(TopBar.RIGHT_SUB_IMG)
        if (bean != null && bean.scheduleType in 0..3) mTopBar.show(TopBar.RIGHT_IMG)
        else mTopBar.hide(TopBar.RIGHT_IMG)
        mBinding.rlDetailDelete.visibility = mTopBar.get(TopBar.RIGHT_SUB_IMG).visibility
    }

    private fun isRepeat(bean: ScheduleContentBean) =
        ScheduleRepeatType.getRepeatType(bean.templateType) != ScheduleRepeatType.NO_REPEAT

    fun showBottomDialog() {
        val bean = data ?: return
        val builder = PeldetorBottomIOSDialog.Builder(this)
        if (canEdit(bean)) builder.addSheet(R.string.edit)
        val dialog = builder.addSheet(R.string.delete)
            .addSheet(R.string.cancel)
            .setShadow(true)
            .create()
        dialog.setOnItemClickListener(object : PeldetorBottomIOSDialog.OnItemClickListener {
            override fun onItemClick(position: Int, itemContent: String?, view: View?) {
                if (itemContent == getString(R.string.edit)) {
                    chooseRepeatScope(bean) { onlyThis -> SkipActivityHelper.skipScheduleCreate(bean, onlyThis, true) }
                } else if (itemContent == getString(R.string.delete)) {
                    showDeleteDialog()
                }
            }
        })
        dialog.show()
    }

    private fun showDeleteDialog() {
        val bean = data ?: return
        if (mLocalCalendar != null) {
            confirmDelete(true)
        } else {
            chooseRepeatScope(bean) { onlyThis -> confirmDelete(onlyThis) }
        }
    }

    /** A repeating schedule asks whether the action is for this occurrence only or for all. */
    private fun chooseRepeatScope(bean: ScheduleContentBean, action: (Boolean) -> Unit) {
        if (!isRepeat(bean)) {
            action(true)
            return
        }
        val dialog = PeldetorBottomIOSDialog.Builder(this)
            .addSheet(R.string.schedule_only_this)
            .addSheet(R.string.schedule_all_repeat)
            .addSheet(R.string.cancel)
            .setShadow(true)
            .create()
        dialog.setOnItemClickListener(object : PeldetorBottomIOSDialog.OnItemClickListener {
            override fun onItemClick(position: Int, itemContent: String?, view: View?) {
                if (itemContent == getString(R.string.schedule_only_this)) {
                    action(true)
                } else if (itemContent == getString(R.string.schedule_all_repeat)) {
                    action(false)
                }
            }
        })
        dialog.show()
    }

    private fun confirmDelete(onlyThisSchedule: Boolean) {
        PeldetorAlertDialog.Builder(this)
            .setTitle(R.string.dialog_confirm_delete_message)
            .setConfirmListener(DeleteScheduleDialogListener(this, onlyThisSchedule))
            .create().show()
    }

    fun showSignOutDialog() {
        PeldetorAlertDialog.Builder(this)
            .setTitle(R.string.schedule_sign_off_confirm)
            .setConfirmListener(SignOutDialogListener(this))
            .create().show()
    }

    /**
     * Runs a sign-out or extend action while the meeting has not ended; once it has, the sign
     * state is read again, which hides both buttons.
     */
    fun signOutOrExtendAction(bean: ScheduleContentBean, action: () -> Unit) {
        if (bean.endDateLong > System.currentTimeMillis()) {
            action()
        } else {
            getSignState()
        }
    }

    override fun syncScheduleDelete() {
        finish()
    }

    override fun showEmpty(text: String?) {
        mBinding.stateView.setCurrentState(StateView.STATE_EMPTY)
        val page = mBinding.stateView.getStateView(StateView.STATE_EMPTY)
        if (page is TextView) {
            page.text = text
        } else if (page is ViewGroup) {
            (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<TextView>().firstOrNull()?.text = text
        }
        mTopBar.hide(TopBar.RIGHT_IMG)
        mTopBar.hide(TopBar.RIGHT_SUB_IMG)
    }

    override fun getScheduleMembers(): List<ScheduleMemberBean>? = data?.scheduleMemberList

    /** The member screen is opened read-only from here, so nothing is removed. */
    override fun remove() {
    }
}
