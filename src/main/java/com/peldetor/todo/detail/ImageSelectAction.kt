/*
 * Stateless action that opens the image selection screen through SkipActivityHelper.
 */
package com.peldetor.todo.detail

import com.briroza.platform.framework.function.Action
import com.peldetor.calendar.SkipActivityHelper

internal object ImageSelectAction : Action {

    override fun run() {
        SkipActivityHelper.skipImageSelect()
    }
}
