/*
 * Shows a filterable list of meeting rooms for one chosen day and lets the user open a room's
 * conflict check to book it. Filters (date, group pair and checked devices) live in activity
 * fields, and requestFilter hands them to MeetingRoomAllVM. When meetingRoomData changes, setData
 * rebuilds the adapter list: it filters by the search text, puts free rooms first and inserts
 * marker rows. Tapping a room asks the ViewModel for its conflicting schedules, and the
 * conflictTimeData observer opens MeetingRoomTimeCheckPopwindow. The device and group popups are
 * built on first click and reused, keeping their selections in checkDevices and group.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.briroza.platform.common.imagepick.preview.ImagePreActivity
import com.briroza.platform.common.utils.KeyboardUtils
import com.briroza.platform.framework.utils.DateUtils
import com.briroza.platform.framework.utils.XLog
import com.briroza.platform.framework.view.normal_picker.NormalPickerPopup
import com.briroza.platform.framework.view.normal_picker.wheelview.PickerListener
import com.briroza.platform.framework.view.pickerview.TimePickerView
import com.peldetor.common.utils.CommonScheduleUtils
import com.peldetor.common.utils.TimeUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomAllBinding
import com.peldetor.lib_meetingroom.model.DeviceModel
import com.peldetor.lib_meetingroom.model.GroupModel
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel
import com.peldetor.lib_meetingroom.ui.adapter.MeetingRoomAllAdapter
import com.peldetor.lib_meetingroom.ui.popwindow.DeviceCheckPopwindow
import com.peldetor.lib_meetingroom.ui.popwindow.MeetingRoomTimeCheckPopwindow
import com.peldetor.lib_meetingroom.vm.MeetingRoomAllVM
import com.peldetor.path.LibCalendar
import com.peldetor.provide.ICalendarProvider
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibMeetingRoom

@Route(path = LibMeetingRoom.activity_meeting_room_all)
class MeetingRoomAllActivity : BaseMVVMActivity<ActMeetingRoomAllBinding, MeetingRoomAllVM>(),
    TimePickerView.OnTimeSelectListener {

    /**
     * Epoch millis of the selected day; it feeds the room query, the conflict request, the date
     * label and the picker's initial position. It stays 0 if the extra is absent.
     */
    @JvmField
    @Autowired(name = "start_time")
    var startTime: Long = 0

    @JvmField
    @Autowired(name = "room_name")
    var roomName: String? = null

    /**
     * When non-empty, the first setData with rooms automatically opens the conflict check for the
     * first listed room.
     */
    @JvmField
    @Autowired(name = "room_id")
    var roomId: String? = null

    /**
     * Chooses what the conflict popup's confirm does: post an event with the chosen slot, or open
     * schedule creation through the calendar provider.
     */
    @JvmField
    @Autowired(name = "need_trans_data")
    var needTransData: Boolean = false

    @JvmField
    @Autowired(name = "schedule_id")
    var scheduleId: String? = null

    companion object {

        /**
         * Value shared by the synthetic "all" entries in both group picker columns.
         */
        const val ALL_GROUP_ID = "-1"
    }

    lateinit var toolBar: CommonToolBar
    lateinit var searchEt: EditText
    lateinit var ivClean: ImageView
    lateinit var mAdapter: MeetingRoomAllAdapter
    lateinit var datePicker: TimePickerView
    /**
     * Null until the first device click; after that the same instance is reused and only its
     * checked list is refreshed.
     */
    var devicePopupView: DeviceCheckPopwindow? = null
    var groupPopupView: NormalPickerPopup<GroupModel.Children>? = null
    var checkDevices: List<DeviceModel> = mutableListOf()
    /**
     * Stays null until the group picker is first opened, so earlier requests send a null group;
     * first is the first-column choice and second is the second-column choice.
     */
    var group: Pair<GroupModel.Children?, GroupModel.Children?>? = null
    /**
     * Room whose conflicts were last requested; the conflict observer ignores results while this
     * is null.
     */
    var currentItem: MeetingRoomItemModel? = null
    /**
     * Cleared after the single automatic conflict request for roomId, so later list refreshes
     * don't reopen the popup.
     */
    var isQRFirstIn = true

    override fun onMVVMCreated() {
        // Must run before initView, because formatTime reads startTime and initSearchBar reads
        // roomName.
        ARouter.getInstance().inject(this)
        EventBusUtil.registerAutoUnRegister(this)
        // Runs before initViewModel so the lateinit searchEt and mAdapter exist before any
        // observer calls setData.
        initView()
        initViewModel()
        requestDatas()
    }

    private fun initViewModel() {
        // Every new room list is re-filtered and re-sorted locally; search edits also call setData
        // without a new request.
        vm.meetingRoomData.observe(this, { setData() })
        // Each emission builds a new popup for currentItem, using the current startTime and the
        // conflicting schedules.
        vm.conflictTimeData.observe(this, { models ->
            if (currentItem != null) {
                val pop = MeetingRoomTimeCheckPopwindow(this@MeetingRoomAllActivity)
                pop.setRoomData(startTime, currentItem!!, models)
                pop.sureAction = { start, end, roomName, rid ->
                    if (needTransData) {
                        // Code 20000 carries the chosen slot under the same keys this activity
                        // reads as route extras.
                        EventBusUtil.sendMessage(
                            EventMessage(
                                20000, mutableMapOf(
                                    "start_time" to start,
                                    "end_time" to end,
                                    "room_name" to roomName,
                                    "room_id" to rid
                                )
                            )
                        )
                    } else {

                        // 新建日程
                        val provider = LibCalendar.getCalendarProvider().navigation() as ICalendarProvider

                        provider.skipScheduleCreate(
                            start,
                            end,
                            rid,
                            roomName
                        )
                    }
                }
                XPopup.Builder(this@MeetingRoomAllActivity).asCustom(pop).show()

            }
        })
    }

    private fun requestDatas() {
        // 所有会议室请求
        requestFilter()
        // 请求所有设备
        vm.requestDevices()
        // 请求所有组织
        vm.requestGroup()
    }

    fun requestFilter() {
        // Sends whatever filters are current, including a null group before the group picker has
        // been opened.
        vm.requestDatas(scheduleId, startTime, roomId, group, checkDevices)
    }

    private fun initView() {
        initToolBar()
        initSearchBar()
        initRv()
        initTime()
        initGroup()
        initDevice()
    }

    private fun initRv() {
        bindViews.rv.layoutManager = LinearLayoutManager(this)
        mAdapter = MeetingRoomAllAdapter(null)
        bindViews.rv.adapter = mAdapter
        // Only rvItemType 0 rows react; rows of type 1 and 2 are the markers inserted by setData.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item: MeetingRoomItemModel = adapter.data[position] as MeetingRoomItemModel
            if (item.rvItemType == 0) {
                currentItem = item
                // 请求当前会议室的冲突日程
                vm.requestConflictTime(startTime, currentItem?.id, scheduleId)
            }
        }
        // A child click opens a preview only when the room has a picture.
        mAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item: MeetingRoomItemModel = adapter.data[position] as MeetingRoomItemModel
            item.roomPic?.let {
                ImagePreActivity.start(it)
            }
        }
    }

    /**
     * 选择设备数据
     */
    private fun initDevice() {
        bindViews.llDevice.setOnClickListener {
            onDeviceClick(it)
        }
    }

    /**
     * 选择组织
     */
    private fun initGroup() {
        bindViews.llGroup.setOnClickListener {
            onGroupClick(it)
        }
    }

    /**
     * 选择时间
     */
    private fun initTime() {
        val startDate = DateUtils.getDefaultCalendar()
        val endDate = DateUtils.getDefaultCalendar()
        endDate[Calendar.YEAR] = 2100
        // The picker shows only year, month and day, with wheels that wrap around. Its range runs
        // from DateUtils.getDefaultCalendar to the same moment in year 2100.
        this.datePicker = TimePickerView.Builder(this, this)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setContentSize(18)
            .setTitleSize(17)
            .setTitleText(getString(R.string.check_time))
            .setOutSideCancelable(true)
            .setTitleColor(resources.getColor(R.color.text_color_1))
            .setSubmitColor(resources.getColor(R.color.text_color_1))
            .setCancelColor(resources.getColor(R.color.text_color_1))
            .setLineSpacingMultiplier(2f)
            .isCyclic(true)
            .setRangDate(startDate, endDate)
            .build()
        bindViews.llDate.setOnClickListener {
            onDateClick(it)
        }
        // Fills the date label from startTime before the first request.
        formatTime()
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java)
        toolBar.setBackAction { finish() }
        toolBar.setTitle(getString(R.string.order_room))
    }

    /**
     * 设置搜索栏
     */
    private fun initSearchBar() {
        searchEt = bindViews.searchBar.findViewById(R.id.search_content)
        ivClean = bindViews.searchBar.findViewById(R.id.search_content_clear)
        searchEt.clearFocus()
        searchEt.hint = getString(R.string.meeting_room_search_hint)
        ivClean.setOnClickListener {
            onClearSearch(it)
        }

        // 监听搜索
        // 1.监听软键盘点击
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setData()
            }
            false
        }

        // 2.输入框输入内容可点击清空内容
        RxTextView.textChanges(searchEt).skip(1).debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.trim().isNotEmpty()) {
                    ivClean.visibility = View.VISIBLE
                } else {
                    ivClean.visibility = View.GONE
                }
                // 3.过滤数据
                setData()
            }, {
                XLog.e(it)
            })
        // A roomName passed in pre-fills the search, which then filters the list through the
        // text-change stream.
        roomName?.run {
            searchEt.setText(this)
            searchEt.setSelection(this.length)
            ivClean.visibility = View.VISIBLE
        }
    }

    fun showDevicePop() {
        // The device popup was already wrapped by XPopup.Builder in onDeviceClick, so it only
        // needs show().
        if (devicePopupView?.isShow == true) return
        devicePopupView?.show()
    }

    fun showGroupPop() {
        if (groupPopupView?.isShow == true) return
        // The group picker is plain until shown, so each show wraps it in a new builder.
        XPopup.Builder(this)
            .asCustom(groupPopupView)
            .show()
    }

    /**
     * Example: rooms A(free), B(busy), C(free) are sorted to A, C, B, and a divider (type 1) goes
     * in at index 2 before B. If every room is busy, the divider goes to index 0 and an empty
     * marker (type 2) is put above it. With no rooms, or nothing left after search, the list holds
     * only a type 2 row.
     */
    private fun setData() {
        var list = vm.meetingRoomData.value?.toMutableList()
        val divide = MeetingRoomItemModel()
        bindViews.viewLine.visibility = View.GONE
        if (list.isNullOrEmpty()) {
            list = mutableListOf()
            // 添加描述，标明暂无可用会议室
            divide.rvItemType = 2
            list.add(divide)
        } else {
            // Matching is a case-sensitive substring test on name or address; rooms with both
            // fields null never match.
            val trim = searchEt.text.trim().toString()
            if (trim.isNotEmpty()){
                list = list.run {
                    val l = mutableListOf<MeetingRoomItemModel>()
                    // 过滤出名称包含和地址包含的。
                    this.forEach {
                        if (it.meetingRoomName?.contains(trim)==true || it.meetingRoomAddress?.contains(trim)==true){
                            l.add(it)
                        }
                    }
                    l
                }
            }
            if (list.isNotEmpty()) {
                // 将占用的放后面
                if (list.size > 1) {
                    // sortedBy keeps the order among equal keys, and false sorts before true, so
                    // free rooms keep their order and come first.
                    list = list.sortedBy { it.conflict }.toMutableList()
                }
                // 第一个就被占用时，表示没有空闲会议室
                var isEmpty = true
                var firstBusyPosition = -1
                // Stops at the first busy room; isEmpty stays true only when index 0 is already
                // busy.
                for ((index, meetingRoomItemModel) in list.withIndex()) {
                    if (meetingRoomItemModel.conflict){
                        firstBusyPosition = index
                        break
                    }
                    isEmpty = false
                }
                // 传了会议室id且首次加载时，直接请求第一个会议室的冲突日程
                if (!roomId.isNullOrEmpty() && isQRFirstIn && list.isNotEmpty()) {
                    isQRFirstIn = false
                    currentItem = list[0]
                    // 请求当前会议室的冲突日程
                    vm.requestConflictTime(startTime, currentItem?.id, scheduleId)
                }
                if (firstBusyPosition!=-1){
                    divide.rvItemType = 1
                    list.add(firstBusyPosition, divide)
                }

                // With no free room, the empty marker sits above the divider and the separator
                // line stays hidden.
                if (isEmpty) {
                    val emptyItem = MeetingRoomItemModel()
                    emptyItem.rvItemType = 2
                    list.add(0, emptyItem)
                } else {
                    bindViews.viewLine.visibility = View.VISIBLE
                }
            } else {
                list = mutableListOf()
                divide.rvItemType = 2
                list.add(divide)
            }
        }
        // setNewData receives the rebuilt list, never null.
        mAdapter.setNewData(list)
    }

    private fun formatTime() {
        val format = TimeUtils.millis2String(startTime, "yyyy-MM-dd")
        val calendar = DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        val week = CommonScheduleUtils.getWeekDayStr(this, calendar)
        // The label is the day as yyyy-MM-dd, followed by two spaces and the weekday string for
        // startTime.
        bindViews.tvDate.text = "$format  $week"
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        date?.run {
            // Choosing the same millis does nothing; any other value updates the label and
            // requests again.
            if (startTime == this.time) return@run
            startTime = this.time
            formatTime()
            requestFilter()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBus(message: EventMessage<*>?) {
        message?.run {
            // Message code 10002 closes this screen.
            if (this.code == 10002) {
                finish()
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun showStatus(): Boolean {
        return true
    }

    private fun onDeviceClick(view: View) {
        // Built once; the confirm callback and device data are bound only at creation.
        if (devicePopupView == null) {
            this.devicePopupView = XPopup.Builder(this)
                .atView(bindViews.clFilterContainer)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeShow(popupView: BasePopupView?) {
                        bindViews.ivDeviceArrow.animate().rotation(180f)
                        bindViews.tvDevice.setTextColor(resources.getColor(R.color.color_27DFB0))
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        bindViews.ivDeviceArrow.animate().rotation(0f)
                        bindViews.tvDevice.setTextColor(resources.getColor(R.color.color_1D2221))
                    }
                })
                .asCustom(DeviceCheckPopwindow(this)) as DeviceCheckPopwindow

            devicePopupView?.setConfirmCallBack { checkList ->
                if (checkDevices.toTypedArray().contentEquals(checkList.toTypedArray())) {
                    return@setConfirmCallBack
                }
                checkDevices = checkList
                requestFilter()

            }
            // When the ViewModel has no devices yet, five DeviceModel entries with ids 6 to 10 and
            // fixed names are used instead.
            var data = vm.devicesData.value
            if (data.isNullOrEmpty()) {
                data = mutableListOf()
                for (index in 6..10) {
                    val deviceModel = DeviceModel(index)
                    when (index) {
                        6 -> deviceModel.name = "会议室大屏"
                        7 -> deviceModel.name = "电脑"
                        8 -> deviceModel.name = "白板"
                        9 -> deviceModel.name = "电视"
                        10 -> deviceModel.name = "投影仪"
                    }
                    data.add(deviceModel)
                }
            }
            devicePopupView?.setData(data)
        } else {
            devicePopupView?.setCheckList(checkDevices)
        }
        showDevicePop()
    }

    private fun onGroupClick(view: View) {
        if (groupPopupView == null) {
            var data = vm.groupData.value?.toMutableList()
            if (data.isNullOrEmpty()) {
                data = mutableListOf()
            }
            // Opening the picker resets group to all/all even before the user confirms.
            val allGroup = GroupModel.Children("全部", ALL_GROUP_ID)

            this.group = allGroup to allGroup
            // The list is a copy, but the GroupModel objects are shared, so the "all" child added
            // below changes the ViewModel's items too; this happens once, because the popup is
            // built only once.
            data.add(
                0,
                GroupModel(mutableListOf(), "全部", ALL_GROUP_ID)
            )

            val province = mutableListOf<GroupModel.Children>()
            val city = ArrayList<ArrayList<GroupModel.Children>>()
            // Each first-column entry lines up by index with its children list in the second
            // column, and each children list begins with "all".
            data.forEach {
                if (it.children.isNullOrEmpty()) {
                    it.children = mutableListOf()
                }
                (it.children as MutableList<GroupModel.Children>).add(0, GroupModel.Children("全部", ALL_GROUP_ID))
                province.add(GroupModel.Children(it.label, it.value))
                city.add(it.children as ArrayList<GroupModel.Children>)
            }

            this.groupPopupView = NormalPickerPopup<GroupModel.Children>(this).apply {
                setOptions1Items(province)
                setOptions2Items(city)
                setTitle(context.getString(R.string.please_choose_group))
                // Reset puts the group back to all/all, moves the wheels to the first entries and
                // requests again.
                setCancelAction(context.getString(R.string.reset1)) {
                    group = allGroup to allGroup
                    groupPopupView?.setCuttentItems(0, 0, 0)
                    requestFilter()
                }
                setPickerListener(object : PickerListener<GroupModel.Children> {
                    override fun onConfirm(
                        provinceItem: GroupModel.Children?,
                        cityItem: GroupModel.Children?,
                        areaItem: GroupModel.Children?,
                        userData: View?
                    ) {
                        // Compares by value, so confirming the same pair sends no request.
                        if (group!!.first?.value == provinceItem?.value && group!!.second?.value == cityItem?.value) return
                        group = provinceItem to cityItem
                        requestFilter()
                    }

                    override fun onChange(
                        provinceItem: GroupModel.Children?,
                        cityItem: GroupModel.Children?,
                        areaItem: GroupModel.Children?
                    ) {
                    }
                })
            }
        } else {
            group?.run {
                // Puts the wheels back on the last confirmed pair by looking it up with indexOf in
                // both columns.
                val indexOfProvince = groupPopupView!!.options1Items.indexOf(this.first)
                @Suppress("UNCHECKED_CAST")
                val indexOfCity =
                    (groupPopupView!!.options2Items!![indexOfProvince] as ArrayList<GroupModel.Children>).indexOf(
                        this.second
                    )
                groupPopupView?.setCuttentItems(indexOfProvince, indexOfCity, 0)
            }
        }
        showGroupPop()
    }

    private fun onClearSearch(view: View) {
        searchEt.text.clear()
        ivClean.visibility = View.GONE
    }

    private fun onDateClick(view: View) {
        // Hides the keyboard and places the picker on the current startTime before showing it.
        KeyboardUtils.hideKeyboard(this, bindViews.root.windowToken)
        val calendar = DateUtils.getDefaultCalendar()
        calendar.timeInMillis = startTime
        this.datePicker.setDate(calendar)
        datePicker.show()
    }
}
