/*
 * Applies a RoomInfo update during a meeting. It syncs whiteboard sharing, host, lock and mute-all
 * in that order, then passes info to dealPermissionUpdate. Toasts announce host and lock changes.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import android.os.Bundle
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.fmeeting.app.flutter.event.Native2FlutterMessage
import com.peldetor.fmeeting.app.meeting.any.MemberManager
import com.peldetor.fmeeting.app.meeting.any.entity.RoomInfo
import com.peldetor.fmeeting.common.ShareInfo
import org.greenrobot.eventbus.EventBus

class RoomInfoUpdateTask(private val vm: RtmHandler, private val info: RoomInfo) {


    fun run() {
        // Clears sharing when shareScreen equals ShareInfo.WEB and the whiteboard is null. It
        // starts a WEB share when nothing is shared and a whiteboard exists. Other combinations
        // are left unchanged.
        if (vm.vm.shareScreen.value == ShareInfo.WEB && info.whiteBoard == null
            || vm.vm.shareScreen.value == null && info.whiteBoard != null
        ) {
            val web = ShareInfo.WEB(info.whiteBoard)
            vm.vm.shareScreen.value = if (info.whiteBoard == null) null else web
        }



        // 同步主持人信息
        if (!info.host.isNullOrEmpty()) {
            // oldHost is read before the overwrite, so onHostChanged gets the old to new pair and
            // the toast can name the previous host.
            val oldHost = vm.vm.meetingDelegate?.state?.host
            val isChanged = vm.vm.meetingDelegate?.state?.host != info.host!!
            vm.vm.meetingDelegate?.state?.host  = info.host!!
            vm.vm.isHost.value = vm.vm.meetingDelegate?.isHost
            vm.vm.onHostChanged.value = oldHost!! to info.host!!

            // change_host is posted whenever info carries a host, even an unchanged one.
            EventBus.getDefault().post(
                Native2FlutterMessage(
                    "change_host",
                    Bundle().also { it.putString("hostId", info.host) })
            )

            // 发生了主持人转换
            if (isChanged && vm.vm.meetingDelegate?.isHost == true) {
                ToastUtils.showToast("${MemberManager.getMember(oldHost)?.name}将你设置为主持人")
            }
        }


        // Comparing with stored state skips repeats. For example, stored false and info true sets
        // both to true and shows the locked toast.
        if (info.lock != null && vm.vm.meetingDelegate?.state?.lock != info.lock!!) {
            vm.vm.meetingDelegate?.state?.lock = info.lock!!
            vm.vm.lock.value = info.lock!!
            if (info.lock!!) {
                ToastUtils.showToast("会议已锁定，新成员无法加入")
            } else {
                ToastUtils.showToast("会议已解锁，新成员可加入")
            }
        }

        // canShow is set only when mute is absent; otherwise onMuteAllChanged handles it.
        if (info.mute == null) {
            vm.canShow = true
        }
        info.mute?.let {
            vm.onMuteAllChanged(it)
        }



        // 处理权限通知
        vm.dealPermissionUpdate(info)
    }
}
