/*
 * Stores chat messages in SQLite, one table per session, named by prefixing the session id;
 * insertMessage and insertMessages create the table on first use. Rows and Message objects are
 * converted through getContentValues and getMessage. Public methods commonly check isTableExist
 * first, directly or through queryMessagesBySql, and answer -1, null or an empty list when the
 * table is absent. Paging and lookups depend on a valid header: the newest row whose serialSign
 * exceeds NORMAL and whose netSign equals the current NetSignGenerator value. Rows older than that
 * header are trusted only inside marker-bounded windows or when they carry the current netSign.
 * Construction registers the schema version handlers and then rewrites state 1 rows to state 3,
 * and each call fetches its connection from the shared MessageSqliteManager.
 */
package com.jallaza.im.data.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.im.data.persistence.bean.ExpressionInfo;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.data.persistence.bean.RevokeInfo;
import com.jallaza.im.data.remote.NetSignGenerator;
import com.jallaza.im.ui.group.bean.FuzzyMessageBean;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-session state of its own: each instance reaches the database through the
 * MessageSqliteManager singleton. Building an instance registers the version handlers again and
 * reruns the state reset.
 */
public class MessageDaoWithSession implements MessageDao {
    /**
     * Prefix of the per-session table names; operateAllMessageTables and the fuzzy search find
     * message tables by this prefix, so a table created under another prefix would be skipped by
     * upgrades, the state reset and search.
     */
    public static final String MESSAGE_TAG = "im_message_";
    public static final String TAG = "MessageDaoWithSession";

    /**
     * Source of connections; getConnection asks it for one on each call instead of caching a
     * database handle in this class.
     */
    private MessageSqliteManager mMessageSqliteManager;

    /**
     * Used only by getImIDFormChatMember, to turn a group member's display name into an account.
     */
    private GroupMemberUserCase mGroupMemberUserCase;

    /**
     * Registers onUpgrade and onDowngrade with the manager before resetInvalidState runs, so the
     * handlers are in place before this constructor's own first getConnection call.
     */
    public MessageDaoWithSession() {
        mMessageSqliteManager = MessageSqliteManager.getInstance();
        //注册数据库升级和降级处理
        mMessageSqliteManager.registerVersionChangerAction(this::onUpgrade, this::onDowngrade);

        mGroupMemberUserCase = new GroupMemberUserCase();
        // Rewrites rows left at state 1 to state 3 at construction; queryLocalMessages selects
        // both states, so those rows keep appearing among local messages.
        resetInvalidState();
    }

    /**
     * Returns null, after logging, when the manager throws while handing out the connection;
     * otherwise returns the connection as the manager supplies it. Callers in this class call
     * methods on the result directly.
     */
    public SQLiteDatabase getConnection() {
        SQLiteDatabase db = null;
        try {
            db = mMessageSqliteManager.getConnection();
        } catch (Exception e) {
            exceptionHandler();
        }
        return db;
    }

    /**
     * Receives no exception argument, so only a fixed marker line reaches the log.
     */
    private void exceptionHandler() {
        XLog.e("exceptionHandler");
    }

    /**
     * Delegates to the manager obtained afresh from getInstance rather than to the cached field.
     */
    @Override
    public void release() {
        MessageSqliteManager.getInstance().release();
    }

