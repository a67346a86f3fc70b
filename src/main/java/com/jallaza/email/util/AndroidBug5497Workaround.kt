/*
 * Keeps the activity's content view sized to the part of the window that is still visible, so that
 * a soft keyboard shrinks the layout instead of covering it. The constructor finds the first child
 * of the content frame and registers a global-layout listener on it. Each layout pass calls
 * possiblyResizeChildOfContent, which reads the visible frame through computeUsableHeight and
 * rewrites the child's layout height only when that value has changed since the last pass. The
 * instance is not stored anywhere, but the listener lambda holds it and so keeps it in use.
 */
package com.jallaza.email.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class AndroidBug5497Workaround private constructor(activity: Activity) {
    private val mChildOfContent: View
    /**
     * Starts at 0, so the first layout pass resizes whenever the visible bottom is non-zero.
     */
    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams

    init {
        // Fails if the content frame has no child yet, or if that child's layout params are not
        // FrameLayout.LayoutParams.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
            possiblyResizeChildOfContent()
        }
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mChildOfContent.rootView
            val usableHeightSansKeyboard = rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // Worked example: with a root height of 2000 and a visible bottom of 1200, the
            // difference of 800 is above 500, so the height becomes 1200; with a visible bottom of
            // 1900, the difference of 100 restores the full 2000.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        // Returns the bottom coordinate of the visible frame rather than its height, so any area
        // above the frame counts as usable.
        return r.bottom
    }

    companion object {
        /**
         * 在调用setContentView()之后进行调用
         */
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
