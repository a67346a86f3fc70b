/*
 * Keeps outsider records in the Room table `outsider` and reads them back as `Outsider` objects.
 * Writes go through two adapters built once in the constructor, an insert-or-replace over ten
 * columns and a delete keyed on `userId`, and each write method runs its adapter inside its own
 * transaction. Reads come in two forms. Blocking methods query on the caller's thread and release
 * their pooled statement in `finally`. `Flowable` methods re-run their query whenever the
 * `outsider` table is invalidated and give the statement back only when their callable is
 * finalized. Every read maps cursor columns to `Outsider` setters the same way, looking up column
 * indexes by name before walking rows.
 */
package com.briroza.platform.common.module.relationship.entity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 描述：针对外部联系人的本地加载数据的方法
 */
@SuppressWarnings("unchecked")
public final class OutsiderDao_Impl implements OutsiderDao {
  /**
   * Shared by both adapters and every query, so all reads and writes here use this database's
   * connection, transactions and invalidation tracking.
   */
  private final RoomDatabase __db;
  /**
   * Holds the INSERT OR REPLACE statement for the ten `outsider` columns and is reused for every
   * insert call, single or batch.
   */
  private final EntityInsertionAdapter<Outsider> __insertionAdapterOfOutsider;

  /**
   * Holds the DELETE statement keyed only on `userId`, used for single and batch deletes.
   */
  private final EntityDeletionOrUpdateAdapter<Outsider> __deletionAdapterOfOutsider;

