package com.peldetor.im.user;

import com.briroza.platform.common.module.user.entities.UserInfo;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.observables.ConnectableObservable;

import java.util.List;

/**
 * Entry point to the local user store (memory cache, Room table, user service). getMonitor
 * delivers users that a cache miss in getUserByImNo has loaded later.
 */
public class UserManager {

    private static volatile UserManager sInstance;

    private final UserDataSource mUserDataSource;

    private Emitter<UserInfo> mEmitter;

    private ConnectableObservable<UserInfo> mMonitor = Observable.create(
            (ObservableOnSubscribe<UserInfo>) emitter -> UserManager.this.mEmitter = emitter).publish();

    private UserManager() {
        mMonitor.connect();
        mUserDataSource = new UserDataSourceImpl();
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    public Observable<UserInfo> getMonitor() {
        return mMonitor;
    }

    public synchronized void emit(UserInfo userInfo) {
        mEmitter.onNext(userInfo);
    }

    public Single<List<UserInfo>> getUsers(List<String> userIds) {
        return mUserDataSource.getUsers(userIds);
    }

    public List<UserInfo> getUsersByPhone(List<String> phones) {
        return mUserDataSource.getUsersByPhone(phones);
    }

    public Single<List<UserInfo>> getUsersByImNo(List<String> imNos) {
        return mUserDataSource.getUsersByImNo(imNos);
    }

    public UserInfo getUser(String uid) {
        return mUserDataSource.getUser(uid);
    }

    public Single<UserInfo> getUserAsy(String uid) {
        return mUserDataSource.getUserAsy(uid);
    }

    public Single<UserInfo> getUserByImNoAsy(String imNo) {
        return mUserDataSource.getUserByImNoAsy(imNo);
    }

    public UserInfo getUserByImNo(String imNo) {
        return mUserDataSource.getUserByImNo(imNo);
    }

    public Single<UserInfo> updateUser(String uid) {
        return mUserDataSource.updateUser(uid);
    }

    public Single<UserInfo> updateUserByImNo(String imNo) {
        return mUserDataSource.updateUserByImNo(imNo);
    }

    public List<UserInfo> getUserInfos(List<String> userIds) {
        return mUserDataSource.getUserInfos(userIds);
    }

    public void updateUser(UserInfo userInfo) {
        mUserDataSource.updateUser(userInfo);
    }
}
