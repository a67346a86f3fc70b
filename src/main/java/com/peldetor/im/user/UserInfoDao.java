/*
 * Room access to the t_im_user table: single and batch reads by id, batch reads by phone, and
 * single or batch inserts that replace any conflicting row and return the new row ids.
 */
package com.peldetor.im.user;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;

@Dao
public interface UserInfoDao {

    @Query("select * from t_im_user where id = :id ")
    UserInfo getUser(String id);

    @Query("select * from t_im_user where id in (:ids) ")
    List<UserInfo> getUsers(List<String> ids);

    @Query("select * from t_im_user where phone in (:phones) ")
    List<UserInfo> getUsersByPhone(List<String> phones);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertUser(UserInfo info);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertUsers(List<UserInfo> infos);
}