    /**
     * Creates the session's table if it is absent and returns false only on SQLException. The
     * column list must stay in step with getContentValues, getMessage and the ALTER steps in
     * onUpgrade. messageId is UNIQUE ON CONFLICT REPLACE, so a plain insert whose messageId is
     * already stored deletes the old row and adds a new one with a fresh id. readPercent defaults
     * to '0/0', and sign, readed, weight and originFileLength default to 0.
     */
    public boolean createMessageTableBySession(String sessionId) {
        String sql = "CREATE TABLE IF NOT EXISTS " +
                "`" + convertTableName(sessionId) + "` ( " +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`uniqueID` TEXT, " +
                "`messageId` TEXT UNIQUE ON CONFLICT REPLACE, " +
                "`msgType` INTEGER NOT NULL, " +
                "`cid` INTEGER NOT NULL, " +
                "`sender` TEXT, " +
                "`body` TEXT," +
                " `boxType` INTEGER NOT NULL, " +
                "`state` INTEGER NOT NULL, " +
                "`createTime` INTEGER NOT NULL, " +
                "`receiveTime` INTEGER NOT NULL, " +
                "`customerData` TEXT, " +
                "`sessionId` TEXT, " +
                "`reply` TEXT, " +
                "`url` TEXT, " +
                "`localPath` TEXT, " +
                "`duration` INTEGER NOT NULL, " +
                "`bigImgPath` TEXT, " +
                "`thumbImgPath` TEXT, " +
                "`hdImagePath` TEXT, " +
                "`originFileLength` INTEGER NOT NULL DEFAULT 0, " +
                "`blockID` TEXT, " +
                "`weight` INTEGER NOT NULL DEFAULT 0," +
                " `fileInfo` TEXT, " +
                "`combineInfo` TEXT, " +
                "`sign` INTEGER NOT NULL DEFAULT 0, " +
                "`signUser` TEXT, " +
                "`replyCount` INTEGER, " +
                "`expressionInfo` TEXT, " +
                "`readPercent` TEXT NOT NULL DEFAULT '0/0', " +
                "`readed` INTEGER NOT NULL DEFAULT 0, " +
                "`imageInfo` TEXT, " +
                "`netSign` INTEGER, " +
                "`serialSign` INTEGER, " +
                "`revokeInfo` TEXT, " +
                "`originSender` TEXT, " +
                "`cross` INTEGER, " +
                "`redDarkenFlag` INTEGER, " +
                "`orderId` TEXT)";
        // Only SQLException becomes false; any other exception thrown while getting the connection
        // or running the statement propagates to the caller.
        try {
            SQLiteDatabase db = getConnection();
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Maps the schema columns except the autoincrement id, so an insert gets a new id and
     * update(Message) rewrites the whole row. Bean fields are stored as JSON strings through
     * JsonUtils.toJson and parsed back by getMessage with fromJson. reply is taken from
     * getReplyJson, and booleans become 1 or 0 to match the == 1 tests in getMessage.
     */
    private ContentValues getContentValues(Message msg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uniqueID", msg.getUniqueID());
        contentValues.put("messageId", msg.getMessageId());
        contentValues.put("msgType", msg.getMsgType());
        contentValues.put("cid", msg.getCid());
        contentValues.put("sender", msg.getSender());
        contentValues.put("body", msg.getBody());
        contentValues.put("boxType", msg.getBoxType());
        contentValues.put("state", msg.getState());
        contentValues.put("createTime ", msg.getCreateTime());
        contentValues.put("receiveTime", msg.getReceiveTime());
        contentValues.put("customerData", msg.getCustomerData());
        contentValues.put("sessionId", msg.getSessionId());
        contentValues.put("reply", msg.getReplyJson());
        contentValues.put("url", msg.getUrl());
        contentValues.put("localPath ", msg.getLocalPath());
        contentValues.put("duration ", msg.getDuration());
        contentValues.put("bigImgPath", msg.getBigImgPath());
        contentValues.put("thumbImgPath", msg.getThumbImgPath());
        contentValues.put("hdImagePath", msg.getHdImagePath());
        contentValues.put("originFileLength", msg.getOriginFileLength());
        contentValues.put("blockID ", msg.getBlockID());
        contentValues.put("weight", msg.getWeight());
        contentValues.put("fileInfo", JsonUtils.toJson(msg.getFileInfo()));
        contentValues.put("combineInfo", JsonUtils.toJson(msg.getCombineInfo()));
        contentValues.put("sign", msg.isSign() ? 1 : 0);
        contentValues.put("signUser", msg.getSignUser());
        contentValues.put("replyCount", msg.getReplyCount());
        contentValues.put("expressionInfo", JsonUtils.toJson(msg.getExpressionInfo()));
        contentValues.put("readPercent", msg.getReadPercent());
        contentValues.put("readed", msg.isReaded() ? 1 : 0);
        contentValues.put("imageInfo", JsonUtils.toJson(msg.getImageInfo()));
        contentValues.put("netSign", msg.getNetSign());
        contentValues.put("serialSign", msg.getSerialSign());
        // revokeInfo is stored as the string the message already holds; updateRevokeState is where
        // that JSON is built from a RevokeInfo.
        contentValues.put("revokeInfo", msg.getRevokeInfo());
        contentValues.put("cross", msg.getCross());
        contentValues.put("originSender", msg.getOriginSender());
        contentValues.put("redDarkenFlag", msg.isRedDarkenFlag() ? 1 : 0);
        contentValues.put("orderId", msg.getOrderId());
        return contentValues;
    }

    /**
     * Builds a Message from the cursor's current row, so the caller must already have positioned
     * the cursor. getColumnIndexOrThrow throws IllegalArgumentException for an absent column.
     * Every query fed here must therefore select all message columns, as the SELECT * queries in
     * this class do, including those over getFromScope subqueries.
     */
    private Message getMessage(Cursor cursor) {
        int idColumn = cursor.getColumnIndexOrThrow("id");
        int uniqueIDColumn = cursor.getColumnIndexOrThrow("uniqueID");
        int messageIdColumn = cursor.getColumnIndexOrThrow("messageId");
        int msgTypeColumn = cursor.getColumnIndexOrThrow("msgType");
        int cidColumn = cursor.getColumnIndexOrThrow("cid");
        int senderColumn = cursor.getColumnIndexOrThrow("sender");
        int bodyColumn = cursor.getColumnIndexOrThrow("body");
        int boxTypeColumn = cursor.getColumnIndexOrThrow("boxType");
        int stateColumn = cursor.getColumnIndexOrThrow("state");
        int createTimeColumn = cursor.getColumnIndexOrThrow("createTime");
        int receiveTimecolumn = cursor.getColumnIndexOrThrow("receiveTime");
        int customerDatacolumn = cursor.getColumnIndexOrThrow("customerData");
        int sessionIdcolumn = cursor.getColumnIndexOrThrow("sessionId");
        int replycolumn = cursor.getColumnIndexOrThrow("reply");
        int urlcolumn = cursor.getColumnIndexOrThrow("url");
        int localPathcolumn = cursor.getColumnIndexOrThrow("localPath");
        int durationcolumn = cursor.getColumnIndexOrThrow("duration");
        int bigImgPathcolumn = cursor.getColumnIndexOrThrow("bigImgPath");
        int thumbImgPathcolumn = cursor.getColumnIndexOrThrow("thumbImgPath");
        int hdImgPathcolumn = cursor.getColumnIndexOrThrow("hdImagePath");
        int oriFileLengthcolumn = cursor.getColumnIndexOrThrow("originFileLength");
        int blockIdcolumn = cursor.getColumnIndexOrThrow("blockID");
        int weightcolumn = cursor.getColumnIndexOrThrow("weight");
        int fileInfocolumn = cursor.getColumnIndexOrThrow("fileInfo");
        int combineInfocolumn = cursor.getColumnIndexOrThrow("combineInfo");
        int signcolumn = cursor.getColumnIndexOrThrow("sign");
        int signUsercolumn = cursor.getColumnIndexOrThrow("signUser");
        int replyCountcolumn = cursor.getColumnIndexOrThrow("replyCount");
        int expressionInfocolumn = cursor.getColumnIndexOrThrow("expressionInfo");
        int readPercentcolumn = cursor.getColumnIndexOrThrow("readPercent");
        int readedcolumn = cursor.getColumnIndexOrThrow("readed");
        int imageInfocolumn = cursor.getColumnIndexOrThrow("imageInfo");
        int netSigncolumn = cursor.getColumnIndexOrThrow("netSign");
        int serialSigncolumn = cursor.getColumnIndexOrThrow("serialSign");
        int revokeInfocolumn = cursor.getColumnIndexOrThrow("revokeInfo");
        int sendercolumn = cursor.getColumnIndexOrThrow("originSender");
        int crosscolumn = cursor.getColumnIndexOrThrow("cross");
        int redDarkenFlagcolumn = cursor.getColumnIndexOrThrow("redDarkenFlag");
        int orderIdcolumn = cursor.getColumnIndexOrThrow("orderId");

        // All column indices are resolved before the object is filled, so a missing column fails
        // before any setter runs.
        Message message = new Message();
        message.setId(cursor.getLong(idColumn));
        message.setMessageId(cursor.getString(messageIdColumn));
        message.setUniqueID(cursor.getString(uniqueIDColumn));
        message.setWeight(cursor.getInt(weightcolumn));
        message.setBlockID(cursor.getString(blockIdcolumn));
        message.setMsgType(cursor.getInt(msgTypeColumn));
        message.setCid(cursor.getLong(cidColumn));
        message.setSender(cursor.getString(senderColumn));
        message.setBody(cursor.getString(bodyColumn));
        message.setBoxType(cursor.getInt(boxTypeColumn));
        message.setState(cursor.getInt(stateColumn));
        message.setCreateTime(cursor.getLong(createTimeColumn));
        message.setReceiveTime(cursor.getLong(receiveTimecolumn));
        message.setCustomerData(cursor.getString(customerDatacolumn));
        message.setReply(cursor.getString(replycolumn));
        message.setSessionId(cursor.getString(sessionIdcolumn));
        message.setUrl(cursor.getString(urlcolumn));
        message.setLocalPath(cursor.getString(localPathcolumn));
        message.setDuration(cursor.getInt(durationcolumn));
        message.setBigImgPath(cursor.getString(bigImgPathcolumn));
        message.setHdImagePath(cursor.getString(hdImgPathcolumn));
        message.setOriginFileLength(cursor.getLong(oriFileLengthcolumn));
        message.setThumbImgPath(cursor.getString(thumbImgPathcolumn));
        message.setFileInfo(JsonUtils.fromJson(cursor.getString(fileInfocolumn), FileInfo.class));
        message.setCombineInfo(JsonUtils.fromJson(cursor.getString(combineInfocolumn), CombineInfo.class));
        // Flag columns read as true only when the stored value is 1; any other value, including
        // the default 0, reads as false.
        message.setSign(cursor.getInt(signcolumn) == 1);
        message.setSignUser(cursor.getString(signUsercolumn));
        message.setReplyCount(cursor.getInt(replyCountcolumn));
        message.setExpressionInfo(JsonUtils.fromJson(cursor.getString(expressionInfocolumn), ExpressionInfo.class));
        message.setReadPercent(cursor.getString(readPercentcolumn));
        message.setReaded(cursor.getInt(readedcolumn) == 1);
        message.setImageInfo(JsonUtils.fromJson(cursor.getString(imageInfocolumn), ImageInfo.class));
        message.setNetSign(cursor.getInt(netSigncolumn));
        message.setSerialSign(cursor.getInt(serialSigncolumn));
        message.setRevokeInfo(cursor.getString(revokeInfocolumn));
        message.setCross(cursor.getInt(crosscolumn));
        message.setRedDarkenFlag(cursor.getInt(redDarkenFlagcolumn) == 1);
        message.setOrderId(cursor.getString(orderIdcolumn));
        message.setOriginSender(cursor.getString(sendercolumn));
        return message;
    }

    /**
     * 升级处理
     */
    public void onUpgrade(SQLiteDatabase db, int oldVerstion, int newVersion) {
        XLog.d(TAG, "[onUpgrade] oldVerstion=" + oldVerstion + "/newVersion=" + newVersion);
        // The cases have no break, so migration starts at the stored version and falls through
        // every later step. From 7 it adds originSender, then redDarkenFlag and orderId, and
        // leaves oldVerstion at 9. From 2 to 6 it drops the message tables, after which the ALTER
        // steps find no message tables to change. From 1, replyCount is added before that same
        // drop. A version outside 1 to 8 skips the switch entirely.
        switch (oldVerstion) {
            case 1:
                // add col replyCount
                operateAllMessageTables(db, tableName -> db.execSQL("ALTER TABLE " + tableName + " ADD replyCount INTEGER"));
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                operateAllMessageTables(db, tableName -> db.execSQL("DROP TABLE IF EXISTS " + tableName));
            case 7:
                operateAllMessageTables(db, tableName -> db.execSQL("ALTER TABLE " + tableName + " ADD originSender TEXT"));
            case 8:
                operateAllMessageTables(db, tableName -> {
                    db.execSQL("ALTER TABLE " + tableName + " ADD redDarkenFlag INTEGER");
                    db.execSQL("ALTER TABLE " + tableName + " ADD orderId TEXT");
                });
                // Records that the switch has brought the schema to 9, so the check below compares
                // the migrated version with newVersion.
                oldVerstion = 9;
        }

        // Any mismatch left after migration drops the message tables instead of altering them.
        // Example: old 8 and new 10 runs the case 8 step, sets 9, then drops because 9 differs
        // from 10. Dropped tables are recreated empty by checkMsgTableBySession on the next insert
        // into each session.
        if (oldVerstion != newVersion) {
            operateAllMessageTables(db, tableName -> db.execSQL("DROP TABLE IF EXISTS " + tableName));
        }
    }

    /**
     * 降级处理
     */
    public void onDowngrade(SQLiteDatabase db, int oldVerstion, int newVersion) {
        // A downgrade only logs, so message tables keep their current columns.
        XLog.d(TAG, "[onDowngrade] oldVerstion=" + oldVerstion + "/newVersion=" + newVersion);
    }

    /**
     * Per-table callback, so the upgrade steps and resetInvalidState can share the table listing
     * in operateAllMessageTables.
     */
    @FunctionalInterface
    interface TableAction {
        void accept(String tableName);
    }

    /**
     * Lists tables from sqlite_master and hands each listed name that starts with MESSAGE_TAG to
     * the action. The action runs while the listing cursor is still open. The cursor is closed in
     * finally even when the action throws, and a throwing ALTER or DROP ends the pass before the
     * remaining names.
     */
    private void operateAllMessageTables(SQLiteDatabase db, TableAction action) {
        String sql = "SELECT name FROM sqlite_master WHERE type='table'";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex("name"));
                    // The prefix test leaves other tables alone, such as the sqlite_sequence table
                    // SQLite keeps for AUTOINCREMENT columns.
                    if (name.startsWith(MESSAGE_TAG)) {
                        action.accept(name);
                    }
                }
            }
        }

        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Sets state 3 on the state 1 rows of the tables operateAllMessageTables hands over; both the
     * listing and each UPDATE obtain their connection through getConnection.
     */
    private void resetInvalidState() {
        TableAction action = tableName ->
                getConnection().execSQL("UPDATE " + tableName + " SET state=3 where state=1");
        operateAllMessageTables(getConnection(), action);
    }

    /**
     * DROP TABLE IF EXISTS makes this a no-op for a session without a table; the name is quoted
     * with backticks here, unlike most queries in this class.
     */
    public void dropMessageTableBySession(String sessionId) {
        String sql = "DROP TABLE IF EXISTS `" + convertTableName(sessionId) + "`";
        SQLiteDatabase db = getConnection();
        db.execSQL(sql);
    }

    /**
     * Returns false only when the connection is closed or the count row reads 0. A cursor with no
     * first row, or an exception while reading, counts as existing, so callers then go on to query
     * the table. The name is bound as a parameter, so it must be the full name from
     * convertTableName, not the bare session id.
     */
    public boolean isTableExist(String tableName) {
        XLog.d(TAG, "[checkMsgTableBySession]");
        SQLiteDatabase db = getConnection();
        if (!db.isOpen()) {
            XLog.e(TAG, "isTableExist >>> db closed");
            return false;
        }

        boolean isTableExist = false;
        String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?";
        Cursor cursor = db.rawQuery(sql, new String[]{tableName});
        try {
            // Example: a count of 0 gives false and a count of 1 gives true; a failed moveToFirst
            // skips the getInt and also gives true.
            if (cursor.moveToFirst() && cursor.getInt(0) == 0) {
                isTableExist = false;
            } else {
                isTableExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isTableExist = true;
            XLog.e(TAG, "isTableExist err:" + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        XLog.d(TAG, "[isTableExist]tableName:" + tableName + ",isTableExist" + isTableExist);
        return isTableExist;
    }

    /**
     * Creates the table lazily and ignores the boolean from createMessageTableBySession; insert
     * callers learn about a missing table through their own insert result.
     */
    private void checkMsgTableBySession(String sessionId) {
        if (!isTableExist(convertTableName(sessionId))) {
            XLog.d(TAG, "[checkMsgTableBySession]");
            createMessageTableBySession(sessionId);
        }
    }

    /**
     * Example: session id abc gives im_message_abc. Most queries splice this name unquoted into
     * their SQL, so the session id must form a valid bare SQLite identifier.
     */
    private String convertTableName(String sessionId) {
        return MESSAGE_TAG + sessionId;
    }

    /**
     * Gives a FROM source for paging. It is null when the table is missing, and the plain table
     * name when isVirtual is false or no row has serialSign above 0. Otherwise it is a
     * parenthesised subquery of rows from the newest such marker onward; e.g. a newest marker at
     * createTime 1000 yields (select * from im_message_abc where createTime>=1000). The marker
     * here ignores netSign, unlike queryValidHeaderMessage, and queryMessagesBySql recognises the
     * leading parenthesis and skips its table check.
     */
    private String getFromScope(String sessionId, boolean isVirtual) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return null;
        }
        if (isVirtual) {
            String sql = "SELECT * FROM " + tableName + " WHERE serialSign>0 order by createTime DESC LIMIT 1";
            Cursor cursor = getConnection().rawQuery(sql, new String[]{});
            Message m = null;
            try {
                if (cursor.moveToFirst()) {
                    m = getMessage(cursor);
                }
            } finally {
                cursor.close();
            }
            if (m != null) {
                return "(select * from " + tableName + " where createTime>=" + m.getCreateTime() + ")";
            }
        }
        return tableName;
    }

    /**
     * Inserts one message inside a transaction that also covers lazy table creation, and returns
     * the new row id. db.insert returns -1 on failure, and any exception is also turned into -1;
     * without setTransactionSuccessful, the finally block rolls the work back. Because messageId
     * is UNIQUE ON CONFLICT REPLACE, a message whose messageId is already stored replaces that row
     * and gets a new id. sessionId serves as the null-column hack.
     */
    @Override
    public long insertMessage(Message msg) {
        XLog.i(TAG, "[insertMessage]+sessionId:" + msg.getSessionId() + " messageId:" + msg.getMessageId());
        SQLiteDatabase db = getConnection();
        try {
            db.beginTransaction();
            checkMsgTableBySession(msg.getSessionId());

            ContentValues value = getContentValues(msg);
            long id = db.insert(convertTableName(msg.getSessionId()), "sessionId", value);
            XLog.i(TAG, "[insertMessage] db:" + db + ";id:" + id);
            db.setTransactionSuccessful();
            return id;
        } catch (Exception e) {
            XLog.e(TAG, e);
            return -1;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Writes a batch in one transaction, treating every message as part of the first message's
     * session: the table is created and named from list.get(0) only. Messages flagged by
     * isPriDelFlag are not inserted but deleted by messageId after the insert loop; the rest are
     * inserted with CONFLICT_REPLACE. The return value counts successful inserts whose
     * historyMsgType is 0. It is 0 for an empty list or on any exception, and an exception also
     * rolls the batch back.
     */
    @Override
    public int insertMessages(List<Message> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        XLog.i(TAG, "[insertMessage]+sessionId:" + list.get(0).getSessionId() + " size:" + list.size());
        int count = 0;
        SQLiteDatabase db = getConnection();
        try {
            db.beginTransaction();
            checkMsgTableBySession(list.get(0).getSessionId());
            String tableName = convertTableName(list.get(0).getSessionId());

            // delete flag
            List<String> delParams = new ArrayList<>();
            StringBuilder delSql = new StringBuilder();

            ContentValues value;
            int insertCount = 0, deleteCount = 0;
            for (Message m : list) {
                value = getContentValues(m);
                if (m.isPriDelFlag()) {
                    delParams.add(m.getMessageId());
                    delSql.append("?,");
                    continue;
                }

                long id = db.insertWithOnConflict(tableName, "sessionId", value, SQLiteDatabase.CONFLICT_REPLACE);
                // Example: five messages, one flagged, four inserted with ids above 0 and three of
                // those with historyMsgType 0; the method deletes one row, logs insert 4 (normal:
                // 3) and returns 3.
                if (id > 0) {
                    insertCount++;
                    if (m.getHistoryMsgType() == 0) {
                        count++;
                    }
                }
            }

            // delete delFlag messages
            if (!delParams.isEmpty()) {
                // Drops the trailing comma: two flagged messages build ?,?, and the clause becomes
                // messageId in (?,?), matching delParams one to one. Deletes run after all
                // inserts, so a flagged messageId also removes a row inserted earlier in the same
                // batch.
                String delFinalSql = delSql.substring(0, delSql.lastIndexOf(",")); // messageId in (?,?,...)
                deleteCount = db.delete(tableName, "messageId in (" + delFinalSql + ")", delParams.toArray(new String[]{}));
            }
            XLog.i(TAG, "insertMessages insert " + insertCount + "(normal: " + count + "); delete " + deleteCount);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            XLog.e(TAG, e);
            return 0;
        } finally {
            if (db.isOpen()) {
                db.endTransaction();
            }
        }
        return count;
    }

    /**
     * Drops the whole session table and always reports 1, whether or not a table existed.
     */
    @Override
    public int deleteMessage(String sessionId) {
        dropMessageTableBySession(sessionId);
        return 1;
    }

    /**
     * Deletes the given messages by messageId from the first message's session table, so at least
     * one message is required and all must share that session. The valid header is read before the
     * delete because its row may be removed. If it was among the deleted ids, the next newer row
     * carrying the current netSign inherits the header's serialSign. Returns the number of deleted
     * rows, or -1 when the table is missing.
     */
    @Override
    public int deleteMessage(Message... messages) {
        String tableName = convertTableName(messages[0].getSessionId());
        if (!isTableExist(tableName)) {
            return -1;
        }
        Message header = queryValidHeaderMessage(messages[0].getSessionId());
        List<String> idValue = new ArrayList<>();
        StringBuilder idList = new StringBuilder();
        for (int i = 0; i < messages.length; ++i) {
            idValue.add(messages[i].getMessageId());
            idList.append("?");
            // Builds one placeholder per message without a trailing comma: three messages give
            // ?,?,?.
            if (i < messages.length - 1) {
                idList.append(",");
            }
        }
        int result = getConnection().delete(tableName, "messageId in (" + idList + ")", idValue.toArray(new String[0]));

        if (result > 0) {
            Message virtual = null;
            // Example: the header at createTime 500 is deleted; the oldest row after 500 with the
            // current netSign, say at 520, takes the header's serialSign, so
            // queryValidHeaderMessage then returns it.
            if (header != null && idValue.contains(header.getMessageId())) {
                // update serialSign
                virtual = getMessage(header.getSessionId(), "SELECT * FROM " + tableName + " WHERE createTime>? and netSign=? ORDER BY createTime ASC LIMIT 1",
                        String.valueOf(header.getCreateTime()), String.valueOf(NetSignGenerator.getInstance().get()));
                if (virtual != null) {
                    virtual.setSerialSign(header.getSerialSign());
                    // update next message serialSign
                    update(virtual);
                }
            }
        }
        return result;
    }

    /**
     * Empties the session table but keeps it, returning the deleted row count, or -1 when the
     * table is missing.
     */
    @Override
    public int deleteLocalMessage(String sessionId) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }
        return getConnection().delete(tableName, null, null);
    }

    /**
     * Rewrites every column of the row whose autoincrement id equals message.getId(), so the
     * message should come from getMessage. Returns the changed row count, or -1 without a table.
     */
    @Override
    public int update(Message message) {
        String tableName = convertTableName(message.getSessionId());
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = getContentValues(message);

        return update(tableName, values, "id = ?", new String[]{message.getId() + ""});
    }

    /**
     * Writes the fields a completed send changes, matched by messageId. SQLite column names are
     * case-insensitive, so the ImageInfo key reaches the imageInfo column.
     */
    @Override
    public int updateMessageForSendSuccess(Message message) {
        String tableName = convertTableName(message.getSessionId());
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", message.getState());
        values.put("bigImgPath", message.getBigImgPath());
        values.put("customerData", message.getCustomerData());
        values.put("url", message.getUrl());
        values.put("ImageInfo", JsonUtils.toJson(message.getImageInfo()));

        return update(tableName, values, "messageId = ?", new String[]{message.getMessageId()});
    }

    /**
     * Sets readed to 1 for each listed messageId in one UPDATE, with the ids bound as parameters;
     * e.g. three ids give messageId in (?,?,?). This goes straight to SQLiteDatabase.update rather
     * than the update helper, so neither its conflict clause nor its log line applies.
     */
    @Override
    public int updateReadState(String sessionId, List<String> messages) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }
        String idList = "";
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < messages.size(); ++i) {
            sql.append("?");
            if (i < messages.size() - 1) {
                sql.append(",");
            }
        }
        idList = sql.toString();

        ContentValues values = new ContentValues();
        values.put("readed", 1);
        return getConnection().update(tableName, values, "messageId in (" + idList + ")", messages.toArray(new String[0]));
    }

    /**
     * Stores the readPercent string as given; the column defaults to '0/0' for rows inserted
     * without one.
     */
    @Override
    public int updateReadPercent(String sessionId, String messageId, String readPercent) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("readPercent", readPercent);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    /**
     * isSign goes into ContentValues as a Boolean, which Android binds as 1 or 0, the form
     * getMessage compares against 1.
     */
    @Override
    public int updateSign(String sessionId, String messageId, boolean isSign, String signUser) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("sign", isSign);
        values.put("signUser", signUser);
        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    /**
     * replyCount is nullable in the schema; this sets it explicitly for the row matched by
     * messageId.
     */
    @Override
    public int updateReplyCnt(String sessionId, String messageId, int replyCount) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("replyCount", replyCount);
        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    /**
     * Renames a row's messageId. The update helper issues UPDATE OR ROLLBACK, which overrides the
     * column's ON CONFLICT REPLACE. So if realMsgId is already stored, the update raises a
     * constraint exception instead of replacing that row.
     */
    @Override
    public int updateReadMsgId(String sessionId, String messageId, String realMsgId) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("messageId", realMsgId);
        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    /**
     * Refreshes the reply snapshot stored on message msgId so that it describes message: its type,
     * sender, and either a cover or a body text. Returns -1 when the table or the target row is
     * missing.
     */
    @Override
    public int updateReplyMessage(String sessionId, String msgId, Message message) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }
        Message target = getMessageByMsgid(sessionId, msgId);
        if (target != null) {
            ReplyBean reply = target.getReplyObj();
            // Type 16383, the value updateRevokeState writes, is replaced by the original type;
            // e.g. msgType 16383 with getOrgMsgType 1 stores 1.
            reply.setMsgType(message.getMsgType() == 16383 ? message.getOrgMsgType() : message.getMsgType());
            reply.setSender(message.getSender());
            // Types 4 and 3 set the cover, from MessageUtil.getImageUri or from bigImgPath, and
            // keep the stored body. Every other type gets its text from
            // MessageUtil.getReferContent and keeps whatever cover was already stored.
            if (message.getMsgType() == 4) {
                reply.setCover(MessageUtil.getImageUri(message));
            } else if (message.getMsgType() == 3) {
                reply.setCover(message.getBigImgPath());
            } else {
                String content = MessageUtil.getReferContent(BaseApplication.getInstance().getBaseContext(), message);
                reply.setBody(content);
            }

            ContentValues values = new ContentValues();
            values.put("reply", JsonUtils.toJson(reply));
            return update(tableName, values, "messageId = ?", new String[]{msgId});
        }
        return -1;
    }

    /**
     * True only when a row with msgId exists; false for a missing table or no match.
     */
    @Override
    public boolean isAnchorMessageValid(String sessionId, String msgId) {
        String tableName = convertTableName(sessionId);
        if (isTableExist(tableName)) {
            String sql = "select count(*) from " + tableName + " where messageId = ?";
            Cursor cursor = getConnection().rawQuery(sql, new String[]{msgId});
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0) > 0;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Rewrites the whole row from msg with msgType forced to 16383. revokeInfo becomes JSON
     * holding the revoke time, the original msgType and the customerData at revoke time. The row
     * is matched by messageId, so msg must carry its stored messageId.
     */
    @Override
    public int updateRevokeState(Message msg, long revokeTime) {
        String tableName = convertTableName(msg.getSessionId());
        if (!isTableExist(tableName)) {
            return -1;
        }
        ContentValues values = getContentValues(msg);
        values.put("msgType", 16383);
        RevokeInfo info = new RevokeInfo();
        info.setRevokeTime(revokeTime);
        info.setOrginType(msg.getMsgType());
        info.setData(msg.getCustomerData());
        values.put("revokeInfo", JsonUtils.toJson(info));
        return update(tableName, values, "messageId = ?", new String[]{msg.getMessageId()});
    }

    /**
     * Compares msgId with the messageId of the newest row by createTime; false when the table is
     * missing or empty.
     */
    @Override
    public boolean isLastMessage(String sessionId, String msgId) {
        String tableName = convertTableName(sessionId);
        if (isTableExist(tableName)) {
            String sql = "select messageId from " + tableName + " order by createTime desc limit 0,1";
            Cursor cursor = getConnection().rawQuery(sql, null);
            try {
                if (cursor.moveToFirst()) {
                    String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
                    return msgId.equals(messageId);
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns true when msgId is not among the newest latest rows. Revoked type 16383 rows count
     * only when they are msgId itself, and a missing table also gives true. Example: latest 3 with
     * the target fifth newest among non-revoked rows; the inner query returns three other ids, the
     * count is 0, so the result is true. With the target second newest, the count is 1 and the
     * result is false.
     */
    @Override
    public boolean hasReaded(String sessionId, String msgId, int latest) {
        String tableName = convertTableName(sessionId);
        if (isTableExist(tableName)) {
            String sql = "select count(*) from (select messageId from " + tableName + " where msgType != ? or messageId = ? order by createTime desc limit 0,? ) a where messageId = ?";
            Cursor cursor = getConnection().rawQuery(sql, new String[]{"16383", msgId, latest + "", msgId});
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0) == 0;
                }
            } finally {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * Sets only the state column, matched by messageId.
     */
    @Override
    public int updateMessage(String sessionId, String messageId, int state) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", state);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    @Override
    public int updateState(String sessionId, String messageId, int state, String bigImgPath, String url) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("bigImgPath", bigImgPath);
        values.put("url", url);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    @Override
    public int updateState(String sessionId, String messageId, int state, String bigImgPath, String customerData, String url) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("bigImgPath", bigImgPath);
        values.put("customerData", customerData);
        values.put("url", url);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    @Override
    public int updateState(String sessionId, String messageId, int state) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", state);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    @Override
    public int updateMessage(String sessionId, String messageId, int state, String customerData, String url) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("customerData", customerData);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    /**
     * Writes state, customerData, localPath and duration to the row matched by messageId; returns
     * the changed rows, or -1 without a table.
     */
    @Override
    public int updateMessage(String sessionId, String messageId, int state, String customerData, String localPath, int duration) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("customerData", customerData);
        values.put("localPath", localPath);
        values.put("duration", duration);

        return update(tableName, values, "messageId = ?", new String[]{messageId});
    }

    /**
     * Runs caller-supplied SQL and maps its first row. The session only drives the existence
     * check, so sql must read that session's table with all message columns selected. Returns null
     * when the table is missing or no row matches.
     */
    public Message getMessage(String sessionId, String sql, String... param) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return null;
        }

        Cursor cursor = getConnection().rawQuery(sql, param);
        try {
            if (cursor.moveToFirst()) {
                return getMessage(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * With isCheckValid false, any stored row is returned. Otherwise a row is valid when a header
     * exists and the row is not older than it, or when the row carries the current netSign.
     * Example: with the header at 1000, a row at 1200 is returned; a row at 800 is returned only
     * if its netSign equals NetSignGenerator's current value, and null otherwise.
     */
    @Override
    public Message getMessageByMsgid(String sessionId, String msgId, boolean isCheckValid) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return null;
        }

        String sql = "SELECT * FROM " + tableName + " WHERE messageId=?";
        Cursor cursor = getConnection().rawQuery(sql, new String[]{msgId});
        Message m = null;
        try {
            if (cursor.moveToFirst()) {
                m = getMessage(cursor);
                if (!isCheckValid) {
                    return m;
                }
                Message header = queryValidHeaderMessage(sessionId);
                if (header != null && header.getCreateTime() <= m.getCreateTime()) {
                    return m;
                }
                // older than the valid header: only valid if fetched with the current net sign
                if (m.getNetSign() == NetSignGenerator.getInstance().get()) {
                    return m;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XLog.e(TAG, "getMessageByMsgid:" + e.getMessage());
            // On an exception, the row read so far is returned; that is null when the failure came
            // before getMessage finished.
            return m;
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Unchecked lookup: delegates with isCheckValid false, so rows older than the header are
     * returned as stored.
     */
    @Override
    public Message getMessageByMsgid(String sessionId, String msgId) {
        return getMessageByMsgid(sessionId, msgId, false);
    }

    /**
     * Loads the rows whose messageId is in msgIds, in no defined order since the SQL has no ORDER
     * BY. Returns null, not an empty list, when the table is missing or msgIds is null or empty.
     */
    @Override
    public List<Message> getMessagesByMsgids(String sessionId, List<String> msgIds) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || msgIds == null || msgIds.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < msgIds.size(); ++i) {
            builder.append("?");
            if (i < msgIds.size() - 1) {
                builder.append(",");
            }
        }

        String sql = "select * from " + tableName + " where messageId in (" + builder + ")";
        return queryMessagesBySql(tableName, sql, msgIds.toArray(new String[0]));
    }

    /**
     * Returns the row with the smallest createTime, with no netSign or serialSign test, or null
     * when the table is missing or empty.
     */
    @Override
    public Message getOldestValidMessage(String sessionId) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return null;
        }

        String sql = "SELECT * FROM " + tableName + " order by createTime ASC LIMIT 1";
        Cursor cursor = getConnection().rawQuery(sql, new String[]{});
        try {
            if (cursor.moveToFirst()) {
                Message m = getMessage(cursor);
                return m;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Newest row by createTime. An empty ignoreMsgId excludes nothing and runs the query with null
     * arguments; otherwise that messageId is skipped, so the next newest row comes back.
     */
    @Override
    public Message getLastestMessage(String sessionId, String ignoreMsgId) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return null;
        }

        String sql = "";
        String[] params = null;
        if (TextUtils.isEmpty(ignoreMsgId)) {
            sql = "SELECT * FROM " + tableName + " order by createTime DESC LIMIT 1";
        } else {
            sql = "SELECT * FROM " + tableName + " where messageId!=? order by createTime DESC LIMIT 1";
            params = new String[]{ignoreMsgId};
        }
        Cursor cursor = getConnection().rawQuery(sql, params);
        try {
            if (cursor.moveToFirst()) {
                Message m = getMessage(cursor);
                return m;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Counts every row in the table, with no validity filter; 0 when the table is missing.
     */
    @Override
    public int getValidMessageCnt(String sessionId) {
        String tableName = convertTableName(sessionId);
        if (isTableExist(tableName)) {
            String sql = "select count(*) from " + tableName;
            Cursor cursor = getConnection().rawQuery(sql, new String[]{});
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * First row whose uniqueID equals uuid; null for an empty uuid, a missing table or no match.
     */
    @Override
    public Message getMessageByMsgUUID(String sessionId, String uuid) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(uuid)) {
            return null;
        }

        String sql = "SELECT * FROM " + tableName + " WHERE uniqueID=?";
        Cursor cursor = getConnection().rawQuery(sql, new String[]{uuid});
        try {
            if (cursor.moveToFirst()) {
                return getMessage(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * First row whose blockID equals blockId; the same null cases as the uniqueID lookup.
     */
    @Override
    public Message getMessageByMsgBlockID(String sessionId, String blockId) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(blockId)) {
            return null;
        }

        String sql = "SELECT * FROM " + tableName + " WHERE blockID=?";
        Cursor cursor = getConnection().rawQuery(sql, new String[]{blockId});
        try {
            if (cursor.moveToFirst()) {
                return getMessage(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Newest row with the given boxType, spliced in as an integer. queryMessagesBySql yields an
     * empty list for a missing table, so the result is then null.
     */
    @Override
    public Message queryMessageByBoxType(String sessionId, int boxType) {
        String tableName = convertTableName(sessionId);
        String sql = "select * from " + tableName + " where boxType = " + boxType + " order by createTime DESC limit 1";
        String[] para = {};
        List<Message> list = queryMessagesBySql(tableName, sql, para);
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Marks a fetch start: the oldest row carrying the current netSign gets serialSign FIRST
     * through a full-row update. queryMessages checks for FIRST on its lower marker to decide
     * whether to prepend local messages. With no such row nothing changes, and the log shows
     * update 0.
     */
    @Override
    public void finishFetchHistory(String sessionId) {
        String tableName = convertTableName(sessionId);
        String sql = "select * from " + tableName + " where netSign=? order by createTime ASC limit 1";
        Message m = getMessage(sessionId, sql, new String[]{String.valueOf(NetSignGenerator.getInstance().get())});
        int uCnt = 0;
        if (m != null) {
            m.setSerialSign(SerialType.FIRST.getValue());
            uCnt = update(m);
        }
        XLog.i(TAG, "finishFetchHistory first msg is " + (m == null ? null : m.getMessageId()) + "; update " + uCnt);
    }

    /**
     * Returns a page of up to limit rows beside msgAnchor, ascending by createTime; direction 0
     * loads older rows, any other value newer rows. With isIgnoreBoundary, every row qualifies.
     * Without a valid header, only local rows older than the anchor come back. With a header, an
     * anchor older than it is paged between the markers around it, and a null or later anchor is
     * paged from the getFromScope source. Null when the anchor's boundary lookup fails.
     */
    @Override
    public List<Message> queryMessages(String sessionId, int direction, int limit, Message msgAnchor, boolean isIgnoreBoundary) {
        XLog.d(TAG, "[queryMessages]");
        List<Message> messages = null;

        if (!isIgnoreBoundary) {
            Message header = queryValidHeaderMessage(sessionId);
            if (header != null) {
                // Example: header at 3000 and anchor at 2000; rows are taken between the markers
                // surrounding 2000 rather than from the header onward.
                if (msgAnchor != null && header.getCreateTime() > msgAnchor.getCreateTime()) {
                    // anchor is older than the valid header: query within its boundary
                    String tableName = convertTableName(sessionId);
                    Pair<Message, Message> boundary = getBoundaryMessage(sessionId, msgAnchor.getMessageId());
                    if (boundary == null) {
                        return null;
                    }
                    // Loads rows from the lower marker, or from createTime 0 when none precedes
                    // the anchor, up to but excluding the anchor. DESC with LIMIT keeps the limit
                    // rows nearest the anchor, and the reverse turns them ascending.
                    if (direction == 0) {
                        // 向上滚动加载
                        String lowBoundary = boundary.first == null ? "0" : String.valueOf(boundary.first.getCreateTime());
                        String sql = "select * from " + tableName + " where createTime>= ? and "
                                + "createTime<? order by createTime DESC limit ?";
                        String[] para = {lowBoundary, String.valueOf(msgAnchor.getCreateTime()), String.valueOf(limit)};
                        messages = queryMessagesBySql(tableName, sql, para);
                        Collections.reverse(messages);

                        if (boundary.first != null) {
                            // When the lower marker is FIRST, local rows strictly older than it
                            // are prepended; the page starts at the marker, so the two parts never
                            // overlap.
                            if (boundary.first.getSerialSign() == SerialType.FIRST.getValue()) {
                                // check local message
                                List<Message> local = queryLocalMessages(sessionId, boundary.first);
                                if (local.size() > 0) {
                                    messages.addAll(0, local);
                                }
                            }
                        }
                    } else {
                        // Newer rows up to the upper marker, keeping those that carry the current
                        // netSign or whose state is not 2.
                        String sql = "select * from " + tableName + " where createTime>? and "
                                + "createTime<? and (netSign=? or state!=2)"
                                + " order by createTime ASC limit ?";
                        String[] para = {String.valueOf(msgAnchor.getCreateTime()), String.valueOf(boundary.second.getCreateTime()), String.valueOf(NetSignGenerator.getInstance().get()), String.valueOf(limit)};
                        messages = queryMessagesBySql(tableName, sql, para);
                    }
                } else {
                    // The anchor is null or at/after the header: the page source is the
                    // getFromScope subquery, cut at the newest serialSign marker of any netSign.
                    String scopedTableName = getFromScope(sessionId, true);
                    if (direction == 0) {
                        // 向上滚动加载
                        String sql = "select * from " + scopedTableName + " where createTime>= ? and "
                                + "createTime<? order by createTime DESC limit ?";
                        // A null anchor becomes Long.MAX_VALUE, so the first upward page is the
                        // newest limit rows from the header on. Example: limit 20, header 3000 and
                        // anchor 5000 give up to 20 rows with 3000<=createTime<5000, ascending
                        // after the reverse.
                        String[] para = {String.valueOf(header.getCreateTime()), String.valueOf(msgAnchor == null ? Long.MAX_VALUE : msgAnchor.getCreateTime()), String.valueOf(limit)};
                        messages = queryMessagesBySql(scopedTableName, sql, para);
                        Collections.reverse(messages);

                        // For a FIRST header, local rows older than the oldest loaded row are
                        // prepended. With an empty page the anchor is used instead, and a null
                        // anchor then selects all local rows.
                        if (header.getSerialSign() == SerialType.FIRST.getValue()) {
                            // check local message
                            List<Message> local = queryLocalMessages(sessionId, messages.size() > 0 ? messages.get(0) : msgAnchor);
                            if (local.size() > 0) {
                                messages.addAll(0, local);
                            }
                        }
                    } else {
                        // A null anchor becomes 0, so the first downward page starts at the oldest
                        // row of the scope.
                        String sql = "select * from " + scopedTableName + " where createTime>? order by createTime ASC limit ?";
                        String[] para = {String.valueOf(msgAnchor == null ? 0 : msgAnchor.getCreateTime()), String.valueOf(limit)};
                        messages = queryMessagesBySql(scopedTableName, sql, para);
                    }
                }
            } else {
                // Without a valid header, all local rows older than the anchor are returned,
                // whatever the direction and limit.
                messages = queryLocalMessages(sessionId, msgAnchor);
            }
        } else {
            // Boundary checks skipped: pages the whole table by createTime alone, using
            // Long.MAX_VALUE or 0 when there is no anchor.
            String tableName = convertTableName(sessionId);

            if (direction == 0) {
                String sql = "select * from " + tableName + " where createTime<? order by createTime DESC limit ?";
                String[] para = {String.valueOf(msgAnchor == null ? Long.MAX_VALUE : msgAnchor.getCreateTime()), String.valueOf(limit)};
                messages = queryMessagesBySql(tableName, sql, para);

                Collections.reverse(messages);
            } else {
                String sql = "select * from " + tableName + " where createTime>? order by createTime ASC limit ?";
                String[] para = {String.valueOf(msgAnchor == null ? 0 : msgAnchor.getCreateTime()), String.valueOf(limit)};
                messages = queryMessagesBySql(tableName, sql, para);
            }
        }
        return messages;
    }

    /**
     * Rows in state 1 or 3, ascending, optionally only those before the anchor's createTime, with
     * no limit.
     */
    public List<Message> queryLocalMessages(String sessionId, Message anchor) {
        String tableName = convertTableName(sessionId);
        String sql = "";
        String[] params;
        if (anchor == null) {
            sql = "select * from " + tableName + " where state=1 or state=3 order by createTime ASC";
            params = new String[]{};
        } else {
            sql = "select * from " + tableName + " where (state=1 or state=3)"
                    + " and createTime<? order by createTime ASC";
            params = new String[]{String.valueOf(anchor.getCreateTime())};
        }
        return queryMessagesBySql(tableName, sql, params);
    }

    /**
     * Every row of the getFromScope source, ascending; an empty list when the table is missing.
     */
    @Override
    public List<Message> queryAllMessages(String sessionId) {
        String scopedTable = getFromScope(sessionId, true);
        if (scopedTable == null) {
            return new ArrayList<>();
        }
        String sql = "select * from " + scopedTable + " order by createTime ASC";
        return queryMessagesBySql(scopedTable, sql, new String[0]);
    }

    /**
     * The valid header: the newest row with serialSign above NORMAL and netSign equal to
     * NetSignGenerator's current value, or null. Rows written under an earlier net sign cannot be
     * the header, so a changed net sign stops older markers from counting.
     */
    @Override
    public Message queryValidHeaderMessage(String sessionId) {
        XLog.i(TAG, "queryValidHeaderMessage session " + sessionId);
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return null;
        }

        String sql = "SELECT * FROM " + tableName + " WHERE serialSign>? and netSign=? order by createTime DESC LIMIT 1";
        Cursor cursor = getConnection().rawQuery(sql, new String[]{String.valueOf(SerialType.NORMAL.getValue()), String.valueOf(NetSignGenerator.getInstance().get())});
        Message m = null;
        try {
            if (cursor.moveToFirst()) {
                m = getMessage(cursor);
                XLog.i(TAG, "queryValidHeaderMessage header:" + m.getMessageId());
            }
        } finally {
            cursor.close();
        }
        return m;
    }

    /**
     * Finds the markers (serialSign above NORMAL, any netSign) around message msgId. first is the
     * newest marker at or before its createTime and can be the message itself; second is the
     * oldest marker after it; either can be null. Example: markers at 100 and 900 with the message
     * at 500 give (row at 100, row at 900). Null when the message is missing.
     */
    public Pair<Message, Message> getBoundaryMessage(String sessionId, String msgId) {
        Message anchor = getMessageByMsgid(sessionId, msgId);
        if (anchor == null) {
            return null;
        }

        String tableName = convertTableName(sessionId);
        String sqlBefore = "SELECT * FROM " + tableName + " WHERE serialSign>? and createTime<=? order by createTime DESC LIMIT 1";
        String sqlAfter = "SELECT * FROM " + tableName + " WHERE serialSign>? and createTime>? order by createTime ASC LIMIT 1";
        // Both queries bind the same two values: NORMAL's value and the anchor's createTime.
        String[] para = new String[]{String.valueOf(SerialType.NORMAL.getValue()), String.valueOf(anchor.getCreateTime())};
        Message beforeMsg = null;
        Message afterMsg = null;
        Cursor cursorBefore = getConnection().rawQuery(sqlBefore, para);
        Cursor cursorAfter = getConnection().rawQuery(sqlAfter, para);
        try {
            if (cursorBefore.moveToFirst()) {
                beforeMsg = getMessage(cursorBefore);
            }
            if (cursorAfter.moveToFirst()) {
                afterMsg = getMessage(cursorAfter);
            }
            return Pair.create(beforeMsg, afterMsg);
        } finally {
            cursorBefore.close();
            cursorAfter.close();
        }
    }

    /**
     * Loads a window around message msgId, ascending: up to 50 rows at or before it and up to 50
     * after it. When not reversed, a valid header and the stored message are required. For an
     * anchor at or after the header, the lower part stops at the header; for an older anchor, the
     * lower part stops at the lower marker and the upper part stays below the next one. Returns
     * null when the needed rows are missing.
     */
    @Override
    public List<Message> queryValidMessagesToLocation(String sessionId, String msgId, boolean isReverse) {
        String tableName = convertTableName(sessionId);
        Message anchor = getMessageByMsgid(sessionId, msgId);
        if (!isReverse) {
            // from anchor to head
            Message header = queryValidHeaderMessage(sessionId);
            if (header != null && anchor != null) {
                if (anchor.getCreateTime() >= header.getCreateTime()) {
                    List<String> whereArgs = new ArrayList<>();
                    // case one
                    String sql1 = "select * from (select * from " + tableName + " where createTime"
                            + ">=? and createTime<=? order by createTime DESC limit 50) a";// 倒序
                    whereArgs.add(String.valueOf(header.getCreateTime()));
                    whereArgs.add(String.valueOf(anchor.getCreateTime()));
                    // case two
                    String sql2 = "select * from (select * from " + tableName + " where createTime"
                            + ">? order by createTime ASC limit 50) b";
                    whereArgs.add(String.valueOf(anchor.getCreateTime()));

                    // UNION merges the two limited subqueries and drops duplicate rows, and the
                    // outer ORDER BY sorts them ascending. Example: header 1000 and anchor 5000,
                    // with 80 rows between them and 10 after, give the 50 nearest rows up to and
                    // including the anchor, then the 10 after it.
                    sql1 = "select * from (" + sql1 + " union " + sql2 + ") order by createTime ASC;";
                    return queryMessagesBySql(tableName, sql1, whereArgs.toArray(new String[0]));
                } else {
                    // anchor is before virtual header
                    Pair<Message, Message> boundary = getBoundaryMessage(sessionId, msgId);
                    if (boundary == null) {
                        return null;
                    }
                    // Without a lower marker the window starts at createTime 0.
                    String startTime = boundary.first == null ? "0" : String.valueOf(boundary.first.getCreateTime());
                    String endTime = boundary.second == null ? "0" : String.valueOf(boundary.second.getCreateTime());
                    List<String> whereArgs = new ArrayList<>();
                    // case one
                    String sql1 = "select * from (select * from " + tableName + " where createTime"
                            + ">=? and createTime<=? order by createTime DESC limit 50) a";// 倒序
                    whereArgs.add(startTime);
                    whereArgs.add(String.valueOf(anchor.getCreateTime()));
                    // case two
                    String sql2 = "select * from (select * from " + tableName + " where createTime"
                            + ">? and createTime<? and (netSign=? or state!=2)" + " order by createTime ASC limit 50) b";
                    // The upper part keeps rows with the current netSign or a state other than 2,
                    // the same filter downward paging uses in queryMessages.
                    whereArgs.add(String.valueOf(anchor.getCreateTime()));
                    whereArgs.add(endTime);
                    whereArgs.add(String.valueOf(NetSignGenerator.getInstance().get()));

                    sql1 = "select * from (" + sql1 + " union " + sql2 + ") order by createTime ASC;";
                    return queryMessagesBySql(tableName, sql1, whereArgs.toArray(new String[0]));
                }
            }
        } else {
            if (anchor != null) {
                List<String> whereArgs = new ArrayList<>();
                // Reversed lookups ignore the header and markers: 50 rows at or before the anchor
                // and 50 after it; a missing anchor gives null.
                String sql1 = "select * from (select * from " + tableName
                        + " where createTime<=? order by createTime DESC limit 50) a";
                whereArgs.add(String.valueOf(anchor.getCreateTime()));
                // case two
                String sql2 = "select * from (select * from " + tableName + " where createTime"
                        + ">? order by createTime ASC limit 50) b";
                whereArgs.add(String.valueOf(anchor.getCreateTime()));

                sql1 = "select * from (" + sql1 + " union " + sql2 + ") order by createTime ASC;";
                return queryMessagesBySql(tableName, sql1, whereArgs.toArray(new String[0]));
            }
        }

        return null;
    }

    /**
     * An endTime above 0 gives an inclusive BETWEEN range; 0 or less means no upper bound. Results
     * are ascending, and an empty list comes back for a missing table.
     */
    @Override
    public List<Message> queryMessagesBetween(String sessionId, long startTime, long endTime) {
        String tableName = convertTableName(sessionId);
        String sql;
        List<Message> messages;
        if (endTime > 0) {
            sql = "SELECT * FROM " + tableName + " WHERE createTime BETWEEN ? AND ? order by createTime ASC";
            messages = queryMessagesBySql(tableName, sql, new String[]{String.valueOf(startTime), String.valueOf(endTime)});
        } else {
            sql = "SELECT * FROM " + tableName + " WHERE createTime >= ? order by createTime ASC";
            messages = queryMessagesBySql(tableName, sql, new String[]{String.valueOf(startTime)});
        }
        return messages;
    }

    /**
     * Takes the count newest rows older than boundary, or simply the newest count rows when
     * boundary is 0 or less, then reverses them to ascending. Example: count 20 and boundary 5000
     * give the 20 rows just before 5000, oldest first.
     */
    @Override
    public List<Message> queryMessageBefore(String sessionId, long boundary, int count) {
        String tableName = convertTableName(sessionId);
        String sql;
        List<Message> messages;
        if (boundary > 0) {
            sql = "SELECT * FROM " + tableName + " WHERE createTime < ? order by createTime DESC limit ?";
            messages = queryMessagesBySql(tableName, sql, new String[]{String.valueOf(boundary), String.valueOf(count)});
        } else {
            sql = "SELECT * FROM " + tableName + " order by createTime DESC limit ?";
            messages = queryMessagesBySql(tableName, sql, new String[]{String.valueOf(count)});
        }
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Rows of msgType 3 or 4 whose boxType is not 2, ascending.
     */
    @Override
    public List<Message> queryPictureMessages(String sessionId) {
        String tableName = convertTableName(sessionId);
        String sql = "select * from " + tableName + " where boxType!=2 and (msgType=4 or msgType=3) order by createTime ASC";
        List<Message> messages = queryMessagesBySql(tableName, sql, new String[0]);

        return messages;
    }

    /**
     * Shared runner for list queries. A source beginning with ( is a getFromScope subquery and
     * skips the existence check; any other missing table yields an empty list. Each row is mapped
     * with getMessage, so sql must select all message columns.
     */
    private List<Message> queryMessagesBySql(String tableName, String sql, String[] param) {
        if (!tableName.startsWith("(") && !isTableExist(tableName)) {
            return new ArrayList<>();
        }
        Cursor cursor = getConnection().rawQuery(sql, param);
        try {
            List<Message> messages = new ArrayList<>(cursor.getCount());
            XLog.d(TAG, "[queryMessages]_cursor count" + cursor.getCount());
            while (cursor.moveToNext()) {
                Message m = getMessage(cursor);
                messages.add(m);
            }
            XLog.d(TAG, "[queryMessages]messages" + messages.size());
            XLog.d(TAG, "[queryMessages]end");
            return messages;
        } finally {
            cursor.close();
        }
    }

    /**
     * 根据关键字模糊查询messages
     */
    @Override
    public List<FuzzyMessageBean> getFuzzyMessagesInfo(String args) {
        // Searches the message tables for the keyword and returns one bean per session with hits,
        // carrying the hit count and, for exactly one hit, that message. One statement is built
        // from a count query per table, joined by UNION and each binding its own copy of the
        // pattern, then wrapped to drop zero counts. The / escape covers only the first character
        // of args, which therefore matches literally even if it is % or _.
        List<FuzzyMessageBean> fuzzyMessageBeans = new ArrayList<>();
        if (args != null && !TextUtils.isEmpty(args)) {

            String likeArg = "%/" + args + "%";
            // Message tables are picked by name; the loop appends one count query for each, in the
            // same order that sqlArgs supplies their parameters.
            Cursor tablesCursor = getConnection().rawQuery("select name from sqlite_master where type=\"table\" and name like 'im_message_%'", null);
            Cursor receiverIDCursor = null;
            Cursor cursor = null;
            try {
                int nameColumnIndex = tablesCursor.getColumnIndexOrThrow("name");
                StringBuilder sql = new StringBuilder();
                List<String> sqlArgs = new ArrayList<>();
                while (tablesCursor.moveToNext()) {
                    String  sql2 =  "SELECT  count(*) "
                            + " as number,"
                            + " sessionId"
                            + " FROM "
                            + tablesCursor.getString(nameColumnIndex)
                            + " WHERE body like ? escape '/'";
                    sqlArgs.add(likeArg);

                    // isLast keeps UNION off the final query, so N tables give N-1 UNION keywords.
                    if (tablesCursor.isLast()) {
                        sql.append(sql2);
                    } else {
                        sql.append(sql2);
                        sql.append(" UNION");
                        sql.append("\n");
                    }
                }

                String s = sql.toString();

                XLog.d("==", "===========sql2=" + s);
                // With no message tables the statement is empty, so the empty list returns before
                // anything runs.
                if (TextUtils.isEmpty(s)) {
                    return fuzzyMessageBeans;
                }
                // Each count query also yields the sessionId of a matching row, since SQLite fills
                // a bare column in an aggregate from some row of the group. That value is NULL
                // when nothing matched, and the number !=0 filter drops those rows.
                String sql3 = "SELECT *  FROM (" + s + ") t" + " WHERE t.number !=0";

                XLog.d("==", "===========sql3=" + sql3);

                cursor = getConnection().rawQuery(sql3, sqlArgs.toArray(new String[0]));

                int columnIndex = cursor.getColumnIndexOrThrow("sessionId");

                while (cursor.moveToNext()) {
                    FuzzyMessageBean fuzzyMessageBean = new FuzzyMessageBean();

                    // Column 0 is number, the hit count from the inner query.
                    int number = cursor.getInt(0);
                    fuzzyMessageBean.setCount(number);
                    String sessionId = cursor.getString(columnIndex);
                    fuzzyMessageBean.setSessionId(sessionId);


                    // The table name is rebuilt from the stored sessionId column, so this lookup
                    // relies on rows holding the session id their table is named after.
                    if (number == 1) {
                        String tableName = MESSAGE_TAG + sessionId;
                        String sql4 =  "SELECT * FROM "
                                + tableName
                                + " WHERE body like ? escape '/'";
                        // The previous lookup cursor is closed before reuse; the last one is
                        // closed in finally.
                        if (receiverIDCursor != null) {
                            receiverIDCursor.close();
                        }
                        receiverIDCursor = getConnection().rawQuery(sql4, new String[]{likeArg});
                        if (receiverIDCursor.moveToFirst()) {
                            Message message = getMessage(receiverIDCursor);
                            fuzzyMessageBean.setMessage(message);
                        }
                    }

                    fuzzyMessageBeans.add(fuzzyMessageBean);
                }

                XLog.d("==", "======fuzzyMessageBeans=" + fuzzyMessageBeans.toString());
            } finally {
                tablesCursor.close();
                if (cursor != null) {
                    cursor.close();
                }
                if (receiverIDCursor != null) {
                    receiverIDCursor.close();
                }
            }
        }

        return fuzzyMessageBeans;
    }

    /**
     * 根据会话，获取内容匹配的message
     *
     * @param sessionId 会话id
     * @param content   内容
     */
    @Override
    public List<Message> getFuzzyMessageList(String sessionId, String content) {
        // All messages of one session whose body contains content, newest first, with the same
        // first-character escape as getFuzzyMessagesInfo; an empty list for empty content or a
        // missing table.
        String tableName = convertTableName(sessionId);
        if (isTableExist(tableName) && !TextUtils.isEmpty(content)) {
            String sql = "select * from " + tableName + " where body like ? escape '/' order by createTime DESC";
            String[] para = {"%/" + content + "%"};
            Cursor cursor = getConnection().rawQuery(sql, para);
            try {
                List<Message> messages = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Message msg = getMessage(cursor);

                    messages.add(msg);
                }
                return messages;
            } finally {
                cursor.close();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Paged body search using a plain %content% pattern with no escape: newest first, at most
     * count rows, and older than boundary when boundary is above 0.
     */
    @Override
    public List<Message> getFuzzyMessageList(String sessionId, String content, int count, long boundary) {
        XLog.d(TAG, "[getFuzzyMessageList]");
        String tableName = convertTableName(sessionId);
        if (!(isTableExist(tableName) && !TextUtils.isEmpty(content))) {
            return new ArrayList<>();
        }
        String sql;
        String[] para;
        if (boundary > 0) {
            sql = "select * from " + tableName + " where body like ? and createTime<? order by createTime DESC limit ?";
            para = new String[]{"%" + content + "%", "" + boundary, count + ""};
        } else {
            sql = "select * from " + tableName + " where body like ? order by createTime DESC limit ?";
            para = new String[]{"%" + content + "%", count + ""};
        }
        return queryMessagesBySql(tableName, sql, para);
    }

    /**
     * Member-or-text search for P2P or group sessions. With no resolved account, only type 1 or
     * 10007 rows whose body matches come back. With an account, AND binds tighter than OR: a row
     * qualifies by a body match, or by that sender together with type 1 or 10007. For the
     * logged-in user's own account, any row from that sender qualifies, as do boxType 0 rows of
     * those types.
     */
    @Override
    public List<Message> getFuzzyMemberAndMessageList(String sessionId, String memberName) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(memberName) || !(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String userName = getImIDFormChatMember(sessionId, memberName);
        String likeArg = "%" + memberName + "%";
        String sql = "";
        String[] params;
        if (TextUtils.isEmpty(userName)) {
            sql = "select * from " + tableName + " where body like ?"
                    + " and (msgType=1 or msgType=10007) order by createTime DESC";
            params = new String[]{likeArg};
        } else {
            String userID = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
            if (userID.equals(userName) && !TextUtils.isEmpty(userID)) {
                sql = "select * from " + tableName + " where body like ?" +
                        " or sender=?" +
                        " or boxType=0 and (msgType=1 or msgType=10007) order by createTime DESC";
            } else {
                sql = "select * from " + tableName + " where body like ?" +
                        " or sender=? and (msgType=1 or msgType=10007) order by createTime DESC";
            }
            params = new String[]{likeArg, userName};
        }
        return queryMessagesBySql(tableName, sql, params);
    }

    /**
     * Paged form of the member search with the same account resolution and branches, adding
     * createTime<boundary when boundary is above 0 and a LIMIT of count, newest first.
     */
    @Override
    public List<Message> getFuzzyMemberAndMessageList(String sessionId, String memberName, int count, long boundary) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(memberName) || !(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String userName = getImIDFormChatMember(sessionId, memberName);
        String likeArg = "%" + memberName + "%";
        String sql;
        String[] params;
        if (TextUtils.isEmpty(userName)) {
            if (boundary > 0) {
                sql = "select * from " + tableName + " where body like ?"
                        + " and (msgType=1 or msgType=10007) and createTime<? order by createTime DESC limit ?";
                params = new String[]{likeArg, "" + boundary, count + ""};
            } else {
                sql = "select * from " + tableName + " where body like ?"
                        + " and (msgType=1 or msgType=10007) order by createTime DESC limit ?";
                params = new String[]{likeArg, count + ""};
            }
        } else {
            String userID = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
            if (userID.equals(userName) && !TextUtils.isEmpty(userID)) {
                if (boundary > 0) {
                    sql = "select * from " + tableName + " where body like ?" +
                            " or sender=?" +
                            " or boxType=0 and (msgType=1 or msgType=10007) and createTime<? order by createTime DESC limit ?";
                    params = new String[]{likeArg, userName, "" + boundary, count + ""};
                } else {
                    sql = "select * from " + tableName + " where body like ?" +
                            " or sender=?" +
                            " or boxType=0 and (msgType=1 or msgType=10007) order by createTime DESC limit ?";
                    params = new String[]{likeArg, userName, count + ""};
                }
            } else {
                if (boundary > 0) {
                    sql = "select * from " + tableName + " where body like ?" +
                            " or sender=? and (msgType=1 or msgType=10007) and createTime<? order by createTime DESC limit ?";
                    params = new String[]{likeArg, userName, "" + boundary, count + ""};
                } else {
                    sql = "select * from " + tableName + " where body like ?" +
                            " or sender=? and (msgType=1 or msgType=10007) order by createTime DESC limit ?";
                    params = new String[]{likeArg, userName, count + ""};
                }
            }
        }

        return queryMessagesBySql(tableName, sql, params);
    }

    /**
     * Maps a name fragment to an account id, or to an empty string when nothing matches. In a
     * group, members are scanned in list order, and the last one whose display name contains info
     * wins. Otherwise the session id is looked up as a user's IM number and returned when that
     * user's display name contains info.
     */
    private String getImIDFormChatMember(String sessionId, String info) {
        String userName = "";
        if (IMUtil.isGroup(sessionId)) {
            List<GroupMember> groupMembers = mGroupMemberUserCase.getGroupMembersById(sessionId);
            if (groupMembers == null || groupMembers.size() <= 0)
                return userName;
            for (GroupMember groupMember : groupMembers) {
                if (groupMember == null)
                    continue;
                if (groupMember.getDisplayName() == null)
                    continue;
                if (groupMember.getDisplayName().contains(info)) {
                    userName = groupMember.getAccount();
                }
            }
        } else {
            UserInfo userInfo = UserManager.getInstance().getUserByImNo(sessionId);
            if (userInfo == null || userInfo.getDisplayName() == null) {
                return userName;
            }
            if (userInfo.getDisplayName().contains(info)) {
                userName = sessionId;
            }
        }
        return userName;
    }

    /**
     * Messages sent by name, newest first; when name is the logged-in user's IM number, rows of
     * boxType 0 are included as well.
     */
    @Override
    public List<Message> getMessagesByMember(String sessionId, String name) {
        XLog.d(TAG, "[getMessagesByMember]");
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(name) || !(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String userID = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        String sql = "";
        if (userID.equals(name) && !TextUtils.isEmpty(userID)) {
            sql = "select * from " + tableName + " where boxType=0 or sender=? order by createTime DESC";
        } else {
            sql = "select * from " + tableName + " where sender=? order by createTime DESC";
        }

        return queryMessagesBySql(tableName, sql, new String[]{name});
    }

    /**
     * Paged member filter; the parentheses keep boxType=0 or sender=? together, so the createTime
     * bound applies to both alternatives.
     */
    @Override
    public List<Message> getMessagesByMember(String sessionId, String name, int count, long boundary) {
        XLog.d(TAG, "[getMessagesByMember]");
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(name) || !(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String userID = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        String sql;
        String[] params;
        if (userID.equals(name) && !TextUtils.isEmpty(userID)) {
            if (boundary > 0) {
                sql = "select * from " + tableName + " where (boxType=0 or sender=?) and createTime<? order by createTime DESC limit ?";
                params = new String[]{name, "" + boundary, count + ""};
            } else {
                sql = "select * from " + tableName + " where boxType=0 or sender=? order by createTime DESC limit ?";
                params = new String[]{name, count + ""};
            }
        } else {
            if (boundary > 0) {
                sql = "select * from " + tableName + " where sender=? and createTime<? order by createTime DESC limit ?";
                params = new String[]{name, "" + boundary, count + ""};
            } else {
                sql = "select * from " + tableName + " where sender=? order by createTime DESC limit ?";
                params = new String[]{name, count + ""};
            }
        }

        return queryMessagesBySql(tableName, sql, params);
    }

    /**
     * All messages of one type, newest first. msgType must be positive and the session P2P or
     * group; the type is spliced in as an integer.
     */
    @Override
    public List<Message> getMessagesByType(String sessionId, int msgType) {
        XLog.d(TAG, "[getFuzzyMessageList]");
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || msgType <= 0 || !(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String sql = "select * from " + tableName + " where msgType=" + msgType + " order by createTime DESC";
        return queryMessagesBySql(tableName, sql, new String[]{});
    }

    /**
     * Paged type filter: at most count rows, older than boundary when it is above 0.
     */
    @Override
    public List<Message> getMessagesByType(String sessionId, int msgType, int count, long boundary) {
        XLog.d(TAG, "[getFuzzyMessageList]");
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || msgType <= 0 || !(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String sql;
        String[] params;
        if (boundary > 0) {
            sql = "select * from " + tableName + " where msgType=" + msgType + " and createTime<? order by createTime DESC limit ?";
            params = new String[]{"" + boundary, count + ""};
        } else {
            sql = "select * from " + tableName + " where msgType=" + msgType + " order by createTime DESC limit ?";
            params = new String[]{count + ""};
        }

        return queryMessagesBySql(tableName, sql, params);
    }

    /**
     * Counts messages per calendar day, ascending by date. createTime holds milliseconds, so it is
     * divided by 1000 before date(..., 'unixepoch') produces a UTC YYYY-MM-DD string. Each element
     * is a one-entry map from that date to its count. Example: createTime 86400000 becomes 86400
     * seconds, i.e. 1970-01-02.
     */
    @Override
    public List<Map<String, Integer>> getNumberPerDay(String sessionId) {
        XLog.d(TAG, "[getNumberPerDay]");
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return new ArrayList<>();
        }
        if (!(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new ArrayList<>();
        }

        String sql = "select date(createTime/1000, 'unixepoch') as createTime,count(*) as count from " + tableName
                + " group by date(createTime/1000, 'unixepoch') order by date(createTime/1000, 'unixepoch') ASC";
        Cursor cursor = getConnection().rawQuery(sql, new String[]{});
        try {
            List<Map<String, Integer>> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                Map<String, Integer> map = new HashMap<>();
                // The aliases count and createTime label the grouped columns; createTime here is
                // the date string, not the stored milliseconds.
                int count = cursor.getColumnIndexOrThrow("count");
                int date = cursor.getColumnIndexOrThrow("createTime");
                int c = cursor.getInt(count);
                map.put(cursor.getString(date), c);

                messages.add(map);
            }
            return messages;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the earliest message at or after the start of the given date; strftime('%s', date)
     * gives UTC epoch seconds, scaled by 1000 to match createTime. Example: 1970-01-02 gives
     * 86400, compared as 86400000. A missing table, an empty date or a session that is neither P2P
     * nor group returns a blank new Message instead of null.
     */
    @Override
    public Message getFirstMessageByDate(String sessionId, String date) {
        XLog.d(TAG, "[getNumberPerDay]");
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName) || TextUtils.isEmpty(date)) {
            return new Message();
        }
        if (!(IMUtil.isP2P(sessionId) || IMUtil.isGroup(sessionId))) {
            return new Message();
        }

        String sql = "select * from " + tableName + " where createTime>=strftime('%s',?)*1000 " + " order by createTime asc limit 1";
        List<Message> messages = queryMessagesBySql(tableName, sql, new String[]{date});
        return messages.get(0);
    }

    /**
     * Sets redDarkenFlag to 1 for msgId, which getMessage reads back as true; returns the changed
     * row count, or -1 without a table.
     */
    @Override
    public long updateRedPacketState(String sessionId, String msgId) {
        String tableName = convertTableName(sessionId);
        if (!isTableExist(tableName)) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put("redDarkenFlag", 1);
        return update(tableName, values, "messageId = ?", new String[]{msgId});
    }

    /**
     * Shared by the single-column and full-row updates, each run as UPDATE OR ROLLBACK. That
     * statement-level clause takes precedence over the column's ON CONFLICT REPLACE, so an update
     * that would duplicate a messageId throws a constraint exception, and inside an open
     * transaction the rollback ends that transaction. Returns the number of rows changed.
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int count = getConnection().updateWithOnConflict(tableName, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_ROLLBACK);
        XLog.i(TAG, "[update] db=" + getConnection() + ";count=" + count);
        return count;
    }

}
