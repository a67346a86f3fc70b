package com.briroza.platform.common.module.commonuser.dataBase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.entity.OutsiderDao;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.peldetor.im.user.UserInfoDao;

/**
 * The logged-in user's local database of users (t_im_user) and outsiders (outsider). One file
 * per user.
 */
@Database(entities = {UserInfo.class, Outsider.class}, version = 1, exportSchema = false)
public abstract class CommonDatabase extends RoomDatabase {

    private static volatile CommonDatabase sInstance;

    public abstract UserInfoDao userInfoDao();

    public abstract OutsiderDao outsiderInfoDao();

    public static CommonDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CommonDatabase.class) {
                if (sInstance == null) {
                    String userId = CommonHelper.getLoginConfig().getmUserInfo().getId();
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), CommonDatabase.class,
                            "common_" + userId + ".db").build();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the instance; the next getInstance opens the database of whoever is logged in then.
     */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.close();
        }
        sInstance = null;
    }
}
