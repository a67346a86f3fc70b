package com.peldetor.todo.create

import com.briroza.platform.framework.function.Action
import com.peldetor.calendar.SkipActivityHelper

/**
 * Opens image selection when run; it takes no input.
 */
internal object `TodoCreateActivity$ImageSelectAction` : Action {
    public override fun run() {
        SkipActivityHelper.skipImageSelect()
    }
}
