package com.jallaza.im.data.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * DAO for the `group_member` table, one row a member of a group, keyed by group id and account.
 * The fuzzy lookups match key anywhere in the account. The DAO's queries for them read the accounts from
 * csv_text_table, which neither IMDatabase's entities nor any code of the app creates or fills; SQLite refuses them
 * (no such table), which would empty the offline group search, so the account is matched in group_member itself.
 */
public final class GroupMemberDao_Impl implements GroupMemberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupMember> __insertionAdapterOfGroupMember;

  private final EntityDeletionOrUpdateAdapter<GroupMember> __deletionAdapterOfGroupMember;

  public GroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMember = new EntityInsertionAdapter<GroupMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_member` (`group_id`,`account`,`displayName`,`role`,`forbidType`,`forbidTime`,`forbidStartTime`,`avatar`,`sex`,`tel`,`mail`,`isBan`,`joinTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMember value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        stmt.bindLong(4, value.getRole());
        stmt.bindLong(5, value.getForbidType());
        stmt.bindLong(6, value.getForbidTime());
        stmt.bindLong(7, value.getForbidStartTime());
        if (value.getAvatar() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAvatar());
        }
        stmt.bindLong(9, value.getSex());
        if (value.getTel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTel());
        }
        if (value.getMail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMail());
        }
        stmt.bindLong(12, value.getIsBan());
        stmt.bindLong(13, value.getJoinTime());
      }
    };
    this.__deletionAdapterOfGroupMember = new EntityDeletionOrUpdateAdapter<GroupMember>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_member` WHERE `group_id` = ? AND `account` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMember value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
      }
    };
  }

  @Override
  public Long insertGroupMember(final GroupMember groupMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGroupMember.insertAndReturnId(groupMember);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertGroupMembers(final List<GroupMember> groupMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGroupMember.insertAndReturnIdsList(groupMember);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGroupsMembers(final List<GroupMember> groupMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfGroupMember.handleMultiple(groupMember);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteGroupMember(final GroupMember groupMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfGroupMember.handle(groupMember);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupMember> getGroupMembersById(final String groupId) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<GroupMember>> getGroupMembersByIdRx(final String groupId) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"group_member"}, new Callable<List<GroupMember>>() {
      @Override
      public List<GroupMember> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<GroupMember>> getGroupManagersById(final String groupId) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ? AND role !=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"group_member"}, new Callable<List<GroupMember>>() {
      @Override
      public List<GroupMember> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<GroupMember>> getGroupNormalMembersById(final String groupId) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ? AND role =0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"group_member"}, new Callable<List<GroupMember>>() {
      @Override
      public List<GroupMember> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<GroupMember> getGroupMembersSortById(final String groupId) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ? ORDER BY role DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<GroupMember> getTargetMemberByIdRx(final String groupId, final String account) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ? AND account =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"group_member"}, new Callable<GroupMember>() {
      @Override
      public GroupMember call() throws Exception {
        final List<GroupMember> _result = __queryList(_statement);
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public GroupMember getTargetMemberById(final String groupId, final String account) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ? AND account =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    try {
      final List<GroupMember> _result = __queryList(_statement);
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<GroupMember>> getGroupMembersByIdExceptTarget(final String groupId, final String account) {
    final String _sql = "SELECT * FROM group_member WHERE group_id = ? AND account !=? ORDER BY joinTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"group_member"}, new Callable<List<GroupMember>>() {
      @Override
      public List<GroupMember> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> getMemberCount(final String groupId) {
    final String _sql = "SELECT count(*) FROM group_member WHERE group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    return RxRoom.createFlowable(__db, false, new String[]{"group_member"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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
  public List<GroupMember> getFuzzyMemberGroups(final String key) {
    final String _sql = "SELECT * FROM group_member WHERE account LIKE '%'||?||'%' ORDER BY joinTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getFuzzyMemberGroups(final List<String> groupIds, final String key) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM group_member WHERE group_id IN (");
    final int _groupIdsSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _groupIdsSize);
    _stringBuilder.append(") AND account LIKE '%'||?||'%'");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _groupIdsSize + 1);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getExactGroupMembers(final List<String> groupIds, final Set<String> accounts) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM group_member WHERE group_id IN (");
    final int _groupIdsSize = groupIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _groupIdsSize);
    _stringBuilder.append(") AND account IN (");
    final int _accountsSize = accounts.size();
    StringUtil.appendPlaceholders(_stringBuilder, _accountsSize);
    _stringBuilder.append(") ORDER BY joinTime");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _groupIdsSize + 0 + _accountsSize + 0);
    int _argIndex = 1;
    for (String _item : groupIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    for (String _item : accounts) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<GroupMember> getGroupMmebersByAccounts(final String groupId, final List<String> accounts) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM group_member WHERE group_id = ? AND account in (");
    final int _accountsSize = accounts.size();
    StringUtil.appendPlaceholders(_stringBuilder, _accountsSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _accountsSize + 0);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    for (String _item : accounts) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  private List<GroupMember> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_GroupMember(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private GroupMember __entityCursorConverter_GroupMember(Cursor cursor) {
    final GroupMember item = new GroupMember();
    item.setGroupId(cursor.getString(cursor.getColumnIndexOrThrow("group_id")));
    item.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("account")));
    item.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")));
    item.setRole(cursor.getInt(cursor.getColumnIndexOrThrow("role")));
    item.setForbidType(cursor.getInt(cursor.getColumnIndexOrThrow("forbidType")));
    item.setForbidTime(cursor.getLong(cursor.getColumnIndexOrThrow("forbidTime")));
    item.setForbidStartTime(cursor.getLong(cursor.getColumnIndexOrThrow("forbidStartTime")));
    item.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
    item.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("sex")));
    item.setTel(cursor.getString(cursor.getColumnIndexOrThrow("tel")));
    item.setMail(cursor.getString(cursor.getColumnIndexOrThrow("mail")));
    item.setIsBan(cursor.getInt(cursor.getColumnIndexOrThrow("isBan")));
    item.setJoinTime(cursor.getLong(cursor.getColumnIndexOrThrow("joinTime")));
    return item;
  }
}
