/*
 * Fills in the common toolbar layout. Each setter looks up a child by id under the root view given
 * to setContentView, shows it, and sets its text or click handler. Click handlers run the caller's
 * action first and then report the click through SensorsDataAutoTrackHelper.
 */
package com.zalsator.lib_commonkt.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalsator.lib_commonkt.R
import com.zalsator.lib_commonkt.base.ToolBarHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CommonToolBar : ToolBarHolder() {
    override fun provideLayoutId() = R.layout.toolbar_common

    //设置返回按钮的功能
    fun setBackAction(action: () -> Unit) {
        findViewById<View>(R.id.toolBar_Back).apply {
            // Makes the back view visible whenever an action is set, and calling this again
            // replaces the earlier listener.
            visibility = View.VISIBLE
            setOnClickListener {
                action()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    //设置标题
    fun setTitle(title: String) {
        // Only the text changes, and the title view keeps whatever visibility the layout gives it.
        findViewById<TextView>(R.id.toolBar_Title).text = title
    }

    //改变ToolBar风格
    fun changeStyle(isDark: Boolean) {
        if (isDark) {
            //black back icon and font
            val left = findViewById<ImageView>(R.id.toolBar_Back)
            left.setImageResource(R.drawable.top_back_black)
            // The layout root must be a ViewGroup. Only its direct TextView children are
            // recoloured, and text views nested deeper keep their colour.
            val viewGroup = rootView as ViewGroup
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childAt = viewGroup.getChildAt(i)
                if (childAt is TextView) {
                    childAt.setTextColor(childAt.context.resources.getColor(R.color.color_1D2221))
                }
            }
        } else {
            //white back icon and font
            val left = findViewById<ImageView>(R.id.toolBar_Back)
            left.setImageResource(R.drawable.top_back_white)
            val viewGroup = rootView as ViewGroup
            val childCount = viewGroup.childCount
            for (i in 0 until childCount) {
                val childAt = viewGroup.getChildAt(i)
                if (childAt is TextView) {
                    childAt.setTextColor(Color.WHITE)
                }
            }
        }
    }

    //设置右边的副标题
    fun setSubTitleRight(subtitle: String, onClick: (() -> Any)? = null) {
        findViewById<TextView>(R.id.toolbar_SubtitleRight).apply {
            visibility = View.VISIBLE
            text = subtitle
            // With a null onClick, any listener set earlier stays in place. The value the handler
            // returns is ignored.
            if (onClick != null) {
                setOnClickListener {
                    onClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    //设置左边的副标题
    fun setSubTitleLeft(subtitle: String, onClick: (() -> Unit)? = null) {
        findViewById<TextView>(R.id.toolbar_SubtitleLeft).apply {
            visibility = View.VISIBLE
            text = subtitle
            // Same rule as the right subtitle: a null onClick leaves any earlier listener
            // untouched.
            if (onClick != null) {
                setOnClickListener {
                    onClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
