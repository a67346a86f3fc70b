package com.peldetor.fmeeting.app.meeting.chat.view.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet fragment whose dialog is a MyBottomSheetDialog.
 */
open class MyBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MyBottomSheetDialog(requireContext(), theme)
}
