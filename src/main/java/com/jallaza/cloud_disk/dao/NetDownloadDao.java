package com.jallaza.cloud_disk.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface NetDownloadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(NetDownload net);

    @Update
    int update(NetDownload game);

    @Query("DELETE FROM cloud_download")
    int deleteAll();

    @Query("DELETE FROM cloud_download where id=:id AND saveType=:saveType")
    int deleteRecordById(long id, int saveType);

    @Query("SELECT * FROM cloud_download where status=:status AND saveType=:saveType ORDER BY time DESC")
    List<NetDownload> getDataByStatus(int status, int saveType);

    @Query("SELECT * FROM cloud_download where status=:status ORDER BY time DESC")
    List<NetDownload> getDownUpLoadingData(int status);

    @Query("SELECT * FROM cloud_download where filePath=:filePath AND status=:status AND saveType=:saveType")
    NetDownload getDataByFilePath(String filePath, int status, int saveType);

    @Query("SELECT * FROM cloud_download where id=:id AND saveType=:saveType")
    NetDownload getDataById(long id, int saveType);
}
