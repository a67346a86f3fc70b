/*
 * Stores and loads MailMessage rows in the SQLite table message through Room, pairing each of the
 * 36 columns with a MailMessage getter on write and a setter on read. Writes go through one
 * insert-or-replace adapter, one update adapter keyed on id, four reusable shared statements for
 * the fixed deletes and the bulk read flag, and two statements compiled per call whose IN lists
 * vary in length. Reads look up column positions by name and copy each row into a new MailMessage.
 * Dates, the appointment, the folder model and both attachment lists are stored as strings through
 * one EmailRoomConverter, so a value read back matches the one written only if each revert method
 * undoes its converter method. Every public method first asserts it is not inside a suspending
 * transaction, and every write, plus getMessageById, getMessageByIds and getAllMessage, runs in
 * its own transaction.
 */
package com.jallaza.email.data.model.ews;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Implements the MessageDao contract against one RoomDatabase that is passed in at construction.
 * All adapters and shared statements are built in the constructor and kept for the DAO's lifetime,
 * so one instance should be reused instead of being rebuilt for each query.
 */
public final class MessageDao_Impl implements MessageDao {
  /**
   * Database that every adapter, shared statement and query in the class runs against. It also
   * supplies the transaction calls (begin, mark successful, end) that wrap each write and some
   * reads.
   */
  private final RoomDatabase __db;
  
  /**
   * Writes a whole MailMessage with INSERT OR REPLACE. Its bind method fills all 36 placeholders
   * in the same order as the column list in its SQL.
   */
  private final EntityInsertionAdapter<MailMessage> __insertionAdapterOfMailMessage;
  
  /**
   * Rewrites every column of the row whose id matches the message's own id. Its bind method fills
   * 37 placeholders: the 36 column values, then the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<MailMessage> __updateAdapterOfMailMessage;
  
  /**
   * Each SharedSQLiteStatement holds one compiled statement that callers take with acquire and
   * must hand back with release. Between those calls the statement is bound, executed and then
   * released so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageById;
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessage;
  
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessageByFolder;
  
  /**
   * Sets isRead for every row in one folder. The flag is bound first and the folder second, the
   * reverse of the Java parameter order in setMessageAllRead.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetMessageAllRead;
  
  /**
   * One converter instance shared by both adapters and every read method. It is created by the
   * field initializer, so it already exists by the time any bind or read runs.
   */
  private final EmailRoomConverter __emailRoomConverter = new EmailRoomConverter();
  
