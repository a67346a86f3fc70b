/*
 * Stateless action that asks SkipActivityHelper to open the image-selection screen when it runs.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.function.Action
import com.peldetor.calendar.SkipActivityHelper

internal object SkipImageSelectAction : Action {
    override fun run() {
        SkipActivityHelper.skipImageSelect()
    }
}
