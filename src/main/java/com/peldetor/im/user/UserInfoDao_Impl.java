package com.peldetor.im.user;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of UserInfoDao (table t_im_user), written in the form Room 2.3 generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_im_user` (`id`,`imNo`,`displayName`,`petName`,`avatar`,`phone`,`position`,`orgName`,`corpId`,`comName`,`corpName`,`corpType`,`userType`,`empId`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImNo());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getPetName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPetName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPosition());
        }
        if (value.getOrgName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOrgName());
        }
        if (value.getCorpId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCorpId());
        }
        if (value.getComName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getComName());
        }
        if (value.getCorpName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCorpName());
        }
        stmt.bindLong(12, value.getCorpType());
        stmt.bindLong(13, value.getUserType());
        if (value.getEmpId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmpId());
        }
        stmt.bindLong(15, value.getUpdateTime());
      }
    };
  }

  @Override
  public Long insertUser(final UserInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertUsers(final List<UserInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfUserInfo.insertAndReturnIdsList(infos);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserInfo getUser(final String id) {
    final String _sql = "select * from t_im_user where id = ? ";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imNo");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfComName = CursorUtil.getColumnIndexOrThrow(_cursor, "comName");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfCorpType = CursorUtil.getColumnIndexOrThrow(_cursor, "corpType");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "empId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final UserInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpImNo;
        _tmpImNo = _cursor.getString(_cursorIndexOfImNo);
        _result.setImNo(_tmpImNo);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _result.setPetName(_tmpPetName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.setPhone(_tmpPhone);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpOrgName;
        _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        _result.setOrgName(_tmpOrgName);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _result.setCorpId(_tmpCorpId);
        final String _tmpComName;
        _tmpComName = _cursor.getString(_cursorIndexOfComName);
        _result.setComName(_tmpComName);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _result.setCorpName(_tmpCorpName);
        final int _tmpCorpType;
        _tmpCorpType = _cursor.getInt(_cursorIndexOfCorpType);
        _result.setCorpType(_tmpCorpType);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpEmpId;
        _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        _result.setEmpId(_tmpEmpId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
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
  public List<UserInfo> getUsers(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from t_im_user where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _cursorIndexOfImNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imNo");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfComName = CursorUtil.getColumnIndexOrThrow(_cursor, "comName");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfCorpType = CursorUtil.getColumnIndexOrThrow(_cursor, "corpType");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "empId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item_1;
        _item_1 = new UserInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpImNo;
        _tmpImNo = _cursor.getString(_cursorIndexOfImNo);
        _item_1.setImNo(_tmpImNo);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item_1.setDisplayName(_tmpDisplayName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _item_1.setPetName(_tmpPetName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item_1.setAvatar(_tmpAvatar);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item_1.setPhone(_tmpPhone);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final String _tmpOrgName;
        _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        _item_1.setOrgName(_tmpOrgName);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _item_1.setCorpId(_tmpCorpId);
        final String _tmpComName;
        _tmpComName = _cursor.getString(_cursorIndexOfComName);
        _item_1.setComName(_tmpComName);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _item_1.setCorpName(_tmpCorpName);
        final int _tmpCorpType;
        _tmpCorpType = _cursor.getInt(_cursorIndexOfCorpType);
        _item_1.setCorpType(_tmpCorpType);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item_1.setUserType(_tmpUserType);
        final String _tmpEmpId;
        _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        _item_1.setEmpId(_tmpEmpId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserInfo> getUsersByPhone(final List<String> phones) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from t_im_user where phone in (");
    final int _inputSize = phones.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : phones) {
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
      final int _cursorIndexOfImNo = CursorUtil.getColumnIndexOrThrow(_cursor, "imNo");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfPetName = CursorUtil.getColumnIndexOrThrow(_cursor, "petName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
      final int _cursorIndexOfCorpId = CursorUtil.getColumnIndexOrThrow(_cursor, "corpId");
      final int _cursorIndexOfComName = CursorUtil.getColumnIndexOrThrow(_cursor, "comName");
      final int _cursorIndexOfCorpName = CursorUtil.getColumnIndexOrThrow(_cursor, "corpName");
      final int _cursorIndexOfCorpType = CursorUtil.getColumnIndexOrThrow(_cursor, "corpType");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "empId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item_1;
        _item_1 = new UserInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpImNo;
        _tmpImNo = _cursor.getString(_cursorIndexOfImNo);
        _item_1.setImNo(_tmpImNo);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item_1.setDisplayName(_tmpDisplayName);
        final String _tmpPetName;
        _tmpPetName = _cursor.getString(_cursorIndexOfPetName);
        _item_1.setPetName(_tmpPetName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item_1.setAvatar(_tmpAvatar);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item_1.setPhone(_tmpPhone);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final String _tmpOrgName;
        _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
        _item_1.setOrgName(_tmpOrgName);
        final String _tmpCorpId;
        _tmpCorpId = _cursor.getString(_cursorIndexOfCorpId);
        _item_1.setCorpId(_tmpCorpId);
        final String _tmpComName;
        _tmpComName = _cursor.getString(_cursorIndexOfComName);
        _item_1.setComName(_tmpComName);
        final String _tmpCorpName;
        _tmpCorpName = _cursor.getString(_cursorIndexOfCorpName);
        _item_1.setCorpName(_tmpCorpName);
        final int _tmpCorpType;
        _tmpCorpType = _cursor.getInt(_cursorIndexOfCorpType);
        _item_1.setCorpType(_tmpCorpType);
        final int _tmpUserType;
        _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        _item_1.setUserType(_tmpUserType);
        final String _tmpEmpId;
        _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        _item_1.setEmpId(_tmpEmpId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
