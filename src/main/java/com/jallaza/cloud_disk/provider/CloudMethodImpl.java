/*
 * Exposes cloud-disk operations through the ICloudProvider interface under an ARouter path; init
 * does nothing, and converting an IM file passes the group and file IDs to the FileHandleManager
 * singleton.
 */
package com.jallaza.cloud_disk.provider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibCloudDisk;
import android.content.Context;

import com.jallaza.cloud_disk.help.FileHandleManager;
import com.peldetor.provide.ICloudProvider;

@Route(path = LibCloudDisk.provider_cloud_disk)
public class CloudMethodImpl implements ICloudProvider {
    @Override
    public void init(Context application) {

    }

    @Override
    public void convertIMFileToCloudFile(String groupID, String originalFileID) {
        FileHandleManager.getInstance().saveToCloudAndConvert(groupID, originalFileID);
    }
}
