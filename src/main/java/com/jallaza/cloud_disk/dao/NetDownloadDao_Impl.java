/*
 * Stores and reads NetDownload records in the cloud_download table through Room's SQLite wrappers,
 * using the RoomDatabase passed to the constructor. The constructor builds one insertion adapter,
 * one update adapter and two reusable delete statements. Each write method runs its statement
 * inside a transaction that is committed only when execution returns normally. Each read method
 * binds its arguments into a pooled RoomSQLiteQuery and maps every cursor row, column by column,
 * onto a new NetDownload. The cursor is closed and the query released in a finally block.
 * Parameters are bound by position, so the column order in each bind method must match the column
 * list in its SQL text.
 */
package com.jallaza.cloud_disk.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetDownloadDao_Impl implements NetDownloadDao {
  // Database shared by every adapter, statement and query in this class.
  private final RoomDatabase __db;

  // Writes a whole NetDownload with INSERT OR REPLACE; only insert uses it.
  private final EntityInsertionAdapter<NetDownload> __insertionAdapterOfNetDownload;

  // Rewrites every column of the row whose id equals the entity's id; only update uses it.
  private final EntityDeletionOrUpdateAdapter<NetDownload> __updateAdapterOfNetDownload;

  // Reusable statement that empties the table; each acquire must be paired with a release, as
  // deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable delete that removes a row only when both its id and its saveType match.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordById;

  public NetDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetDownload = new EntityInsertionAdapter<NetDownload>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing one on a unique constraint
        // replaces that row instead of failing, so inserting the same record twice does not throw.
        return "INSERT OR REPLACE INTO `cloud_download` (`id`,`fileName`,`filePath`,`downloadUrl`,`fileId`,`status`,`fileSize`,`time`,`documentType`,`saveType`,`folderId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetDownload value) {
        // Parameters are 1-based and follow the column list above: id is 1, fileName 2, and so on
        // through folderId 11. Boxed and String fields bind SQL NULL when absent, because
        // Android's statement binding rejects a null String.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filePath);
        }
        if (value.downloadUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downloadUrl);
        }
        if (value.fileId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileId);
        }
        // Primitive fields can never be null, so they are bound directly.
        stmt.bindLong(6, value.status);
        stmt.bindLong(7, value.fileSize);
        stmt.bindLong(8, value.time);
        stmt.bindLong(9, value.documentType);
        stmt.bindLong(10, value.saveType);
        if (value.folderId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.folderId);
        }
      }
    };
    this.__updateAdapterOfNetDownload = new EntityDeletionOrUpdateAdapter<NetDownload>(__db) {
      @Override
      public String createQuery() {
        // The twelfth parameter is the id in the WHERE clause. With OR ABORT, a constraint
        // violation fails this statement and undoes its changes.
        return "UPDATE OR ABORT `cloud_download` SET `id` = ?,`fileName` = ?,`filePath` = ?,`downloadUrl` = ?,`fileId` = ?,`status` = ?,`fileSize` = ?,`time` = ?,`documentType` = ?,`saveType` = ?,`folderId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetDownload value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.fileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.fileName);
        }
        if (value.filePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filePath);
        }
        if (value.downloadUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downloadUrl);
        }
        if (value.fileId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fileId);
        }
        stmt.bindLong(6, value.status);
        stmt.bindLong(7, value.fileSize);
        stmt.bindLong(8, value.time);
        stmt.bindLong(9, value.documentType);
        stmt.bindLong(10, value.saveType);
        if (value.folderId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.folderId);
        }
        // Binds the id for the WHERE clause. A null id gives "id = NULL", which matches no row, so
        // the update changes nothing and returns 0.
        if (value.id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row is deleted.
        final String _query = "DELETE FROM cloud_download";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cloud_download where id=? AND saveType=?";
        return _query;
      }
    };
  }

  @Override
  public Long insert(NetDownload net) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite assigned to the inserted row.
      long _result = __insertionAdapterOfNetDownload.insertAndReturnId(net);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, setTransactionSuccessful is never reached, and ending the
      // transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public int update(NetDownload game) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, which is 0 when no row has this id.
      _total +=__updateAdapterOfNetDownload.handle(game);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so the shared statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteRecordById(long id, int saveType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordById.acquire();
    int _argIndex = 1;
    // id fills parameter 1 and saveType fills parameter 2. A row with the right id but a different
    // saveType is kept.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, saveType);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordById.release(_stmt);
    }
  }

  @Override
  public List<NetDownload> getDataByStatus(int status, int saveType) {
    // Returns the newest rows first: rows with time 300, 100 and 200 come back as 300, 200, 100.
    final String _sql = "SELECT * FROM cloud_download where status=? AND saveType=? ORDER BY time DESC";
    // Takes a pooled query sized for two arguments. It must be released afterwards, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, saveType);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name. A missing column throws instead of letting
      // a wrong field be read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "saveType");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      // The list is presized to the row count. When no row matches, the result is an empty list,
      // never null.
      final List<NetDownload> _result = new ArrayList<NetDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetDownload _item;
        _item = new NetDownload();
        // id is a boxed Long, so a NULL column stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.documentType = _cursor.getInt(_cursorIndexOfDocumentType);
        _item.saveType = _cursor.getInt(_cursorIndexOfSaveType);
        _item.folderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NetDownload> getDownUpLoadingData(int status) {
    // Uses the same mapping as getDataByStatus but filters on status alone, so records of every
    // saveType are returned, newest first.
    final String _sql = "SELECT * FROM cloud_download where status=? ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "saveType");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final List<NetDownload> _result = new ArrayList<NetDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetDownload _item;
        _item = new NetDownload();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _item.fileId = _cursor.getString(_cursorIndexOfFileId);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.documentType = _cursor.getInt(_cursorIndexOfDocumentType);
        _item.saveType = _cursor.getInt(_cursorIndexOfSaveType);
        _item.folderId = _cursor.getString(_cursorIndexOfFolderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NetDownload getDataByFilePath(String filePath, int status, int saveType) {
    // There is no ORDER BY, so when several rows match, only the first one the cursor yields is
    // mapped.
    final String _sql = "SELECT * FROM cloud_download where filePath=? AND status=? AND saveType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null path binds SQL NULL. "filePath = NULL" matches no row, so the method then returns
    // null.
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, saveType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "saveType");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final NetDownload _result;
      // Only the first row is read; an empty result returns null.
      if (_cursor.moveToFirst()) {
        _result = new NetDownload();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.documentType = _cursor.getInt(_cursorIndexOfDocumentType);
        _result.saveType = _cursor.getInt(_cursorIndexOfSaveType);
        _result.folderId = _cursor.getString(_cursorIndexOfFolderId);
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
  public NetDownload getDataById(long id, int saveType) {
    // Matches on both id and saveType, so the same id stored under a different saveType is not
    // found and null is returned.
    final String _sql = "SELECT * FROM cloud_download where id=? AND saveType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, saveType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
      final int _cursorIndexOfSaveType = CursorUtil.getColumnIndexOrThrow(_cursor, "saveType");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final NetDownload _result;
      if (_cursor.moveToFirst()) {
        _result = new NetDownload();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
        _result.fileId = _cursor.getString(_cursorIndexOfFileId);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
        _result.documentType = _cursor.getInt(_cursorIndexOfDocumentType);
        _result.saveType = _cursor.getInt(_cursorIndexOfSaveType);
        _result.folderId = _cursor.getString(_cursorIndexOfFolderId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
