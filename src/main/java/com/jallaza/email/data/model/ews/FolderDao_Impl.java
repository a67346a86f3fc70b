/*
 * Stores and reads email folder rows in the SQLite table `folders` through Room, one method per
 * FolderDao operation. Writes go through one insert adapter or one of four reusable prepared
 * statements, each run inside a transaction that commits only if the statement returns without
 * throwing. Reads bind their arguments to a pooled RoomSQLiteQuery, open a cursor, copy every
 * column of each row into a new FolderModel, then close the cursor and release the query. The
 * childFolderModels column holds a single string: one EmailRoomConverter encodes the list on
 * insert and decodes it on every read. Methods that take a Continuation suspend and run their work
 * through CoroutinesRoom, while the rest block the calling thread.
 */
package com.jallaza.email.data.model.ews;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jallaza.email.data.EmailRoomConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Apart from the pooled statements built in the constructor, the class keeps no mutable state, so
 * each public method is a self-contained round trip to the database passed in.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDao_Impl implements FolderDao {
  // Database that every statement and cursor runs against. It also supplies the transaction calls
  // and the suspending-transaction check that the blocking methods make first.
  private final RoomDatabase __db;

  // Built once in the constructor and reused, so the INSERT text is compiled once and each insert
  // call only rebinds the eleven parameters.
  private final EntityInsertionAdapter<FolderModel> __insertionAdapterOfFolderModel;

  // One converter instance serves both directions, encoding childFolderModels in the insert
  // adapter and decoding it in every read, so the stored format stays consistent.
  private final EmailRoomConverter __emailRoomConverter = new EmailRoomConverter();

  // A SharedSQLiteStatement compiles its SQL on first use and hands the same compiled statement
  // out again once it is free. Every acquire must be paired with a release, which each method
  // below does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFolders;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFolderById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFolderLastSearchNum;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUnreadNum;

  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderModel = new EntityInsertionAdapter<FolderModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that conflicts with an existing row on a unique key makes
        // SQLite delete the old row and insert this one, so replaceFolder acts as an upsert rather
        // than failing. The column order here fixes the parameter indexes used in bind.
        return "INSERT OR REPLACE INTO `folders` (`id`,`displayName`,`level`,`unreadCount`,`totalCount`,`folderType`,`wellKnownFolderName`,`childFolderModels`,`uidValidity`,`lastSearchMessageNum`,`identifier`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one model into the eleven 1-based parameters. Each index is the column's position
      // in the INSERT list above, so adding or reordering a column means changing both places
      // together.
      @Override
      public void bind(SupportSQLiteStatement stmt, FolderModel value) {
        // The string fields may be null and need bindNull, because bindString does not accept
        // null. The numeric getters are bound directly with bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        // level, unreadCount, totalCount and folderType are read back with getInt, so values
        // stored here are expected to fit in an int.
        stmt.bindLong(3, value.getLevel());
        stmt.bindLong(4, value.getUnreadCount());
        stmt.bindLong(5, value.getTotalCount());
        stmt.bindLong(6, value.getFolderType());
        if (value.getWellKnownFolderName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWellKnownFolderName());
        }
        final String _tmp;
        // The child folder list is flattened to one string. If the converter returns null, the
        // column stores NULL, and the read methods pass that same column value back to
        // revertChildFolder.
        _tmp = __emailRoomConverter.converterChildFolder(value.getChildFolderModels());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // uidValidity, lastSearchMessageNum and identifier are read back with getLong, so these
        // three keep their full long range.
        stmt.bindLong(9, value.getUidValidity());
        stmt.bindLong(10, value.getLastSearchMessageNum());
        stmt.bindLong(11, value.getIdentifier());
      }
    };
    this.__preparedStmtOfDeleteAllFolders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every folder row is removed, and the statement has no
        // parameters to bind.
        final String _query = "delete from folders";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFolderById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single parameter is the folder id. A null id binds NULL, and `id = NULL` is never
        // true in SQL, so nothing is deleted.
        final String _query = "delete from folders where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderLastSearchNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new number and parameter 2 is the folder id. The bind order in
        // updateFolderLastSearchNum must follow this layout.
        final String _query = "update folders set lastSearchMessageNum=? where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnreadNum = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same layout as the last-search update: the count comes first and the id second.
        final String _query = "update folders set unreadCount=? where id=?";
        return _query;
      }
    };
  }

  // Blocking upsert of one folder. assertNotSuspendingTransaction makes Room refuse a blocking
  // call while this thread is inside one of its suspending transactions. If insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void replaceFolder(FolderModel folderModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFolderModel.insert(folderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete of every row. Passing true to CoroutinesRoom.execute runs the callable as a
  // transaction job on Room's executor, and the caller resumes with Unit when it finishes or with
  // the thrown exception.
  @Override
  public Object deleteAllFolders(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement, or a fresh one if that one is busy. The
        // release in finally returns it even when the delete throws, and only after the
        // transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFolders.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // This line is reached only when executeUpdateDelete returns normally; otherwise
          // endTransaction discards the delete.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllFolders.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking delete by id. The parameter is bound before the transaction opens. The affected-row
  // count from executeUpdateDelete is dropped, so an id with no matching row gives no error and no
  // sign that nothing was deleted.
  @Override
  public void deleteFolderById(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolderById.acquire();
    // SQLite parameters are numbered from 1, and this statement has exactly one.
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFolderById.release(_stmt);
    }
  }

  // Sets lastSearchMessageNum for one folder. For example, updateFolderLastSearchNum("f1", 250)
  // binds 250 at index 1 and "f1" at index 2, giving the effect of `update folders set
  // lastSearchMessageNum=250 where id='f1'`. An id with no row, or a null id, changes nothing and
  // raises nothing.
  @Override
  public void updateFolderLastSearchNum(String folderId, int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderLastSearchNum.acquire();
    int _argIndex = 1;
    // The int is widened and bound as a long; the read methods later fetch this column with
    // getLong.
    _stmt.bindLong(_argIndex, num);
    _argIndex = 2;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderLastSearchNum.release(_stmt);
    }
  }

  // Sets unreadCount for one folder, with the same bind order and transaction pattern as
  // updateFolderLastSearchNum. A null or unknown folderId matches no row.
  @Override
  public void updateUnreadNum(String folderId, int num) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnreadNum.acquire();
    int _argIndex = 1;
    // The new count goes into parameter 1, the `unreadCount=?` slot; the id follows at index 2.
    _stmt.bindLong(_argIndex, num);
    _argIndex = 2;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnreadNum.release(_stmt);
    }
  }

  // Returns the highest identifier, or null when there is none. For identifiers 3, 7 and 5 the
  // result is 7. On an empty table, max() still yields one row whose value is NULL, so moveToFirst
  // succeeds and the isNull branch returns null. The Long wrapper lets callers tell "no folders"
  // apart from a real 0.
  @Override
  public Long getMaxFolderIdentifier() {
    final String _sql = "select max(identifier) from  folders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil for the cursor as returned rather than a copy, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // The else branch covers a cursor that has no rows at all, which also maps to null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Exact id lookup. Only the first matching row is used, and a null id matches nothing, so the
  // result is null.
  @Override
  public FolderModel getFolderById(String id) {
    final String _sql = "select * from folders where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema mismatch fails here instead of reading the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
      final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
      final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
      final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
      final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final FolderModel _result;
      // If no row matches, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new FolderModel();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _result.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
        _result.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
        _result.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
        final String _tmp;
        // The raw stored string, or null for a NULL column, is handed to revertChildFolder, which
        // reverses converterChildFolder from the insert adapter.
        _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
        _result.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
        _result.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
        _result.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
        _result.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The SQL is built at run time because the number of placeholders depends on the list size. ids
  // must not be null, since ids.size() is called before any query work.
  @Override
  public List<FolderModel> getFolderByIds(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from folders where id in (");
    final int _inputSize = ids.size();
    // For three ids this appends "?,?,?", giving "select * from folders where id in (?,?,?) order
    // by identifier  " and an argument count of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by identifier  ");
    final String _sql = _stringBuilder.toString();
    // The query is acquired with exactly as many bind slots as placeholders. The loop below fills
    // indexes 1 through _inputSize, so the two counts must stay equal.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order. A null entry binds NULL, which IN never matches. A duplicate id
    // still returns its row only once. Rows come back in ascending identifier order, not in the
    // order of the input list.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
      final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
      final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
      final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
      final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      // Capacity comes from the cursor's row count, so the list never regrows. If no id matches,
      // the list is empty, never null.
      final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderModel _item_1;
        _item_1 = new FolderModel();
        _item_1.setId(_cursor.getString(_cursorIndexOfId));
        _item_1.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item_1.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item_1.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _item_1.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
        _item_1.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
        _item_1.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
        _item_1.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
        _item_1.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
        _item_1.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
        _item_1.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FolderModel> getFolderByLevel(int level) {
    // Returns every folder at the given level, sorted by folderType ascending. Rows that share a
    // folderType have no defined order between them.
    final String _sql = "select * from folders where level = ? order by folderType";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
      final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
      final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
      final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
      final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      // The list is empty when no folder has this level.
      final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderModel _item;
        _item = new FolderModel();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _item.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
        _item.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
        _item.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
        _item.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
        _item.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
        _item.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
        _item.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending lookup by identifier. The query is acquired and bound on the calling thread, and
  // the callable then runs through CoroutinesRoom without a transaction (false) and releases the
  // query in its finally. The caller resumes with the folder, or with null when no row matches.
  @Override
  public Object getFolderByIdentifier(final long identifier,
      Continuation<? super FolderModel> $completion) {
    final String _sql = "select * from folders where identifier = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, identifier);
    return CoroutinesRoom.execute(__db, false, new Callable<FolderModel>() {
      @Override
      public FolderModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
          final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
          final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
          final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
          final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
          final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final FolderModel _result;
          // Only the first row is read. If more than one row shares an identifier, which row wins
          // is not defined, because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new FolderModel();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
            _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
            _result.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
            _result.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
            _result.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
            _result.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
            _result.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
            _result.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
            _result.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<FolderModel> getAllFolder() {
    // Loads the whole table at once, ordered by identifier descending, so identifiers 1, 2 and 3
    // come back as 3, 2, 1. The result is an empty list for an empty table.
    final String _sql = "select * from folders order by identifier desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
      final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
      final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
      final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
      final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      // Every row becomes its own FolderModel. No row is skipped, even when its string columns are
      // NULL.
      final List<FolderModel> _result = new ArrayList<FolderModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FolderModel _item;
        _item = new FolderModel();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _item.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
        _item.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
        _item.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
        _item.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
        _item.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
        _item.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
        _item.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getInboxFolder(Continuation<? super FolderModel> $completion) {
    // SQLite matches column names without regard to case, so FolderType refers to folderType, and
    // `==` is SQLite's equality operator. `limit 0,1` means offset 0 and at most one row. With no
    // ORDER BY, which of several rows with folderType 1 comes back is not defined.
    final String _sql = "select * from folders where FolderType == 1 limit 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs through CoroutinesRoom without a transaction, and the caller resumes with null when no
    // row has that folderType.
    return CoroutinesRoom.execute(__db, false, new Callable<FolderModel>() {
      @Override
      public FolderModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
          final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
          final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
          final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
          final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
          final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final FolderModel _result;
          if(_cursor.moveToFirst()) {
            _result = new FolderModel();
            _result.setId(_cursor.getString(_cursorIndexOfId));
            _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
            _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
            _result.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
            _result.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
            _result.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
            _result.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
            _result.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
            _result.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
            _result.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
            _result.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public FolderModel getFolderByFullName(String fullname) {
    // Substring match on id: the argument is wrapped in % on both sides, so "Inbox" matches ids
    // such as "Inbox" and "Inbox/Sub". Any % or _ inside the argument also acts as a LIKE
    // wildcard, and SQLite's LIKE ignores ASCII case by default. A null argument makes the whole
    // pattern NULL, which matches nothing.
    final String _sql = "select * from folders where id like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fullname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fullname);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folderType");
      final int _cursorIndexOfWellKnownFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "wellKnownFolderName");
      final int _cursorIndexOfChildFolderModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childFolderModels");
      final int _cursorIndexOfUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "uidValidity");
      final int _cursorIndexOfLastSearchMessageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchMessageNum");
      final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
      final FolderModel _result_1;
      // Only the first matching row is returned. With several matches and no ORDER BY, which row
      // that is depends on SQLite's scan order.
      if(_cursor.moveToFirst()) {
        _result_1 = new FolderModel();
        _result_1.setId(_cursor.getString(_cursorIndexOfId));
        _result_1.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        _result_1.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _result_1.setUnreadCount(_cursor.getInt(_cursorIndexOfUnreadCount));
        _result_1.setTotalCount(_cursor.getInt(_cursorIndexOfTotalCount));
        _result_1.setFolderType(_cursor.getInt(_cursorIndexOfFolderType));
        _result_1.setWellKnownFolderName(_cursor.getString(_cursorIndexOfWellKnownFolderName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChildFolderModels);
        // The child list is decoded the same way as in the other reads, so a folder found by name
        // carries the same children as one found by id.
        _result_1.setChildFolderModels(__emailRoomConverter.revertChildFolder(_tmp));
        _result_1.setUidValidity(_cursor.getLong(_cursorIndexOfUidValidity));
        _result_1.setLastSearchMessageNum(_cursor.getLong(_cursorIndexOfLastSearchMessageNum));
        _result_1.setIdentifier(_cursor.getLong(_cursorIndexOfIdentifier));
      } else {
        _result_1 = null;
      }
      return _result_1;
    } finally {
      // Closing the cursor and releasing the query happen on every path, including a return of
      // null when nothing matches.
      _cursor.close();
      _statement.release();
    }
  }
}
