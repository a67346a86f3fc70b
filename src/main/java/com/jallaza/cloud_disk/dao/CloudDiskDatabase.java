package com.jallaza.cloud_disk.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.briroza.platform.common.helper.CommonHelper;

/**
 * The logged-in user's cloud-disk transfer records (cloud_download). One file per user.
 */
@Database(entities = {NetDownload.class}, version = 1, exportSchema = false)
public abstract class CloudDiskDatabase extends RoomDatabase {

    private static volatile CloudDiskDatabase sInstance;

    public abstract NetDownloadDao netDownloadDao();

    public static CloudDiskDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CloudDiskDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), CloudDiskDatabase.class,
                            "cloud_disk_" + CommonHelper.getUserId() + ".db").allowMainThreadQueries().build();
                }
            }
        }
        return sInstance;
    }
}
