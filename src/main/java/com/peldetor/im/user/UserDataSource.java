/*
 * Contract for looking up user profiles by user id, IM number or phone, either synchronously or as
 * RxJava Singles, and for forcing a remote refresh or storing a given profile.
 */
package com.peldetor.im.user;

import com.briroza.platform.common.module.user.entities.UserInfo;

import io.reactivex.Single;

import java.util.List;

public interface UserDataSource {
    Single<List<UserInfo>> getUsers(List<String> userIds);
    List<UserInfo> getUsersByPhone(List<String> phones);
    Single<List<UserInfo>> getUsersByPhoneAsy(List<String> phones);
    Single<List<UserInfo>> getUsersByImNo(List<String> imNos);
    UserInfo getUser(String uid);
    Single<UserInfo> getUserAsy(String uid);
    Single<UserInfo> getUserByImNoAsy(String imNo);
    UserInfo getUserByImNo(String imNo);
    Single<UserInfo> updateUser(String uid);
    Single<UserInfo> updateUserByImNo(String imNo);
    List<UserInfo> getUserInfos(List<String> userIds);
    void updateUser(UserInfo userInfo);
}
