package com.briroza.platform.common.module.relationship.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO for the outsiders table. Methods that return plain values run synchronously on the
 * calling thread.
 */
@Dao
public interface OutsiderDao {

    @Insert
    Long insertOutsider(Outsider outsider);

    @Insert
    List<Long> insertOutsiders(List<Outsider> outsiders);

    /**
     * Matches rows by primary key and returns how many were deleted.
     */
    @Delete
    int deleteOutsider(Outsider outsider);

    @Query("Select * From outsiders")
    List<Outsider> getOutsiders();


    @Delete
    int deleteOutsiders(List<Outsider> outsiders);

    //通过id 获取数据
    @Query("Select * From outsiders where id = :id limit 1")
    Outsider getTargetOutsiderById(String id);

    //通过 id 获取 flowable 数据
    @Query("Select * From outsiders where id = :id limit 1")
    Flowable<Outsider> getTargetOutsiderByIdRx(String id);

    //通过id 获取数据
    @Query("Select * From outsiders where id in (:ids)")
    List<Outsider> getTargetOutsiderByIds(List<String> ids);

    //模糊匹配，姓名或公司名 查询
    @Query("Select * From outsiders where name like '%' || :keyWords || '%' " +
            "or company like '%' || :keyWords || '%'")
    List<Outsider> getFuzzyOutsiders(String keyWords);

    //获取外部人员总数
    @Query("Select count(*) from outsiders")
    Flowable<Integer> getOutsiderCount();

    /**
     * Flowable results emit again whenever the outsiders table changes.
     */
    @Query("Select * From outsiders where id != :id")
    Flowable<List<Outsider>> getOutsidersByIdExceptTarget(String id);

    @Query("Select * From outsiders")
    Flowable<List<Outsider>> getOutsidersRx();
}
