/*
 * Shows one member's video or avatar enlarged, for the uid held in vm.zoomId. On creation it wires
 * the quit button, watches updateVideo and draws once; onRestart redraws. Each draw looks up the
 * member, shows the avatar while video is off, or builds a video canvas and binds it as local or
 * remote video depending on whether the member is the current user.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelStore

import com.zalsator.lib_commonkt.base.BaseMVVMFragment
import com.zalsator.lib_commonkt.observeLife
import com.briroza.platform.framework.helper.MFImageHelper
import com.ruffian.library.widget.RImageView
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.common.MeetingApp
import com.peldetor.fmeeting.common.MeetingSetting
import com.peldetor.fmeeting.databinding.FragmentZoomViewBinding
import com.peldetor.fmeeting.utils.ability.Restartable

class ZoomViewFragment : BaseMVVMFragment<FragmentZoomViewBinding, MeetingVM>(), Restartable {
    private val meetingAnyDelegate by lazy { MeetingAnyDelegate.instance }
    /**
     * The app-wide store gives this fragment the same MeetingVM as the meeting page, so zoomId and
     * updateVideo are shared.
     */
    override fun getVMStore(): ViewModelStore = MeetingApp.getViewModelStore()
    override fun onMVVMCreated() {
        addListener()
        initLiveData()
        updateZoomView()
    }

    override fun onRestart() = updateZoomView()

    private fun initLiveData() {
        vm.updateVideo.observeLife(this) {
            // updateVideo carries a uid, so only changes for the zoomed member trigger a redraw.
            if (it == vm.zoomId.value) updateZoomView()
        }
    }

    private fun addListener() {
        (requireView().findViewById<LinearLayout>(R.id.zoom_quit)).setOnClickListener {
            // Posts the zoomed uid before clearing zoomId, so observers can redraw that member
            // elsewhere; if nothing is zoomed, the tap does nothing.
            vm.updateVideo.value = vm.zoomId.value ?: return@setOnClickListener
            vm.zoomId.value = null
        }
    }

    private fun updateZoomView() {
        //获取到ZoomViewFragment的uid
        val uid = vm.zoomId.value ?: return
        //获取member  为了下面的方法有效的用member数据
        val remoteUser = MemberManager.get(uid) ?: return
        MFImageHelper.setImageView(remoteUser.avatar, requireView().findViewById<RImageView>(R.id.zoom_Image), R.drawable.none_state1)
        // INVISIBLE keeps the avatar's layout space while video covers it.
        bindViews.zoomImage.visibility = if (remoteUser.isVideoOpen) View.INVISIBLE else View.VISIBLE
        // Clearing first keeps repeated redraws from stacking surfaces in the container.
        bindViews.zoomViewContainer.removeAllViews()
        if (remoteUser.isVideoOpen) {
            val surfaceV = remoteUser.getVideoCanvas(requireContext(), true)
            if (remoteUser.userId == MemberManager.me?.userId)
                meetingAnyDelegate?.rtcEngine?.setupLocalVideo(surfaceV)
            else {
                if (MeetingSetting.getInstance().streamMode)
                    // With streamMode on, requests stream type 0 for this uid before binding its
                    // view.
                    meetingAnyDelegate?.rtcEngine?.setRemoteVideoStreamType(uid, 0)
                meetingAnyDelegate?.rtcEngine?.setupRemoteVideo(surfaceV)
            }
            // Added only when video is open, so a closed camera leaves the container empty.
            bindViews.zoomViewContainer.addView(surfaceV.view)
        }
    }
}
