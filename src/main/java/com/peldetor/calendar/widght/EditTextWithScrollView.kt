package com.peldetor.calendar.widght

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 放在ScrollView中的多行输入框：内容可滚动时，由输入框自己处理竖直滑动
 */
class EditTextWithScrollView : AppCompatEditText {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canScrollVertically(-1) || canScrollVertically(1)) {
            parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP
                    && event.actionMasked != MotionEvent.ACTION_CANCEL)
        }
        return super.onTouchEvent(event)
    }
}
