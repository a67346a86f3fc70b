/*
 * Stores and reads Appointment rows in a Room-managed SQLite table through three operations. The
 * constructor builds one insertion adapter that holds the upsert SQL and binds each Appointment
 * field to a numbered placeholder, and insertAppointment runs that adapter inside a transaction.
 * getAppointmentById maps at most one matching row back into an Appointment, or returns null.
 * deleteAppointmentByIds builds an IN clause sized to the list it is given and deletes inside a
 * transaction, and all three methods first assert they are not inside a suspending transaction.
 */
package com.jallaza.email.data.model.ews;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class AppointmentDao_Impl implements AppointmentDao{
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Appointment> __insertionAdapterOfAppointment;

  public AppointmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointment = new EntityInsertionAdapter<Appointment>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing one on a unique or primary
        // key replace it instead of failing. The column order here fixes the placeholder numbers
        // used in bind.
        return "INSERT OR REPLACE INTO `Appointment` (`appointmentId`,`location`,`whenTime`,`start`,`end`,`responseType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Appointment value) {
        // Placeholder indexes are 1-based and must match the column list above. Each nullable
        // string is bound as SQL NULL explicitly rather than passed through as a Java null.
        if (value.getAppointmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppointmentId());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocation());
        }
        if (value.getWhenTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWhenTime());
        }
        if (value.getStart() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStart());
        }
        if (value.getEnd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEnd());
        }
        // responseType has no null branch; it is always bound as an integer.
        stmt.bindLong(6, value.getResponseType());
      }
    };
  }

  @Override
  public void insertAppointment(Appointment appointment) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
    // block rolls the insert back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppointment.insert(appointment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Appointment getAppointmentById(String appointmentId) {
    // "limit 0,1" means offset 0 with at most one row, so the cursor holds one row or none.
    final String _sql = "select *  from appointment where appointmentId  = ? limit 0,1";
    // The query is acquired from a pool sized for one argument and is handed back by release in
    // the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (appointmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appointmentId);
    }
    __db.assertNotSuspendingTransaction();
    // false requests no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so the order that select * returns does not matter.
      // A missing column throws instead of silently reading the wrong field.
      final int _cursorIndexOfAppointmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentId");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfWhenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "whenTime");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfResponseType = CursorUtil.getColumnIndexOrThrow(_cursor, "responseType");
      final Appointment _result;
      // If no row matches, moveToFirst is false and the caller receives null rather than an empty
      // Appointment.
      if(_cursor.moveToFirst()) {
        _result = new Appointment();
        _result.setAppointmentId(_cursor.getString(_cursorIndexOfAppointmentId));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setWhenTime(_cursor.getString(_cursorIndexOfWhenTime));
        _result.setStart(_cursor.getString(_cursorIndexOfStart));
        _result.setEnd(_cursor.getString(_cursorIndexOfEnd));
        _result.setResponseType(_cursor.getInt(_cursorIndexOfResponseType));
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
  public void deleteAppointmentByIds(List<String> appointmentIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete  from appointment where appointmentId in ( ");
    // Calling with a null list throws a NullPointerException here. With three ids the SQL becomes
    // "delete  from appointment where appointmentId in ( ?,?,?) ".
    final int _inputSize = appointmentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Ids are bound in list order starting at 1, which matches the placeholders appended above.
    int _argIndex = 1;
    for (String _item : appointmentIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so ids with no matching row are ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
