package com.briroza.platform.common.module.commonuser.dataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.briroza.platform.common.module.relationship.entity.OutsiderDao;
import com.briroza.platform.common.module.relationship.entity.OutsiderDao_Impl;
import com.peldetor.im.user.UserInfoDao;
import com.peldetor.im.user.UserInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of CommonDatabase, written in the form Room 2.3 generates: the schema of
 * t_im_user (UserInfo) and outsider (Outsider), version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonDatabase_Impl extends CommonDatabase {
  private volatile UserInfoDao _userInfoDao;

  private volatile OutsiderDao _outsiderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `t_im_user` (`id` TEXT NOT NULL, `imNo` TEXT, `displayName` TEXT, `petName` TEXT, `avatar` TEXT, `phone` TEXT, `position` TEXT, `orgName` TEXT, `corpId` TEXT, `comName` TEXT, `corpName` TEXT, `corpType` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `empId` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `outsider` (`userId` TEXT NOT NULL, `userName` TEXT, `petName` TEXT, `userNamePy` TEXT, `avatar` TEXT, `corpId` TEXT, `corpName` TEXT, `addTime` INTEGER NOT NULL, `syncVersion` INTEGER NOT NULL, `mobile` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29f367a5a6a4bef67c8bddb1f4111eb7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `t_im_user`");
        _db.execSQL("DROP TABLE IF EXISTS `outsider`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTImUser = new HashMap<String, TableInfo.Column>(15);
        _columnsTImUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("imNo", new TableInfo.Column("imNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("petName", new TableInfo.Column("petName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("corpId", new TableInfo.Column("corpId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("comName", new TableInfo.Column("comName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("corpName", new TableInfo.Column("corpName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("corpType", new TableInfo.Column("corpType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("empId", new TableInfo.Column("empId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTImUser.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTImUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTImUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTImUser = new TableInfo("t_im_user", _columnsTImUser, _foreignKeysTImUser, _indicesTImUser);
        final TableInfo _existingTImUser = TableInfo.read(_db, "t_im_user");
        if (! _infoTImUser.equals(_existingTImUser)) {
          return new RoomOpenHelper.ValidationResult(false, "t_im_user(com.briroza.platform.common.module.user.entities.UserInfo).\n"
                  + " Expected:\n" + _infoTImUser + "\n"
                  + " Found:\n" + _existingTImUser);
        }
        final HashMap<String, TableInfo.Column> _columnsOutsider = new HashMap<String, TableInfo.Column>(10);
        _columnsOutsider.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("petName", new TableInfo.Column("petName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("userNamePy", new TableInfo.Column("userNamePy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("corpId", new TableInfo.Column("corpId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("corpName", new TableInfo.Column("corpName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("syncVersion", new TableInfo.Column("syncVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOutsider.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOutsider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOutsider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOutsider = new TableInfo("outsider", _columnsOutsider, _foreignKeysOutsider, _indicesOutsider);
        final TableInfo _existingOutsider = TableInfo.read(_db, "outsider");
        if (! _infoOutsider.equals(_existingOutsider)) {
          return new RoomOpenHelper.ValidationResult(false, "outsider(com.briroza.platform.common.module.relationship.entity.Outsider).\n"
                  + " Expected:\n" + _infoOutsider + "\n"
                  + " Found:\n" + _existingOutsider);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "29f367a5a6a4bef67c8bddb1f4111eb7", "29f367a5a6a4bef67c8bddb1f4111eb7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_im_user","outsider");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_im_user`");
      _db.execSQL("DELETE FROM `outsider`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public OutsiderDao outsiderInfoDao() {
    if (_outsiderDao != null) {
      return _outsiderDao;
    } else {
      synchronized(this) {
        if(_outsiderDao == null) {
          _outsiderDao = new OutsiderDao_Impl(this);
        }
        return _outsiderDao;
      }
    }
  }
}
