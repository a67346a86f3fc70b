package com.jallaza.im.data.persistence;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the `im_thread` table, one row a conversation, unique by sessionId. The list queries
 * read visible rows outside the subscription box, pinned first and then newest first; Flowable
 * queries emit again whenever the table changes.
 */
public final class ConversationDao_Impl extends ConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `im_thread` (`id`,`sessionId`,`sessionName`,`avatar`,`sessionType`,`securityType`,`sumCount`,`contactId`,`contactName`,`snippet`,`unreadCount`,`customerData`,`sendStatus`,`boxType`,`dateTime`,`bitFlag`,`messageType`,`messageCount`,`top`,`topTime`,`chatBg`,`notice`,`draft`,`isAt`,`isVideoCall`,`lastMsgId`,`firstUnreadMsg`,`disturb`,`invalid`,`groupType`,`isOfflineFetched`,`isOutSideSession`,`sessionLevel`,`isShow`,`isLaterDeal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getSessionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        stmt.bindLong(5, value.getSessionType());
        stmt.bindLong(6, value.getSecurityType());
        if (value.getSumCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSumCount());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactName());
        }
        if (value.getSnippet() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSnippet());
        }
        stmt.bindLong(11, value.getUnreadCount());
        if (value.getCustomerData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomerData());
        }
        stmt.bindLong(13, value.getSendStatus());
        stmt.bindLong(14, value.getBoxType());
        stmt.bindLong(15, value.getDateTime());
        stmt.bindLong(16, value.getBitFlag());
        stmt.bindLong(17, value.getMessageType());
        stmt.bindLong(18, value.getMessageCount());
        stmt.bindLong(19, value.getTop());
        stmt.bindLong(20, value.getTopTime());
        if (value.getChatBg() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getChatBg());
        }
        if (value.getNotice() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNotice());
        }
        if (value.getDraft() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDraft());
        }
        stmt.bindLong(24, value.getIsAt());
        stmt.bindLong(25, value.isVideoCall() ? 1 : 0);
        if (value.getLastMsgId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLastMsgId());
        }
        if (value.getFirstUnreadMsg() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFirstUnreadMsg());
        }
        stmt.bindLong(28, value.isDisturb() ? 1 : 0);
        stmt.bindLong(29, value.getInvalid());
        stmt.bindLong(30, value.getGroupType());
        stmt.bindLong(31, value.isOfflineFetched() ? 1 : 0);
        stmt.bindLong(32, value.getIsOutSideSession());
        stmt.bindLong(33, value.getSessionLevel());
        stmt.bindLong(34, value.getIsShow());
        stmt.bindLong(35, value.getIsLaterDeal());
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `im_thread` SET `id` = ?,`sessionId` = ?,`sessionName` = ?,`avatar` = ?,`sessionType` = ?,`securityType` = ?,`sumCount` = ?,`contactId` = ?,`contactName` = ?,`snippet` = ?,`unreadCount` = ?,`customerData` = ?,`sendStatus` = ?,`boxType` = ?,`dateTime` = ?,`bitFlag` = ?,`messageType` = ?,`messageCount` = ?,`top` = ?,`topTime` = ?,`chatBg` = ?,`notice` = ?,`draft` = ?,`isAt` = ?,`isVideoCall` = ?,`lastMsgId` = ?,`firstUnreadMsg` = ?,`disturb` = ?,`invalid` = ?,`groupType` = ?,`isOfflineFetched` = ?,`isOutSideSession` = ?,`sessionLevel` = ?,`isShow` = ?,`isLaterDeal` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        stmt.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getSessionName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSessionName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        stmt.bindLong(5, value.getSessionType());
        stmt.bindLong(6, value.getSecurityType());
        if (value.getSumCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSumCount());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getContactId());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContactName());
        }
        if (value.getSnippet() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSnippet());
        }
        stmt.bindLong(11, value.getUnreadCount());
        if (value.getCustomerData() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCustomerData());
        }
        stmt.bindLong(13, value.getSendStatus());
        stmt.bindLong(14, value.getBoxType());
        stmt.bindLong(15, value.getDateTime());
        stmt.bindLong(16, value.getBitFlag());
        stmt.bindLong(17, value.getMessageType());
        stmt.bindLong(18, value.getMessageCount());
        stmt.bindLong(19, value.getTop());
        stmt.bindLong(20, value.getTopTime());
        if (value.getChatBg() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getChatBg());
        }
        if (value.getNotice() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNotice());
        }
        if (value.getDraft() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getDraft());
        }
        stmt.bindLong(24, value.getIsAt());
        stmt.bindLong(25, value.isVideoCall() ? 1 : 0);
        if (value.getLastMsgId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLastMsgId());
        }
        if (value.getFirstUnreadMsg() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFirstUnreadMsg());
        }
        stmt.bindLong(28, value.isDisturb() ? 1 : 0);
        stmt.bindLong(29, value.getInvalid());
        stmt.bindLong(30, value.getGroupType());
        stmt.bindLong(31, value.isOfflineFetched() ? 1 : 0);
        stmt.bindLong(32, value.getIsOutSideSession());
        stmt.bindLong(33, value.getSessionLevel());
        stmt.bindLong(34, value.getIsShow());
        stmt.bindLong(35, value.getIsLaterDeal());
        stmt.bindLong(36, value.getId());
      }
    };
  }

  @Override
  public long insertConversation(final Conversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfConversation.insertAndReturnId(conversation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertConversationList(final List<Conversation> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfConversation.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateConversation(final Conversation conversation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfConversation.handle(conversation);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<Conversation> getConversation(final String sessionId) {
    final String _sql = "SELECT * FROM im_thread WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sessionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sessionId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<Conversation>() {
      @Override
      public Conversation call() throws Exception {
        return __queryOne(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Conversation getConversationBySessionId(final String sessionId) {
    final String _sql = "SELECT * FROM im_thread WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sessionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __queryOne(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Maybe<Conversation> getConversationBySessionIdRX(final String sessionId) {
    final String _sql = "SELECT * FROM im_thread WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sessionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sessionId);
    }
    return Maybe.fromCallable(new Callable<Conversation>() {
      @Override
      public Conversation call() throws Exception {
        return __queryOne(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Conversation getConversationById(final long id) {
    final String _sql = "SELECT * FROM im_thread WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryOne(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getConversation() {
    final String _sql = "SELECT * FROM im_thread WHERE isShow = 1 AND sessionLevel != 1 ORDER BY top DESC, topTime DESC, dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Conversation>> getConversationRX() {
    final String _sql = "SELECT * FROM im_thread WHERE isShow = 1 AND sessionLevel != 1 ORDER BY top DESC, topTime DESC, dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Conversation>> getConversationUserRX() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 0 ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Conversation> getConversationUser() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 0 ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getConversationDealLate(final int isLaterDeal) {
    final String _sql = "SELECT * FROM im_thread WHERE isLaterDeal = ? ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, isLaterDeal);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<Conversation> getRecentlyConversation(final Long time) {
    final String _sql = "SELECT * FROM im_thread WHERE isShow = 1 AND dateTime > ? ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (time == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, time);
    }
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Conversation>> getConversationGroupRX() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 1 ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Conversation> getConversationGroup() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 1 ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryList(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Conversation>> getSubscribeConversationRx() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 2 AND sessionLevel = 1 ORDER BY top DESC, topTime DESC, dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Conversation getSubscribeConversationRecently() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 2 AND sessionLevel = 1 ORDER BY dateTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryOne(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Conversation getSubscriptionBox() {
    final String _sql = "SELECT * FROM im_thread WHERE sessionType = 10 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __queryOne(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<List<Conversation>> getConversationWithoutForbidden() {
    final String _sql = "SELECT * FROM im_thread WHERE invalid = 0 AND isShow = 1 AND sessionType IN (0, 1) ORDER BY top DESC, topTime DESC, dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Conversation>> getSubConversationRX(final String sessionId) {
    final String _sql = "SELECT * FROM im_thread WHERE sessionLevel = 1 AND sessionId != ? ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (sessionId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sessionId);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        return __queryList(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int updateBitFlag(final String sessionId, final int flag1, final int value1) {
    final String _sql = "UPDATE im_thread SET bitFlag = (bitFlag & ~?) | (? & ?) WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, value1);
    _stmt.bindLong(2, flag1);
    _stmt.bindLong(3, value1);
    if (sessionId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSendStatus(final String sessionId, final int value) {
    final String _sql = "UPDATE im_thread SET sendStatus = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, value);
    if (sessionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateState(final long id, final int flag1, final int value) {
    final String _sql = "UPDATE im_thread SET sendStatus = ?, bitFlag = ? WHERE id = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, flag1);
    _stmt.bindLong(2, value);
    _stmt.bindLong(3, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateState(final String sessionId, final int flag1, final int value) {
    final String _sql = "UPDATE im_thread SET sendStatus = ?, bitFlag = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, flag1);
    _stmt.bindLong(2, value);
    if (sessionId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateState() {
    final String _sql = "UPDATE im_thread SET sendStatus = 3 WHERE sendStatus = 1";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDraft(final long id, final String draft, final long dateTime) {
    final String _sql = "UPDATE im_thread SET draft = ?, dateTime = ? WHERE id = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    if (draft == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, draft);
    }
    _stmt.bindLong(2, dateTime);
    _stmt.bindLong(3, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRevoke(final String ohterCustomData, final int type, final int revoke) {
    final String _sql = "UPDATE im_thread SET messageType = ?, unreadCount = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, type);
    _stmt.bindLong(2, revoke);
    if (ohterCustomData == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, ohterCustomData);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateState(final String sessionId, final String fromMsgId, final long time) {
    final String _sql = "UPDATE im_thread SET draft = ?, dateTime = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    if (fromMsgId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fromMsgId);
    }
    _stmt.bindLong(2, time);
    if (sessionId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int resetOfflineFetch(final boolean offlineState) {
    final String _sql = "UPDATE im_thread SET isOfflineFetched = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, offlineState ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateOfflineFetched(final String sessionId, final int offlineState) {
    final String _sql = "UPDATE im_thread SET isOfflineFetched = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, offlineState);
    if (sessionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateInvalid(final int invalid, final String sessionId) {
    final String _sql = "UPDATE im_thread SET invalid = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, invalid);
    if (sessionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateDealLate(final String sessionId, final int isLaterDeal) {
    final String _sql = "UPDATE im_thread SET isLaterDeal = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, isLaterDeal);
    if (sessionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateConversationLevel(final String sessionId, final int sessionLevel) {
    final String _sql = "UPDATE im_thread SET sessionLevel = ? WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, sessionLevel);
    if (sessionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, sessionId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteConversation(final String id) {
    final String _sql = "DELETE FROM im_thread WHERE sessionId = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long getSumUnreadCount() {
    final String _sql = "SELECT SUM(unreadCount) FROM im_thread WHERE disturb = 0 AND isShow = 1 AND sessionLevel != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return __querySum(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public Flowable<Long> getSumUnreadCountRX() {
    final String _sql = "SELECT SUM(unreadCount) FROM im_thread WHERE disturb = 0 AND isShow = 1 AND sessionLevel != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"im_thread"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        return __querySum(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<UnreadCount> getUnreadCount() {
    final String _sql = "SELECT COUNT(*), SUM(unreadCount) FROM im_thread WHERE unreadCount > 0 AND disturb = 0 AND isShow = 1 AND sessionLevel != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<UnreadCount>() {
      @Override
      public UnreadCount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UnreadCount _result = new UnreadCount();
          if (_cursor.moveToFirst()) {
            _result.setConversationCount(_cursor.getLong(0));
            _result.setSum(_cursor.getLong(1));
          }
          return _result;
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

  private long __querySum(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
    }
  }

  private List<Conversation> __queryList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Conversation(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private Conversation __queryOne(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_Conversation(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private Conversation __entityCursorConverter_Conversation(Cursor cursor) {
    final Conversation item = new Conversation();
    item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
    item.setSessionId(cursor.getString(cursor.getColumnIndexOrThrow("sessionId")));
    item.setSessionName(cursor.getString(cursor.getColumnIndexOrThrow("sessionName")));
    item.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
    item.setSessionType(cursor.getInt(cursor.getColumnIndexOrThrow("sessionType")));
    item.setSecurityType(cursor.getInt(cursor.getColumnIndexOrThrow("securityType")));
    item.setSumCount(cursor.getString(cursor.getColumnIndexOrThrow("sumCount")));
    item.setContactId(cursor.getString(cursor.getColumnIndexOrThrow("contactId")));
    item.setContactName(cursor.getString(cursor.getColumnIndexOrThrow("contactName")));
    item.setSnippet(cursor.getString(cursor.getColumnIndexOrThrow("snippet")));
    item.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("unreadCount")));
    item.setCustomerData(cursor.getString(cursor.getColumnIndexOrThrow("customerData")));
    item.setSendStatus(cursor.getInt(cursor.getColumnIndexOrThrow("sendStatus")));
    item.setBoxType(cursor.getInt(cursor.getColumnIndexOrThrow("boxType")));
    item.setDateTime(cursor.getLong(cursor.getColumnIndexOrThrow("dateTime")));
    item.setBitFlag(cursor.getInt(cursor.getColumnIndexOrThrow("bitFlag")));
    item.setMessageType(cursor.getInt(cursor.getColumnIndexOrThrow("messageType")));
    item.setMessageCount(cursor.getInt(cursor.getColumnIndexOrThrow("messageCount")));
    item.setTop(cursor.getInt(cursor.getColumnIndexOrThrow("top")));
    item.setTopTime(cursor.getLong(cursor.getColumnIndexOrThrow("topTime")));
    item.setChatBg(cursor.getString(cursor.getColumnIndexOrThrow("chatBg")));
    item.setNotice(cursor.getString(cursor.getColumnIndexOrThrow("notice")));
    item.setDraft(cursor.getString(cursor.getColumnIndexOrThrow("draft")));
    item.setIsAt(cursor.getInt(cursor.getColumnIndexOrThrow("isAt")));
    item.setVideoCall(cursor.getInt(cursor.getColumnIndexOrThrow("isVideoCall")) != 0);
    item.setLastMsgId(cursor.getString(cursor.getColumnIndexOrThrow("lastMsgId")));
    item.setFirstUnreadMsg(cursor.getString(cursor.getColumnIndexOrThrow("firstUnreadMsg")));
    item.setDisturb(cursor.getInt(cursor.getColumnIndexOrThrow("disturb")) != 0);
    item.setInvalid(cursor.getInt(cursor.getColumnIndexOrThrow("invalid")));
    item.setGroupType(cursor.getInt(cursor.getColumnIndexOrThrow("groupType")));
    item.setOfflineFetched(cursor.getInt(cursor.getColumnIndexOrThrow("isOfflineFetched")) != 0);
    item.setIsOutSideSession(cursor.getInt(cursor.getColumnIndexOrThrow("isOutSideSession")));
    item.setSessionLevel(cursor.getInt(cursor.getColumnIndexOrThrow("sessionLevel")));
    item.setIsShow(cursor.getInt(cursor.getColumnIndexOrThrow("isShow")));
    item.setIsLaterDeal(cursor.getInt(cursor.getColumnIndexOrThrow("isLaterDeal")));
    return item;
  }
}
