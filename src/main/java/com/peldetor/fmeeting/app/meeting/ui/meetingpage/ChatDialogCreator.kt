/*
 * Supplies a fresh ChatDialog on each call, as a no-argument factory function.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage

import com.peldetor.fmeeting.app.meeting.chat.ChatDialog

internal object ChatDialogCreator : () -> ChatDialog {
    override fun invoke(): ChatDialog {
        return ChatDialog()
    }
}
