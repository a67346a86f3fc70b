/*
 * Implements GroupEventDao on a RoomDatabase for the group_event table. The two insert methods
 * write GroupEvent rows inside a transaction, both using one shared insertion adapter. The two
 * query methods bind their arguments into a pooled statement and read the cursor column by column
 * into new GroupEvent objects. They then close the cursor and return the statement to the pool in
 * a finally block. The ten columns are written and read in one fixed order, so a new entity column
 * must be added to the INSERT text, to bind and to both readers.
 */
package com.jallaza.im.data.persistence;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GroupEventDao_Impl implements GroupEventDao {
    /**
     * Database handle used by every method; each call asserts against it first, and the inserts
     * open and end their transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and shared by both insert overloads, so the INSERT text and
     * its bind order live in one place.
     */
    private final EntityInsertionAdapter<GroupEvent> __insertionAdapterOfGroupEvent;

    public GroupEventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupEvent = new EntityInsertionAdapter<GroupEvent>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a primary key or unique value replace
                // the existing row instead of failing; the column list fixes placeholder positions
                // 1 to 10 that bind fills.
                return "INSERT OR REPLACE INTO `group_event` (`id`,`group_id`,`eventId`,`createBy`,`createName`,`createTime`,`text`,`imageInfo`,`fileInfo`,`isAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupEvent value) {
                // A null id is bound as NULL rather than skipped, keeping all ten placeholders
                // filled; if id is an INTEGER PRIMARY KEY, SQLite then assigns a new rowid.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGroupId());
                }
                if (value.getEventId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventId());
                }
                if (value.getCreateBy() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCreateBy());
                }
                if (value.getCreateName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreateName());
                }
                // createTime is a primitive long, so it has no null branch and is always bound as
                // a number.
                stmt.bindLong(6, value.getCreateTime());
                if (value.getText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getText());
                }
                if (value.getImageInfo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getImageInfo());
                }
                if (value.getFileInfo() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFileInfo());
                }
                // isAt is a primitive int, widened to long for bindLong, and likewise has no null
                // case.
                stmt.bindLong(10, value.getIsAt());
            }
        };
    }

    /**
     * Runs the whole list in one transaction, so either every event is stored or, if any insert
     * throws, none are. Ids come back in input order; an empty list commits nothing and returns an
     * empty list.
     */
    @Override
    public List<Long> insert(List<GroupEvent> events) {
        // Throws when called from inside a suspending (coroutine) transaction, so this blocking
        // transaction is never nested in one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfGroupEvent.insertAndReturnIdsList(events);
            // Must run before endTransaction in the finally block; without it endTransaction rolls
            // the inserts back, which is exactly the path taken when an exception is thrown before
            // this line.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Single-row form of the batch insert above, with the same transaction and rollback rules; the
     * primitive row id is boxed into a Long on return.
     */
    @Override
    public Long insert(GroupEvent events) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfGroupEvent.insertAndReturnId(events);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns one group's events whose text contains key, newest createTime first; for example key
     * "ab" becomes the pattern %ab% and matches "xaby". A null groupId matches nothing because
     * group_id = NULL is never true, and a null key makes the whole pattern NULL, so both give an
     * empty list. A % or _ inside key acts as a LIKE wildcard.
     */
    @Override
    public List<GroupEvent> search(String groupId, String key) {
        final String _sql = "SELECT * FROM group_event WHERE group_id = ? AND text LIKE '%' ||?|| '%' ORDER BY createTime DESC";
        // Taken from a shared pool sized for two arguments; it must be handed back with release,
        // which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        // false returns the cursor as SQLite gives it, without copying it first; null means the
        // query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the row loop; each lookup throws
            // if its column is absent.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createBy");
            final int _cursorIndexOfCreateName = CursorUtil.getColumnIndexOrThrow(_cursor, "createName");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfImageInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "imageInfo");
            final int _cursorIndexOfFileInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "fileInfo");
            final int _cursorIndexOfIsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "isAt");
            // Presized to the row count so the list never grows while rows are added.
            final List<GroupEvent> _result = new ArrayList<GroupEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GroupEvent _item;
                _item = new GroupEvent();
                final Long _tmpId;
                // getLong would turn a NULL id into 0, so NULL is checked first to keep the id
                // null on the object.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpGroupId;
                // getString already yields null for a NULL column, so the string columns need no
                // isNull check.
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpEventId;
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                _item.setEventId(_tmpEventId);
                final String _tmpCreateBy;
                _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
                _item.setCreateBy(_tmpCreateBy);
                final String _tmpCreateName;
                _tmpCreateName = _cursor.getString(_cursorIndexOfCreateName);
                _item.setCreateName(_tmpCreateName);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _item.setText(_tmpText);
                final String _tmpImageInfo;
                _tmpImageInfo = _cursor.getString(_cursorIndexOfImageInfo);
                _item.setImageInfo(_tmpImageInfo);
                final String _tmpFileInfo;
                _tmpFileInfo = _cursor.getString(_cursorIndexOfFileInfo);
                _item.setFileInfo(_tmpFileInfo);
                final int _tmpIsAt;
                _tmpIsAt = _cursor.getInt(_cursorIndexOfIsAt);
                _item.setIsAt(_tmpIsAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping a row throws, so the cursor is closed and the pooled
            // statement returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the event with this eventId, or null when no row matches, which includes a null
     * eventId. Only the first row the cursor yields is mapped; if several rows share an eventId,
     * SQLite's row order decides which one is returned.
     */
    @Override
    public GroupEvent getEvent(String eventId) {
        final String _sql = "SELECT * FROM group_event WHERE eventId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfCreateBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createBy");
            final int _cursorIndexOfCreateName = CursorUtil.getColumnIndexOrThrow(_cursor, "createName");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfImageInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "imageInfo");
            final int _cursorIndexOfFileInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "fileInfo");
            final int _cursorIndexOfIsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "isAt");
            final GroupEvent _result;
            // An empty result makes moveToFirst false, which selects the null return below.
            if (_cursor.moveToFirst()) {
                _result = new GroupEvent();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                _result.setGroupId(_tmpGroupId);
                final String _tmpEventId;
                _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                _result.setEventId(_tmpEventId);
                final String _tmpCreateBy;
                _tmpCreateBy = _cursor.getString(_cursorIndexOfCreateBy);
                _result.setCreateBy(_tmpCreateBy);
                final String _tmpCreateName;
                _tmpCreateName = _cursor.getString(_cursorIndexOfCreateName);
                _result.setCreateName(_tmpCreateName);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final String _tmpText;
                _tmpText = _cursor.getString(_cursorIndexOfText);
                _result.setText(_tmpText);
                final String _tmpImageInfo;
                _tmpImageInfo = _cursor.getString(_cursorIndexOfImageInfo);
                _result.setImageInfo(_tmpImageInfo);
                final String _tmpFileInfo;
                _tmpFileInfo = _cursor.getString(_cursorIndexOfFileInfo);
                _result.setFileInfo(_tmpFileInfo);
                final int _tmpIsAt;
                _tmpIsAt = _cursor.getInt(_cursorIndexOfIsAt);
                _result.setIsAt(_tmpIsAt);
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
