/*
 * Saves attachments, replacing any row with the same uuid, and loads one by uuid, returning null
 * when none matches.
 */
package com.jallaza.email.data.model.ews

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AttachmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachment(attachment: Attachment)

    @Query("select * from Attachment where uuid = :id")
    fun getAttachmentbyId(id:String): Attachment?
}
