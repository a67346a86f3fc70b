/*
 * Shows a one-item delete menu next to a long-pressed view. The pop-up is built once per instance.
 * Each show call rewires the delete entry to the given listener and picks a vertical offset from
 * where the anchor sits inside the area.
 */
package com.peldetor.calendar.widght

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.peldetor.calendar.R

class LongClickPopMenu(private val vAnchor: View) {
    private val vDel: View
    private val mPopupWindow: PopupWindow

    init {
        // Inflated with a null parent, so the layout's root size parameters are ignored and the
        // window's WRAP_CONTENT sizes apply.
        val popView: View =
            LayoutInflater.from(vAnchor.context).inflate(R.layout.item_long_click_menu, null)
        vDel = popView.findViewById(R.id.conversation_del)
        mPopupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow.isFocusable = true
        mPopupWindow.isTouchable = true
    }

    fun show(clickPoint: Point, area: View, del: View.OnClickListener) {
        mPopupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        vDel.setOnClickListener { view->
            del.onClick(mPopupWindow.contentView)
            mPopupWindow.dismiss()

        }

        // Close to the bottom of the area the menu is lifted by the anchor's full height
        if (vAnchor.y + vAnchor.measuredHeight * 2 < area.measuredHeight) {
            // Example: anchor y 100, height 50, area 400 gives 100 + 100 < 400, so the menu is
            // lifted a third of the anchor's height and placed clickPoint.x pixels right of the
            // anchor's left edge.
            mPopupWindow.showAsDropDown(
                vAnchor,
                clickPoint.x,
                -vAnchor.height / 3
            )
        } else {
            mPopupWindow.showAsDropDown(vAnchor, clickPoint.x, -vAnchor.height)
        }

    }
}
