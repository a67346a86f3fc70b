/*
 * Stores and reads Expression rows in the expression table through a RoomDatabase. The constructor
 * builds three reusable statement adapters (insert-or-replace, delete and update), each binding an
 * Expression's fields by position. Every write method wraps one adapter call in a transaction. The
 * read methods acquire a pooled query, map cursor rows onto new Expression objects through
 * setters, and release the query. Lists come back ordered by weight, highest first, either once or
 * as a Flowable that re-runs when the table changes, while imgMd serves as the row key for delete,
 * update and single lookup.
 */
package com.jallaza.im.data.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ExpressionDao_Impl implements ExpressionDao {
  /**
   * Every adapter and query runs against this database; the adapters are bound to it at
   * construction, so one instance serves exactly one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Expression> __insertionAdapterOfExpression;

  private final EntityDeletionOrUpdateAdapter<Expression> __deletionAdapterOfExpression;

  private final EntityDeletionOrUpdateAdapter<Expression> __updateAdapterOfExpression;

  public ExpressionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpression = new EntityInsertionAdapter<Expression>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that conflicts on a unique key and inserts the new one, so
        // storing an Expression whose imgMd already exists overwrites that row instead of
        // throwing.
        return "INSERT OR REPLACE INTO `expression` (`imgMd`,`imgUrl`,`id`,`weight`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expression value) {
        // Positions 1 to 4 follow the column list in the INSERT; nullable strings need bindNull
        // because bindString rejects a null value.
        if (value.getImgMd() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImgMd());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImgUrl());
        }
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getWeight());
      }
    };
    this.__deletionAdapterOfExpression = new EntityDeletionOrUpdateAdapter<Expression>(__db) {
      @Override
      public String createQuery() {
        // Only imgMd picks the row to delete; every other field of the passed object is ignored.
        return "DELETE FROM `expression` WHERE `imgMd` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expression value) {
        if (value.getImgMd() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImgMd());
        }
      }
    };
    this.__updateAdapterOfExpression = new EntityDeletionOrUpdateAdapter<Expression>(__db) {
      @Override
      public String createQuery() {
        // imgMd appears both in SET and in WHERE and is bound from the same getter, so an update
        // can never change a row's imgMd; OR ABORT makes a constraint conflict throw, and the
        // surrounding transaction is then rolled back.
        return "UPDATE OR ABORT `expression` SET `imgMd` = ?,`imgUrl` = ?,`id` = ?,`weight` = ? WHERE `imgMd` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expression value) {
        if (value.getImgMd() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImgMd());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImgUrl());
        }
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getWeight());
        // Parameter 5 feeds the WHERE clause; a null imgMd produces imgMd = NULL, which matches no
        // row, so that object updates nothing.
        if (value.getImgMd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImgMd());
        }
      }
    };
  }

  @Override
  public List<Long> insertExpressions(final List<Expression> expressions) {
    // Room guard that throws when this blocking call is made inside a suspending transaction; the
    // begin, setTransactionSuccessful, finally-end sequence commits only when the adapter call
    // returns normally, otherwise endTransaction rolls everything back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the input list, and all inserts commit together or
      // none do.
      List<Long> _result = __insertionAdapterOfExpression.insertAndReturnIdsList(expressions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insertExpression(final Expression expression) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The primitive row id is boxed into the Long return value.
      long _result = __insertionAdapterOfExpression.insertAndReturnId(expression);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteExpressions(final Expression... expressions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple sums the rows each statement affected, so an Expression whose imgMd is not
      // stored adds 0; deleting three objects of which two exist returns 2.
      int _total = __deletionAdapterOfExpression.handleMultiple(expressions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateExpression(final Expression... expressions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Counted the same way as delete: rows matched by imgMd, summed over the varargs.
      int _total = __updateAdapterOfExpression.handleMultiple(expressions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Expression> getExpressions() {
    // Highest weight first; rows with equal weight come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM expression ORDER BY weight DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the mapping survives a change in column
      // order; a missing column throws.
      final int _cursorIndexOfImgMd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgMd");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // Sizing the list from the row count avoids regrowth; an empty table gives an empty list,
      // never null.
      final List<Expression> _result = new ArrayList<Expression>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Expression _item;
        _item = new Expression();
        final String _tmpImgMd;
        _tmpImgMd = _cursor.getString(_cursorIndexOfImgMd);
        _item.setImgMd(_tmpImgMd);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _item.setImgUrl(_tmpImgUrl);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query handed back to Room even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Expression>> getExpressionsRx() {
    final String _sql = "SELECT * FROM expression ORDER BY weight DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom watches the expression table and re-invokes this Callable after each change to it,
    // emitting a fresh list every time.
    return RxRoom.createFlowable(__db, false, new String[]{"expression"}, new Callable<List<Expression>>() {
      @Override
      public List<Expression> call() throws Exception {
        // The same _statement is reused for every emission, so it is not released here; only the
        // cursor is closed per run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfImgMd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgMd");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final List<Expression> _result = new ArrayList<Expression>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Expression _item;
            _item = new Expression();
            final String _tmpImgMd;
            _tmpImgMd = _cursor.getString(_cursorIndexOfImgMd);
            _item.setImgMd(_tmpImgMd);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            _item.setImgUrl(_tmpImgUrl);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWeight;
            _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this Callable is garbage-collected, because it has
        // to outlive every re-query of the Flowable.
        _statement.release();
      }
    });
  }

  @Override
  public Expression getExpressionByMd(final String imgMd) {
    final String _sql = "SELECT * FROM expression where imgMd = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and imgMd = NULL is never true, so null input yields a null
    // result.
    if (imgMd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imgMd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfImgMd = CursorUtil.getColumnIndexOrThrow(_cursor, "imgMd");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final Expression _result;
      // Only the first matching row is read; when no row matches the method returns null.
      if(_cursor.moveToFirst()) {
        final Expression _tmp;
        _tmp = new Expression();
        final String _tmpImgMd;
        _tmpImgMd = _cursor.getString(_cursorIndexOfImgMd);
        _tmp.setImgMd(_tmpImgMd);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        _tmp.setImgUrl(_tmpImgUrl);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _tmp.setId(_tmpId);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        _tmp.setWeight(_tmpWeight);
        _result = _tmp;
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
  public int getMaxWeight() {
    final String _sql = "SELECT max(weight) FROM expression";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads column 0 of the first row; a cursor with no row gives 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getExpressionCnt() {
    final String _sql = "SELECT COUNT(*) FROM expression";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // An empty table makes COUNT(*) return 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
