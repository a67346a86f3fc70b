package com.jallaza.email.data.model.ews

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room DAO over cached MailMessage rows. Every folder-scoped query matches the folder id against
 * the accountFrudiGlobalId column.
 */
@Dao
interface MessageDao {

    /**
     * With REPLACE, a row with a clashing key is removed and the new row is written in its place.
     * The returned Long is the SQLite row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(mailMessage: MailMessage): Long

    @Query("DELETE  FROM MailMessage  where messageItemId=:id")
    fun deleteMessageById(id:String)

    @Query("DELETE  FROM MailMessage  where messageItemId in (:ids)")
    fun deleteMessageByIds(ids:List<String>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMessage( mailMessage: MailMessage)

    /**
     * Deletes the folder's rows whose messageItemId is not in messageIds. start and end feed
     * SQLite's "LIMIT offset,count", so end is a row count, not an end index: start 0, end 100
     * removes at most 100 rows.
     */
    @Query("DELETE  FROM MailMessage  where rowid in (select rowid from MailMessage where accountFrudiGlobalId=:folderId and messageItemId not in (:messageIds) limit :start,:end)")
    fun deleteMessageByLimit(folderId:String,  messageIds: Array<String>,start: Long,end:Long);

    @Query("DELETE  FROM MailMessage  where accountFrudiGlobalId=:folderId")
    fun deleteAllMessageByFolder(folderId:String)

    @Query("DELETE  FROM MailMessage ")
    fun deleteAllMessage(  )

    @Query("select * from  MailMessage where  messageItemId=:id")
    fun getMessageById(id:String):MailMessage?

    /**
     * An empty ids list binds as "in ()", which matches no rows.
     */
    @Query("select * from  MailMessage where messageItemId in (:ids)")
    fun getMessageByIds(ids:List<String>):List<MailMessage>

    @Query("select * from  MailMessage ")
    fun getAllMessage():List<MailMessage>

    @Query("select messageItemId from MailMessage where accountFrudiGlobalId = :folderId")
    fun getAllMessageUIDByFolder(folderId: String):List<String>

    /**
     * Overwrites messageKeywords on every row of the folder, whatever its current value.
     */
    @Query("update MailMessage set messageKeywords=:isRead  where accountFrudiGlobalId=:folderId ")
    fun setMessageAllRead(folderId:String, isRead:Boolean)

    /**
     * The parentheses keep the folder filter applied to all three ORed matches. Characters such as
     * % and _ inside content still act as LIKE wildcards. An empty content matches every row whose
     * sender, subject or body is non-null. For ASCII text, SQLite LIKE ignores case.
     */
    @Query("select * from MailMessage where  accountFrudiGlobalId = :folderId and( " +
            "messageFrom like '%' || :content || '%' " +
            "or messageSubject  like '%' || :content || '%' " +
            "or messageBody  like '%' || :content || '%')")
    fun searchMessageByAll(folderId:String,content:String?):List<MailMessage>?

    @Query("select * from MailMessage where accountFrudiGlobalId = :folderId and  messageSubject like '%' || :content || '%' ")
    fun searchMessageBySbuject(folderId:String,content:String?):List<MailMessage>?

    @Query("select * from MailMessage where  accountFrudiGlobalId = :folderId and messageFrom like '%' || :content || '%' ")
    fun searchMessageByFrom(folderId:String,content:String?):List<MailMessage>?

    @Query("select * from MailMessage where  accountFrudiGlobalId = :folderId and messageTo like '%' || :content || '%' ")
    fun searchMessageByTo(folderId:String,content:String?):List<MailMessage>?


}
