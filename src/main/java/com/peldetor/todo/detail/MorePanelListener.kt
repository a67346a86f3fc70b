/*
 * Routes a tapped item id from the more panel to its action: the image and camera items each start
 * a dynamic permission request that carries the follow-up action, while the file item opens file
 * selection directly.
 */
package com.peldetor.todo.detail

import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.function.Consumer
import com.peldetor.calendar.SkipActivityHelper

/**
 * @ClassName MorePanelListener
 */
internal class MorePanelListener(private val activity: TodoDetailActivity) : Consumer<Int?> {
    override fun accept(itemId: Int?) {
        // 100: album, 101: camera, 105: file
        if (itemId != null && itemId == 100) {
            // Request code 2 is for the image action and code 1 for the camera action.
            DynamicPermissionHelper.getInstance().requestPermissions(activity,
                    2, ImageSelectAction, null)
        } else if (itemId != null && itemId == 101) {
            // The camera opens through the activity's presenter once permission is granted.
            DynamicPermissionHelper.getInstance().requestPermissions(activity,
                    1, OpenCameraAction(activity), null)
        } else if (itemId != null && itemId == 105) {
            // No permission is requested before file selection, and a null or unknown id does
            // nothing.
            SkipActivityHelper.skipFileSelect()
        }
    }

}
