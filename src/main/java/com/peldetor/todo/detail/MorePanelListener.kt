package com.peldetor.todo.detail

import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.function.Consumer
import com.peldetor.calendar.SkipActivityHelper

/**
 * @ClassName MorePanelListener
 */
internal class MorePanelListener(private val activity: TodoDetailActivity) : Consumer<Int?> {
    /**
     * A null id or any id other than 100, 101 or 105 does nothing.
     */
    override fun accept(itemId: Int?) {
        // 100: camera, 101: album, 105: file
        if (itemId != null && itemId == 100) {
            DynamicPermissionHelper.getInstance().requestPermissions(activity,
                    2, DeniedPermissionAction, null)
        } else if (itemId != null && itemId == 101) {
            // Unlike the camera branch, album hands this listener to RetryPermissionAction.
            DynamicPermissionHelper.getInstance().requestPermissions(activity,
                    1, RetryPermissionAction(this), null)
        } else if (itemId != null && itemId == 105) {
            SkipActivityHelper.skipFileSelect()
        }
    }

}
