/*
 * Action that asks the detail activity's presenter to open the camera.
 */
package com.peldetor.todo.detail

import com.briroza.platform.framework.function.Action

internal class OpenCameraAction(private val activity: TodoDetailActivity) : Action {

    override fun run() {
        activity.mPresenter.openCamera()
    }
}
