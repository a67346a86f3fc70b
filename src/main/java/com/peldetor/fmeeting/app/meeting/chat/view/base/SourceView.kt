/*
 * Base for message views: it builds its view once at construction and stores the bound message for
 * subclasses to read.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jallaza.im.data.persistence.Message

abstract class SourceView(val rootParent: ViewGroup) : IClickable, ICommonAbility {
    lateinit var message: Message protected set
    val mContext: Context = rootParent.context
    val mView: View

    init {
        // This runs inside the base constructor, so onCreateView must not rely on subclass
        // properties, which are still unset.
        mView = onCreateView()
    }

    abstract fun onCreateView(): View

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onLongClick(v: View): Boolean {
        return super.onLongClick(v)
    }

    open fun bindMessage(message: Message) {
        this.message = message
    }
}
