/*
 * Keeps the meeting's participant state in one process-wide object. The local user ("me") and a
 * screen-share entry are held apart from the members list of other participants. initMe must run
 * before paging, because getMembersByPage returns nothing while me is null; release resets
 * everything so a later initMe builds a fresh entry. Lookups by user id check the screen entry,
 * then me, then the list, while state updates touch only me and the list. The list order drives
 * paging: addMember keeps the host at the front, and the move helpers reorder entries.
 */
package com.peldetor.fmeeting.app.meeting.any

import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.common.utils.PetNameUtils
import com.peldetor.fmeeting.common.SettingManager
import com.peldetor.fmeeting.utils.isHost

object MemberManager {

    /**
     * Number of entries per page in getMembersByPage.
     */
    const val MAX_COUNT = 6
    /**
     * moreThenMAX turns true only once more than this many list members push audio or video, so at
     * 20 or more.
     */
    const val MAX_TOTAL = 19

    var screen: AnyRtcMember? = null
    @JvmStatic
    var me: AnyRtcMember? = null
        /**
         * Only initMe and release assign this.
         */
        private set
    @JvmStatic
    val members: MutableList<AnyRtcMember> = ArrayList()

    fun initMe() {
        // An existing entry is kept, so repeated calls don't reset its toggles from the saved
        // settings.
        if (me != null) return
        val user = CommonHelper.getLoginConfig().getmUserInfo()
        me = AnyRtcMember.Factory.create(user.id).apply {
            isAudioOpen = SettingManager.getInstance().isAudioOpen()
            isVideoOpen = SettingManager.getInstance().isVideoOpen()
            isSpeakOpen = SettingManager.getInstance().isSpeakerOpen()
            name = PetNameUtils.showName(user.petName, user.displayName)
            avatar = user.avatar
        }
    }

    fun initScreen(screenId: String) {
        screen = AnyRtcMember.Factory.create(screenId, false, false, true, true, true)
    }

    fun hasMember(userId: String): Boolean {
        return members.any { it.userId == userId }
    }

    /**
     * For a known id this returns the existing entry without calling holder, so the list never
     * holds a duplicate id. For a new id, holder runs on the entry before it is inserted.
     */
    fun addMember(userId: String, holder: ((AnyRtcMember) -> Unit)? = null): AnyRtcMember {
        var item = members.firstOrNull { it.userId == userId }
        if (item != null) return item
        item = AnyRtcMember.Factory.create(userId)
        holder?.invoke(item)
        val host = MeetingAnyDelegate.instance?.state?.host
        // The host goes to index 0 and everyone else to the end.
        if (host == userId) {
            members.add(0, item)
        } else {
            members.add(item)
        }
        return item
    }

    @JvmStatic
    fun getMember(userId: String): AnyRtcMember? {
        val item = members.firstOrNull { it.userId == userId }
        // The screen and me entries win over a list entry with the same id.
        return if (screen?.userId == userId) {
            screen
        } else if (me?.userId == userId) {
            me
        } else {
            item
        }
    }

    operator fun get(userId: String): AnyRtcMember? {
        return getMember(userId)
    }

    /**
     * Stops at the first match and returns false when no entry has the id.
     */
    @JvmStatic
    fun removeMember(userId: String): Boolean {
        var remove = false
        val iterator = members.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.userId == userId) {
                iterator.remove()
                remove = true
                break
            }
        }
        return remove
    }

    /**
     * 获取每页显示的人员
     */
    fun getMembersByPage(page: Int): List<AnyRtcMember> {
        val list = ArrayList<AnyRtcMember>()
        val meNone = me ?: return list
        if (page == 0) list.add(meNone)
        val host = members.firstOrNull { it.isHost() }
        // The host is placed at the head on page 0 and skipped on every other page.
        if (page == 0 && host != null) list.add(0, host)
        val others = members.filter { !it.isHost() }
        // the first page also holds "me" and the host, so later pages start that many indexes earlier
        var index = page * MAX_COUNT - if (page == 0) 0 else if (host != null) 2 else 1
        // Example with a host: page 0 gives the host, me and others[0..3]. Page 1 starts at
        // 1*6-2=4 and takes others[4..9].
        while (index < others.size) {
            val item = others[index]
            list.add(item)
            if (list.size == MAX_COUNT) {
                break
            }
            index++
        }
        return list
    }

    @JvmStatic
    fun updateVideoState(uid: String, state: Int, reason: Int): Boolean {
        val member = findMember(uid) ?: return false
        var changed = false
        val before = member.isVideoOpen
        // Reason 5 or 7 clears the flag, reason 6 sets it, and any other reason leaves it alone.
        // The result is true only when the flag actually flipped, and false for an unknown uid.
        if (reason == 5 || reason == 7) {
            member.isVideoOpen = false
        } else if (reason == 6) {
            member.isVideoOpen = true
        }
        if (before != member.isVideoOpen) changed = true
        return changed
    }

    @JvmStatic
    fun updateAudioState(uid: String, reason: Int): Boolean {
        val member = findMember(uid) ?: return false
        var changed = false
        val before = member.isAudioOpen
        // Uses the same reason mapping as updateVideoState, applied to the audio flag.
        if (reason == 5 || reason == 7) {
            member.isAudioOpen = false
        } else if (reason == 6) {
            member.isAudioOpen = true
        }
        if (before != member.isAudioOpen) changed = true
        return changed
    }

    private fun findMember(uid: String): AnyRtcMember? {
        var item = members.firstOrNull { it.userId == uid }
        // me takes precedence over a list entry with the same id, and the screen entry is never
        // matched.
        if (me != null && me?.userId == uid) item = me
        return item
    }

    fun getPushFlowNum(): Int {
        // Counts only the members list, so me and screen are not included.
        return members.count { it.isVideoOpen || it.isAudioOpen }
    }

    fun moreThenMAX(): Boolean {
        return getPushFlowNum() > MAX_TOTAL
    }

    fun release() {
        // Each member's release runs before the list is cleared.
        members.forEach { it.release() }
        members.clear()
        me = null
        screen = null
    }

    fun move2Front(member: AnyRtcMember) {
        // A one-entry list is left as it is.
        if (members.size == 1) return
        members.remove(member)
        members.add(0, member)
    }

    fun move2Rear(member: AnyRtcMember) {
        if (members.size == 1) return
        members.remove(member)
        // Inserts the member before the first one whose hand is not raised, keeping raised hands
        // ahead. For example, [A raised, B raised, C] plus D gives [A, B, D, C], and an all-raised
        // list gets D appended at the end.
        for ((idx,item) in members.withIndex()) {
            if (!item.isHandsUp) {
                members.add(idx, member)
                return
            }
        }
        members.add(member)
    }
}
