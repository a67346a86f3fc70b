/*
 * Wraps the private SharedPreferences file "meeting_setting", opened from the context stored by
 * init; init must run first or the lateinit property throws. edit and edit2 both run the block and
 * then commit synchronously, passing the editor as receiver or as argument.
 */
package com.peldetor.fmeeting.utils

import android.content.Context
import android.content.SharedPreferences

object SPUtil {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    private const val SP_FILE_NAME = "meeting_setting"

    fun edit(holdEdit: SharedPreferences.Editor.() -> Unit) {
        val edit = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
        holdEdit.invoke(edit)
        edit.commit()
    }

    fun edit2(holdEdit: (SharedPreferences.Editor) -> Unit) {
        val edit = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
        holdEdit.invoke(edit)
        edit.commit()
    }

    fun get(): SharedPreferences {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
    }

}
