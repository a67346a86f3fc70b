/*
 * Detects the soft keyboard showing or hiding by measuring the window's visible height on each
 * global layout of the activity's decor view. The first layout records a baseline height. Later
 * layouts that shrink or grow it by more than 200 px call keyBoardShow or keyBoardHide with the
 * difference and adopt the new height as the baseline. A callback can only be attached through the
 * companion's setListener.
 */
package com.peldetor.fmeeting.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * 监听输入法change
 */
class SoftKeyBoardListener(activity: Activity) {
    /**
     * Zero means no baseline yet; if it is set back to zero, the next layout re-measures instead
     * of reporting.
     */
    var rootViewVisibleHeight //纪录根视图的显示高度
            = 0
    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener?) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener
    }

    //回调接口
    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    init {
        //获取activity的根视图
        val window = activity.window
        val rootView = window.decorView
        // 监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                val r = Rect()
                // Fills r with the window area left visible by system decorations, so the keyboard
                // shrinks its height.
                rootView.getWindowVisibleDisplayFrame(r)
                val visibleHeight = r.height()
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight
                    return
                }
                //根视图显示高度没有变化，可以不看输入法的问题
                if (rootViewVisibleHeight == visibleHeight) {
                    return
                }
                //根视图显示高度变化了，说明了输入法显示与隐藏状态
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    //如果之前显示高度与现在显示高度差超过200，输入法显示状态
                    if (onSoftKeyBoardChangeListener != null) onSoftKeyBoardChangeListener!!.keyBoardShow(rootViewVisibleHeight - visibleHeight)
                    // The baseline moves only when a change is reported: from 1920 to a visible
                    // 1100 reports show(820) and stores 1100, but a 150 px change keeps 1920 for
                    // later comparisons.
                    rootViewVisibleHeight = visibleHeight
                    return
                }
                // This mirrors the show case: a rise from 1100 back to 1920 reports hide(820).
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    //如果现在显示高度与之前显示高度差超过200，输入法隐藏状态
                    if (onSoftKeyBoardChangeListener != null) onSoftKeyBoardChangeListener!!.keyBoardHide(visibleHeight - rootViewVisibleHeight)
                    rootViewVisibleHeight = visibleHeight
                }
            }
        })
    }

    companion object {
        /**
         * 设置输入法隐藏显示状态监听器
         */
        fun setListener(activity: Activity, onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
            // The instance is not returned, so the caller has no handle to it; only the layout
            // listener on the decor view refers to it.
            val softKeyBoardListener = SoftKeyBoardListener(activity)
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }
}
