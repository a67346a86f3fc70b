/*
 * Shows the meeting room system screen: a toolbar, a list whose header links to room booking and
 * the user's own bookings, and rows supplied by MeetingRoomSystemVM. onMVVMCreated sets things up
 * in a fixed order: event bus registration, toolbar, then the RecyclerView and adapter, then the
 * LiveData observer, and finally the first data request. The observer turns each loaded list into
 * adapter rows. Event bus messages with two specific codes trigger a fresh request, which flows
 * back through the same observer.
 */
package com.peldetor.lib_meetingroom.ui.activity

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsator.lib_commonkt.base.BaseMVVMActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.databinding.ActMeetingRoomSystemBinding
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemItemModel
import com.peldetor.lib_meetingroom.ui.adapter.MeetingRoomSystemAdapter
import com.peldetor.lib_meetingroom.vm.MeetingRoomSystemVM
import com.peldetor.path.LibCalendar
import com.peldetor.path.LibMeetingRoom
import com.peldetor.provide.ICalendarProvider
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = LibMeetingRoom.activity_meeting_room_system)
class MeetingRoomSystemActivity : BaseMVVMActivity<ActMeetingRoomSystemBinding, MeetingRoomSystemVM>() {

    /**
     * Assigned only in initRv; it must be set before the meetingRoomData observer calls
     * setNewData.
     */
    lateinit var adapter: MeetingRoomSystemAdapter
    override fun onMVVMCreated() {
        EventBusUtil.registerAutoUnRegister(this)
        initToolBar()
        // initRv must come before initViewModel, because the observer writes to the lateinit
        // adapter and would throw UninitializedPropertyAccessException if it were still unset.
        initRv()
        initViewModel()
        vm.requestData()
    }

    private fun initViewModel() {
        // Only rows with status below 2 are kept, so statuses [0, 1, 2] give two rows, while a
        // null or empty list gives one placeholder.
        vm.meetingRoomData.observe(this) { list ->
            val result = if (list.isNullOrEmpty()) {
                // single placeholder item (view type 2) when there is nothing to show
                mutableListOf<MeetingRoomSystemItemModel>(MeetingRoomSystemItemModel().apply { rvItemType = 2 })
            } else list.filter { it.status < 2 }.toMutableList().also {
                // This loop walks the unfiltered list, so items removed by the filter are also set
                // to type 0.
                list.forEach { item ->
                    item.rvItemType = 0
                }
            }
            adapter.setNewData(result)
        }
    }

    private fun initRv() {
        bindViews.rv.layoutManager = LinearLayoutManager(this)
        adapter = MeetingRoomSystemAdapter(null)
        // The header is inflated against rv with attachToRoot false, so it gets the RecyclerView's
        // layout params but is attached only by addHeaderView.
        val headView = LayoutInflater.from(this).inflate(R.layout.item_meeting_room_system_head, bindViews.rv, false).apply {
            findViewById<View>(R.id.ll_order_room).setOnClickListener {
                LibMeetingRoom.goMeetingRoomAllActivity().navigation()
            }
            findViewById<View>(R.id.ll_my_order).setOnClickListener {
                LibMeetingRoom.goMyPredestineActivity().navigation()
            }
        }
        adapter.addHeaderView(headView)
        // Only type 0 rows open the schedule detail through the calendar provider; the type 2
        // placeholder ignores taps.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MeetingRoomSystemItemModel
            if (item.rvItemType == 0)
                (LibCalendar.getCalendarProvider().navigation() as ICalendarProvider).skipScheduleDetail(item.scheduleId, item.outLookId)

        }
        bindViews.rv.adapter = adapter
    }

    private fun initToolBar() {
        setToolBar(CommonToolBar::class.java).run {
            setBackAction { finish() }
            setTitle(getString(R.string.title_meeting_room_system))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEventBus(message: EventMessage<*>?) {
        message?.run {
            // Messages with any other code, or a null message, are ignored; these two codes reload
            // through requestData(false), not through the no-argument call made at creation.
            if (code == 10002 || code == 10003)
                vm.requestData(false)
        }
    }

}
