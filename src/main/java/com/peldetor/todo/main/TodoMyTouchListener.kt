/*
 * Records the raw screen position of each press in the fragment's mClickPoint so that a later menu
 * can open there.
 */
package com.peldetor.todo.main

import android.view.MotionEvent
import android.view.View

internal class TodoMyTouchListener(private val fragment: TodoFragment) : View.OnTouchListener {

  override fun onTouch(v: View?, event: MotionEvent): Boolean {
    //记录按下位置，用于弹出菜单
    if (event.action == MotionEvent.ACTION_DOWN) {
      fragment.mClickPoint.x = event.rawX.toInt()
      fragment.mClickPoint.y = event.rawY.toInt()
    }
    // Returns false so the touch still reaches the click and long-click handlers.
    return false
  }

}
