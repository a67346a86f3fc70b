/*
 * Handles a group id once IM starts: it asks the model for that group's marker, then connects the
 * chat dialog to the view model, its IM delegate and the activity lifecycle.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import androidx.appcompat.app.AppCompatActivity

import com.peldetor.fmeeting.app.meeting.chat.ChatDialog

internal class StartImCallback(
    val vm: MeetingVM,
    private val chatDialog: ChatDialog,
    private val activity: AppCompatActivity
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        vm.model.getGroupMarker(it, MarkCountUpdater(this))
        //初始化聊天窗口
        chatDialog.run {
            //初始化与MVM的对接
            attachPipe(vm)
            //初始化im回调实例
            bindIm(vm.imDelegate)
            //初始化回调后再执行chatDialog.bindLifecycle
            bindLifecycle(this@StartImCallback.activity)
        }
    }
}
