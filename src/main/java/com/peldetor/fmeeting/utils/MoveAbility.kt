/*
 * Makes a view draggable: the constructor installs a touch listener that moves the view with the
 * finger, keeps it inside a rectangle, and snaps it to the left or right edge on release. The
 * bounds start as the screen size from ScreenUtils with minimums of zero, and setLimit replaces
 * them. The coordinates saved on ACTION_DOWN feed both the move deltas and the final drag-or-click
 * decision.
 */
package com.peldetor.fmeeting.utils

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.briroza.platform.framework.utils.ScreenUtils
import kotlin.math.abs

class MoveAbility(view: View) : GestureDetector.SimpleOnGestureListener() {
    private var downX = 0f
    private var downY = 0f
    private var downViewX = 0f
    private var downViewY = 0f

    // view 限制在屏幕范围
    private var maxX = 0 //屏幕宽度
    private var maxY = 0 //屏幕高度
    private var minX = 0
    private var minY = 0

    init {
        maxX = ScreenUtils.getScreenWidth(view.context)
        maxY = ScreenUtils.getScreenHeight(view.context)
        setOnTouchListener(view)
    }

    /**
     * 设置移动范围
     */
    fun setLimit(minX: Int, minY: Int, maxX: Int, maxY: Int) {
        this.minX = minX
        this.minY = minY
        this.maxX = maxX
        this.maxY = maxY
    }
    /**
     * 处理触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setOnTouchListener(targetView: View) {
        targetView.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        downViewX = targetView.run { x }
                        downViewY = targetView.run { y }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // event.x is relative to the view, and the view moves with each step, so
                        // each delta is measured against the grab point inside the view rather
                        // than summed; grabbing at 30 and reading 40 shifts the view 10 px.
                        val diffX = event.x - downX
                        val diffY = event.y - downY
                        var viewX = targetView.x
                        var viewY = targetView.y
                        val width = targetView.run { width }
                        val height = targetView.run { height }
                        viewX += diffX
                        // The right and bottom limits are tested first, so a view larger than the
                        // range ends at max minus size even if that is below the minimum.
                        if (viewX + width > maxX) {
                            viewX = (maxX - width).toFloat()
                        } else if (viewX <= minX) {
                            viewX = minX.toFloat()
                        }
                        targetView.x = viewX
                        viewY += diffY
                        if (viewY + height > maxY) {
                            viewY = (maxY - height).toFloat()
                        } else if (viewY <= minY) {
                            viewY = minY.toFloat()
                            targetView.y = viewY
                            // Clamping to the top bound returns true early and consumes the event,
                            // while every other MOVE path falls through to return false.
                            return true
                        }
                        targetView.y = viewY
                    }

                    MotionEvent.ACTION_UP -> {
                        val viewX = targetView.x
                        val viewY = targetView.y

                        // With minX=0 and maxX=1080, centerHor is 540: a 200 px view at x=400 has
                        // its center at 500 and goes to 0, while at x=500 (center 600) it goes to
                        // 880.
                        val centerHor: Int = (minX + maxX) / 2
                        // The view's center is compared with the middle of the min/max range.
                        if (targetView.x + targetView.width / 2f > centerHor) {
                            targetView.x = (maxX - targetView.width).toFloat()
                        } else {
                            targetView.x = minX.toFloat()
                        }
                        val diffViewX = viewX - downViewX
                        val diffViewY = viewY - downViewY
                        // Returns true only if the view ended more than 20 px from its ACTION_DOWN
                        // position on either axis. The positions are read before the snap, so the
                        // snap itself does not count.
                        return abs(diffViewX) > 20 || abs(diffViewY) > 20
                    }
                }
                // Other actions, such as cancel, and MOVE steps that don't hit the top bound
                // return false here.
                return false
            }
        })
    }
}
