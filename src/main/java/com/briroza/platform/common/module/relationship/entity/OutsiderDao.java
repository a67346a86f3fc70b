/*
 * A Room data-access interface for the outsider table. Inserts replace conflicting rows, deletes
 * return the number of rows removed, and list reads are ordered by userNamePy. The Flowable
 * methods are observable queries that Room re-emits when the table changes. The fuzzy search
 * matches userName only and groups by userNamePy, so people sharing one userNamePy value come back
 * as a single row.
 */
package com.briroza.platform.common.module.relationship.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface OutsiderDao {

    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertOutsider(Outsider outsider);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertOutsiders(List<Outsider> outsiders);

    @Delete
    int deleteOutsider(Outsider outsider);

    @Query("SELECT * FROM outsider ORDER BY userNamePy")
    List<Outsider> getOutsiders();


    @Delete
    int deleteOutsiders(List<Outsider> outsiders);

    //通过id 获取数据
    @Query("SELECT * FROM outsider WHERE userId = :id")
    Outsider getTargetOutsiderById(String id);

    //通过 id 获取 flowable 数据
    @Query("SELECT * FROM outsider WHERE userId = :id")
    Flowable<Outsider> getTargetOutsiderByIdRx(String id);

    //通过id 获取数据
    @Query("SELECT * FROM outsider WHERE userId IN (:ids)")
    List<Outsider> getTargetOutsiderByIds(List<String> ids);

    //模糊匹配，姓名或公司名 查询
    @Query("SELECT * FROM outsider WHERE userName LIKE '%' || :keyWords || '%' GROUP BY userNamePy")
    List<Outsider> getFuzzyOutsiders(String keyWords);

    //获取外部人员总数
    @Query("SELECT COUNT(1) FROM outsider")
    Flowable<Integer> getOutsiderCount();

    /**
     * Returns every outsider except the one whose userId equals id, re-emitted on each table
     * change.
     */
    @Query("SELECT * FROM outsider WHERE userId != :id ORDER BY userNamePy")
    Flowable<List<Outsider>> getOutsidersByIdExceptTarget(String id);

    @Query("SELECT * FROM outsider ORDER BY userNamePy")
    Flowable<List<Outsider>> getOutsidersRx();
}
