package com.peldetor.im.user;

import android.util.Pair;

import com.briroza.platform.common.module.user.entities.UserInfo;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observables.ConnectableObservable;

/**
 * Hot stream of user records inserted or updated in the local user store. Late subscribers miss
 * earlier changes.
 */
public class UserInfoMonitor {

    public enum UserInfoType {
        INSERT,
        UPDATE
    }

    private static volatile UserInfoMonitor sInstance;

    private Emitter<Pair<UserInfoType, UserInfo>> mEmitter;

    private ConnectableObservable<Pair<UserInfoType, UserInfo>> mUserInfoObserver = Observable.create(
            (ObservableOnSubscribe<Pair<UserInfoType, UserInfo>>) emitter -> UserInfoMonitor.this.mEmitter = emitter).publish();

    private UserInfoMonitor() {
        mUserInfoObserver.connect();
    }

    public static UserInfoMonitor getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoMonitor.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoMonitor();
                }
            }
        }
        return sInstance;
    }

    public Observable<Pair<UserInfoType, UserInfo>> getUserInfoMonitor() {
        return mUserInfoObserver;
    }

    public synchronized void emitterUserInfo(Pair<UserInfoType, UserInfo> pair) {
        mEmitter.onNext(pair);
    }
}
