/*
 * Owns the app's single Room database, kept in a file named after the logged-in user's id, and
 * hands out its DAOs. getInstance builds the database on first use. On later calls it closes and
 * rebuilds the database when the current user id differs from the id the open file was named for.
 * release tears down the message DAO and the database and clears the instance. Any older file at
 * schema versions 1 to 9 reaches version 10 through nine chained migrations.
 */
package com.jallaza.im.data.persistence;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;

/**
 * Room checks the opened schema against these eight entities at version 10; exportSchema false
 * means no schema file is written at build time.
 */
@Database(entities = {Conversation.class, Message.class, GroupMember.class, Group.class, Expression.class, GroupEvent.class, Subscription.class, NoticeMessage.class}, version = 10, exportSchema = false)
@TypeConverters({
        ConversationConverter.class,
        ContentConverter.class,
        ExpressionConverter.class
})
public abstract class IMDatabase extends RoomDatabase {

    private static final String TAG = "IMDatabase";
    // volatile so a value written under the class lock is visible to later readers; it is set only
    // in getInstance and cleared only in release.
    private static volatile IMDatabase INSTANCE;
    private volatile MessageDao mMessageDaoWithSession;
    // The id getDBName last turned into a file name, compared with the current user id to decide
    // whether to reopen.
    private static String userIdBinded;

    public abstract ConversationDao conversationDao();

    // Double-checked lazy creation: the unlocked read returns an existing DAO quickly, and the
    // locked second check stops two threads from each creating one.
    public MessageDao messageDao() {
        //保持之前的引用不变，如果有代码通过该方法，就可以复用旧的Message Dao
        if (mMessageDaoWithSession != null) return mMessageDaoWithSession;

        synchronized (this) {
            if (mMessageDaoWithSession == null) {
                mMessageDaoWithSession = new MessageDaoWithSession();
            }
            return mMessageDaoWithSession;
        }
    }

    public abstract NoticeMessageDao noticeMessageDao();

    public abstract GroupMemberDao groupMemberDao();

    public abstract GroupDao groupDao();

    public abstract ExpressionDao expressionDao();

    public abstract GroupEventDao groupEventDao();
    public abstract SubscriptionDao subscriptionDao();

    public static IMDatabase getInstance(Context context) {
        // release is static synchronized on this same lock, so it and the recursive call below can
        // run while this lock is held.
        synchronized (IMDatabase.class) {
            if (INSTANCE == null) {
                synchronized (IMDatabase.class) {
                    if (INSTANCE == null) {
                        // An existing file at version 1 to 9 is upgraded by running the listed
                        // migrations in turn; for example version 7 runs 7_8, 8_9 and then 9_10.
                        INSTANCE = Room.databaseBuilder(context.getApplicationContext(), IMDatabase.class, getDBName())
                                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10).build();
                    }
                }
            } else {
                // Reopen the database when the logged-in user differs from the one it was opened for
                String userId = CommonHelper.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    if (TextUtils.isEmpty(userIdBinded) || !userId.equals(userIdBinded)) {
                        // Closes the old user's database, then rebuilds it through the INSTANCE ==
                        // null branch, whose file name comes from getDBName.
                        release();
                        return getInstance(context);
                    }
                }
            }
            return INSTANCE;
        }
    }

    // Releases the message DAO while the database is still open, closes the database, then clears
    // INSTANCE so the next getInstance builds anew.
    public static synchronized void release() {
        if (INSTANCE != null && INSTANCE.mMessageDaoWithSession != null) {
            INSTANCE.mMessageDaoWithSession.release();
        }
        if (INSTANCE != null) {
            INSTANCE.close();
        }
        INSTANCE = null;
    }

    // An id of 42 gives SIM_42.db; the id is also stored in userIdBinded as a side effect.
    private static String getDBName() {
        String id = CommonHelper.getLoginConfig().getmUserInfo().getId();
        XLog.i(TAG, "dbName:" + id);
        userIdBinded = id;
        return "SIM_".concat(id).concat(".db");
    }

    // SQLite requires a default when adding a NOT NULL column; that default also fills the column
    // in every existing row.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE im_thread ADD invalid INTEGER not null default 0");
            database.execSQL("ALTER TABLE im_thread ADD groupType INTEGER not null default 1");
            database.execSQL("ALTER TABLE groups ADD avatar TEXT");
            database.execSQL("ALTER TABLE group_event ADD isAt INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE im_thread ADD firstUnreadMsg TEXT");
        }
    };
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE groups ADD atall_toggle INTEGER not null default 0");
            database.execSQL("ALTER TABLE groups ADD invited_toggle INTEGER not null default 0");
            database.execSQL("ALTER TABLE groups ADD review INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE im_thread ADD isOfflineFetched INTEGER not null default 1");
        }
    };
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE groups ADD num INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE im_thread ADD isOutSideSession INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Room validates this table against the Subscription entity after migrating, so these
            // columns, types and the index must match that entity exactly.
            database.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subsId` TEXT, `subsName` TEXT, `subsType` INTEGER NOT NULL default 0, `logoUrl` TEXT, `introduction` TEXT, `setTime` TEXT, `type` TEXT, `updateTime` TEXT, `subsMenus` TEXT, `historyUrl` TEXT, `hasIt` INTEGER NOT NULL DEFAULT 0, `isDelete` INTEGER NOT NULL DEFAULT 0)");
            database.execSQL("CREATE UNIQUE INDEX `index_subscriptions_subsId` ON `subscriptions` (`subsId`)");
        }
    };
    static final Migration MIGRATION_8_9 = new Migration(8,9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE im_thread ADD isLaterDeal INTEGER not null default 0");
        }
    };
    static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE im_thread ADD sessionLevel INTEGER not null default 0");
        }
    };


    // count(*) always yields one row, so the result is false only when sqlite_master has no table
    // with this name; the name is bound as an argument, not spliced into the SQL.
    public boolean isTableExist(String tableName) {
        String querySQL = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
        Cursor cursor = mDatabase.query(querySQL, new Object[]{tableName});
        boolean isTableExist = true;
        if (cursor.moveToFirst()) {
            if (cursor.getInt(0) == 0) {
                isTableExist = false;
            }
        }
        cursor.close();
        XLog.d(TAG, "[isTableExist]tableName:" + tableName + ",isTableExist" + isTableExist);
        return isTableExist;
    }

    // Returns the SupportSQLiteDatabase that RoomDatabase keeps in mDatabase, for running raw SQL.
    public synchronized SupportSQLiteDatabase getSupportSQLiteDatabase() {
        return mDatabase;
    }
}
