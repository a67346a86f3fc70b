/*
 * Implements the notice DAO against the Room-managed system_notice table. The constructor prepares
 * a reusable insert adapter and a shared delete statement. insertNoticeMessage and
 * deleteAllNoticeMessages each run inside a transaction that commits only when the statement
 * completes. getSystemNotices runs a bound query and maps each cursor row into a NoticeMessage.
 * Each method releases its statement or cursor in a finally block, so pooled resources go back
 * even when an exception is thrown.
 */
package com.jallaza.im.data.persistence;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NoticeMessageDao_Impl implements NoticeMessageDao {
    /**
     * Supplies the transactions and query execution for every method here.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NoticeMessage> __insertionAdapterOfNoticeMessage;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllNoticeMessages;

    public NoticeMessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in the INSERT matches bind indexes 1 to 13 below, so adding a field
        // means changing both in step.
        this.__insertionAdapterOfNoticeMessage = new EntityInsertionAdapter<NoticeMessage>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 writes NULL into
                // that column; a nonzero id is written as given. OR ABORT makes a constraint
                // conflict throw instead of replacing the existing row.
                return "INSERT OR ABORT INTO `system_notice` (`id`,`messageId`,`ownId`,`type`,`adminId`,`adminName`,`memberId`,`memberName`,`groupId`,`groupName`,`dateCreated`,`read`,`role`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoticeMessage value) {
                stmt.bindLong(1, value.getId());
                // Nullable string fields bind SQL NULL, while numeric fields such as type,
                // dateCreated, read and role always bind a number.
                if (value.getMessageId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessageId());
                }
                if (value.getOwnId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOwnId());
                }
                stmt.bindLong(4, value.getType());
                if (value.getAdminId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAdminId());
                }
                if (value.getAdminName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAdminName());
                }
                if (value.getMemberId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMemberId());
                }
                if (value.getMemberName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMemberName());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGroupId());
                }
                if (value.getGroupName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getGroupName());
                }
                stmt.bindLong(11, value.getDateCreated());
                stmt.bindLong(12, value.getRead());
                stmt.bindLong(13, value.getRole());
            }
        };
        // One compiled DELETE is shared across calls; acquire hands it out and release takes it
        // back.
        this.__preparedStmtOfDeleteAllNoticeMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM system_notice";
            }
        };
    }

    @Override
    public long insertNoticeMessage(NoticeMessage noticeMessage) {
        // A Room check run before any database work; it throws rather than let this blocking call
        // run inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            // Returns the new row's id as reported by SQLite.
            long _result = __insertionAdapterOfNoticeMessage.insertAndReturnId(noticeMessage);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAllNoticeMessages() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNoticeMessages.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, which is 0 when the table is already empty.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is released after the transaction ends, so the next call can reuse it.
            __preparedStmtOfDeleteAllNoticeMessages.release(_stmt);
        }
    }

    @Override
    public List<NoticeMessage> getSystemNotices(long dateCreated, int limit) {
        // Pages backwards in time. With dateCreated 1000 and limit 20, it returns at most 20 rows
        // created before 1000, newest first, and passing the last row's dateCreated fetches the
        // next older page. The comparison is strict, so rows equal to the bound are left out.
        final String _sql = "select * from system_notice where dateCreated < ?  order by dateCreated DESC limit" + "?";
        // There are two placeholders: index 1 takes the time bound and index 2 the row limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dateCreated);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, and a missing column
            // throws instead of reading the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfOwnId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "adminId");
            final int _cursorIndexOfAdminName = CursorUtil.getColumnIndexOrThrow(_cursor, "adminName");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
            final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "dateCreated");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            // Sized from the cursor's row count; an empty result gives an empty list, never null.
            final List<NoticeMessage> _result = new ArrayList<NoticeMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NoticeMessage _item;
                _item = new NoticeMessage();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpMessageId;
                _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final String _tmpOwnId;
                _tmpOwnId = _cursor.getString(_cursorIndexOfOwnId);
                _item.setOwnId(_tmpOwnId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final String _tmpAdminId;
                _tmpAdminId = _cursor.getString(_cursorIndexOfAdminId);
                _item.setAdminId(_tmpAdminId);
                final String _tmpAdminName;
                _tmpAdminName = _cursor.getString(_cursorIndexOfAdminName);
                _item.setAdminName(_tmpAdminName);
                final String _tmpMemberId;
                _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
                _item.setMemberId(_tmpMemberId);
                final String _tmpMemberName;
                _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
                _item.setMemberName(_tmpMemberName);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpGroupName;
                _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                _item.setGroupName(_tmpGroupName);
                final long _tmpDateCreated;
                _tmpDateCreated = _cursor.getLong(_cursorIndexOfDateCreated);
                _item.setDateCreated(_tmpDateCreated);
                final int _tmpRead;
                _tmpRead = _cursor.getInt(_cursorIndexOfRead);
                _item.setRead(_tmpRead);
                final int _tmpRole;
                _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                _item.setRole(_tmpRole);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released back to Room's pool even if mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
