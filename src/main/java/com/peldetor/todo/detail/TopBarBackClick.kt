/*
 * Handles the top bar back button by running the activity's normal back-press handling.
 */
package com.peldetor.todo.detail

import android.view.View

/**
 * @ClassName TopBarBackClick
 */
internal class TopBarBackClick(private val activity: TodoDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
