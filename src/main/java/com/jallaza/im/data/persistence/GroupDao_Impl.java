/*
 * Stores and reads rows of the SQLite table groups through a Room database and maps each row to
 * and from a Group. The constructor builds one insert adapter, one delete-by-id adapter and four
 * reusable single-column UPDATE statements keyed by group_id. Every write method runs its
 * statement inside its own transaction and returns a row id or an affected-row count. Every read
 * method runs a SELECT, finds the eighteen column positions by name and copies each row into a new
 * Group, turning SQL NULL into Java null for the boxed fields. The two Rx methods wrap the same
 * reads in a Flowable that Room re-runs whenever the groups table changes.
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
 * Implements GroupDao against the groups table. All its fields are final and are set only in the
 * constructor, so the adapters and statements built there are shared by every later call. Each
 * method opens its own transaction or query instead of expecting the caller to open one.
 */
@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * Database that every method runs against. Its beginTransaction, setTransactionSuccessful and
   * endTransaction calls make each write atomic, and its invalidation tracking lets the Flowable
   * reads see table changes.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by both insertGroup and insertGroups, so the single and the bulk path
   * write the same eighteen columns in the same placeholder order.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  /**
   * Delete adapter that matches on id alone, so deleteGroup and deleteGroups ignore every other
   * field of the Group they are given.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  /**
   * Reusable UPDATE of temp_name by group_id. This statement and the next three all follow the
   * same cycle: acquire, bind, execute inside a transaction, then release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTempName;

  /**
   * Reusable UPDATE that writes atall_toggle for one group_id and is used only by
   * updateAtallToggle.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAtallToggle;

  /**
   * Reusable UPDATE that writes invited_toggle for one group_id and is used only by
   * updateInviteToggle.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateInviteToggle;

  /**
   * Reusable UPDATE that writes the num column for one group_id and is used only by
   * updateMemberCnt.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMemberCnt;

  /**
   * Only creates the adapter and statement objects. Each one supplies its SQL through createQuery
   * and compiles it when first acquired, so nothing touches the database until a DAO method runs.
   */
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each Group becomes one INSERT. The same adapter serves one row or a list of rows, binding
    // each Group in turn through the bind method below.
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes with the new one on the primary
        // key or on a unique constraint, then inserts the new row in its place. Every column is
        // therefore overwritten: a Group with null fields stores NULL over the earlier values
        // instead of keeping them. The order of the column list fixes the placeholder positions
        // that bind fills.
        return "INSERT OR REPLACE INTO `groups` (`id`,`group_id`,`name`,`temp_name`,`avatar`,`owner`,`declared`,`type`,`permission`,`member_count`,`joined`,`is_notice`,`create_date`,`group_domain`,`atall_toggle`,`invited_toggle`,`review`,`num`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 18 in the order of the column list above. Reordering either side
      // without the other would put values into the wrong columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Positions 1 to 14 all get this null check. A Java null is bound as SQL NULL, because
        // unboxing a null Long or Integer to call bindLong would throw a NullPointerException.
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
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        if (value.getTempName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTempName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getGroupOwner() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupOwner());
        }
        if (value.getGroupDeclared() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupDeclared());
        }
        // type, permission, member_count, joined and is_notice are Integers widened to long for
        // binding. A type of 3, for example, is stored as the integer 3, which is the value
        // getEventGroups filters on, and a joined of 1 is what the joined queries select.
        if (value.getGroupType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getGroupType());
        }
        if (value.getGroupPermission() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getGroupPermission());
        }
        if (value.getMemberCount() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMemberCount());
        }
        if (value.getJoined() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getJoined());
        }
        if (value.getIsNotice() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getIsNotice());
        }
        if (value.getGroupCreateDate() == null) {
          stmt.bindNull(13);
        } else {
          // create_date is bound as text, not as a number. The ORDER BY create_date in the read
          // methods therefore compares these strings as they are stored.
          stmt.bindString(13, value.getGroupCreateDate());
        }
        if (value.getGroupDomain() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupDomain());
        }
        // Positions 15 to 18 are bound as plain numbers with no null branch, so this path never
        // writes NULL into atall_toggle, invited_toggle, review or num.
        stmt.bindLong(15, value.getAtAllToggle());
        stmt.bindLong(16, value.getInvitedToggle());
        stmt.bindLong(17, value.getReview());
        stmt.bindLong(18, value.getNum());
      }
    };
    // Used by both delete methods. Only the key is bound, so the Group passed in needs nothing but
    // its id set.
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Only id picks the row. A Group whose id is null matches nothing, because id = NULL is
        // never true in SQL, so the delete count comes back as 0.
        return "DELETE FROM `groups` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // A null id is bound as NULL rather than unboxed, which keeps the null case from throwing
        // and turns it into a delete of zero rows.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Compiled once when first acquired and then reused by every updateTempName call that finds it
    // free.
    this.__preparedStmtOfUpdateTempName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new value and placeholder 2 is the group_id, the reverse of the
        // Java argument order in updateTempName, and that method binds them this way round. Every
        // row with that group_id is changed, not just the first.
        final String _query = "UPDATE groups SET temp_name = ? WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAtallToggle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same parameter layout as the temp_name statement: the new toggle value is first and
        // group_id second.
        final String _query = "UPDATE groups SET atall_toggle = ? WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInviteToggle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value goes into invited_toggle, with the same two-placeholder layout as the other
        // update statements.
        final String _query = "UPDATE groups SET invited_toggle = ? WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMemberCnt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the num column. member_count is a separate column that this statement leaves
        // unchanged.
        final String _query = "UPDATE groups SET num = ? WHERE group_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row in its own transaction and returns the row id that SQLite reports
   * for the insert. If the insert throws, setTransactionSuccessful is skipped and endTransaction
   * in the finally block rolls the write back.
   */
  @Override
  public Long insertGroup(final Group group) {
    // Room check that throws when this is called from a suspending Room transaction on a different
    // coroutine context, because this blocking call could not join that transaction's connection.
    // Every blocking method here runs the same check first.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id comes from SQLite's executeInsert, so for a replaced row it is the id of
      // the new row that took the old row's place.
      final Long _result = __insertionAdapterOfGroup.insertAndReturnId(group);
      // Reached only after the insert succeeds. endTransaction commits only when this line has run
      // and otherwise discards the work.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every row is stored or, if any insert
   * throws, none is. One id is returned per Group in list order; an empty list writes nothing and
   * returns an empty list, and a null list throws.
   */
  @Override
  public List<Long> insertGroups(final List<Group> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same insert statement is reused for every element, so a list of three Groups runs
      // three inserts in a row inside the single transaction opened above.
      final List<Long> _result = __insertionAdapterOfGroup.insertAndReturnIdsList(groups);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches group.id and returns how many rows were removed: 1 when such
   * a row exists, 0 when none does or when id is null.
   */
  @Override
  public int deleteGroup(final Group group) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE and returns the affected row count. Adding it to a total that
      // starts at 0 simply yields that count.
      _total +=__deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    // The count is returned only after endTransaction has run. If the caller already holds a
    // transaction, this one nests inside it and the delete becomes permanent only when the outer
    // transaction commits.
    return _total;
  }

  /**
   * Deletes each Group by id in one transaction and returns the total number of rows removed
   * across the list.
   */
  @Override
  public int deleteGroups(final List<Group> groups) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element and adds up the counts. For
      // three Groups where one id has no row, the total is 2; an empty list gives 0.
      _total +=__deletionAdapterOfGroup.handleMultiple(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  /**
   * Sets temp_name on every row with the given group_id and returns how many rows changed. A
   * result of 0 means that no row has this group_id.
   */
  @Override
  public int updateTempName(final String groupId, final String tempName) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement if it is free, or a fresh one if another
    // call is using it. Whatever it returns must go back through release, which the finally block
    // below does even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTempName.acquire();
    int _argIndex = 1;
    // A null tempName is bound as NULL, which clears temp_name on the matching rows instead of
    // skipping them.
    if (tempName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tempName);
    }
    // Switches to the second placeholder, the WHERE value, so the method's first argument ends up
    // bound last.
    _argIndex = 2;
    // A null groupId binds NULL. Since group_id = NULL never matches, the update changes nothing
    // and returns 0.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    // Binding happens before the transaction opens and only the execute runs inside it, so a
    // failure rolls back just this single UPDATE.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE changed. For example, two rows
      // that share a group_id give 2.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is not handed to another
      // caller while this call still has it.
      __preparedStmtOfUpdateTempName.release(_stmt);
    }
  }

  /**
   * Writes toggle into atall_toggle for every row with groupId and returns the changed-row count.
   * There is no range check, so any int is stored as given, not only 0 or 1.
   */
  @Override
  public int updateAtallToggle(final String groupId, final int toggle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAtallToggle.acquire();
    int _argIndex = 1;
    // The int is widened to long and needs no null branch; only the groupId binding below has one.
    _stmt.bindLong(_argIndex, toggle);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAtallToggle.release(_stmt);
    }
  }

  /**
   * Writes receptible into invited_toggle for every row with groupId and returns the changed-row
   * count. The value is stored unchecked, and a null groupId changes no rows.
   */
  @Override
  public int updateInviteToggle(final String groupId, final int receptible) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInviteToggle.acquire();
    int _argIndex = 1;
    // Placeholder 1 takes the value and placeholder 2 takes the group id, matching the order in
    // the SQL rather than the order of the parameters.
    _stmt.bindLong(_argIndex, receptible);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInviteToggle.release(_stmt);
    }
  }

  /**
   * Stores count in the num column of every row with groupId and returns the number of rows
   * changed. member_count keeps whatever value it had.
   */
  @Override
  public int updateMemberCnt(final String groupId, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMemberCnt.acquire();
    int _argIndex = 1;
    // count is bound unchanged, so a negative or zero count is written exactly as given.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMemberCnt.release(_stmt);
    }
  }

  /**
   * Returns a Flowable that runs the joined-groups query when subscribed and again every time Room
   * reports a change to the groups table, emitting a new list each time. Any write to groups
   * triggers a re-run, even one that only touches rows with joined other than 1, so subscribers
   * can receive a list equal to the previous one.
   */
  @Override
  public Flowable<List<Group>> getJoinedGroupsRx() {
    // joined = 1 leaves out rows whose joined is 0, NULL or any other value. create_date is stored
    // as text, so if the comparison is textual then '9' sorts ahead of '10' in descending order;
    // the stored format decides whether this really means newest first.
    final String _sql = "SELECT * FROM groups WHERE joined = 1 ORDER BY create_date desc";
    // Acquired once with zero arguments and kept for the life of the Flowable, because every
    // re-run reuses it. For that reason it is released in finalize below and not after the first
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The table array lists what Room's
    // invalidation tracker watches, so only changes to groups wake this Flowable.
    return RxRoom.createFlowable(__db, false, new String[]{"groups"}, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        // Passing false means the cursor is not copied into memory first, and the null
        // cancellation signal means the read cannot be cancelled. Each run opens its own cursor,
        // which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name, once per run, so the column order of SELECT * does
          // not matter. If a column is missing, getColumnIndexOrThrow throws and the whole read
          // fails instead of filling a field from the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
          final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
          final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
          final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
          final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
          final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
          final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
          final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          // The list is sized to the cursor's row count. When no row matches, the result is an
          // empty list, never null.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Group _item;
            _item = new Group();
            final Long _tmpId;
            // Boxed columns are checked with isNull first, because the Android cursor returns 0
            // from getLong or getInt for a NULL, which would look the same as a stored 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpGroupId;
            // getString already returns null for a NULL column, so the string fields need no
            // isNull check.
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpTempName;
            _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
            _item.setTempName(_tmpTempName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpGroupOwner;
            _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
            _item.setGroupOwner(_tmpGroupOwner);
            final String _tmpGroupDeclared;
            _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
            _item.setGroupDeclared(_tmpGroupDeclared);
            // type, permission, member_count, joined and is_notice keep NULL as null through this
            // isNull branch, mirroring how the insert binds them.
            final Integer _tmpGroupType;
            if (_cursor.isNull(_cursorIndexOfGroupType)) {
              _tmpGroupType = null;
            } else {
              _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            }
            _item.setGroupType(_tmpGroupType);
            final Integer _tmpGroupPermission;
            if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
              _tmpGroupPermission = null;
            } else {
              _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
            }
            _item.setGroupPermission(_tmpGroupPermission);
            final Integer _tmpMemberCount;
            if (_cursor.isNull(_cursorIndexOfMemberCount)) {
              _tmpMemberCount = null;
            } else {
              _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            }
            _item.setMemberCount(_tmpMemberCount);
            final Integer _tmpJoined;
            if (_cursor.isNull(_cursorIndexOfJoined)) {
              _tmpJoined = null;
            } else {
              _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
            }
            _item.setJoined(_tmpJoined);
            final Integer _tmpIsNotice;
            if (_cursor.isNull(_cursorIndexOfIsNotice)) {
              _tmpIsNotice = null;
            } else {
              _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
            }
            _item.setIsNotice(_tmpIsNotice);
            final String _tmpGroupCreateDate;
            _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
            _item.setGroupCreateDate(_tmpGroupCreateDate);
            final String _tmpGroupDomain;
            _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
            _item.setGroupDomain(_tmpGroupDomain);
            // The last four columns go into int locals with no isNull check, so a NULL in
            // atall_toggle, invited_toggle, review or num is read back as 0.
            final int _tmpAtAllToggle;
            _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
            _item.setAtAllToggle(_tmpAtAllToggle);
            final int _tmpInvitedToggle;
            _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
            _item.setInvitedToggle(_tmpInvitedToggle);
            final int _tmpReview;
            _tmpReview = _cursor.getInt(_cursorIndexOfReview);
            _item.setReview(_tmpReview);
            final int _tmpNum;
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            _item.setNum(_tmpNum);
            _result.add(_item);
          }
          // Each run returns a new list holding new Group objects, so no objects are shared
          // between emissions.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Called when the Callable is garbage collected, which is after the Flowable can no longer
      // re-run the query. Releasing the statement earlier would return it to Room's pool while
      // this Flowable might still bind and run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking, one-shot version of getJoinedGroupsRx. It uses the same SQL and the same row
   * mapping, runs once on the calling thread and releases the query in its finally block because
   * nothing else will reuse it.
   */
  @Override
  public List<Group> getJoinedGroups() {
    final String _sql = "SELECT * FROM groups WHERE joined = 1 ORDER BY create_date desc";
    // A pooled query object taken here must go back through release; the finally block below
    // guarantees this on every path after the cursor opens.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously. The cursor stays open until the finally block, so all mapping
    // happens before the method returns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      // Same capacity rule as the Rx read: zero matching rows gives an empty list.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _item.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _item.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _item.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _item.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _item.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _item.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _item.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _item.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _item.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _item.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _item.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        _result.add(_item);
      }
      // Returns a list that the caller owns; it stays valid after the cursor is closed because
      // every field has already been copied out.
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored group whether or not joined is 1, in the same create_date text order as
   * the joined queries.
   */
  @Override
  public List<Group> getGroups() {
    // Has no WHERE clause, so the list holds every row in the table, and an empty table gives an
    // empty list.
    final String _sql = "SELECT * FROM groups ORDER BY create_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _item.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _item.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _item.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _item.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _item.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _item.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _item.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _item.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _item.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _item.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _item.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flowable for one group. The query is bound once with groupId and re-run after each change to
   * groups. Only the first matching row is mapped, and any further rows with the same group_id are
   * skipped.
   */
  @Override
  public Flowable<Group> getGroupByIdRx(final String groupId) {
    final String _sql = "SELECT * FROM groups WHERE group_id = ?";
    // One argument slot, for group_id. It is bound here once and reused by every re-run, so
    // watching a different group needs a new call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, and group_id = NULL matches no row.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Watches the groups table as a whole, so a change to any group, not only this one, re-runs
    // the lookup.
    return RxRoom.createFlowable(__db, false, new String[]{"groups"}, new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
          final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
          final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
          final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
          final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
          final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
          final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
          final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
          final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final Group _result;
          // moveToFirst returns false when no row has this group_id, and the callable then
          // produces null instead of a Group.
          if(_cursor.moveToFirst()) {
            _result = new Group();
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
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.setGroupName(_tmpGroupName);
            final String _tmpTempName;
            _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
            _result.setTempName(_tmpTempName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpGroupOwner;
            _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
            _result.setGroupOwner(_tmpGroupOwner);
            final String _tmpGroupDeclared;
            _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
            _result.setGroupDeclared(_tmpGroupDeclared);
            final Integer _tmpGroupType;
            if (_cursor.isNull(_cursorIndexOfGroupType)) {
              _tmpGroupType = null;
            } else {
              _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
            }
            _result.setGroupType(_tmpGroupType);
            final Integer _tmpGroupPermission;
            if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
              _tmpGroupPermission = null;
            } else {
              _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
            }
            _result.setGroupPermission(_tmpGroupPermission);
            final Integer _tmpMemberCount;
            if (_cursor.isNull(_cursorIndexOfMemberCount)) {
              _tmpMemberCount = null;
            } else {
              _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
            }
            _result.setMemberCount(_tmpMemberCount);
            final Integer _tmpJoined;
            if (_cursor.isNull(_cursorIndexOfJoined)) {
              _tmpJoined = null;
            } else {
              _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
            }
            _result.setJoined(_tmpJoined);
            final Integer _tmpIsNotice;
            if (_cursor.isNull(_cursorIndexOfIsNotice)) {
              _tmpIsNotice = null;
            } else {
              _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
            }
            _result.setIsNotice(_tmpIsNotice);
            final String _tmpGroupCreateDate;
            _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
            _result.setGroupCreateDate(_tmpGroupCreateDate);
            final String _tmpGroupDomain;
            _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
            _result.setGroupDomain(_tmpGroupDomain);
            final int _tmpAtAllToggle;
            _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
            _result.setAtAllToggle(_tmpAtAllToggle);
            final int _tmpInvitedToggle;
            _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
            _result.setInvitedToggle(_tmpInvitedToggle);
            final int _tmpReview;
            _tmpReview = _cursor.getInt(_cursorIndexOfReview);
            _result.setReview(_tmpReview);
            final int _tmpNum;
            _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            _result.setNum(_tmpNum);
          } else {
            // Reached when the cursor is empty, for example for an unknown or null groupId.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as the other Flowable: the bound query is released only when the
      // Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup by group_id. It returns the first matching Group, or null when none matches,
   * which includes the case of a null groupId.
   */
  @Override
  public Group getGroupById(final String groupId) {
    final String _sql = "SELECT * FROM groups WHERE group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    // Checked after binding but before the query, so a call from a suspending transaction fails
    // before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final Group _result;
      // Only the first row is read. If several rows share the group_id, which one comes first is
      // not fixed, because the SQL has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new Group();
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
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _result.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _result.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _result.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _result.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _result.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _result.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _result.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _result.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _result.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _result.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _result.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _result.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _result.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _result.setNum(_tmpNum);
      } else {
        // No match gives null instead of an empty Group, so callers must check for null before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * groupName is the whole LIKE pattern, so the caller must add any wildcards. 'team' on its own
   * matches only names equal to it apart from ASCII case, while '%team%' matches any name that
   * contains it.
   */
  @Override
  public List<Group> getFuzzyGroupsByName(final String groupName) {
    // The pattern is bound without escaping, so a literal % or _ in the search text acts as a
    // wildcard. SQLite's LIKE ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM groups WHERE name LIKE ? ORDER BY create_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern binds NULL. name LIKE NULL is never true, so the result is an empty list.
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _item.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _item.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _item.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _item.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _item.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _item.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _item.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _item.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _item.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _item.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _item.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        _result.add(_item);
      }
      // Matches are returned newest create_date first (by the stored text), not in order of how
      // well they match the pattern.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same pattern search as getFuzzyGroupsByName, narrowed to rows whose joined is exactly 1.
   */
  @Override
  public List<Group> getFuzzyJoinedGroupsByName(final String groupName) {
    // Both conditions must hold: joined equal to 1 and name matching the caller's pattern. The
    // order is the same create_date descending order used by getJoinedGroups.
    final String _sql = "SELECT * FROM groups WHERE joined = 1 AND name LIKE ? ORDER BY create_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupName yields no rows, as in the unfiltered fuzzy search.
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _item.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _item.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _item.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _item.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _item.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _item.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _item.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _item.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _item.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _item.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _item.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at run time because its length depends on the input. For three ids the SQL
   * ends in IN (?,?,?) and the ids are bound at positions 1, 2 and 3.
   */
  @Override
  public List<Group> getGroupsByIds(final List<String> groupIds) {
    // A fresh builder for this call's SQL. The text differs by list size, so it cannot be kept as
    // a fixed constant like the other queries.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM groups WHERE group_id IN (");
    // groupIds must not be null, because size() on a null list throws a NullPointerException
    // before any SQL runs.
    final int _inputSize = groupIds.size();
    // appendPlaceholders writes n question marks separated by commas. For an empty list it writes
    // none, which leaves IN ().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The 0 is the number of fixed arguments before the list, and there are none. The statement is
    // therefore acquired with exactly one slot per placeholder.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows list order, so each id lands in its own placeholder. A null entry binds
    // NULL, which matches no row, and a duplicated id still returns its row only once, because IN
    // only tests membership.
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // Advances in step with the placeholders, so after the loop _argIndex equals _argCount + 1.
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      // There is no ORDER BY, so rows come back in whatever order SQLite produces and need not
      // follow groupIds. Ids that have no row are simply left out of the result.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item_1;
        _item_1 = new Group();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item_1.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item_1.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _item_1.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item_1.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _item_1.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _item_1.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item_1.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _item_1.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _item_1.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _item_1.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _item_1.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _item_1.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _item_1.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _item_1.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _item_1.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item_1.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item_1.setNum(_tmpNum);
        _result.add(_item_1);
      }
      // The result can be shorter than groupIds when some ids are missing or repeated, so callers
      // should not match results to inputs by position.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose type column equals 3, whether or not joined is 1, sorted by name.
   */
  @Override
  public List<Group> getEventGroups() {
    // COLLATE LOCALIZED uses the collator that Android registers on its SQLite databases, so names
    // sort by the device locale's rules instead of raw character codes. Rows whose type is NULL or
    // any value other than 3 are left out.
    final String _sql = "SELECT * FROM groups WHERE type = 3 ORDER BY name  collate LOCALIZED asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTempName = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_name");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfGroupOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfGroupDeclared = CursorUtil.getColumnIndexOrThrow(_cursor, "declared");
      final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfGroupPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "joined");
      final int _cursorIndexOfIsNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notice");
      final int _cursorIndexOfGroupCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final int _cursorIndexOfGroupDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "group_domain");
      final int _cursorIndexOfAtAllToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "atall_toggle");
      final int _cursorIndexOfInvitedToggle = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_toggle");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      // An empty list comes back when no row has type 3.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        _item = new Group();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpTempName;
        _tmpTempName = _cursor.getString(_cursorIndexOfTempName);
        _item.setTempName(_tmpTempName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final String _tmpGroupOwner;
        _tmpGroupOwner = _cursor.getString(_cursorIndexOfGroupOwner);
        _item.setGroupOwner(_tmpGroupOwner);
        final String _tmpGroupDeclared;
        _tmpGroupDeclared = _cursor.getString(_cursorIndexOfGroupDeclared);
        _item.setGroupDeclared(_tmpGroupDeclared);
        final Integer _tmpGroupType;
        if (_cursor.isNull(_cursorIndexOfGroupType)) {
          _tmpGroupType = null;
        } else {
          _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
        }
        _item.setGroupType(_tmpGroupType);
        final Integer _tmpGroupPermission;
        if (_cursor.isNull(_cursorIndexOfGroupPermission)) {
          _tmpGroupPermission = null;
        } else {
          _tmpGroupPermission = _cursor.getInt(_cursorIndexOfGroupPermission);
        }
        _item.setGroupPermission(_tmpGroupPermission);
        final Integer _tmpMemberCount;
        if (_cursor.isNull(_cursorIndexOfMemberCount)) {
          _tmpMemberCount = null;
        } else {
          _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        }
        _item.setMemberCount(_tmpMemberCount);
        final Integer _tmpJoined;
        if (_cursor.isNull(_cursorIndexOfJoined)) {
          _tmpJoined = null;
        } else {
          _tmpJoined = _cursor.getInt(_cursorIndexOfJoined);
        }
        _item.setJoined(_tmpJoined);
        final Integer _tmpIsNotice;
        if (_cursor.isNull(_cursorIndexOfIsNotice)) {
          _tmpIsNotice = null;
        } else {
          _tmpIsNotice = _cursor.getInt(_cursorIndexOfIsNotice);
        }
        _item.setIsNotice(_tmpIsNotice);
        final String _tmpGroupCreateDate;
        _tmpGroupCreateDate = _cursor.getString(_cursorIndexOfGroupCreateDate);
        _item.setGroupCreateDate(_tmpGroupCreateDate);
        final String _tmpGroupDomain;
        _tmpGroupDomain = _cursor.getString(_cursorIndexOfGroupDomain);
        _item.setGroupDomain(_tmpGroupDomain);
        final int _tmpAtAllToggle;
        _tmpAtAllToggle = _cursor.getInt(_cursorIndexOfAtAllToggle);
        _item.setAtAllToggle(_tmpAtAllToggle);
        final int _tmpInvitedToggle;
        _tmpInvitedToggle = _cursor.getInt(_cursorIndexOfInvitedToggle);
        _item.setInvitedToggle(_tmpInvitedToggle);
        final int _tmpReview;
        _tmpReview = _cursor.getInt(_cursorIndexOfReview);
        _item.setReview(_tmpReview);
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.setNum(_tmpNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in the finally block like every other one-shot read, so the pooled query returns
      // even when mapping throws.
      _statement.release();
    }
  }
}
