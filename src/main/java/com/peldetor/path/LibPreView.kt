/*
 * Holds the route of the file preview screen and builds a Postcard for it without navigating.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibPreView {

    const val activity_filePreViewActivity = "/preview/FilePreViewActivity"

    fun gotoFilePreViewActivity(): Postcard
            = ARouter.getInstance().build(activity_filePreViewActivity)
}
