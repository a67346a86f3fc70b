package com.jallaza.email.data.model.ews

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FolderDao {
    /**
     * A folder with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replaceFolder(folderModel: FolderModel)

    /**
     * Suspends, so call it from a coroutine; removes every folder.
     */
    @Query("DELETE from FolderModel")
    suspend fun deleteAllFolders()

    /**
     * Shallower folders come first, since rows sort by indentation ascending.
     */
    @Query("SELECT * from FolderModel order by indentation ASC")
    fun getAllFolder():List<FolderModel>

    /**
     * Null when no folder has this full name.
     */
    @Query("SELECT * from FolderModel where fullName = :folderName")
    fun getFolderByFullName(folderName :String): FolderModel?

    @Query("SELECT * from FolderModel where identifier = :identifier")
    suspend fun getFolderByIdentifier(identifier :Long):FolderModel?

    @Query("SELECT * from FolderModel where folderId in (:ids)")
    fun getFolderByIds(ids:List<String>):List<FolderModel>

    @Query("Delete from FolderModel where folderId =:id")
    fun deleteFolderById(id:String)

    @Query("SELECT * from FolderModel where folderId =:id")
    fun getFolderById(id:String):FolderModel?

    @Query("SELECT max(identifier) from FolderModel")
    fun getMaxFolderIdentifier():Long?

    @Query("SELECT * from FolderModel where folderType = 1")
    suspend fun getInboxFolder():FolderModel?

    @Query("Select * from FolderModel where indentation = :level and parentIdentity = :level order by indentation ASC")
    fun getFolderByLevel(level:Int):List<FolderModel>

    /**
     * Sets the count outright rather than adding to it; an unknown folderId updates nothing.
     */
    @Query("UPDATE FolderModel set unreadItemCount = :unreadCount where folderId = :folderId")
    fun updateUnreadNum(folderId:String,unreadCount:Int)

    @Query("UPDATE FolderModel set lastSearchNum = :num where folderId = :id")
    fun updateFolderLastSearchNum(id:String,num:Int)

}
