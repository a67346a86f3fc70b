/*
 * A RecyclerView whose own touch handling can be switched off with setCanTouch; touches are
 * handled normally by default.
 */
package com.peldetor.calendar.widght

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ScrollRecyclerView: RecyclerView {

    private var canTouch: Boolean = true

    constructor(context: Context): super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // While disabled, events are reported as not consumed and never reach RecyclerView's own
        // handling.
        return if(canTouch) super.onTouchEvent(e) else canTouch
    }
}
