/*
 * Stores and reads Subscription objects in the SQLite table subscriptions through Room, mapping
 * the same thirteen columns in every write and every read. Writes run one statement each inside
 * their own transaction: insert-or-replace, full-row update matched on id, partial update matched
 * on subsId, and delete-all. Blocking reads run once and return a row or a list. The Flowable
 * reads bind their query once and re-run it each time Room reports a change to the subscriptions
 * table. Booleans are kept as the integers 1 and 0, and a NULL column becomes a null field except
 * for the primitive ones.
 */
package com.jallaza.im.data.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each method checks that no suspending transaction is active before touching the database, so
 * every call here blocks the calling thread. Statements held in fields are shared across calls and
 * must be acquired and released in pairs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDao_Impl implements SubscriptionDao {
  // The one database that all adapters, shared statements and queries in this class are built on;
  // transactions begin and end on it.
  private final RoomDatabase __db;

  // Builds and binds the insert statement used by both insert methods; its bind order must match
  // the column list in createQuery exactly.
  private final EntityInsertionAdapter<Subscription> __insertionAdapterOfSubscription;

  // Runs the full-row update used by updateSubscription(Subscription), matching rows on their id
  // column.
  private final EntityDeletionOrUpdateAdapter<Subscription> __updateAdapterOfSubscription;

  // A single compiled statement reused by the seven-argument updateSubscription, which acquires
  // it, binds all seven slots and releases it on every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscription;

  // A single compiled delete-all statement with no arguments, acquired and released by
  // deleteAllSubscriptions.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubscriptions;

  // Only wires the adapters and shared statements to the database; no SQL runs until a DAO method
  // is called.
  public SubscriptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscription = new EntityInsertionAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary-key constraint is deleted
        // and the new row written in its place, so inserting an existing subscription again
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `subscriptions` (`id`,`subsId`,`subsName`,`subsType`,`logoUrl`,`introduction`,`setTime`,`type`,`updateTime`,`subsMenus`,`historyUrl`,`hasIt`,`isDelete`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        // Slots are numbered from 1 in column-list order. A null id is bound as NULL, which lets
        // SQLite choose the row id when id is the integer primary key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSubsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubsId());
        }
        if (value.getSubsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubsName());
        }
        // subsType is read through a primitive getter, so it is always bound as a number and never
        // as NULL.
        stmt.bindLong(4, value.getSubsType());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoUrl());
        }
        if (value.getIntroduction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIntroduction());
        }
        if (value.getSetTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSetTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdateTime());
        }
        if (value.getSubsMenus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubsMenus());
        }
        if (value.getHistoryUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHistoryUrl());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0. The reads below
        // treat any non-zero value as true.
        final int _tmp;
        _tmp = value.getHasIt() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
      }
    };
    this.__updateAdapterOfSubscription = new EntityDeletionOrUpdateAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its changes; the
        // exception then skips setTransactionSuccessful, so the whole transaction rolls back.
        return "UPDATE OR ABORT `subscriptions` SET `id` = ?,`subsId` = ?,`subsName` = ?,`subsType` = ?,`logoUrl` = ?,`introduction` = ?,`setTime` = ?,`type` = ?,`updateTime` = ?,`subsMenus` = ?,`historyUrl` = ?,`hasIt` = ?,`isDelete` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        // Slots 1 to 13 set every column, including id itself, in the same order as the insert
        // adapter; slot 14 is the WHERE id value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSubsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubsId());
        }
        if (value.getSubsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubsName());
        }
        stmt.bindLong(4, value.getSubsType());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoUrl());
        }
        if (value.getIntroduction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIntroduction());
        }
        if (value.getSetTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSetTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdateTime());
        }
        if (value.getSubsMenus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubsMenus());
        }
        if (value.getHistoryUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHistoryUrl());
        }
        final int _tmp;
        _tmp = value.getHasIt() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDelete() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // With a null id the clause becomes id = NULL, which SQL never treats as true, so no row
        // is updated and the call reports 0.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateSubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only six columns are written; subsType, subsMenus, historyUrl, hasIt and isDelete keep
        // their stored values. subsId is the seventh placeholder because the WHERE clause comes
        // last in the SQL.
        final String _query = "UPDATE subscriptions SET subsName = ?, logoUrl = ?,introduction = ?,type =? ,updateTime =? ,setTime =? WHERE subsId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSubscriptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM subscriptions";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertSubscris(List<Subscription> subscriptions) {
    // Room throws here if the caller is inside a suspending transaction, because this blocking
    // call would otherwise run outside it.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes it all-or-nothing: if any element fails, the
    // exception bypasses setTransactionSuccessful and endTransaction rolls back the rows already
    // inserted.
    __db.beginTransaction();
    try {
      // Returns one SQLite row id per element, in the same order as the input list.
      List<Long> _result = __insertionAdapterOfSubscription.insertAndReturnIdsList(subscriptions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The primitive row id from the adapter is boxed into the returned Long, so the result is never
  // null.
  @Override
  public Long insertSubscri(Subscription subscription) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSubscription.insertAndReturnId(subscription);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows matched the entity's id, usually 0 or 1. A single-statement transaction
  // still gives rollback on failure and the same locking as the other writes.
  @Override
  public int updateSubscription(Subscription subscriptions) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle runs the UPDATE with the entity's values bound, and _total starts at 0 so the
      // result is exactly that statement's changed-row count.
      _total +=__updateAdapterOfSubscription.handle(subscriptions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Partial update keyed on subsId. Each null argument writes NULL into its column rather than
  // leaving it unchanged, so callers must pass the current value for fields they do not mean to
  // clear.
  @Override
  public int updateSubscription(String subsId, String subsName, String logoUrl, String introduction,
      String type, String updateTime, String setTime) {
    __db.assertNotSuspendingTransaction();
    // Acquire returns the shared compiled statement, so slots bound by an earlier call must all be
    // rebound here; every one of the seven slots is set below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscription.acquire();
    // Argument order in the signature differs from placeholder order in the SQL: the six SET
    // values take slots 1 to 6 and subsId takes slot 7.
    int _argIndex = 1;
    if (subsName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subsName);
    }
    _argIndex = 2;
    if (logoUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logoUrl);
    }
    _argIndex = 3;
    if (introduction == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, introduction);
    }
    _argIndex = 4;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 5;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 6;
    if (setTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, setTime);
    }
    // A null subsId is bound as NULL, and subsId = NULL matches nothing, so the call returns 0
    // without changing any row.
    _argIndex = 7;
    if (subsId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subsId);
    }
    // The statement is bound before the transaction begins, and only the execute step runs inside
    // it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed; for example, two rows sharing the
      // same subsId give 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and in finally, so the shared statement goes back for
      // reuse even when the update throws.
      __preparedStmtOfUpdateSubscription.release(_stmt);
    }
  }

  // Returns the number of rows deleted, which is 0 for an already empty table.
  @Override
  public int deleteAllSubscriptions() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubscriptions.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubscriptions.release(_stmt);
    }
  }

  // Returns the first row whose subsId equals the argument, or null when none does. The query has
  // no ORDER BY, so if several rows share a subsId, which one comes back is not fixed.
  @Override
  public Subscription getSubscriById(String subsId) {
    final String _sql = "SELECT * FROM subscriptions WHERE subsId = ?";
    // Takes a pooled query object sized for one argument; it is given back in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subsId is bound as NULL; since subsId = NULL is never true, the lookup then returns
    // null.
    if (subsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subsId);
    }
    // The check is placed after binding but before DBUtil.query, which is the first step that
    // touches the database.
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not wrapped for a cancellation signal, and null means
    // no signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name rather than position, so a missing column throws here instead
      // of silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubsId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsId");
      final int _cursorIndexOfSubsName = CursorUtil.getColumnIndexOrThrow(_cursor, "subsName");
      final int _cursorIndexOfSubsType = CursorUtil.getColumnIndexOrThrow(_cursor, "subsType");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "setTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSubsMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "subsMenus");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyUrl");
      final int _cursorIndexOfHasIt = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIt");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final Subscription _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Subscription();
        final Long _tmpId;
        // The id is checked for NULL before reading, so a NULL id stays null instead of being read
        // back as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpSubsId;
        // String columns are read directly, and a NULL cell yields a null field.
        _tmpSubsId = _cursor.getString(_cursorIndexOfSubsId);
        _result.setSubsId(_tmpSubsId);
        final String _tmpSubsName;
        _tmpSubsName = _cursor.getString(_cursorIndexOfSubsName);
        _result.setSubsName(_tmpSubsName);
        final int _tmpSubsType;
        _tmpSubsType = _cursor.getInt(_cursorIndexOfSubsType);
        _result.setSubsType(_tmpSubsType);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _result.setLogoUrl(_tmpLogoUrl);
        final String _tmpIntroduction;
        _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        _result.setIntroduction(_tmpIntroduction);
        final String _tmpSetTime;
        _tmpSetTime = _cursor.getString(_cursorIndexOfSetTime);
        _result.setSetTime(_tmpSetTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpSubsMenus;
        _tmpSubsMenus = _cursor.getString(_cursorIndexOfSubsMenus);
        _result.setSubsMenus(_tmpSubsMenus);
        final String _tmpHistoryUrl;
        _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        _result.setHistoryUrl(_tmpHistoryUrl);
        final boolean _tmpHasIt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasIt);
        // The stored integer is turned back into a boolean by comparing with zero, so 1 gives true
        // and 0 gives false.
        _tmpHasIt = _tmp != 0;
        _result.setHasIt(_tmpHasIt);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        _result.setDelete(_tmpIsDelete);
      } else {
        // No matching row leaves the result null rather than an empty Subscription.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, so neither
      // leaks on error.
      _cursor.close();
      _statement.release();
    }
  }

  // The IN list gets one placeholder per element of subsIds. For example, three ids produce IN
  // (?,?,?) with slots 1 to 3, while an empty list produces no placeholders and binds nothing.
  @Override
  public Flowable<List<Subscription>> getSubscribeByIds(List<String> subsIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM subscriptions WHERE subsId IN (");
    // The list is read once, here, to size the placeholders. Changing it after this call does not
    // change the query the Flowable keeps re-running.
    final int _inputSize = subsIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the SQL has no other placeholders;
    // RoomSQLiteQuery.acquire needs this count to size its bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id is bound in list order, and _argIndex is advanced even after a null, so later ids
    // stay in their own slots; a null element matches no row.
    for (String _item : subsIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room re-runs call each time the subscriptions table is reported changed and emits the fresh
    // list. The false argument means the query is not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"subscriptions"}, new Callable<List<Subscription>>() {
      @Override
      public List<Subscription> call() throws Exception {
        // The same bound statement is queried on every emission, which is why it is released only
        // in finalize and not after each call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubsId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsId");
          final int _cursorIndexOfSubsName = CursorUtil.getColumnIndexOrThrow(_cursor, "subsName");
          final int _cursorIndexOfSubsType = CursorUtil.getColumnIndexOrThrow(_cursor, "subsType");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
          final int _cursorIndexOfSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "setTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfSubsMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "subsMenus");
          final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyUrl");
          final int _cursorIndexOfHasIt = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIt");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          // The list is sized from the row count, and each row is appended in cursor order; with
          // no ORDER BY that order is left to SQLite.
          final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Subscription _item_1;
            _item_1 = new Subscription();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item_1.setId(_tmpId);
            final String _tmpSubsId;
            _tmpSubsId = _cursor.getString(_cursorIndexOfSubsId);
            _item_1.setSubsId(_tmpSubsId);
            final String _tmpSubsName;
            _tmpSubsName = _cursor.getString(_cursorIndexOfSubsName);
            _item_1.setSubsName(_tmpSubsName);
            final int _tmpSubsType;
            _tmpSubsType = _cursor.getInt(_cursorIndexOfSubsType);
            _item_1.setSubsType(_tmpSubsType);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            _item_1.setLogoUrl(_tmpLogoUrl);
            final String _tmpIntroduction;
            _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
            _item_1.setIntroduction(_tmpIntroduction);
            final String _tmpSetTime;
            _tmpSetTime = _cursor.getString(_cursorIndexOfSetTime);
            _item_1.setSetTime(_tmpSetTime);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item_1.setType(_tmpType);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item_1.setUpdateTime(_tmpUpdateTime);
            final String _tmpSubsMenus;
            _tmpSubsMenus = _cursor.getString(_cursorIndexOfSubsMenus);
            _item_1.setSubsMenus(_tmpSubsMenus);
            final String _tmpHistoryUrl;
            _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
            _item_1.setHistoryUrl(_tmpHistoryUrl);
            final boolean _tmpHasIt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasIt);
            _tmpHasIt = _tmp != 0;
            _item_1.setHasIt(_tmpHasIt);
            final boolean _tmpIsDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_1 != 0;
            _item_1.setDelete(_tmpIsDelete);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared bound query must live as long as the Flowable can re-run it, so it is released
      // only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable form of getSubscriById: it reads the same first row matching subsId and re-reads it
  // whenever the subscriptions table changes.
  @Override
  public Flowable<Subscription> getSubscriByIdRx(String subsId) {
    final String _sql = "SELECT * FROM subscriptions WHERE subsId = ?";
    // The argument is bound once here, outside the callable, so every re-run uses the subsId given
    // at subscription time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (subsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subsId);
    }
    // Only the subscriptions table is watched; changes to any other table do not trigger a new
    // read.
    return RxRoom.createFlowable(__db, false, new String[]{"subscriptions"}, new Callable<Subscription>() {
      @Override
      public Subscription call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubsId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsId");
          final int _cursorIndexOfSubsName = CursorUtil.getColumnIndexOrThrow(_cursor, "subsName");
          final int _cursorIndexOfSubsType = CursorUtil.getColumnIndexOrThrow(_cursor, "subsType");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
          final int _cursorIndexOfSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "setTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfSubsMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "subsMenus");
          final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyUrl");
          final int _cursorIndexOfHasIt = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIt");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          final Subscription _result;
          // As in the blocking lookup, only the first matching row is mapped, and the order among
          // several matches is not fixed.
          if(_cursor.moveToFirst()) {
            _result = new Subscription();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpSubsId;
            _tmpSubsId = _cursor.getString(_cursorIndexOfSubsId);
            _result.setSubsId(_tmpSubsId);
            final String _tmpSubsName;
            _tmpSubsName = _cursor.getString(_cursorIndexOfSubsName);
            _result.setSubsName(_tmpSubsName);
            final int _tmpSubsType;
            _tmpSubsType = _cursor.getInt(_cursorIndexOfSubsType);
            _result.setSubsType(_tmpSubsType);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            _result.setLogoUrl(_tmpLogoUrl);
            final String _tmpIntroduction;
            _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
            _result.setIntroduction(_tmpIntroduction);
            final String _tmpSetTime;
            _tmpSetTime = _cursor.getString(_cursorIndexOfSetTime);
            _result.setSetTime(_tmpSetTime);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _result.setUpdateTime(_tmpUpdateTime);
            final String _tmpSubsMenus;
            _tmpSubsMenus = _cursor.getString(_cursorIndexOfSubsMenus);
            _result.setSubsMenus(_tmpSubsMenus);
            final String _tmpHistoryUrl;
            _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
            _result.setHistoryUrl(_tmpHistoryUrl);
            final boolean _tmpHasIt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasIt);
            _tmpHasIt = _tmp != 0;
            _result.setHasIt(_tmpHasIt);
            final boolean _tmpIsDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_1 != 0;
            _result.setDelete(_tmpIsDelete);
          } else {
            // When no row matches, call returns null instead of a Subscription.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is kept until this callable is collected, because each re-run reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every row with no filter and no ordering; an empty table gives an empty list, not null.
  @Override
  public List<Subscription> getSubscriList() {
    // No arguments are bound, so the pooled query is acquired with a count of 0.
    final String _sql = "SELECT * FROM subscriptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubsId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsId");
      final int _cursorIndexOfSubsName = CursorUtil.getColumnIndexOrThrow(_cursor, "subsName");
      final int _cursorIndexOfSubsType = CursorUtil.getColumnIndexOrThrow(_cursor, "subsType");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "setTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSubsMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "subsMenus");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyUrl");
      final int _cursorIndexOfHasIt = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIt");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      // Each row becomes a new Subscription appended in cursor order, and the loop ends when
      // moveToNext returns false.
      final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Subscription _item;
        _item = new Subscription();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSubsId;
        _tmpSubsId = _cursor.getString(_cursorIndexOfSubsId);
        _item.setSubsId(_tmpSubsId);
        final String _tmpSubsName;
        _tmpSubsName = _cursor.getString(_cursorIndexOfSubsName);
        _item.setSubsName(_tmpSubsName);
        final int _tmpSubsType;
        _tmpSubsType = _cursor.getInt(_cursorIndexOfSubsType);
        _item.setSubsType(_tmpSubsType);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpIntroduction;
        _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        _item.setIntroduction(_tmpIntroduction);
        final String _tmpSetTime;
        _tmpSetTime = _cursor.getString(_cursorIndexOfSetTime);
        _item.setSetTime(_tmpSetTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpSubsMenus;
        _tmpSubsMenus = _cursor.getString(_cursorIndexOfSubsMenus);
        _item.setSubsMenus(_tmpSubsMenus);
        final String _tmpHistoryUrl;
        _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        _item.setHistoryUrl(_tmpHistoryUrl);
        final boolean _tmpHasIt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasIt);
        _tmpHasIt = _tmp != 0;
        _item.setHasIt(_tmpHasIt);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        _item.setDelete(_tmpIsDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the filtered list once per change to the subscriptions table, re-running the fixed SQL
  // below each time.
  @Override
  public Flowable<List<Subscription>> getSubscriListRx() {
    // hasIt = 1 and isDelete = 0 match the 1 and 0 the adapters write for true and false. GLOB is
    // case-sensitive, and _ in it is a literal character, so C_12 matches while c_12 and CX12 do
    // not.
    final String _sql = "SELECT * FROM subscriptions where hasIt = 1 and isDelete = 0 and subsId glob 'C_*'";
    // The query has no placeholders, yet it still stays alive until finalize, because the Flowable
    // reuses it for every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument keeps each re-run outside a transaction, matching the other observable
    // reads here.
    return RxRoom.createFlowable(__db, false, new String[]{"subscriptions"}, new Callable<List<Subscription>>() {
      @Override
      public List<Subscription> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSubsId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsId");
          final int _cursorIndexOfSubsName = CursorUtil.getColumnIndexOrThrow(_cursor, "subsName");
          final int _cursorIndexOfSubsType = CursorUtil.getColumnIndexOrThrow(_cursor, "subsType");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
          final int _cursorIndexOfSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "setTime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfSubsMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "subsMenus");
          final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyUrl");
          final int _cursorIndexOfHasIt = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIt");
          final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
          // Rows that pass the filter are appended in cursor order, and an empty result emits an
          // empty list.
          final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Subscription _item;
            _item = new Subscription();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpSubsId;
            _tmpSubsId = _cursor.getString(_cursorIndexOfSubsId);
            _item.setSubsId(_tmpSubsId);
            final String _tmpSubsName;
            _tmpSubsName = _cursor.getString(_cursorIndexOfSubsName);
            _item.setSubsName(_tmpSubsName);
            final int _tmpSubsType;
            _tmpSubsType = _cursor.getInt(_cursorIndexOfSubsType);
            _item.setSubsType(_tmpSubsType);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            _item.setLogoUrl(_tmpLogoUrl);
            final String _tmpIntroduction;
            _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
            _item.setIntroduction(_tmpIntroduction);
            final String _tmpSetTime;
            _tmpSetTime = _cursor.getString(_cursorIndexOfSetTime);
            _item.setSetTime(_tmpSetTime);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
            _item.setUpdateTime(_tmpUpdateTime);
            final String _tmpSubsMenus;
            _tmpSubsMenus = _cursor.getString(_cursorIndexOfSubsMenus);
            _item.setSubsMenus(_tmpSubsMenus);
            final String _tmpHistoryUrl;
            _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
            _item.setHistoryUrl(_tmpHistoryUrl);
            final boolean _tmpHasIt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasIt);
            _tmpHasIt = _tmp != 0;
            _item.setHasIt(_tmpHasIt);
            final boolean _tmpIsDelete;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
            _tmpIsDelete = _tmp_1 != 0;
            _item.setDelete(_tmpIsDelete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only when the callable is collected, since the Flowable may keep
      // calling it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of the rows whose subsType equals 1, with no ordering; no match gives an empty
  // list.
  @Override
  public List<Subscription> getSecSubscriList() {
    // subsType is always written as a number, so this comparison never meets a NULL produced by
    // the insert or update adapters.
    final String _sql = "SELECT * FROM subscriptions where subsType = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubsId = CursorUtil.getColumnIndexOrThrow(_cursor, "subsId");
      final int _cursorIndexOfSubsName = CursorUtil.getColumnIndexOrThrow(_cursor, "subsName");
      final int _cursorIndexOfSubsType = CursorUtil.getColumnIndexOrThrow(_cursor, "subsType");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
      final int _cursorIndexOfSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "setTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfSubsMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "subsMenus");
      final int _cursorIndexOfHistoryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "historyUrl");
      final int _cursorIndexOfHasIt = CursorUtil.getColumnIndexOrThrow(_cursor, "hasIt");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
      final List<Subscription> _result = new ArrayList<Subscription>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Subscription _item;
        _item = new Subscription();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSubsId;
        _tmpSubsId = _cursor.getString(_cursorIndexOfSubsId);
        _item.setSubsId(_tmpSubsId);
        final String _tmpSubsName;
        _tmpSubsName = _cursor.getString(_cursorIndexOfSubsName);
        _item.setSubsName(_tmpSubsName);
        final int _tmpSubsType;
        _tmpSubsType = _cursor.getInt(_cursorIndexOfSubsType);
        _item.setSubsType(_tmpSubsType);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpIntroduction;
        _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        _item.setIntroduction(_tmpIntroduction);
        final String _tmpSetTime;
        _tmpSetTime = _cursor.getString(_cursorIndexOfSetTime);
        _item.setSetTime(_tmpSetTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpSubsMenus;
        _tmpSubsMenus = _cursor.getString(_cursorIndexOfSubsMenus);
        _item.setSubsMenus(_tmpSubsMenus);
        final String _tmpHistoryUrl;
        _tmpHistoryUrl = _cursor.getString(_cursorIndexOfHistoryUrl);
        _item.setHistoryUrl(_tmpHistoryUrl);
        final boolean _tmpHasIt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasIt);
        _tmpHasIt = _tmp != 0;
        _item.setHasIt(_tmpHasIt);
        final boolean _tmpIsDelete;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelete);
        _tmpIsDelete = _tmp_1 != 0;
        _item.setDelete(_tmpIsDelete);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable reads, this one-shot query is released right away, because nothing
      // runs it again.
      _statement.release();
    }
  }
}
