package com.peldetor.fmeeting.app.meeting.chat.view.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom sheet dialog of the in-meeting chat; its behavior sets how high the sheet opens.
 */
class MyBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
