package com.jallaza.im.data.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of IMDatabase (schema version 10): creates the tables on first open and
 * hands out one DAO instance each. Messages are not kept here but in MessageSqliteManager's
 * per-session tables.
 */
public final class IMDatabase_Impl extends IMDatabase {
  private volatile ConversationDao _conversationDao;

  private volatile NoticeMessageDao _noticeMessageDao;

  private volatile GroupMemberDao _groupMemberDao;

  private volatile GroupDao _groupDao;

  private volatile ExpressionDao _expressionDao;

  private volatile GroupEventDao _groupEventDao;

  private volatile SubscriptionDao _subscriptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_thread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `sessionName` TEXT, `avatar` TEXT, `sessionType` INTEGER NOT NULL, `securityType` INTEGER NOT NULL, `sumCount` TEXT, `contactId` TEXT, `contactName` TEXT, `snippet` TEXT, `unreadCount` INTEGER NOT NULL, `customerData` TEXT, `sendStatus` INTEGER NOT NULL, `boxType` INTEGER NOT NULL, `dateTime` INTEGER NOT NULL, `bitFlag` INTEGER NOT NULL, `messageType` INTEGER NOT NULL, `messageCount` INTEGER NOT NULL, `top` INTEGER NOT NULL, `topTime` INTEGER NOT NULL, `chatBg` TEXT, `notice` TEXT, `draft` TEXT, `isAt` INTEGER NOT NULL, `isVideoCall` INTEGER NOT NULL, `lastMsgId` TEXT, `firstUnreadMsg` TEXT, `disturb` INTEGER NOT NULL, `invalid` INTEGER NOT NULL, `groupType` INTEGER NOT NULL, `isOfflineFetched` INTEGER NOT NULL, `isOutSideSession` INTEGER NOT NULL, `sessionLevel` INTEGER NOT NULL, `isShow` INTEGER NOT NULL, `isLaterDeal` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_thread_sessionId` ON `im_thread` (`sessionId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member` (`group_id` TEXT NOT NULL, `account` TEXT NOT NULL, `displayName` TEXT, `role` INTEGER NOT NULL, `forbidType` INTEGER NOT NULL, `forbidTime` INTEGER NOT NULL, `forbidStartTime` INTEGER NOT NULL, `avatar` TEXT, `sex` INTEGER NOT NULL, `tel` TEXT, `mail` TEXT, `isBan` INTEGER NOT NULL, `joinTime` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `group_id` TEXT, `name` TEXT, `temp_name` TEXT, `avatar` TEXT, `owner` TEXT, `declared` TEXT, `type` INTEGER, `permission` INTEGER, `member_count` INTEGER, `joined` INTEGER, `is_notice` INTEGER, `create_date` TEXT, `group_domain` TEXT, `atall_toggle` INTEGER NOT NULL DEFAULT 0, `invited_toggle` INTEGER NOT NULL DEFAULT 0, `review` INTEGER NOT NULL DEFAULT 0, `num` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_groups_group_id` ON `groups` (`group_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expression` (`imgMd` TEXT NOT NULL, `imgUrl` TEXT, `id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`imgMd`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `group_id` TEXT, `eventId` TEXT, `createBy` TEXT, `createName` TEXT, `createTime` INTEGER NOT NULL, `text` TEXT, `imageInfo` TEXT, `fileInfo` TEXT, `isAt` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_group_event_eventId` ON `group_event` (`eventId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subsId` TEXT, `subsName` TEXT, `subsType` INTEGER NOT NULL default 0, `logoUrl` TEXT, `introduction` TEXT, `setTime` TEXT, `type` TEXT, `updateTime` TEXT, `subsMenus` TEXT, `historyUrl` TEXT, `hasIt` INTEGER NOT NULL DEFAULT 0, `isDelete` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptions_subsId` ON `subscriptions` (`subsId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_notice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` TEXT, `ownId` TEXT, `type` INTEGER NOT NULL, `adminId` TEXT, `adminName` TEXT, `memberId` TEXT, `memberName` TEXT, `groupId` TEXT, `groupName` TEXT, `dateCreated` INTEGER NOT NULL, `read` INTEGER NOT NULL, `role` INTEGER NOT NULL)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd5c1b7b2a4e0f3c9e86f1a2b7c3d4e5f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `im_thread`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member`");
        _db.execSQL("DROP TABLE IF EXISTS `groups`");
        _db.execSQL("DROP TABLE IF EXISTS `expression`");
        _db.execSQL("DROP TABLE IF EXISTS `group_event`");
        _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        _db.execSQL("DROP TABLE IF EXISTS `system_notice`");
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
    }, "d5c1b7b2a4e0f3c9e86f1a2b7c3d4e5f", "3f6e1d2c5b4a39281706f5e4d3c2b1a0");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_thread", "group_member", "groups", "expression", "group_event", "subscriptions", "system_notice");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_thread`");
      _db.execSQL("DELETE FROM `group_member`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `expression`");
      _db.execSQL("DELETE FROM `group_event`");
      _db.execSQL("DELETE FROM `subscriptions`");
      _db.execSQL("DELETE FROM `system_notice`");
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
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public NoticeMessageDao noticeMessageDao() {
    if (_noticeMessageDao != null) {
      return _noticeMessageDao;
    } else {
      synchronized(this) {
        if(_noticeMessageDao == null) {
          _noticeMessageDao = new NoticeMessageDao_Impl(this);
        }
        return _noticeMessageDao;
      }
    }
  }

  @Override
  public GroupMemberDao groupMemberDao() {
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    } else {
      synchronized(this) {
        if(_groupMemberDao == null) {
          _groupMemberDao = new GroupMemberDao_Impl(this);
        }
        return _groupMemberDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public ExpressionDao expressionDao() {
    if (_expressionDao != null) {
      return _expressionDao;
    } else {
      synchronized(this) {
        if(_expressionDao == null) {
          _expressionDao = new ExpressionDao_Impl(this);
        }
        return _expressionDao;
      }
    }
  }

  @Override
  public GroupEventDao groupEventDao() {
    if (_groupEventDao != null) {
      return _groupEventDao;
    } else {
      synchronized(this) {
        if(_groupEventDao == null) {
          _groupEventDao = new GroupEventDao_Impl(this);
        }
        return _groupEventDao;
      }
    }
  }

  @Override
  public SubscriptionDao subscriptionDao() {
    if (_subscriptionDao != null) {
      return _subscriptionDao;
    } else {
      synchronized(this) {
        if(_subscriptionDao == null) {
          _subscriptionDao = new SubscriptionDao_Impl(this);
        }
        return _subscriptionDao;
      }
    }
  }
}
