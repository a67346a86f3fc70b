/*
 * Turns a quick horizontal swipe across this layout into a next or previous callback. Only the
 * down and up events are examined, so moves still reach the children.
 */
package com.peldetor.calendar.widght

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class MyHorizontalScrollView : LinearLayout {
    private var mListener: OnHorizontalScrollListener? = null
    private var mStartX = 0f
    private var mStartY = 0f

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun setOnHorizontalScrollListener(listener: OnHorizontalScrollListener?) {
        mListener = listener
    }

    /**
     * Raw screen coordinates are used, so the delta does not depend on where this layout sits.
     * Returning true on the up event takes it away from the child tracking the gesture, which
     * receives a cancel instead of a click.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartX = e.rawX
                mStartY = e.rawY
            }
            MotionEvent.ACTION_UP -> {
                val deltaX = mStartX - e.rawX   //正数向左滑（下一个），负数向右滑（上一个）
                val deltaY = mStartY - e.rawY
                if (Math.abs(deltaY) > Math.abs(deltaX)) { //允许一定垂直偏移
                    return false
                }
                if (mListener != null) {
                    // Thresholds are raw pixels. Example: down at x 300, up at x 220 gives deltaX
                    // 80 and rightScroll fires; up at x 260 gives 40 and nothing fires.
                    if (deltaX > 60) {
                        mListener!!.rightScroll()
                        return true
                    } else if (deltaX < -60) {
                        mListener!!.leftScroll()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * rightScroll is called for a leftward finger movement and leftScroll for a rightward one.
     */
    interface OnHorizontalScrollListener {
        fun rightScroll()
        fun leftScroll()
    }
}
