/*
 * Stores and reads Attachment rows in a Room-managed SQLite table. The constructor builds one
 * insertion adapter with a 19-column upsert, and insertAttachment runs it inside a transaction.
 * getAttachmentbyId selects by uuid and maps the first matching row back into an Attachment, or
 * returns null. The inline flag is written as an integer 0 or 1 and is turned back into a boolean
 * when read.
 */
package com.jallaza.email.data.model.ews;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AttachmentDao_Impl implements AttachmentDao{
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Attachment> __insertionAdapterOfAttachment;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // There are 19 columns and 19 placeholders, and bind fills them by position in this order.
        // Adding a column means changing the list, the placeholder count and the bind indexes
        // together. A conflict on a unique or primary key replaces the old row.
        return "INSERT OR REPLACE INTO `Attachment` (`uuid`,`partID`,`id`,`name`,`newName`,`type`,`serverPath`,`localPath`,`size`,`time`,`docId`,`version`,`contentId`,`contentLocation`,`inline`,`encoding`,`decodedSize`,`partType`,`mimeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        // Each nullable string field is bound as SQL NULL explicitly instead of being passed
        // through as a Java null.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getPartID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPartID());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNewName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNewName());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getServerPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerPath());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLocalPath());
        }
        // size is bound as an integer with no null branch, and getAttachmentbyId reads it back
        // with getLong.
        stmt.bindLong(9, value.getSize());
        if (value.getTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTime());
        }
        if (value.getDocId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDocId());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVersion());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getContentId());
        }
        if (value.getContentLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContentLocation());
        }
        // SQLite has no boolean column type, so inline is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.getInline()?1:0;
        stmt.bindLong(15, _tmp);
        // encoding, decodedSize and partType have no null check and are always bound as integers.
        stmt.bindLong(16, value.getEncoding());
        stmt.bindLong(17, value.getDecodedSize());
        stmt.bindLong(18, value.getPartType());
        if (value.getMimeType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMimeType());
        }
      }
    };
  }

  @Override
  public void insertAttachment(Attachment mAttachment) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, so the finally block rolls the
    // transaction back instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachment.insert(mAttachment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Attachment getAttachmentbyId(String id) {
    // The query has no LIMIT. If several rows share a uuid, only the first one the cursor returns
    // is mapped.
    final String _sql = "select * from Attachment where uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false requests no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name, so the column order of select * does not
      // matter. A missing column throws instead of mapping the wrong field.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfPartID = CursorUtil.getColumnIndexOrThrow(_cursor, "partID");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNewName = CursorUtil.getColumnIndexOrThrow(_cursor, "newName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfServerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "serverPath");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "docId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
      final int _cursorIndexOfContentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLocation");
      final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfDecodedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "decodedSize");
      final int _cursorIndexOfPartType = CursorUtil.getColumnIndexOrThrow(_cursor, "partType");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final Attachment _result;
      // If no row matches the uuid, moveToFirst returns false and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new Attachment();
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setPartID(_cursor.getString(_cursorIndexOfPartID));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setNewName(_cursor.getString(_cursorIndexOfNewName));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setServerPath(_cursor.getString(_cursorIndexOfServerPath));
        _result.setLocalPath(_cursor.getString(_cursorIndexOfLocalPath));
        _result.setSize(_cursor.getLong(_cursorIndexOfSize));
        _result.setTime(_cursor.getString(_cursorIndexOfTime));
        _result.setDocId(_cursor.getString(_cursorIndexOfDocId));
        _result.setVersion(_cursor.getString(_cursorIndexOfVersion));
        _result.setContentId(_cursor.getString(_cursorIndexOfContentId));
        _result.setContentLocation(_cursor.getString(_cursorIndexOfContentLocation));
        // Any non-zero stored value reads as true, so the 1 written by bind becomes true and 0
        // becomes false.
        final boolean _tmpInline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInline);
        _tmpInline = _tmp != 0;
        _result.setInline(_tmpInline);
        _result.setEncoding(_cursor.getInt(_cursorIndexOfEncoding));
        _result.setDecodedSize(_cursor.getLong(_cursorIndexOfDecodedSize));
        _result.setPartType(_cursor.getInt(_cursorIndexOfPartType));
        _result.setMimeType(_cursor.getString(_cursorIndexOfMimeType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws, so neither
      // leaks on a failed read.
      _cursor.close();
      _statement.release();
    }
  }
}
