/*
 * Binds meeting members to grid tiles in a RecyclerView, showing at most six tiles, each with an
 * avatar, a name, audio, hands-up and network indicators, and a live video renderer. A full bind
 * in convert draws everything and always builds a new renderer, while convertPayloads redraws only
 * the parts named by Payload values. The updateX methods find a member's index and post the
 * matching payload, so callers only need a userId. Video setup goes through the shared
 * MeetingAnyDelegate engine, and whether remote video is muted depends on isCurrent and whether
 * the device is on Wi-Fi.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.utils.NetworkUtil
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.fmeeting.utils.isHost
import com.peldetor.fmeeting.utils.isMe
import com.peldetor.fmeeting.utils.launch
import com.peldetor.fmeeting.utils.launchWithLife
import com.peldetor.fmeeting.utils.widget.loadingView.AVLoadingIndicatorView
import kotlinx.coroutines.delay
import org.ar.rtc.IRtcEngineEventHandler
import org.webrtc.EglRenderer
import org.webrtc.TextureViewRenderer

class MembersAdapter(var isCurrent: Boolean, layoutResId: Int = R.layout.item_member) :
    BaseQuickAdapter<AnyRtcMember, BaseViewHolder>(layoutResId) {

    private val TAG = "==>MemberAdapter"

    /**
     * Lazy caches the first value read, including null; every engine call below uses ?. so it is
     * skipped when no delegate or engine exists.
     */
    private val meetingAnyDelegate: MeetingAnyDelegate? by lazy {
        MeetingAnyDelegate.instance
    }
    /**
     * Shared by the addData overrides and reduceMember so list additions and scheduled removals
     * take the same monitor.
     */
    private val lock = Object()

    /**
     * Runs on a full bind. The coroutine is tied to mContext, which must be a LifecycleOwner or
     * the cast throws.
     */
    override fun convert(holder: BaseViewHolder, item: AnyRtcMember) {
        XLog.e(TAG, "convert[${holder.adapterPosition}],member:${item.userId}")
        val head = holder.getView<ImageView>(R.id.item_head)
        val audio = holder.getView<ImageView>(R.id.item_audioState)
        val videoContainer = holder.getView<ViewGroup>(R.id.item_videoContainer)
        val loading = holder.getView<View>(R.id.item_loading)
        val handsUp = holder.getView<View>(R.id.item_hands)
        val netState = holder.getView<View>(R.id.item_netQuality)
        val netLoading = holder.getView<AVLoadingIndicatorView>(R.id.avi_loading)
        // The loading view stands in for the avatar while video is open, until the renderer covers
        // it.
        if (item.isVideoOpen) {
            loading.visibility = View.VISIBLE
            head.visibility = View.INVISIBLE
        } else {
            loading.visibility = View.INVISIBLE
            head.visibility = View.VISIBLE
        }
        launchWithLife(mContext as LifecycleOwner, {
            // The avatar is resized only after the parent has been laid out, and the member info
            // is fetched only after that.
            resetHeadSize(head) {
                item.getInfo {
                    XLog.i(
                        TAG,
                        "更新成员[${holder.adapterPosition}]：${this}"
                    )
                    MFImageHelper.setImageView(
                        item.avatar,
                        head,
                        R.drawable.none_state1
                    )
                    // The host gets the prefix "主持人：" in front of the name.
                    holder.setText(R.id.item_name, "${if (item.isHost()) "主持人：" else ""}${item.name}")
                }
            }
            loadAudio(item, audio)
            // isAdd true forces the renderer to be rebuilt, because a recycled holder may still
            // hold another member's renderer.
            loadVideo(item, videoContainer, true)
            handsUp.visibility = if (item.isHandsUp) View.VISIBLE else View.INVISIBLE
            netState.visibility = if (item.netState) View.VISIBLE else View.INVISIBLE
            if (item.netState) netLoading.show() else netLoading.hide()
        })


    }

    /**
     * Enum entries are single shared instances, so invoke stores data on the constant itself, and
     * each call replaces what the previous one set.
     */
    enum class Payload {
        VIDEO, AUDIO, VOLUME, HANDS_UP, NET_STATE;

        var data: Any? = null
        operator fun invoke(data: Any?): Payload {
            this.data = data
            return this
        }
    }

    override fun convertPayloads(
        holder: BaseViewHolder,
        member: AnyRtcMember,
        payloads: MutableList<Any>
    ) {
        // With no payload, RecyclerView asks for a full rebind.
        if (payloads.isEmpty()) {
            convert(holder, member)
            return
        }
        val audio = holder.getView<ImageView>(R.id.item_audioState)
        val videoContainer = holder.getView<ViewGroup>(R.id.item_videoContainer)
        val handsUp = holder.getView<View>(R.id.item_hands)
        val head = holder.getView<ImageView>(R.id.item_head)
        val loading = holder.getView<View>(R.id.item_loading)
        val netState = holder.getView<View>(R.id.item_netQuality)
        val netLoading = holder.getView<AVLoadingIndicatorView>(R.id.avi_loading)
        if (member.isVideoOpen) {
            loading.visibility = View.VISIBLE
            head.visibility = View.INVISIBLE
        } else {
            loading.visibility = View.INVISIBLE
            head.visibility = View.VISIBLE
        }
        for (payload in payloads) {
            // Each payload must be a Payload; any other object throws a ClassCastException here.
            payload as Payload
            when (payload) {
                Payload.AUDIO -> loadAudio(member, audio)
                Payload.VIDEO -> loadVideo(member, videoContainer, false)
                Payload.VOLUME -> {
                    // This return leaves the whole method, so when audio is closed no later
                    // payload in the same batch is applied.
                    if (!member.isAudioOpen) return
                    val info = payload.data as IRtcEngineEventHandler.AudioVolumeInfo
                    // A tile shows a level when voice is detected or the volume is above 20. For
                    // example, volume 100 gives 100/64 + 1 = 2, so other_audio_open_2 is used.
                    // Volume 255 gives level 4, and anything at or above 256 falls through to the
                    // plain icon.
                    if ((info.vad == 1 || info.volume > 20)) {
                        val level = (info.volume / 64) + 1
                        val res: Int = when (level) {
                            1 -> R.drawable.other_audio_open_1
                            2 -> R.drawable.other_audio_open_2
                            3 -> R.drawable.other_audio_open_3
                            4 -> R.drawable.other_audio_open_4
                            else -> R.drawable.other_audio_open
                        }
                        audio.setImageResource(res)
                    } else {
                        audio.setImageResource(R.drawable.other_audio_open)
                    }
                }
                Payload.HANDS_UP -> handsUp.visibility =
                    if (member.isHandsUp) View.VISIBLE else View.INVISIBLE

                Payload.NET_STATE -> {
                    netState.visibility = if (member.netState) View.VISIBLE else View.INVISIBLE
                    if (member.netState) {
                        netLoading.show()
                    } else {
                        netLoading.hide()
                    }
                }
            }
        }
    }


    private fun loadAudio(item: AnyRtcMember, audioState: ImageView) {
        audioState.setImageResource(
            (if (item.isAudioOpen) R.drawable.other_audio_open else R.drawable.other_audio_close)
        )
    }

    private fun loadVideo(
        item: AnyRtcMember,
        videoContainer: ViewGroup,
        isAdd: Boolean
    ) {
        XLog.i(TAG, "loadVideo[${item.userId}],mute:${!isCurrent}")
        // The member whose userId equals the current zoomId value gets no video setup in this
        // adapter.
        if (MeetingSetting.getInstance().zoomId.value == item.userId) return
        // When a remote tile already has a renderer and this is a payload update, only visibility
        // and muting are refreshed and the renderer is kept. The local member and full binds fall
        // through and rebuild.
        if (videoContainer.childCount > 0 && !item.isMe() && !isAdd) {
            launch({
                videoContainer.visibility = if (item.isVideoOpen) View.VISIBLE else View.INVISIBLE
                // Stream type 1 is requested only while this adapter is current and streamMode is
                // on.
                if (isCurrent && item.userId != MemberManager.me?.userId && MeetingSetting.getInstance().streamMode) {
                    meetingAnyDelegate?.rtcEngine?.setRemoteVideoStreamType(item.userId, 1)
                }
                // Remote video is muted only when this adapter is not current and the device is
                // not on Wi-Fi.
                meetingAnyDelegate?.rtcEngine?.muteRemoteVideoStream(
                    item.userId,
                    (!isCurrent && !NetworkUtil.isWifi(mContext))
                )
            })
            return
        }
        // An emptied container, for example after showVideo(false) or clearVideoContainer, also
        // lands here, so the next VIDEO payload rebuilds the renderer.
        if (videoContainer.childCount > 0) videoContainer.removeAllViews()
        // Posting defers setup until the container has been through its pending layout.
        videoContainer.post {
            launch({
                val videoCanvas = item.getVideoCanvas(mContext, false)
                if (item.userId == MemberManager.me?.userId) {
                    meetingAnyDelegate?.rtcEngine?.setupLocalVideo(videoCanvas)
                } else {
                    if (MeetingSetting.getInstance().streamMode) {
                        meetingAnyDelegate?.rtcEngine?.setRemoteVideoStreamType(item.userId, 1)
                    }
                    meetingAnyDelegate?.rtcEngine?.setupRemoteVideo(videoCanvas)
                }
                val renderer = videoCanvas.view as TextureViewRenderer
                // The tag counts onNoSurface callbacks. Calls 1 to 11 raise it from 0 to 11, and
                // the twelfth sees 11 > 10, detaches the listener and requests a VIDEO update for
                // the member.
                renderer.tag = 0
                videoContainer.addView(renderer)
                renderer.addFrameListener(object : EglRenderer.FrameListener {
                    override fun onFrame(bitmap: Bitmap?) {

                    }

                    override fun onNoSurface() {
                        XLog.e(TAG, "onNoSurface:" + item.userId + "_" + item.name)
                        val listener = this
                        val i = renderer.tag as Int
                        if (i > 10) {
                            launch({
                                renderer.removeFrameListener(listener)
                                updateVideo(item.userId)
                            })
                        } else {
                            renderer.tag = i + 1
                        }
                    }
                }, 0f)
                // The local member is never muted here; me must be set or the !! throws.
                if (item.userId != MemberManager.me!!.userId)
                    meetingAnyDelegate?.rtcEngine?.muteRemoteVideoStream(
                        item.userId,
                        (!isCurrent && !NetworkUtil.isWifi(mContext))
                    )
            })
        }

    }

    /**
     * When the userId is not found, the early return skips the notify. Otherwise the VIDEO payload
     * is applied to the member's index.
     */
    fun updateVideo(userId: String) {
        lateinit var result: Pair<AnyRtcMember, Int>
        findNeededUpdate(userId)?.let { result = it } ?: return
        XLog.i(TAG, "updateVideo:${result.first.name}_${result.first.isVideoOpen}")
        notifyItemChanged(result.second, Payload.VIDEO)
    }

    /**
     * 根据userId更新音频状态
     */
    fun updateAudio(userId: String) {
        lateinit var result: Pair<AnyRtcMember, Int>
        findNeededUpdate(userId)?.let { result = it } ?: return
        notifyItemChanged(result.second, Payload.AUDIO)
    }

    /**
     * A uid of "0" is taken as the local member. Without a local member, the return exits the
     * whole method and no volume is shown. Every index holding the userId is notified.
     */
    fun updateVolume(volumeInfo: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        volumeInfo.forEach { volume ->
            val uid =
                MemberManager.me?.userId ?: return
            val userId = if (volume.uid == "0") uid else volume.uid
            data.forEachIndexed { index, anyRtcMember ->
                if (userId == anyRtcMember.userId) {
                    notifyItemChanged(index, Payload.VOLUME(volume))
                }
            }
        }
    }

    fun updateHandsUp(userId: String) {
        lateinit var result: Pair<AnyRtcMember, Int>
        findNeededUpdate(userId)?.let { result = it } ?: return
        notifyItemChanged(result.second, Payload.HANDS_UP)
    }

    fun updateNetSateUp(userId: String) {
        lateinit var result: Pair<AnyRtcMember, Int>
        findNeededUpdate(userId)?.let { result = it } ?: return
        notifyItemChanged(result.second, Payload.NET_STATE)
    }

    /**
     * 移除用户
     */
    fun reduceMember(userId: String) {
        // The lock covers only the launch; the removal itself runs later in the coroutine after
        // the 100 ms delay.
        synchronized(lock) {
            launch({
                delay(100)
                // The last matching index wins; -1 means the member is absent and nothing changes.
                var index = -1
                data.forEachIndexed { i, anyRtcMember ->
                    if (anyRtcMember.userId == userId) index = i
                }
                if (index != -1) {
                    data.removeAt(index)
                    notifyItemRemoved(index)
                    // The member past the six shown tiles moves up into the sixth.
                    if (data.size >= 6) notifyItemInserted(5)
                }
            })
        }
    }

    override fun addData(newData: Collection<AnyRtcMember>) {
        // These overrides take the same lock as reduceMember's launch.
        synchronized(lock) {
            super.addData(newData)
        }
    }

    override fun addData(data: AnyRtcMember) {
        synchronized(lock) {
            super.addData(data)
        }
    }

    override fun addData(position: Int, data: AnyRtcMember) {
        synchronized(lock) {
            super.addData(position, data)
        }
    }

    /**
     * Returns the member and index of the last entry whose userId matches, or null when none does.
     */
    private fun findNeededUpdate(userId: String): Pair<AnyRtcMember, Int>? {
        var result: Pair<AnyRtcMember, Int>? = null
        data.forEachIndexed { i, anyRtcMember ->
            if (anyRtcMember.userId == userId) {
                result = Pair(anyRtcMember, i)
            }

        }
        if (result != null) {
            data[result!!.second] = result!!.first
        }
        return result
    }

    /**
     * 重置Item内部头像大小
     */
    private fun resetHeadSize(imageView: ImageView, onFinish: () -> Unit) {

        val parent = imageView.parent as ViewGroup
        parent.post {
            val h = parent.height
            val w = parent.width
            // The avatar becomes a square 10/16 of the parent's smaller side in integer math; for
            // example, a 320 by 240 parent gives 240 * 10 / 16 = 150.
            val height = Math.min(h, w) * 10 / 16
            val layoutParams = imageView.layoutParams
            layoutParams.height = height
            layoutParams.width = height
            imageView.layoutParams = layoutParams
            onFinish()
        }
    }

    /**
     * Only the first six members get tiles; later members stay in data and move into view as
     * earlier ones are removed.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return if (count > 6) 6 else count
    }

    fun releaseVideos() {
        // Each member is released in order, and any exception silently ends the loop.
        try {
            data.forEach {
                it.release()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Visits each shown position that currently has a bound holder; a failure at one index is
     * logged and the loop goes on.
     */
    private fun foreachHolder(hold: (Int, ViewGroup) -> Unit) {
        for (index in 0 until itemCount) {
            try {
                (recyclerView.findViewHolderForAdapterPosition(index) as? BaseViewHolder)?.let {
                    hold(index, it.itemView as ViewGroup)
                }
            } catch (e: Throwable) {
                XLog.e(TAG, "foreachHolderException:${e.message}")
            }
        }
    }


    /**
     * Showing sends a VIDEO payload per shown member, while hiding empties each container so the
     * renderer is rebuilt later.
     */
    fun showVideo(show: Boolean) {
        launchWithLife(mContext.getActivity() as LifecycleOwner, {
            for (index in 0 until itemCount) {
                try {
                    (recyclerView.findViewHolderForAdapterPosition(index) as? BaseViewHolder)?.let {
                        val videoContainer =
                            (it.itemView as ViewGroup).findViewById<ViewGroup>(R.id.item_videoContainer)
                        if (show) updateVideo(data[index].userId) else videoContainer.removeAllViews()
                    }
                } catch (e: Throwable) {
                    XLog.e(TAG, "foreachHolderException:${e.message}")
                }
            }
        })
    }

    /**
     * Empties only the tile whose member matches userId, leaving the member in the list.
     */
    fun clearVideoContainer(userId: String) {
        foreachHolder { index, it ->
            if (data[index].userId == userId) {
                val videoContainer =
                    it.findViewById<ViewGroup>(R.id.item_videoContainer)
                videoContainer.removeAllViews()
            }
        }
    }
}