  public OutsiderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOutsider = new EntityInsertionAdapter<Outsider>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes 1 to 10 below must stay in the same order, because
        // `bind` fills placeholders by position. OR REPLACE makes a row that conflicts on a unique
        // or primary key column overwrite the stored one instead of failing the insert.
        return "INSERT OR REPLACE INTO `outsider` (`userId`,`userName`,`petName`,`userNamePy`,`avatar`,`corpId`,`corpName`,`addTime`,`syncVersion`,`mobile`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Outsider value) {
        // Each nullable String field is bound as SQL NULL when absent, because `bindString` on an
        // Android statement rejects a null value.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getPetName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPetName());
        }
        if (value.getUserNamePy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserNamePy());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getCorpId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCorpId());
        }
        if (value.getCorpName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCorpName());
        }
        // `addTime` and `syncVersion` are primitive longs, so they are always bound and never
        // NULL. The `addTime` column is filled from `getAddTimeLong`, and every read path pairs it
        // back with `setAddTimeLong`.
        stmt.bindLong(8, value.getAddTimeLong());
        stmt.bindLong(9, value.getSyncVersion());
        if (value.getMobile() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMobile());
        }
      }
    };
    this.__deletionAdapterOfOutsider = new EntityDeletionOrUpdateAdapter<Outsider>(__db) {
      @Override
      public String createQuery() {
        // Only `userId` decides which row goes. All other fields of the passed `Outsider` are
        // ignored, so a stale copy still deletes the current row with that id.
        return "DELETE FROM `outsider` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Outsider value) {
        // With a null `userId` the WHERE clause becomes `userId = NULL`, which SQL never treats as
        // true, so no row is deleted and the count is 0.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
  }

  @Override
  public Long insertOutsider(Outsider dos) {
    // Guards against running this blocking write on the thread of a suspending Room transaction.
    // The same check appears before every blocking call in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row. Under OR REPLACE, a conflicting row is removed
      // first and the id belongs to the freshly inserted row.
      long _result = __insertionAdapterOfOutsider.insertAndReturnId(dos);
      // Marking success before `endTransaction` in `finally` commits the insert. If the insert
      // throws, this line is skipped and ending the transaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertOutsiders(List<Outsider> dos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure part way rolls back the earlier rows of
      // the same list. The returned ids follow the input order.
      List<Long> _result = __insertionAdapterOfOutsider.insertAndReturnIdsList(dos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOutsider(Outsider dos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows the DELETE removed, 0 when no stored row has this
      // `userId`.
      int _total = __deletionAdapterOfOutsider.handle(dos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOutsiders(List<Outsider> dos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` runs the delete once per element and returns the summed count. Three
      // outsiders of which one is not stored yield 2, and the whole batch commits or rolls back
      // together.
      int _total = __deletionAdapterOfOutsider.handleMultiple(dos);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Outsider>> getOutsidersRx() {
    // Sorted by the `userNamePy` column. In SQLite an ascending sort puts NULL values first, so
    // rows without it lead the list.
    final String _sql = "SELECT * FROM outsider ORDER BY userNamePy";
    // Takes a pooled statement with zero arguments. It is not released after one run because the
    // `Flowable` re-executes it on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `false` means the query is not wrapped in a transaction. The table array tells Room's
    // invalidation tracker that any write to `outsider`, including this class's inserts and
    // deletes, must trigger a re-query and a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"outsider"}, new Callable<List<Outsider>>() {
      @Override
      public List<Outsider> call() throws Exception {
        // The cursor is opened and closed on each run, while `_statement` survives between runs so
        // the same query can be repeated.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run rather than once per row. A missing
          // column throws here before any row is read.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
          final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
          // The table column is named `addTime`, but it maps to the `addTimeLong` property on
          // `Outsider`.
          final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          // Presized from the cursor's row count. An empty table yields an empty list, not null.
          final List<Outsider> _result = new ArrayList<Outsider>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Outsider _item;
            _item = new Outsider();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final String _tmpPetName;
            _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
            _item.setPetName(_tmpPetName);
            final String _tmpUserNamePy;
            _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
            _item.setUserNamePy(_tmpUserNamePy);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpCorpId;
            _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
            _item.setCorpId(_tmpCorpId);
            final String _tmpCorpName;
            _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            _item.setCorpName(_tmpCorpName);
            final long _tmpAddTimeLong;
            _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
            _item.setAddTimeLong(_tmpAddTimeLong);
            final long _tmpSyncVersion;
            _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
            _item.setSyncVersion(_tmpSyncVersion);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this callable is garbage-collected, so it stays
      // held as long as the `Flowable` keeps a reference to the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Outsider> getOutsiders() {
    // Blocking twin of `getOutsidersRx`. It uses the same query and ordering, but returns one
    // snapshot and never re-queries.
    final String _sql = "SELECT * FROM outsider ORDER BY userNamePy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread, so a call from the main thread blocks it for the length of the
    // query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final List<Outsider> _result = new ArrayList<Outsider>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Outsider _item;
        _item = new Outsider();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _item.setPetName(_tmpPetName);
        final String _tmpUserNamePy;
        _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
        _item.setUserNamePy(_tmpUserNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _item.setCorpId(_tmpCorpId);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _item.setCorpName(_tmpCorpName);
        final long _tmpAddTimeLong;
        _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
        _item.setAddTimeLong(_tmpAddTimeLong);
        final long _tmpSyncVersion;
        _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
        _item.setSyncVersion(_tmpSyncVersion);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the cursor closes because this one-shot query never
      // runs again. The Rx variants defer the release to `finalize`.
      _statement.release();
    }
  }

  @Override
  public Flowable<Integer> getOutsiderCount() {
    // `COUNT(1)` produces exactly one row even on an empty table, so an empty table emits 0 rather
    // than no value.
    final String _sql = "SELECT COUNT(1) FROM outsider";
    // Pooled like the list queries, with zero arguments. It is reused on each re-run triggered by
    // a change to `outsider`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"outsider"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single aggregate value from column 0. The null result is kept only for a
          // cursor with no row or a NULL value.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Outsider>> getOutsidersByIdExceptTarget(String userId) {
    // `!=` never matches NULL. A null `userId` argument therefore makes every comparison unknown
    // and the list empty, and rows whose own `userId` is NULL are never included.
    final String _sql = "SELECT * FROM outsider WHERE userId != ? ORDER BY userNamePy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound once when the `Flowable` is built. Every re-run after a table change
    // filters on that same `userId`.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"outsider"}, new Callable<List<Outsider>>() {
      @Override
      public List<Outsider> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
          final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
          final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          // Same row mapping as the other list queries. Its output is already ordered by
          // `userNamePy` because of the ORDER BY clause.
          final List<Outsider> _result = new ArrayList<Outsider>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Outsider _item;
            _item = new Outsider();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _item.setUserName(_tmpUserName);
            final String _tmpPetName;
            _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
            _item.setPetName(_tmpPetName);
            final String _tmpUserNamePy;
            _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
            _item.setUserNamePy(_tmpUserNamePy);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpCorpId;
            _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
            _item.setCorpId(_tmpCorpId);
            final String _tmpCorpName;
            _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            _item.setCorpName(_tmpCorpName);
            final long _tmpAddTimeLong;
            _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
            _item.setAddTimeLong(_tmpAddTimeLong);
            final long _tmpSyncVersion;
            _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
            _item.setSyncVersion(_tmpSyncVersion);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Outsider> getTargetOutsiderByIdRx(String userId) {
    // Looks up one outsider by id. If more than one row matched, only the first row the cursor
    // returns would be mapped.
    final String _sql = "SELECT * FROM outsider WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The callable may return null. RxRoom wraps the callable in a `Maybe`, so a missing user
    // produces no emission for that run rather than a null item.
    return RxRoom.createFlowable(__db, false, new String[]{"outsider"}, new Callable<Outsider>() {
      @Override
      public Outsider call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
          final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
          final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
          final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
          final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final Outsider _result;
          // `moveToFirst` is false on an empty result, which is the only case that yields null.
          if (_cursor.moveToFirst()) {
            _result = new Outsider();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            _result.setUserName(_tmpUserName);
            final String _tmpPetName;
            _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
            _result.setPetName(_tmpPetName);
            final String _tmpUserNamePy;
            _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
            _result.setUserNamePy(_tmpUserNamePy);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpCorpId;
            _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
            _result.setCorpId(_tmpCorpId);
            final String _tmpCorpName;
            _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
            _result.setCorpName(_tmpCorpName);
            final long _tmpAddTimeLong;
            _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
            _result.setAddTimeLong(_tmpAddTimeLong);
            final long _tmpSyncVersion;
            _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
            _result.setSyncVersion(_tmpSyncVersion);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Outsider getTargetOutsiderById(String userId) {
    // Blocking one-shot lookup by id. It returns null when no row has this `userId` or when
    // `userId` is null, since `= NULL` never matches.
    final String _sql = "SELECT * FROM outsider WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The argument is bound before this check. If the assertion throws, control never reaches the
    // `try` block, so the acquired statement is not released by this method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final Outsider _result;
      if (_cursor.moveToFirst()) {
        _result = new Outsider();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _result.setPetName(_tmpPetName);
        final String _tmpUserNamePy;
        _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
        _result.setUserNamePy(_tmpUserNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _result.setCorpId(_tmpCorpId);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _result.setCorpName(_tmpCorpName);
        final long _tmpAddTimeLong;
        _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
        _result.setAddTimeLong(_tmpAddTimeLong);
        final long _tmpSyncVersion;
        _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
        _result.setSyncVersion(_tmpSyncVersion);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Outsider> getTargetOutsiderByIds(List<String> userIds) {
    // Builds the SQL text at call time because the IN list needs one placeholder per id. For three
    // ids the text becomes `SELECT * FROM outsider WHERE  userId IN (?,?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM outsider WHERE ");
    _stringBuilder.append(" userId");
    _stringBuilder.append(" IN (");
    // `userIds` must be non-null, since `size()` is called on it directly. An empty list produces
    // `IN ()`, which SQLite accepts and which matches no rows, so the method returns an empty
    // list.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one bound argument per placeholder. With three ids the statement is acquired with 3
    // arguments and filled at positions 1, 2 and 3 by the loop below.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds ids in list order. A null id becomes NULL and matches nothing. A duplicate id still
    // returns its row only once, because IN tests membership.
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // There is no ORDER BY, so the returned list is not guaranteed to follow the order of
    // `userIds`.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final List<Outsider> _result = new ArrayList<Outsider>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Outsider _item_1;
        _item_1 = new Outsider();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item_1.setUserId(_tmpUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item_1.setUserName(_tmpUserName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _item_1.setPetName(_tmpPetName);
        final String _tmpUserNamePy;
        _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
        _item_1.setUserNamePy(_tmpUserNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item_1.setAvatar(_tmpAvatar);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _item_1.setCorpId(_tmpCorpId);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _item_1.setCorpName(_tmpCorpName);
        final long _tmpAddTimeLong;
        _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
        _item_1.setAddTimeLong(_tmpAddTimeLong);
        final long _tmpSyncVersion;
        _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
        _item_1.setSyncVersion(_tmpSyncVersion);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item_1.setMobile(_tmpMobile);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Outsider> getFuzzyOutsiders(String keyword) {
    // Substring match on `userName`: the keyword `li` becomes the pattern `%li%`. SQLite's LIKE
    // ignores case for ASCII letters. `%` or `_` inside the keyword act as wildcards. An empty
    // keyword matches every non-null `userName`, and a null keyword makes the pattern NULL so
    // nothing matches.
    final String _sql = "SELECT * FROM outsider WHERE userName LIKE '%' ||?|| '%' GROUP BY userNamePy";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    // Blocking call on the caller's thread. No ORDER BY is given, so callers needing a stable
    // order must sort the result themselves.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfUserNamePy = CursorUtil.getColumnIndexOrThrow(_cursor, "userNamePy");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfAddTimeLong = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      // Same field-by-field mapping as every other read. It yields one `Outsider` per distinct
      // `userNamePy` among the matches, and an empty list when nothing matches.
      final List<Outsider> _result = new ArrayList<Outsider>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Outsider _item;
        _item = new Outsider();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _item.setPetName(_tmpPetName);
        final String _tmpUserNamePy;
        _tmpUserNamePy = _cursor.getString(_cursorIndexOfUserNamePy);
        _item.setUserNamePy(_tmpUserNamePy);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _item.setCorpId(_tmpCorpId);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _item.setCorpName(_tmpCorpName);
        final long _tmpAddTimeLong;
        _tmpAddTimeLong = _cursor.getLong(_cursorIndexOfAddTimeLong);
        _item.setAddTimeLong(_tmpAddTimeLong);
        final long _tmpSyncVersion;
        _tmpSyncVersion = _cursor.getLong(_cursorIndexOfSyncVersion);
        _item.setSyncVersion(_tmpSyncVersion);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released here because this search runs once. A new pooled statement is acquired for each
      // keyword.
      _statement.release();
    }
  }
}
