package com.peldetor.fmeeting.utils.widget.bottom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * A dialog that shows a custom view across the bottom of the screen.
 */
class BottomDialog private constructor(context: Context, view: View) : Dialog(context) {

    init {
        setContentView(view)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    class Builder(private val context: Context) {
        private var customView: View? = null

        fun setCustomView(view: View) = apply { customView = view }

        fun build() = BottomDialog(context, customView!!)
    }
}
