/*
 * A grid span lookup that gives every position exactly one span, so each item takes one cell.
 */
package com.peldetor.todo.create

import androidx.recyclerview.widget.GridLayoutManager

public class `TodoCreateActivity$SingleSpanSizeLookup` internal constructor() : GridLayoutManager.SpanSizeLookup() {
  public override fun getSpanSize(position: Int): Int {
    return 1
  }
}
