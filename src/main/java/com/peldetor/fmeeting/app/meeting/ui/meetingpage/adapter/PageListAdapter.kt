/*
 * Drives a set of meeting pages, each a two-column grid of up to six members taken from
 * MemberManager by page index. The page count comes from the member total, and onBindViewHolder
 * builds each page's inner MembersAdapter in a posted task. Membership, host, hands-up and media
 * events walk the bound pages through foreachHolder or copies of its loop and edit each inner
 * adapter in place, while pages without a holder rebind from MemberManager later. currentPosition
 * selects the page whose remote video plays, and startMuteObserver and endMuteObserver turn that
 * muting on and off.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.meeting.GlobalMeetingSetting
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.utils.isHost
import com.peldetor.fmeeting.utils.isMe
import com.peldetor.fmeeting.utils.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.ar.rtc.IRtcEngineEventHandler
import kotlin.math.ceil
import com.chad.library.adapter.base.BaseViewHolder

/**
 * currentPosition is the selected page index; onBindViewHolder and addMember read it with !!, so
 * it must hold a value before pages bind.
 */
class PageListAdapter(val currentPosition: MutableLiveData<Int>) :
    RecyclerView.Adapter<PageListAdapter.Holder>() {

    @JvmField
    val TAG = "==>PageListAdapter"

    private var mItemClickListener: OnItemListener? = null
    /**
     * Set in onAttachedToRecyclerView; every page walk reads it, so none may run before this
     * adapter is attached.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * Runs on the main thread whenever the current page changes. It mutes remote video for other
     * members on every bound page except the current one, then switches showVideo. Only pages
     * that have a bound holder are reached.
     */
    private val positionObserver = Observer<Int> { value ->
        launch({
            // A page whose grid has no MembersAdapter yet ends the walk; that adapter is attached
            // in a task posted by onBindViewHolder.
            for (i in 0 until itemCount) {
                try {
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                    val rvList = holder.rvVideoList
                    val membersAdapter =
                        rvList.adapter as? MembersAdapter ?: break
                    XLog.i(TAG, "updateMembersMute_page[" + i + "]")
                    membersAdapter.isCurrent = (i == value)
                    membersAdapter.data.forEach { member ->
                        if (GlobalMeetingSetting.getInstance().inMeeting && !member.isMe()
                        ) {
                            MeetingAnyDelegate.instance?.rtcEngine?.muteRemoteVideoStream(
                                member.userId,
                                i != value ?: false
                            )
                        }
                    }
                    // Dispatchers.Main.immediate runs showVideo at once when already on the main
                    // thread instead of queueing it.
                    withContext(Dispatchers.Main.immediate) {
                        membersAdapter.showVideo(i == value ?: false)
                    }
                } catch (e: Throwable) {
                    XLog.e(TAG, "foreachHolderException:" + e.message)
                }
            }
        }, context = Dispatchers.Main.immediate)

    }

    fun startMuteObserver() {
        // observeForever has no lifecycle owner, so the observer stays until endMuteObserver or a
        // page detach removes it; LiveData delivers the current value right away if one is set.
        currentPosition.observeForever(positionObserver)
    }

    fun endMuteObserver() {
        currentPosition.removeObserver(positionObserver)
        // Undoes the observer's muting: on each bound page, every member but me gets remote video
        // back and the page shows video again.
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val membersAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                membersAdapter.data.forEach { member ->
                    if (GlobalMeetingSetting.getInstance().inMeeting
                        && !member.isMe()
                    ) {
                        MeetingAnyDelegate.instance?.rtcEngine?.muteRemoteVideoStream(
                            member.userId,
                            false
                        )
                    }
                }
                membersAdapter.showVideo(true)
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        // Any page leaving the window drops the shared observer, so muting by page stops until
        // startMuteObserver runs again.
        currentPosition.removeObserver(positionObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_viewpager2, parent, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        XLog.i(TAG, "onBindViewHolder:" + position)
        holder.rvBg.layoutManager =
            object : GridLayoutManager(
                recyclerView.context,
                2, GridLayoutManager.VERTICAL, false
            ) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        val bgAdapter = MemberBgAdapter().apply {
            holder.rvBg.adapter = this
        }
        // Recycled holders already carry the decoration; adding it a second time would double the
        // spacing.
        if (holder.rvBg.itemDecorationCount == 0) {
            holder.rvBg.addItemDecoration(MembersItemDecoration())
        }
        // Six entries give the background grid one cell for each member slot.
        bgAdapter.setNewData(arrayListOf("1", "1", "1", "1", "1", "1"))
        val rvList = holder.rvVideoList
        // Throws if currentPosition has no value yet.
        val isCurrentPage = position == currentPosition.value!!
        val mAdapter =
            MembersAdapter(isCurrentPage).apply {
                // Layout, decoration and data are applied after this bind returns; until the task
                // runs, the page has no MembersAdapter and the page walks stop at it.
                rvList.post {
                    rvList.layoutManager =
                        object : GridLayoutManager(
                            rvList.context,
                            2, GridLayoutManager.VERTICAL, false
                        ) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    bindToRecyclerView(rvList)
                    rvList.itemAnimator = null
                    rvList.overScrollMode = View.OVER_SCROLL_NEVER
                    if (rvList.itemDecorationCount == 0) {
                        rvList.addItemDecoration(MembersItemDecoration())
                    }
// 数据填充
                    val membersByPage = MemberManager.getMembersByPage(position)
                    XLog.e(TAG, "onBindViewHolder:" + position + ",membersSize:" + membersByPage.size)
                    // Fills the grid with this page's slice of MemberManager.members.
                    addData(membersByPage)
                }
            }
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The click position indexes the inner adapter's data, which gives the member's
                // userId to the listener.
                mItemClickListener?.onItemClick(
                    (adapter.data[position] as AnyRtcMember).userId
                )
            }
        })
    }

    /**
     * Passes the audio change to every bound page; each MembersAdapter handles the user on its own
     * page.
     */
    fun updateAudio(userId: String) {
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val membersAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                membersAdapter.updateAudio(userId)
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }
        }
    }

    /**
     * Only pages that currently hold the user are asked to redraw that user's video.
     */
    fun updateVideo(userId: String) {
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val membersAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                val anyRtcMember = membersAdapter.data.firstOrNull {
                    it.userId == userId
                }
                anyRtcMember?.let {
                    membersAdapter.updateVideo(userId)
                }
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }
        }
    }

    fun updateVolume(volumeInfo: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val mAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                val position = currentPosition.value
                // Volume levels reach only the selected page.
                if (position != null && i == position) {
                    mAdapter.updateVolume(volumeInfo)
                }
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }

        }
    }

    /**
     * A host goes into slot 0 of page 0 through insertMember, which pushes overflow to later
     * pages. Anyone else goes to the first bound page, from the current one onward, that has fewer
     * than six members; the scan stops at the first page without a holder.
     */
    fun addMember(userId: String) {
        val member = MemberManager.get(userId)
        if (member != null) {
            if (member.isHost()) {
                insertMember(userId, 0, 0)
                XLog.e(TAG, "index:" + 0 + ",addDataHost:" + userId)
            } else {
                var i = currentPosition.value!!
                var executed = false
                while (i <= itemCount) {
                    try {
                        val holder =
                            recyclerView.findViewHolderForAdapterPosition(i) as? Holder
                                ?: break
                        val rvList = holder.rvVideoList
                        val mAdapter =
                            rvList.adapter as? MembersAdapter ?: break
                        if (mAdapter.itemCount < 6) {
                            XLog.e(TAG, "index:" + i + ",addData:" + userId)
                            mAdapter.addData(member)
                            executed = true
                            break
                        }
                    } catch (e: Exception) {
                        XLog.e(TAG, "addMember:" + e.message)
                    }

                    if (i == itemCount) break
                    i++
                }

                // When no bound page took the member, only the last page is reported. Example:
                // with 12 members itemCount is ceil(13/6) = 3 and ceil(12/6) = 2 < 3, so page 2 is
                // reported as inserted; with 13 members both give 3, so page 2 is rebound.
                if (!executed) {
                    if (ceil(MemberManager.members.size.toDouble() / 6).toInt() < itemCount) {
                        XLog.e(TAG, "notifyItemInserted")
                        notifyItemInserted(itemCount - 1)
                    } else {
                        notifyItemChanged(itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * For me, only the hands-up mark changes. A raised hand takes the member out of every bound
     * page and puts them on page 0, ahead of the first member who is neither host nor me; page 0
     * then keeps six rows and later bound pages reload. A lowered hand updates the mark and
     * reloads every bound page from MemberManager.
     */
    fun memberHandsUp(uid: String) {
        MemberManager.get(uid)?.let { member ->
            if (member.isMe()) {
                foreachHolder { _, _, mAdapter ->
                    mAdapter.data.firstOrNull {
                        it.userId == uid
                    }?.let {
                        mAdapter.updateHandsUp(uid)
                    }
                }
            } else if (member.isHandsUp) {
                // Removes the member from each bound page that shows them, with a remove
                // animation.
                foreachHolder { position, _, mAdapter ->
                    mAdapter.data.firstOrNull {
                        it.userId == uid
                    }?.let {
                        val position = mAdapter.data.indexOf(it)
                        mAdapter.data.remove(it)
                        mAdapter.notifyItemRemoved(position)
                    }
                }
                var isNext = false
                // foreachHolder walks the pages in ascending order, so page 0 sets isNext before
                // any later page checks it.
                foreachHolder { position, _, mAdapter ->
                    if (position == 0) {
                        var find = false
                        for (it in mAdapter.data) {
                            if (!it.isHost() && !it.isMe()) {
                                find = true
                                mAdapter.addData(mAdapter.data.indexOf(it), member)
                                break
                            }
                        }
                        if (!find) {
                            mAdapter.addData(member)
                        }
                        // The seventh row is dropped, and later bound pages then reload their
                        // slice from MemberManager.
                        if (mAdapter.data.size > 6) {
                            mAdapter.remove(6)
                            isNext = true
                        }
                    } else if (isNext) {
                        mAdapter.setNewDataByPage(position)
                    }
                }

            } else {
                foreachHolder { _, _, mAdapter ->
                    mAdapter.data.firstOrNull {
                        it.userId == uid
                    }?.let {
                        mAdapter.updateHandsUp(uid)
                    }
                }

                // Every bound page is rebuilt from MemberManager, so page contents follow its
                // order again.
                foreachHolder { position, _, mAdapter ->
                    mAdapter.setNewDataByPage(position)
                }
            }
            // a page out of view keeps the members it was drawn with: it is drawn again from the list when shown
            for (i in 0 until itemCount) {
                if (recyclerView.findViewHolderForAdapterPosition(i) == null) notifyItemChanged(i)
            }
        }
    }

    /**
     * Removes the member from the bound page that shows them. If MemberManager still places six or
     * more members on that page, its sixth is appended to refill the grid and every later page is
     * rebound.
     */
    fun reduceMember(userId: String) {
        var executed = false
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val mAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                val anyRtcMember = mAdapter.data.firstOrNull {
                    it.userId == userId
                }
                if (anyRtcMember != null) {
                    executed = true
                    XLog.e(TAG, "reduceMember:" + userId)
                    mAdapter.reduceMember(userId)
                    val membersByPage = MemberManager.getMembersByPage(i)
                    if (membersByPage.size >= 6) {
                        mAdapter.addData(membersByPage[5])
                        XLog.e(TAG, "addMember:" + membersByPage[5].userId)
                        var j = i + 1
                        while (j < itemCount) {
                            XLog.e(TAG, "updateMembers:" + j)
                            notifyItemChanged(j)
                            if (j == itemCount) break
                            j++
                        }
                    }
                    // Drops the last page when the member total no longer needs it; itemCount
                    // already reflects the smaller total. Example: with 11 members left, itemCount
                    // is ceil(12/6) = 2 while ceil(13/6) = 3 > 2, so old page 2 is removed; with
                    // 12 left both give 3 and nothing is removed.
                    if (ceil((MemberManager.members.size + 2.toDouble()) / 6).toInt() > itemCount) {
                        notifyItemRemoved(itemCount)
                    }
                }
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }

        }
        // The same page check runs when no bound page held the member.
        if (!executed && ceil((MemberManager.members.size + 2.toDouble()) / 6).toInt() > itemCount) {
            XLog.e(TAG, "!executed")
            notifyItemRemoved(itemCount)
        }
    }

    /**
     * host is a pair of user ids, and equal ids change nothing. The member in page 0 slot 0 and
     * the member with id host.second swap places.
     */
    fun updateHost(host: Pair<String, String>) {
        if (host.first == host.second) return
        XLog.i(TAG, "updateHost:" + host)
        var newHostPage = 0
        var newHostPosition = 0
        var newHost: AnyRtcMember? = null

        MemberManager.get(host.second)?.let { old ->
            foreachHolder { position, _, mAdapter ->
                if (position == 0) {
                    // Page 0's first row is taken out first, so an index found on page 0
                    // afterwards is one lower than the original.
                    newHost = mAdapter.data[0]
                    mAdapter.remove(0)
                }
                try {
                    mAdapter.data.firstOrNull {
                        it.userId == host.second
                    }?.let {
                        newHostPage = position
                        newHostPosition = mAdapter.data.indexOf(it)
                        mAdapter.remove(newHostPosition)
                        // Example: page 0 is [A, B, C] and C is host.second. Removing A gives [B,
                        // C]; C is found at 1 and removed, and the index becomes 2. The second
                        // pass adds C at 0 and then A at 2, giving [C, B, A].
                        if (position == 0)
                            newHostPosition += 1
                    }
                } catch (e: Throwable) {
                    XLog.e(TAG, "foreachHolderException:" + e.message)
                }
            }

            foreachHolder { position, _, mAdapter ->
                if (position == 0) {
                    mAdapter.addData(0, old)
                }
                // If the displaced member is me, they go to slot 1 of page 0 through insertMember,
                // which pushes overflow onward; otherwise they take the other member's old slot.
                // When page 0 has no holder, newHost stays null, and the !! throw is caught and
                // logged by foreachHolder.
                if (newHost!!.isMe()) {
                    if (position == 0) {
                        insertMember(newHost!!.userId, 0, 1)
                    }
                } else if (position == newHostPage) {
                    mAdapter.addData(newHostPosition, newHost!!)
                }
            }
        }
    }


    /**
     * Passes a network-state change to each bound page that shows the member.
     */
    fun memberNetSateUpdate(uid: String) {
        foreachHolder { position, _, mAdapter ->
            mAdapter.data.firstOrNull {
                it.userId == uid
            }?.let {
                mAdapter.updateNetSateUp(uid)
            }
        }
    }

    /**
     * If insertPage then has more than six rows, the seventh is dropped, and that page and every
     * later bound page reload from MemberManager, so the overflow moves down the pages.
     */
    private fun insertMember(userId: String, insertPage: Int, insertIndex: Int) {
        val member = MemberManager.get(userId)
        if (member != null) {
            var isNext = false
            foreachHolder { position, _, mAdapter ->
                if (position == insertPage) {
                    mAdapter.addData(insertIndex, member)
                    if (mAdapter.data.size > 6) {
                        mAdapter.remove(6)
                        isNext = true
                    }
                }
                if (isNext) {
                    mAdapter.setNewDataByPage(position)
                }
            }
        }
    }

    /**
     * Calls hold for each bound page in ascending order, with its grid and MembersAdapter. Pages
     * without a holder are skipped, and a page whose grid has no MembersAdapter ends the walk. A
     * throw on one page is logged, and the walk goes on.
     */
    private inline fun foreachHolder(hold: (position: Int, RecyclerView, MembersAdapter) -> (Unit)) {
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val mAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                hold(i, rvList, mAdapter)

            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }
        }
    }

    private fun getHolder(page: Int, hold: (RecyclerView, MembersAdapter) -> (Unit)) {
        try {
            val holder = recyclerView.findViewHolderForAdapterPosition(page) as? Holder
            (holder?.itemView as? RecyclerView)?.let { rvList ->
                (rvList.adapter as? MembersAdapter)?.let { membersAdapter ->
                    hold(rvList, membersAdapter)
                }
            }
        } catch (e: Throwable) {
            XLog.e(TAG, "foreachHolderException:" + e.message)
        }
    }

    /**
     * One page per six entries, counting one more than MemberManager.members. Example: 11 members
     * give ceil(12/6) = 2 pages, and 12 members give ceil(13/6) = 3.
     */
    override fun getItemCount(): Int {
        var pageSize = (MemberManager.members.size + 1.toDouble()) / 6
        return ceil(pageSize).toInt()
    }

    fun setOnItemClickListener(listener: OnItemListener) {
        mItemClickListener = listener
    }

    /**
     * Clears the user's video container on the first bound page that holds them, then stops.
     */
    fun clearVideoContainer(userId: String) {
        for (i in 0 until itemCount) {
            try {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? Holder ?: continue
                val rvList = holder.rvVideoList
                val mAdapter =
                    rvList.adapter as? MembersAdapter ?: break
                val anyRtcMember = mAdapter.data.firstOrNull {
                    it.userId == userId
                }
                if (anyRtcMember != null) {
                    mAdapter.clearVideoContainer(userId)
                    break
                }
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:" + e.message)
            }
        }
    }

    /**
     * Holds a page's member grid and its background grid.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvVideoList: RecyclerView = itemView.findViewById(R.id.rv_video_list)
        val rvBg: RecyclerView = itemView.findViewById(R.id.rv_bg)
    }


    interface OnItemListener {
        fun onItemClick(userId: String)
    }
}

/**
 * Replaces the rows with MemberManager's slice for page, and MembersDiffUtil limits the updates to
 * rows whose member or flags changed.
 */
fun BaseQuickAdapter<AnyRtcMember, BaseViewHolder>.setNewDataByPage(page: Int) {
    val members = MemberManager.getMembersByPage(page)
    setNewDiffData(MembersDiffUtil(members.toMutableList()))
}
