/*
 * Spaces the cells of the two-column member grids: a 4dp gap toward the middle of each row and 8dp
 * under every cell, converted to pixels for the screen density.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.fmeeting.utils.getDisplay

class MembersItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // In a two-span grid, even adapter positions are the left column, so they pad right and
        // odd ones pad left, giving an 8dp gutter in all. A view being removed reports -1, and -1
        // % 2 is -1 in Kotlin, so it pads left.
        if (position % 2 == 0) {
            outRect.right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, parent.context.resources.displayMetrics).toInt()
        } else {
            outRect.left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, parent.context.resources.displayMetrics).toInt()
        }


        outRect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, parent.context.resources.displayMetrics).toInt()

    }
}
