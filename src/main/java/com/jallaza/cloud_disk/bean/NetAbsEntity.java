/*
 * Wraps one download or upload row for a multi-type adapter, which reads getItemType to choose the
 * layout. The row holds Aria entities, a NetDownload record, a status and curCount.
 */
package com.jallaza.cloud_disk.bean;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.upload.UploadEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallaza.cloud_disk.dao.NetDownload;

public class NetAbsEntity implements MultiItemEntity {
    public static final int DB_TYPE_DOWNLOAD = 0;
    public static final int DB_TYPE_UPLOAD = 1;

    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_SUCCESS = 2;

    public static final int ITEM_TYPE_HEAD = 1;
    public static final int ITEM_TYPE_CONTENT = 2;
    public static final int NEW_UPLOAD_ID = -1;

    public AbsEntity absEntity;
    public NetDownload netDownload;
    public UploadEntity uploadEntity;
    public int status;
    public int curCount = 0;
    /**
     * Starts at 0, which is neither ITEM_TYPE_HEAD nor ITEM_TYPE_CONTENT, so set it before the row
     * reaches the adapter.
     */
    public int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
