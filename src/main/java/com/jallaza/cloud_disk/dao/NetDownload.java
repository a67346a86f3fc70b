package com.jallaza.cloud_disk.dao;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One cloud-disk transfer record (table cloud_download): saveType 0 a download, 1 an upload;
 * status 0 running, 1 failed, 2 done (NetAbsEntity.STATUS_*).
 */
@Entity(tableName = "cloud_download")
public class NetDownload {
    /**
     * Null until inserted; the table assigns it.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String fileName;
    public String filePath;
    public String downloadUrl;
    public String fileId;
    public int status;
    public long fileSize;
    public long time;
    public int documentType;
    public int saveType;
    public String folderId;

    /**
     * Chosen in the transfer list's edit mode; not stored.
     */
    @Ignore
    public boolean isSelect;
}
