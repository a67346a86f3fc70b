/*
 * No-op click and long-click handlers; implementers override only what they need.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.base

import android.view.View

interface IClickable : View.OnClickListener, View.OnLongClickListener {
    override fun onClick(v: View) {}

    override fun onLongClick(v: View): Boolean = false
}