  /**
   * Builds the two entity adapters and four shared statements over the given database. Each
   * anonymous subclass only supplies SQL text and, for the adapters, a bind method; Room calls
   * createQuery when it compiles the statement, not here.
   */
  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMailMessage = new EntityInsertionAdapter<MailMessage>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions below: uuid is 1, id is 2, and so on up to
        // replyTo at 36. Adding, removing or reordering a column means changing the list, the
        // placeholder count and every bind index together. With OR REPLACE, a row that breaks a
        // uniqueness constraint is replaced by the new one instead of making the insert fail.
        return "INSERT OR REPLACE INTO `message` (`uuid`,`id`,`receivedDate`,`sentDate`,`subject`,`hasAttachments`,`from`,`sender`,`displayTo`,`to`,`repalyTo`,`cc`,`bcc`,`preview`,`inReplyTo`,`flagStatus`,`importance`,`isDraft`,`isRead`,`isOutside`,`isLoadContent`,`isMeeting`,`itemClass`,`calendarFlag`,`appointment`,`folderModel`,`attachments`,`responseType`,`num`,`size`,`flags`,`orginalFlags`,`htmlBodyRendering`,`htmlInlineAttachmentModels`,`folderId`,`replyTo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailMessage value) {
        // The null check is required on every string column because bindString does not accept a
        // null value; bindNull stores SQL NULL instead.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        final String _tmp;
        // Dates are stored in the converter's string form, not as numbers. A null string from the
        // converter is stored as NULL, and revertDate receives that null again when the row is
        // read.
        _tmp = __emailRoomConverter.converterDate(value.getReceivedDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __emailRoomConverter.converterDate(value.getSentDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so the flag is stored as an integer. For example, a message
        // with attachments binds 1 at position 6 and one without binds 0.
        _tmp_2 = value.getHasAttachments() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getFrom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrom());
        }
        if (value.getSender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSender());
        }
        if (value.getDisplayTo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayTo());
        }
        if (value.getTo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTo());
        }
        // repalyTo (position 11) and replyTo (position 36) are separate columns with separate
        // getters. Each is bound and read independently, so changing one never touches the other.
        if (value.getRepalyTo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRepalyTo());
        }
        if (value.getCc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCc());
        }
        if (value.getBcc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBcc());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPreview());
        }
        if (value.getInReplyTo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInReplyTo());
        }
        // flagStatus and importance are primitive ints, widened to long by bindLong. They cannot
        // be null, so they need no null branch.
        stmt.bindLong(16, value.getFlagStatus());
        stmt.bindLong(17, value.getImportance());
        final int _tmp_3;
        _tmp_3 = value.isDraft() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRead() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isOutside() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isLoadContent() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMeeting() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        if (value.getItemClass() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getItemClass());
        }
        stmt.bindLong(24, value.getCalendarFlag());
        final String _tmp_8;
        // The appointment object is stored as one string column. Whatever string the converter
        // produces must be readable by revertAppointment when the row is loaded.
        _tmp_8 = __emailRoomConverter.converterAppointment(value.getAppointment());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __emailRoomConverter.converterFolder(value.getFolderModel());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        final String _tmp_10;
        // The attachment list is flattened into a single string. A null string from the converter
        // leaves the column NULL rather than empty.
        _tmp_10 = __emailRoomConverter.converterAttachmentList(value.getAttachments());
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
        stmt.bindLong(28, value.getResponseType());
        // num and size are bound as longs and read back with getLong, so their full 64-bit range
        // survives a round trip. flags and orginalFlags are read back with getInt.
        stmt.bindLong(29, value.getNum());
        stmt.bindLong(30, value.getSize());
        stmt.bindLong(31, value.getFlags());
        stmt.bindLong(32, value.getOrginalFlags());
        if (value.getHtmlBodyRendering() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getHtmlBodyRendering());
        }
        final String _tmp_11;
        // The inline attachments use the same list converter as the regular attachments, so both
        // columns share one string format.
        _tmp_11 = __emailRoomConverter.converterAttachmentList(value.getHtmlInlineAttachmentModels());
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_11);
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFolderId());
        }
        if (value.getReplyTo() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReplyTo());
        }
      }
    };
    this.__updateAdapterOfMailMessage = new EntityDeletionOrUpdateAdapter<MailMessage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and raise an error instead
        // of replacing a row. The WHERE clause matches on id, so a message whose id is null
        // matches no row and nothing is changed.
        return "UPDATE OR ABORT `message` SET `uuid` = ?,`id` = ?,`receivedDate` = ?,`sentDate` = ?,`subject` = ?,`hasAttachments` = ?,`from` = ?,`sender` = ?,`displayTo` = ?,`to` = ?,`repalyTo` = ?,`cc` = ?,`bcc` = ?,`preview` = ?,`inReplyTo` = ?,`flagStatus` = ?,`importance` = ?,`isDraft` = ?,`isRead` = ?,`isOutside` = ?,`isLoadContent` = ?,`isMeeting` = ?,`itemClass` = ?,`calendarFlag` = ?,`appointment` = ?,`folderModel` = ?,`attachments` = ?,`responseType` = ?,`num` = ?,`size` = ?,`flags` = ?,`orginalFlags` = ?,`htmlBodyRendering` = ?,`htmlInlineAttachmentModels` = ?,`folderId` = ?,`replyTo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MailMessage value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        final String _tmp;
        _tmp = __emailRoomConverter.converterDate(value.getReceivedDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __emailRoomConverter.converterDate(value.getSentDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getSubject() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject());
        }
        final int _tmp_2;
        _tmp_2 = value.getHasAttachments() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getFrom() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFrom());
        }
        if (value.getSender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSender());
        }
        if (value.getDisplayTo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayTo());
        }
        if (value.getTo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTo());
        }
        if (value.getRepalyTo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRepalyTo());
        }
        if (value.getCc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCc());
        }
        if (value.getBcc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBcc());
        }
        if (value.getPreview() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPreview());
        }
        if (value.getInReplyTo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInReplyTo());
        }
        stmt.bindLong(16, value.getFlagStatus());
        stmt.bindLong(17, value.getImportance());
        final int _tmp_3;
        _tmp_3 = value.isDraft() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRead() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isOutside() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isLoadContent() ? 1 : 0;
        stmt.bindLong(21, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isMeeting() ? 1 : 0;
        stmt.bindLong(22, _tmp_7);
        if (value.getItemClass() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getItemClass());
        }
        stmt.bindLong(24, value.getCalendarFlag());
        final String _tmp_8;
        _tmp_8 = __emailRoomConverter.converterAppointment(value.getAppointment());
        if (_tmp_8 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = __emailRoomConverter.converterFolder(value.getFolderModel());
        if (_tmp_9 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __emailRoomConverter.converterAttachmentList(value.getAttachments());
        if (_tmp_10 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_10);
        }
        stmt.bindLong(28, value.getResponseType());
        stmt.bindLong(29, value.getNum());
        stmt.bindLong(30, value.getSize());
        stmt.bindLong(31, value.getFlags());
        stmt.bindLong(32, value.getOrginalFlags());
        if (value.getHtmlBodyRendering() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getHtmlBodyRendering());
        }
        final String _tmp_11;
        _tmp_11 = __emailRoomConverter.converterAttachmentList(value.getHtmlInlineAttachmentModels());
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_11);
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getFolderId());
        }
        if (value.getReplyTo() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReplyTo());
        }
        // The 37th placeholder is the WHERE id. If it is null, SQL "id = NULL" is never true, so
        // the update affects zero rows and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getId());
        }
      }
    };
    // Deletes the rows whose id equals the bound value. A null id matches nothing, because
    // comparing with NULL is never true in SQL.
    this.__preparedStmtOfDeleteMessageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message where id=?";
        return _query;
      }
    };
    // Has no WHERE clause, so it empties the whole message table across all folders.
    this.__preparedStmtOfDeleteAllMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message";
        return _query;
      }
    };
    // Removes every message whose folderId equals the bound value, leaving rows in other folders
    // untouched.
    this.__preparedStmtOfDeleteAllMessageByFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message where folderId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetMessageAllRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new isRead value as 0 or 1, and placeholder 2 is the folder. Every
        // row in that folder gets the same value.
        final String _query = "update message set isRead=? where folderId=?";
        return _query;
      }
    };
  }

  @Override
  public long insertMessage(final MailMessage msg) {
    // Room's check that this blocking call is not being made while a suspending transaction is
    // active; it fails fast instead of touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is captured before setTransactionSuccessful so it can be returned only after
      // the commit has been marked.
      long _result = __insertionAdapterOfMailMessage.insertAndReturnId(msg);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both paths. It commits only when setTransactionSuccessful was
      // reached; otherwise the insert is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final MailMessage msg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity. The affected-row count it reports is not used,
      // so callers cannot tell whether a row matched.
      __updateAdapterOfMailMessage.handle(msg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageById(final String messageId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The release in the finally block must
    // always run, otherwise later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageById.acquire();
    // Values are bound before the transaction starts. That is safe because binding only fills in
    // the placeholder and does not touch the table.
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    // The delete runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction makes the statement available to the next caller only once
      // this delete has fully finished.
      __preparedStmtOfDeleteMessageById.release(_stmt);
    }
  }

  @Override
  public void deleteAllMessage() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessage.release(_stmt);
    }
  }

  @Override
  public void deleteAllMessageByFolder(final String folderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessageByFolder.acquire();
    if (folderId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, folderId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessageByFolder.release(_stmt);
    }
  }

  @Override
  public void setMessageAllRead(final String folderId, final boolean isRead) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMessageAllRead.acquire();
    // The placeholder index is set explicitly for each argument, so the binding does not depend on
    // the Java parameter order.
    int _argIndex = 1;
    final int _tmp;
    // The boolean is converted to the same 0/1 encoding used when whole messages are written, so
    // the read path's "!= 0" test sees it consistently.
    _tmp = isRead ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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
      __preparedStmtOfSetMessageAllRead.release(_stmt);
    }
  }

  @Override
  public MailMessage getMessageById(final String msgId) {
    // "limit 0,1" means offset 0 and count 1, so even if several rows shared an id, only the first
    // one returned would be mapped.
    final String _sql = "select * from message where id = ? limit 0,1";
    // acquire takes a query object from Room's shared pool with one argument slot. The release in
    // the inner finally returns it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    __db.assertNotSuspendingTransaction();
    // Starts as null and is replaced only if the cursor has a row, which is how a missing id
    // becomes a null return.
    MailMessage _result = null;
    // The query and the mapping of its row both run inside one transaction. Success is marked only
    // after the row has been fully copied.
    __db.beginTransaction();
    try {
      // Runs the bound query on the database and returns an open cursor. No cancellation signal is
      // given, so the query runs to completion.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up once by name. If any expected column is missing from the
        // result, getColumnIndexOrThrow throws instead of reading the wrong column, so the table's
        // column names must match these strings.
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
        final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
        final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
        final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
        final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
        final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
        final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
        final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
        final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
        final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
        final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
        final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
        final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
        final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
        final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
        final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
        final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
        final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
        final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
        final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
        // moveToFirst returns false on an empty result, which leaves _result null. Otherwise only
        // this first row is read.
        if (_cursor.moveToFirst()) {
          _result = new MailMessage();
          _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
          _result.setId(_cursor.getString(_cursorIndexOfId));
          final String _tmp;
          // Cursor.getString returns null for a NULL column, so revertDate must accept null
          // because null dates are stored as NULL.
          _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
          _result.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
          _result.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
          _result.setSubject(_cursor.getString(_cursorIndexOfSubject));
          final int _tmp_2;
          // Any nonzero integer reads as true. For example, a stored 1 becomes true and a stored 0
          // becomes false, matching the 1/0 written by the adapters.
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
          _result.setHasAttachments(_tmp_2 != 0);
          _result.setFrom(_cursor.getString(_cursorIndexOfFrom));
          _result.setSender(_cursor.getString(_cursorIndexOfSender));
          _result.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
          _result.setTo(_cursor.getString(_cursorIndexOfTo));
          _result.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
          _result.setCc(_cursor.getString(_cursorIndexOfCc));
          _result.setBcc(_cursor.getString(_cursorIndexOfBcc));
          _result.setPreview(_cursor.getString(_cursorIndexOfPreview));
          _result.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
          _result.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
          _result.setImportance(_cursor.getInt(_cursorIndexOfImportance));
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft);
          _result.setDraft(_tmp_3 != 0);
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead);
          _result.setRead(_tmp_4 != 0);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside);
          _result.setOutside(_tmp_5 != 0);
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent);
          _result.setLoadContent(_tmp_6 != 0);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting);
          _result.setMeeting(_tmp_7 != 0);
          _result.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
          _result.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
          // Turns the stored appointment string back into an object. This round trip relies on
          // converterAppointment and revertAppointment using the same format.
          _result.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
          _result.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
          _result.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
          _result.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
          // num and size come back through getLong because they were written as longs. Reading
          // them with getInt would cut off values above the int range.
          _result.setNum(_cursor.getLong(_cursorIndexOfNum));
          _result.setSize(_cursor.getLong(_cursorIndexOfSize));
          _result.setFlags(_cursor.getInt(_cursorIndexOfFlags));
          _result.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
          _result.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
          _result.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
          _result.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
          _result.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
        }
        // Reached only after the whole row has been copied. Any exception during mapping skips it,
        // and endTransaction then ends the transaction unsuccessfully.
        __db.setTransactionSuccessful();
      } finally {
        // The cursor is closed and the query returned to the pool even if mapping throws. The
        // outer finally then ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public List<MailMessage> getMessageByIds(final List<String> msgIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from message where id in (");
    // The placeholder count equals the list size. For ["a","b","c"] the SQL becomes "select * from
    // message where id in (?,?,?)" with three argument slots.
    final int _inputSize = msgIds.size();
    // appendPlaceholders writes the comma-separated question marks, so the SQL text depends on the
    // list length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count passed here must equal the placeholder count, or binding past the last
    // slot fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    // Ids are bound in list order starting at 1. A null entry binds NULL, which can match no row
    // inside the IN list.
    for (String _item : msgIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    List<MailMessage> _result = null;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
        final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
        final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
        final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
        final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
        final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
        final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
        final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
        final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
        final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
        final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
        final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
        final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
        final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
        final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
        final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
        final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
        final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
        final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
        final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
        // The list is sized to the cursor's row count up front. An empty result still returns an
        // empty list, never null.
        _result = new ArrayList<MailMessage>(_cursor.getCount());
        // moveToNext starts before the first row, so every row, including the first, is visited
        // exactly once.
        while (_cursor.moveToNext()) {
          final MailMessage _item_1;
          _item_1 = new MailMessage();
          _item_1.setUuid(_cursor.getString(_cursorIndexOfUuid));
          _item_1.setId(_cursor.getString(_cursorIndexOfId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
          _item_1.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
          _item_1.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
          _item_1.setSubject(_cursor.getString(_cursorIndexOfSubject));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
          _item_1.setHasAttachments(_tmp_2 != 0);
          _item_1.setFrom(_cursor.getString(_cursorIndexOfFrom));
          _item_1.setSender(_cursor.getString(_cursorIndexOfSender));
          _item_1.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
          _item_1.setTo(_cursor.getString(_cursorIndexOfTo));
          _item_1.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
          _item_1.setCc(_cursor.getString(_cursorIndexOfCc));
          _item_1.setBcc(_cursor.getString(_cursorIndexOfBcc));
          _item_1.setPreview(_cursor.getString(_cursorIndexOfPreview));
          _item_1.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
          _item_1.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
          _item_1.setImportance(_cursor.getInt(_cursorIndexOfImportance));
          final boolean _tmp_3;
          // Same 0/1 decoding as the single-row read, written here as a direct comparison. A
          // stored 2 would also read as true.
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft) != 0;
          _item_1.setDraft(_tmp_3);
          final boolean _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
          _item_1.setRead(_tmp_4);
          final boolean _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside) != 0;
          _item_1.setOutside(_tmp_5);
          final boolean _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent) != 0;
          _item_1.setLoadContent(_tmp_6);
          final boolean _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting) != 0;
          _item_1.setMeeting(_tmp_7);
          _item_1.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
          _item_1.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
          _item_1.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
          _item_1.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
          _item_1.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
          _item_1.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
          _item_1.setNum(_cursor.getLong(_cursorIndexOfNum));
          _item_1.setSize(_cursor.getLong(_cursorIndexOfSize));
          _item_1.setFlags(_cursor.getInt(_cursorIndexOfFlags));
          _item_1.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
          _item_1.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
          _item_1.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
          _item_1.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
          _item_1.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
          // Each row gets its own MailMessage, so changing one returned object never affects
          // another.
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    // Always a list once the query succeeds; null would only be visible if an exception had
    // already left the method.
    return _result;
  }

  @Override
  public List<MailMessage> getAllMessage() {
    // No WHERE clause: messages from every folder are returned together, with no filtering.
    final String _sql = "select * from message ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    List<MailMessage> _result = null;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
        final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
        final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
        final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
        final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
        final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
        final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
        final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
        final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
        final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
        final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
        final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
        final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
        final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
        final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
        final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
        final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
        final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
        final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
        final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
        final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
        final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
        final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
        // For an empty table the loop never runs and an empty list is returned.
        _result = new ArrayList<MailMessage>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final MailMessage _item;
          _item = new MailMessage();
          _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
          _item.setId(_cursor.getString(_cursorIndexOfId));
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
          _item.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
          _item.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
          _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
          _item.setHasAttachments(_tmp_2 != 0);
          _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
          _item.setSender(_cursor.getString(_cursorIndexOfSender));
          _item.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
          _item.setTo(_cursor.getString(_cursorIndexOfTo));
          _item.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
          _item.setCc(_cursor.getString(_cursorIndexOfCc));
          _item.setBcc(_cursor.getString(_cursorIndexOfBcc));
          _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
          _item.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
          _item.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
          _item.setImportance(_cursor.getInt(_cursorIndexOfImportance));
          final boolean _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft) != 0;
          _item.setDraft(_tmp_3);
          final boolean _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
          _item.setRead(_tmp_4);
          final boolean _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside) != 0;
          _item.setOutside(_tmp_5);
          final boolean _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent) != 0;
          _item.setLoadContent(_tmp_6);
          final boolean _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting) != 0;
          _item.setMeeting(_tmp_7);
          _item.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
          _item.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
          _item.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
          _item.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
          _item.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
          _item.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
          _item.setNum(_cursor.getLong(_cursorIndexOfNum));
          _item.setSize(_cursor.getLong(_cursorIndexOfSize));
          _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
          _item.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
          _item.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
          _item.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
          _item.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
          _item.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
    // The list is returned after endTransaction, so the caller receives fully mapped objects that
    // do not depend on the closed cursor.
    return _result;
  }

  @Override
  public List<MailMessage> searchMessageByAll(final String folderId, final String text) {
    // from and to are quoted with backticks because both are SQL keywords. Each LIKE wraps the
    // text in "%" so it matches anywhere; for "bob" the pattern is "%bob%". Characters such as "%"
    // or "_" inside text keep their LIKE wildcard meaning, and SQLite's LIKE ignores case for
    // ASCII letters by default.
    final String _sql = "select * from message where (subject like '%' || ? || '%' or `from` like '%' || ? || '%' or `to` like '%' || ? || '%') and folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The same text fills all three LIKE placeholders. If text is null, each pattern concatenates
    // to NULL, so none of the three tests can match and the result is empty.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // The folder goes into the fourth slot, after the three search texts, matching the order of
    // the question marks in the SQL.
    _argIndex = 4;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    // Unlike the id-based reads, no transaction is opened here. The cursor is read directly and
    // then closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
      final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
      final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
      final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
      final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
      final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
      final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
      final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
      final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
      final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      // Declared final and filled in the loop; an empty cursor yields an empty list.
      final List<MailMessage> _result = new ArrayList<MailMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MailMessage _item;
        _item = new MailMessage();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
        _item.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
        _item.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _item.setHasAttachments(_tmp_2 != 0);
        _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
        _item.setSender(_cursor.getString(_cursorIndexOfSender));
        _item.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
        _item.setTo(_cursor.getString(_cursorIndexOfTo));
        _item.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
        _item.setCc(_cursor.getString(_cursorIndexOfCc));
        _item.setBcc(_cursor.getString(_cursorIndexOfBcc));
        _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
        _item.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
        _item.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
        _item.setImportance(_cursor.getInt(_cursorIndexOfImportance));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft) != 0;
        _item.setDraft(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _item.setRead(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside) != 0;
        _item.setOutside(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent) != 0;
        _item.setLoadContent(_tmp_6);
        final boolean _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting) != 0;
        _item.setMeeting(_tmp_7);
        _item.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
        _item.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
        _item.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
        _item.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
        _item.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
        _item.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
        _item.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
        _item.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
        _item.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
        _item.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
        _item.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
        _result.add(_item);
      }
      // Returning inside try still runs the finally block, so the cursor is closed and the query
      // released before the caller gets the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MailMessage> searchMessageBySbuject(final String folderId, final String text) {
    // Only the subject column is searched. A message whose subject is NULL can never match, even
    // when text is empty.
    final String _sql = "select * from message where subject like '%' || ? || '%' and folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
      final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
      final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
      final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
      final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
      final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
      final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
      final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
      final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
      final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final List<MailMessage> _result = new ArrayList<MailMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MailMessage _item;
        _item = new MailMessage();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
        _item.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
        _item.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _item.setHasAttachments(_tmp_2 != 0);
        _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
        _item.setSender(_cursor.getString(_cursorIndexOfSender));
        _item.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
        _item.setTo(_cursor.getString(_cursorIndexOfTo));
        _item.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
        _item.setCc(_cursor.getString(_cursorIndexOfCc));
        _item.setBcc(_cursor.getString(_cursorIndexOfBcc));
        _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
        _item.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
        _item.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
        _item.setImportance(_cursor.getInt(_cursorIndexOfImportance));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft) != 0;
        _item.setDraft(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _item.setRead(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside) != 0;
        _item.setOutside(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent) != 0;
        _item.setLoadContent(_tmp_6);
        final boolean _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting) != 0;
        _item.setMeeting(_tmp_7);
        _item.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
        _item.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
        _item.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
        _item.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
        _item.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
        _item.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
        _item.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
        _item.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
        _item.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
        _item.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
        _item.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
        _result.add(_item);
      }
      // Every row has been copied by this point. The finally block then closes the cursor and
      // returns the query to the pool.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MailMessage> searchMessageByFrom(final String folderId, final String text) {
    // from is backtick-quoted because it is a SQL keyword. Without the quotes the statement would
    // not parse.
    final String _sql = "select * from message where `from` like '%' || ? || '%' and folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
      final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
      final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
      final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
      final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
      final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
      final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
      final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
      final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
      final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final List<MailMessage> _result = new ArrayList<MailMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MailMessage _item;
        _item = new MailMessage();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
        _item.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
        _item.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _item.setHasAttachments(_tmp_2 != 0);
        _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
        _item.setSender(_cursor.getString(_cursorIndexOfSender));
        _item.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
        _item.setTo(_cursor.getString(_cursorIndexOfTo));
        _item.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
        _item.setCc(_cursor.getString(_cursorIndexOfCc));
        _item.setBcc(_cursor.getString(_cursorIndexOfBcc));
        _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
        _item.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
        _item.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
        _item.setImportance(_cursor.getInt(_cursorIndexOfImportance));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft) != 0;
        _item.setDraft(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _item.setRead(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside) != 0;
        _item.setOutside(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent) != 0;
        _item.setLoadContent(_tmp_6);
        final boolean _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting) != 0;
        _item.setMeeting(_tmp_7);
        _item.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
        _item.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
        _item.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
        _item.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
        _item.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
        _item.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
        _item.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
        _item.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
        _item.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
        _item.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
        _item.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MailMessage> searchMessageByTo(final String folderId, final String text) {
    // to is quoted for the same keyword reason as from. The sender, displayTo, cc and bcc columns
    // are not searched here.
    final String _sql = "select * from message where `to` like '%' || ? || '%' and folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedDate");
      final int _cursorIndexOfSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDate");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfHasAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttachments");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfDisplayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTo");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
      final int _cursorIndexOfRepalyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "repalyTo");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
      final int _cursorIndexOfFlagStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flagStatus");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfIsDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "isDraft");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsOutside = CursorUtil.getColumnIndexOrThrow(_cursor, "isOutside");
      final int _cursorIndexOfIsLoadContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadContent");
      final int _cursorIndexOfIsMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "isMeeting");
      final int _cursorIndexOfItemClass = CursorUtil.getColumnIndexOrThrow(_cursor, "itemClass");
      final int _cursorIndexOfCalendarFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarFlag");
      final int _cursorIndexOfAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "appointment");
      final int _cursorIndexOfFolderModel = CursorUtil.getColumnIndexOrThrow(_cursor, "folderModel");
      final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
      final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfOrginalFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "orginalFlags");
      final int _cursorIndexOfHtmlBodyRendering = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlBodyRendering");
      final int _cursorIndexOfHtmlInlineAttachmentModels = CursorUtil.getColumnIndexOrThrow(_cursor, "htmlInlineAttachmentModels");
      final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "replyTo");
      final List<MailMessage> _result = new ArrayList<MailMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MailMessage _item;
        _item = new MailMessage();
        _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfReceivedDate);
        _item.setReceivedDate(__emailRoomConverter.revertDate(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSentDate);
        _item.setSentDate(__emailRoomConverter.revertDate(_tmp_1));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasAttachments);
        _item.setHasAttachments(_tmp_2 != 0);
        _item.setFrom(_cursor.getString(_cursorIndexOfFrom));
        _item.setSender(_cursor.getString(_cursorIndexOfSender));
        _item.setDisplayTo(_cursor.getString(_cursorIndexOfDisplayTo));
        _item.setTo(_cursor.getString(_cursorIndexOfTo));
        _item.setRepalyTo(_cursor.getString(_cursorIndexOfRepalyTo));
        _item.setCc(_cursor.getString(_cursorIndexOfCc));
        _item.setBcc(_cursor.getString(_cursorIndexOfBcc));
        _item.setPreview(_cursor.getString(_cursorIndexOfPreview));
        _item.setInReplyTo(_cursor.getString(_cursorIndexOfInReplyTo));
        _item.setFlagStatus(_cursor.getInt(_cursorIndexOfFlagStatus));
        _item.setImportance(_cursor.getInt(_cursorIndexOfImportance));
        final boolean _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDraft) != 0;
        _item.setDraft(_tmp_3);
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead) != 0;
        _item.setRead(_tmp_4);
        final boolean _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOutside) != 0;
        _item.setOutside(_tmp_5);
        final boolean _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadContent) != 0;
        _item.setLoadContent(_tmp_6);
        final boolean _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsMeeting) != 0;
        _item.setMeeting(_tmp_7);
        _item.setItemClass(_cursor.getString(_cursorIndexOfItemClass));
        _item.setCalendarFlag(_cursor.getInt(_cursorIndexOfCalendarFlag));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfAppointment);
        _item.setAppointment(__emailRoomConverter.revertAppointment(_tmp_8));
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfFolderModel);
        _item.setFolderModel(__emailRoomConverter.revertFolder(_tmp_9));
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfAttachments);
        _item.setAttachments(__emailRoomConverter.revertAttachmentList(_tmp_10));
        _item.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
        _item.setNum(_cursor.getLong(_cursorIndexOfNum));
        _item.setSize(_cursor.getLong(_cursorIndexOfSize));
        _item.setFlags(_cursor.getInt(_cursorIndexOfFlags));
        _item.setOrginalFlags(_cursor.getInt(_cursorIndexOfOrginalFlags));
        _item.setHtmlBodyRendering(_cursor.getString(_cursorIndexOfHtmlBodyRendering));
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfHtmlInlineAttachmentModels);
        _item.setHtmlInlineAttachmentModels(__emailRoomConverter.revertAttachmentList(_tmp_11));
        _item.setFolderId(_cursor.getString(_cursorIndexOfFolderId));
        _item.setReplyTo(_cursor.getString(_cursorIndexOfReplyTo));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllMessageUIDByFolder(final String folderId) {
    // Selects uuid, not id, so the values returned are whatever each row stored in uuid; a NULL
    // uuid comes back as a null entry in the list.
    final String _sql = "select uuid from message where folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The capacity comes from the row count; a folder with no messages returns an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Index 0 is safe because the query selects exactly one column.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteMessageByIds(final List<String> uids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For two ids the finished SQL is "delete from message where id in (?,?)". It has no folder
    // filter, so matching ids are removed from every folder.
    _stringBuilder.append("delete from message where id in (");
    final int _inputSize = uids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement builds a new statement from the SQL assembled above. It is not acquired
    // from a shared pool, so there is nothing to release afterwards.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound from slot 1 in list order. A null entry matches no row.
    for (String _item : uids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All deletes commit together. If executeUpdateDelete throws, none of the listed rows are
    // removed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessageByLimit(final String folderId, final String[] uids,
      final long minUid, final long maxUid) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For three ids the finished SQL is "delete from message where folderId=? and id in (?,?,?)
    // and num >=? and num <=?".
    _stringBuilder.append("delete from message where folderId=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in (");
    final int _inputSize = uids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" and num >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" and num <=");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // The placeholder order is fixed by the SQL text: the folder first, then the ids, then the two
    // bounds.
    int _argIndex = 1;
    if (folderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderId);
    }
    _argIndex = 2;
    // Ids fill slots 2 through 1 + n. For n = 3 they occupy slots 2, 3 and 4.
    for (String _item : uids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The lower bound comes right after the last id. For n = 3 this is slot 5, and maxUid follows
    // at slot 6.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, minUid);
    // The upper bound is the final placeholder. An off-by-one here would shift the range check
    // onto the wrong value.
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, maxUid);
    // The filtered delete runs in one transaction and is rolled back as a whole if execution
    // throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
