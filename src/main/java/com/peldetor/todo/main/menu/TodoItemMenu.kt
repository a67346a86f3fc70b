/*
 * Shows a focusable popup with edit and delete actions beside an item view. The constructor
 * inflates the menu once and keeps both buttons, and each show call rebinds them to the caller's
 * callbacks. Tapping a button passes the popup content to that callback, then dismisses the popup.
 */
package com.peldetor.todo.main.menu

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.peldetor.calendar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TodoItemMenu(private val vAnchor: View) {

    private val vEdit: View
    private val vDelete: View

    internal val mPopupWindow: PopupWindow

    init {
        val contextView = LayoutInflater.from(vAnchor.context).inflate(R.layout.todo_item_menu, null)

        vEdit = contextView.findViewById(R.id.todo_item_edit)
        vDelete = contextView.findViewById(R.id.todo_item_delete)

        mPopupWindow =
            PopupWindow(contextView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mPopupWindow.isFocusable = true
        mPopupWindow.isTouchable = true
    }

    fun show(clickPoint: Point, area: View, edit: View.OnClickListener?, delete: View.OnClickListener?) {
        // Gives the content its natural size before it is placed.
        mPopupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Listeners are replaced on every show, so only the latest callbacks fire; a null callback
        // still dismisses.
        vEdit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                edit?.onClick(mPopupWindow.contentView)
                mPopupWindow.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        vDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                delete?.onClick(mPopupWindow.contentView)
                mPopupWindow.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        // Near the bottom of the area, pull the popup up by the full anchor height
        if (vAnchor.y + vAnchor.measuredHeight * 2 >= area.measuredHeight) {
            mPopupWindow.showAsDropDown(vAnchor, clickPoint.x, -vAnchor.height)
        } else {
            // For example, a 90 px anchor at y 300 in an 800 px area gives 300 + 180 < 800, so the
            // offset is -30.
            mPopupWindow.showAsDropDown(vAnchor, clickPoint.x, -vAnchor.height / 3)
        }
    }
}
