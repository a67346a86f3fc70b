/*
 * Opens a per-user SQLite database as a lazily created singleton built on SQLiteOpenHelper, naming
 * the file after the logged-in user's id. onCreate makes no tables, so schema work comes from
 * callbacks registered through registerVersionChangerAction, which onUpgrade and onDowngrade run
 * with the stored and target versions. getConnection caches one writable handle. release closes it
 * and clears both the handle and the instance, so the next getInstance reads the user id again.
 */
package com.jallaza.im.data.persistence;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;

import java.util.HashSet;
import java.util.Set;

public class MessageSqliteManager extends SQLiteOpenHelper {
    private static final String TAG = "MessageSqliteManager";
    /**
     * The helper compares this with the version stored in the file when it opens: a higher value
     * runs onUpgrade, a lower one runs onDowngrade.
     */
    private static final int DB_VERSION = 9;
    private static volatile MessageSqliteManager mInstance;
    private SQLiteDatabase mSqliteDatabase;
    /**
     * Hash sets, so callbacks run in no set order, and adding the same instance twice keeps one
     * copy.
     */
    private Set<VersionChangeAction> mUpActions = new HashSet<>();
    private Set<VersionChangeAction> mDownActions = new HashSet<>();

    private MessageSqliteManager() {
        super(BaseApplication.getInstance(), getDBName(), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        XLog.d(TAG, "[onUpgrade] oldVerstion=" + oldVersion + "/newVersion=" + newVersion);
        if(mUpActions.size() > 0) {
            for (VersionChangeAction upAction : mUpActions) {
                upAction.accept(db, oldVersion, newVersion);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        XLog.d(TAG, "[onDowngrade] oldVerstion=" + oldVersion + "/newVersion=" + newVersion);

        if(mDownActions.size() > 0) {
            for (VersionChangeAction downgradeAction : mDownActions) {
                downgradeAction.accept(db, oldVersion, newVersion);
            }
        }
    }




    /**
     * Double-checked locking on the volatile field, so concurrent first calls build only one
     * helper.
     */
    public static MessageSqliteManager getInstance(){
        if (mInstance == null) {
            synchronized (MessageSqliteManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageSqliteManager();
                }
            }
        }
        return mInstance;
    }



    /**
     * Either argument may be null. SQLiteOpenHelper fires the version callbacks while opening, so
     * actions must be registered before the first getConnection to take part.
     */
    public void registerVersionChangerAction(VersionChangeAction upAction, VersionChangeAction downgradeAction){
        if(upAction != null) {
            mUpActions.add(upAction);
        }
        if(downgradeAction != null) {
            mDownActions.add(downgradeAction);
        }
    }

    public void release() {
        try {
            if (mSqliteDatabase.isOpen()) {
                mSqliteDatabase.close();
            }
        } catch (Exception e) {
            XLog.e(TAG, "[release]");
        } finally {
            mSqliteDatabase = null;
        }
        // With the singleton cleared, the next getInstance builds a new helper and picks up
        // whichever user is then logged in.
        mInstance = null;
    }

    public SQLiteDatabase getConnection() {
        if (mSqliteDatabase == null) {
            synchronized (MessageSqliteManager.class) {
                try {
                    // If opening fails, the error is logged and the field stays null, so the
                    // caller gets null back.
                    mSqliteDatabase = this.getWritableDatabase();
                } catch (Exception e) {
                    XLog.e(TAG, "[getConnection] " + Log.getStackTraceString(e));
                }
            }
        }

        return mSqliteDatabase;
    }

    private static String getDBName(){
        String dbName = CommonHelper.getLoginConfig().getmUserInfo().getId();
        XLog.i(TAG,"dbName:"+dbName);
        // For a user id of 42 the file name is im_msg_42.db.
        return "im_msg_".concat(dbName).concat(".db");
    }


    @FunctionalInterface
    interface VersionChangeAction {
        void accept(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
