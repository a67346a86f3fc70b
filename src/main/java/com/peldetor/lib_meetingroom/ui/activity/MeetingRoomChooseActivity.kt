/*
 * Lists meeting rooms for the routed time range, lets the user filter them on the device by name
 * or address, and routes taps to other screens. onMVVMCreated injects the routed extras first
 * because requestData reads startTime, endTime and scheduleId. It then builds the toolbar, search
 * bar and list, observes the view model and starts the load. Searching never changes
 * meetingRoomData: it filters that list's current value into a new list and passes it to setData,
 * which also shows or hides the empty-state layout. The two header clicks are handled by separate
 * listener classes that hold this activity.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.jakewharton.rxbinding2.widget.RxTextView
import com.briroza.platform.common.imagepick.preview.ImagePreActivity
import com.briroza.platform.framework.utils.XLog
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomChooseBinding
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel
import com.peldetor.lib_meetingroom.ui.adapter.MeetingRoomItemAdapter
import com.peldetor.lib_meetingroom.vm.MeetingRoomChooseVM
import com.peldetor.path.LibCalendar
import com.peldetor.provide.ICalendarProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.alibaba.android.arouter.facade.annotation.Route
import com.peldetor.path.LibMeetingRoom

@Route(path = LibMeetingRoom.activity_meeting_room_choose)
class MeetingRoomChooseActivity : BaseMVVMActivity<ActMeetingRoomChooseBinding, MeetingRoomChooseVM>() {
    @JvmField
    var startTime = 0L
    @JvmField
    var endTime = 0L
    @JvmField
    var scheduleId: String? = null

    lateinit var meetingRoomItemAdapter: MeetingRoomItemAdapter

    /** 搜索框  */
    lateinit var searchEt: EditText
    /**
     * Visible only while the search text is non-blank; the clear listener and the text stream both
     * set it.
     */
    lateinit var ivClean: ImageView
    lateinit var toolBar: CommonToolBar

    override fun onMVVMCreated() {
        ARouter.getInstance().inject(this)
        initToolBar()
        initSearchBar()
        initView()
        initLiveData()
        // This call must come after inject; before it, the request would get 0L, 0L and null.
        vm.requestData(startTime, endTime, scheduleId)
    }

    private fun initLiveData() {
        // Each emission shows the full, unfiltered list, so a new load drops any active filter
        // while the search text stays in the box.
        vm.meetingRoomData.observe(this, Observer {
            setData(it)
        })
    }

    private fun initView() {
        (bindViews.noDataLayout.findViewById(R.id.no_data_text) as TextView)
            .text = getString(R.string.no_meeting_room_order)
        // Only startTime and scheduleId reach the all-rooms screen; endTime is not passed on.
        bindViews.tvAllMeetingRoom.setOnClickListener(MeetingRoomChooseActivityAllRoomsClickListener(this))

        bindViews.rv.layoutManager = LinearLayoutManager(this)
        // apply attaches the adapter to the RecyclerView before the reference is stored.
        meetingRoomItemAdapter = MeetingRoomItemAdapter().apply {
            bindViews.rv.adapter = this
        }
        // adapter.data is whatever setData last supplied, so while a filter is active the position
        // indexes the filtered list. Schedule creation is opened with zero start and end times and
        // the tapped room's id and name.
        meetingRoomItemAdapter.setOnItemClickListener { adapter, _, position ->
            val meetingRoom = adapter.data[position] as MeetingRoomItemModel
            (LibCalendar.getCalendarProvider().navigation() as ICalendarProvider)
                .skipScheduleCreate(0L, 0L, meetingRoom.id, meetingRoom.meetingRoomName)
        }
        meetingRoomItemAdapter.setOnItemChildClickListener { adapter, _, position ->
            val meetingRoom = adapter.data[position] as MeetingRoomItemModel
            // A room with no picture path ignores the child click.
            val path = meetingRoom.roomPic
            if (path != null) {
                ImagePreActivity.start(path)
            }
        }
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java) as CommonToolBar
        toolBar.setBackAction {
            finish()
        }
        toolBar.setTitle(getString(R.string.title_meeting_room_choose))
    }

    private fun initSearchBar() {
        searchEt = bindViews.searchBar.findViewById(R.id.search_content)
        ivClean = bindViews.searchBar.findViewById(R.id.search_content_clear)
        searchEt.clearFocus()
        searchEt.hint = getString(R.string.meeting_room_search_hint)
        ivClean.setOnClickListener(MeetingRoomChooseActivityClearSearchListener(this))
        //点击键盘搜索键时，搜索数据
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box sends an empty keyword here; search then keeps every room whose
                // name or address is non-null. Returning false reports the action as not handled.
                val keyword = searchEt.text.toString().trim()
                search(keyword)
            }
            false
        }
        //输入框输入变化时，搜索数据
        RxTextView.textChanges(searchEt)
            .skip(1)
            .debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter { text ->
                if (text.trim().isNotEmpty()) {
                    // Only text that has stayed the same for 500 ms arrives here, so typing "A"
                    // then "AB" quickly gives one search for "AB". skip(1) drops the emission
                    // RxTextView makes on subscribe. The filter also toggles the clear icon as a
                    // side effect.
                    ivClean.visibility = View.VISIBLE
                } else {
                    ivClean.visibility = View.GONE
                    // Blank text restores the full list and is filtered out, so search never runs
                    // from this stream with an empty keyword.
                    setData(vm.meetingRoomData.value)
                }
                text.trim().isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val keyword = it.trim().toString()
                search(keyword)
            }, {
                // An error ends this subscription after it is logged, so later typing no longer
                // triggers searches.
                XLog.e(it)
            })
    }

    /**
     * Does nothing while the data is null or empty, which leaves the adapter unchanged. Matching
     * is a case-sensitive substring test, and null names or addresses never match. For example,
     * "3F" keeps a room whose address is "Building 3F" even if its name lacks "3F".
     */
    private fun search(keyword: String) {
        vm.meetingRoomData.value?.let {
            if (it.isNotEmpty()) {
                val searchList = ArrayList<MeetingRoomItemModel>()
                it.forEach { meetingRoom ->
                    if ((meetingRoom.meetingRoomName?.contains(keyword)==true).or(meetingRoom.meetingRoomAddress?.contains(keyword)==true)) {
                        searchList.add(meetingRoom)
                    }
                }
                setData(searchList)
            }
        }
    }

    /**
     * A null or empty list shows the no-data layout, and the same value, null included, goes to
     * the adapter.
     */
    private fun setData(meetingRooms: List<MeetingRoomItemModel>?) {
        if (meetingRooms.isNullOrEmpty()) {
            bindViews.noDataLayout.visibility = View.VISIBLE
        } else {
            bindViews.noDataLayout.visibility = View.GONE
        }
        meetingRoomItemAdapter.setNewData(meetingRooms)
    }
}
