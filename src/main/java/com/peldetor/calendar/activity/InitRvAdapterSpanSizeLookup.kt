/*
 * Gives every position a span of one, so each item takes a single grid column.
 */
package com.peldetor.calendar.activity

import androidx.recyclerview.widget.GridLayoutManager

class InitRvAdapterSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
