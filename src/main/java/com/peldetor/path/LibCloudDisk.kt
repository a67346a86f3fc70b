/*
 * Maps each cloud disk screen and the module's provider to an ARouter path under the /cloud_disk
 * group, and turns each path into a fresh Postcard. Nothing is navigated here: the caller adds
 * extras to the returned Postcard and then calls navigation(), so extras must be set before that
 * call. Every builder goes through the ARouter singleton, which has to be initialised first.
 */
package com.peldetor.path

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

object LibCloudDisk {
    const val activity_fileListChoice : String = "/cloud_disk/FileListChoiceActivity"
    const val activity_folderPreview : String = "/cloud_disk/FolderPreviewActivity"
    const val activity_chooseFileToIM : String = "/cloud_disk/NetChooseFileToIMActivity"
    const val activity_netMoveSaveToCloud : String = "/cloud_disk/NetMoveSaveActivity"
    const val activity_netSpace : String = "/cloud_disk/NetSpaceActivity"
    const val activity_netPreview : String = "/cloud_disk/NetPreviewActivity"
    const val activity_moveOrSaveToCloude: String  = "/cloud_disk/MoveOrSaveToCloudActivity"

    const val provider_cloud_disk : String = "/cloud_disk/provider"

    fun gotoMoveOrSaveToCloudActivity() : Postcard = ARouter.getInstance().build(activity_moveOrSaveToCloude)
    fun gotoFileListChoiceActivity() : Postcard = ARouter.getInstance().build(activity_fileListChoice)
    fun gotoFolderPreviewActivity() : Postcard = ARouter.getInstance().build(activity_folderPreview)
    fun gotoNetChooseFileActivity() : Postcard = ARouter.getInstance().build(activity_chooseFileToIM)
    fun gotoNetMoveSaveToCloud() : Postcard = ARouter.getInstance().build(activity_netMoveSaveToCloud)
    fun gotoNetSpaceActivity() : Postcard = ARouter.getInstance().build(activity_netSpace)
    fun gotoNetPreviewActivity() : Postcard = ARouter.getInstance().build(activity_netPreview)

    /**
     * Returns a Postcard, not the provider itself; calling navigation() on it yields the provider
     * object, which the caller then casts.
     */
    fun obtainCloudDiskProvider() : Postcard = ARouter.getInstance().build(provider_cloud_disk)
}
