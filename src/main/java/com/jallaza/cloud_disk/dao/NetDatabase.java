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
public abstract class NetDatabase extends RoomDatabase {

    private static volatile NetDatabase sInstance;

    public abstract NetDownloadDao netDownloadDao();

    public static NetDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NetDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), NetDatabase.class,
                            "cloud_disk_" + CommonHelper.getUserId() + ".db").allowMainThreadQueries().build();
                }
            }
        }
        return sInstance;
    }

    /** Closes the database of the user who logs out; the next getInstance opens the next user's. */
    public static void release() {
        synchronized (NetDatabase.class) {
            if (sInstance != null) {
                sInstance.close();
                sInstance = null;
            }
        }
    }
}
