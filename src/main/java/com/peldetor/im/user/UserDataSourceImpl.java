/*
 * Serves user profiles from three tiers: an in-memory LRU cache keyed by user id, the Room table
 * behind UserInfoDao, and the remote UserDetailUserCase. Lookups check the cache, then the
 * database, then the network. A fetched profile is cached, written to the database on the inner
 * pool and announced through UserInfoMonitor. Entries older than a day trigger a background
 * updateUser refresh, while the stale copy is still returned. Remote calls run on the outer pool,
 * and their results are handled on the Android main thread.
 */
package com.peldetor.im.user;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.core.util.Pair;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.module.commonuser.dataBase.CommonDatabase;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.module.relationship.remote.UserDetailUserCase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UserDataSourceImpl implements UserDataSource {
    private static final String TAG = "UserDataSourceImpl";

    /**
     * Entry limit for the LRU cache; LruCache's default sizeOf counts each entry as 1, so this is
     * a number of users, not bytes.
     */
    private static final int MAX_SIZE = 5000;
    private UserInfoDao mUserInfoDao;
    /**
     * Keyed by user id; the IM-number entry points convert with UserTypeUtil.toUserId before
     * looking up.
     */
    private LruCache<String, UserInfo> mCache;
    private UserDetailUserCase mUserDetailUserCase;
    /**
     * The outer pool (10 threads) runs remote requests and the inner pool (5 threads) runs
     * database inserts, keeping writes off the network threads.
     */
    private ExecutorService mOuterExecutor;
    private ExecutorService mInterExecutor;

    public UserDataSourceImpl() {
        mCache = new LruCache<>(MAX_SIZE);
        mOuterExecutor = Executors.newFixedThreadPool(10, "UsDt-out");
        mInterExecutor = Executors.newFixedThreadPool(5, "UsDt-in");
        mUserInfoDao = CommonDatabase.getInstance(BaseApplication.getInstance()).userInfoDao();
        mUserDetailUserCase = new UserDetailUserCase();
    }

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long EXPIRE_TIME = 24 * 60 * 60 * 1000;

    /**
     * Compares calibrated current time with the entry's update time and, at 86,400,000 ms or more,
     * fires updateUser, ignoring its result and logging only errors. The caller keeps the old
     * entry; the refreshed one reaches the cache and UserInfoMonitor later. Example: updated at t
     * and checked at t+86,400,000 gives a refresh; checked at t+86,399,999 gives none.
     */
    private void expireDeal(UserInfo userInfo) {
        long time = TimeCalibrator.getIntance().getTime();
        if (time - userInfo.getUpdateTime() >= EXPIRE_TIME) {
            updateUser(userInfo.getId()).subscribe(info -> {
            }, throwable -> XLog.e(TAG, throwable));
        }
    }

    @Override
    public Single<List<UserInfo>> getUsers(List<String> userIds) {
        // Stage one splits the ids: hits from cache or database go into allUsers, and database
        // hits are promoted to the cache. Misses are collected as IM ids and converted back with
        // toUserIds before the request. Every hit is also checked for expiry.
        return Single.<Pair<List<String>, List<UserInfo>>>create(emitter -> {
            List<String> notExistUserIds = new ArrayList<>();

            List<UserInfo> allUsers = new ArrayList<>();

            for (String userId : userIds) {
                UserInfo user = mCache.get(userId);

                if (user == null) {
                    user = mUserInfoDao.getUser(userId);
                    if (user != null) {
                        mCache.put(userId, user);
                        allUsers.add(user);
                        expireDeal(user);
                    } else
                        notExistUserIds.add(UserTypeUtil.toImId(userId, 1));
                } else {
                    allUsers.add(user);
                    expireDeal(user);
                }
            }

            Pair<List<String>, List<UserInfo>> pair = new Pair<>(notExistUserIds, allUsers);

            emitter.onSuccess(pair);

        }).flatMap(pair -> {

            // With no misses the local list is emitted without any network call; for example, ids
            // [a, b] both cached return [a, b] immediately.
            if (pair.first.size() == 0) {
                return Single.<List<UserInfo>>create(emitter -> emitter.onSuccess(pair.second));
            }

            // All misses go in one batch request. This stage only emits success: on a failed
            // response or an error it emits just the local hits, so callers never get an error
            // from it.
            return Single.<List<UserInfo>>create(emitter -> mUserDetailUserCase.getUserListByUserIds(UserTypeUtil.toUserIds(pair.first))
                    .subscribeOn(Schedulers.from(mOuterExecutor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSussess()) {
                                // 请求用户之后，更新本地信息
                                XLog.i(TAG, "getUsersProfile success");
                                List<UserDetailIBean> userDetails = response.getData();
                                List<UserInfo> addUsers = new ArrayList<>();
                                // Each returned profile is cached, announced as INSERT and
                                // appended, so the result lists local hits first in request order
                                // and remote profiles after them.
                                if (userDetails != null && userDetails.size() > 0) {
                                    for (UserDetailIBean userDetail : userDetails) {
                                        UserInfo info = UserDetailIBean.convert(userDetail);
                                        addUsers.add(info);
                                        mCache.put(info.getId(), info);
                                        UserInfoMonitor.getInstance().emitterUserInfo(new android.util.Pair<>(UserInfoMonitor.UserInfoType.INSERT, info));
                                        pair.second.add(info);
                                    }
                                    // The batch insert is fire-and-forget on the inner pool; the
                                    // caller's result does not wait for the write.
                                    Single.create((SingleOnSubscribe<List<Long>>) emitter1 -> mUserInfoDao.insertUsers(addUsers))
                                            .subscribeOn(Schedulers.from(mInterExecutor)).subscribe();
                                }
                            }
                            emitter.onSuccess(pair.second);
                        }, throwable -> {
                            XLog.e(TAG, throwable);
                            emitter.onSuccess(pair.second);
                        }));
        });
    }

    @Override
    public List<UserInfo> getUsersByPhone(List<String> phones) {
        // Reads the database only; the cache and the network are not consulted.
        return mUserInfoDao.getUsersByPhone(phones);
    }

    @Override
    public Single<List<UserInfo>> getUsersByPhoneAsy(List<String> phones) {
        return null;
    }

    @Override
    public Single<List<UserInfo>> getUsersByImNo(List<String> imNos) {
        // Converts each IM number to a user id and delegates to getUsers, so the result follows
        // the same ordering and fallback rules.
        List<String> uids = new ArrayList<>(imNos.size());

        for (String imid : imNos) {
            uids.add(UserTypeUtil.toUserId(imid));
        }

        return getUsers(uids);
    }

    @Override
    public UserInfo getUser(String uid) {
        // Goes through the IM number to reuse getUserByImNo, which converts it back to a user id
        // for the cache lookup.
        String imid = UserTypeUtil.toImId(uid, 1);
        return getUserByImNo(imid);
    }

    @Override
    public UserInfo getUserByImNo(String imNo) {
        String uid = UserTypeUtil.toUserId(imNo);

        // Returns only what is cached at this moment. On a miss it returns null at once and starts
        // getUsersByImNo in the background, which also checks the database. When that finds the
        // user, UserManager.emit delivers it on the main thread.
        UserInfo user = mCache.get(uid);
        if (user == null) {
            List<String> imNos = new ArrayList<>(1);
            imNos.add(imNo);
            getUsersByImNo(imNos).subscribeOn(Schedulers.from(mOuterExecutor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfos -> {
                        if (userInfos.size() > 0) {
                            UserManager.getInstance().emit(userInfos.get(0));
                        }
                    }, throwable -> XLog.e(TAG, throwable));
        } else
            expireDeal(user);

        return user;
    }

    @Override
    public Single<UserInfo> getUserAsy(String uid) {

        // Resolves cache, then database, then network; a database hit is promoted to the cache and
        // emitted before the expiry check. Every path emits success: if the request fails or
        // returns no data, the result is a new UserInfo with only id and IM number set, which is
        // neither cached nor stored.
        return Single.create(emitter -> {

            UserInfo user = mCache.get(uid);

            if (user == null) {
                user = mUserInfoDao.getUser(uid);

                if (user == null) {
                    String imNo = UserTypeUtil.toImId(uid, 1);
                    mUserDetailUserCase.getUserByUserId(uid)
                            .subscribeOn(Schedulers.from(mOuterExecutor))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.isSussess() && response.getData() != null) {
                                    UserDetailIBean userDetail = response.getData();
                                    UserInfo info = UserDetailIBean.convert(userDetail);

                                    // Written on the inner pool without waiting; the cache entry
                                    // is keyed by the requested uid rather than by the converted
                                    // profile's id.
                                    Single.create((SingleOnSubscribe<Long>) emitter1 -> mUserInfoDao.insertUser(info))
                                            .subscribeOn(Schedulers.from(mInterExecutor)).subscribe();

                                    UserInfoMonitor.getInstance().emitterUserInfo(new android.util.Pair<>(UserInfoMonitor.UserInfoType.INSERT, info));
                                    if (info != null) {
                                        mCache.put(uid, info);
                                    }
                                    emitter.onSuccess(info);
                                } else {
                                    UserInfo info = new UserInfo();
                                    info.setId(uid);
                                    info.setImNo(imNo);
                                    emitter.onSuccess(info);
                                }
                            }, throwable -> {
                                UserInfo info = new UserInfo();
                                info.setId(uid);
                                info.setImNo(imNo);
                                emitter.onSuccess(info);
                            });
                } else {
                    mCache.put(uid, user);
                    emitter.onSuccess(user);
                    expireDeal(user);
                }
            } else {
                emitter.onSuccess(user);
                expireDeal(user);
            }
        });
    }

    @Override
    public Single<UserInfo> getUserByImNoAsy(String imNo) {
        // Converts to a user id and takes the same cache, database and network path as getUserAsy.
        String uid = UserTypeUtil.toUserId(imNo);
        return getUserAsy(uid);
    }

    @Override
    public Single<UserInfo> updateUser(String uid) {
        String imNo = UserTypeUtil.toImId(uid, 1);
        // Always goes to the network, skipping cache and database. On success the profile is
        // stored, cached under uid, announced as UPDATE and emitted. On a failed response or an
        // error, a UserInfo holding only id and IM number is emitted and nothing local changes.
        return Single.create(emitter -> mUserDetailUserCase.getUserByUserId(uid)
                .subscribeOn(Schedulers.from(mOuterExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        UserDetailIBean userDetail = response.getData();
                        UserInfo info = UserDetailIBean.convert(userDetail);

                        Single.create((SingleOnSubscribe<Long>) emitter1 -> mUserInfoDao.insertUser(info))
                                .subscribeOn(Schedulers.from(mInterExecutor)).subscribe();

                        UserInfoMonitor.getInstance().emitterUserInfo(new android.util.Pair<>(UserInfoMonitor.UserInfoType.UPDATE, info));
                        if (info != null) {
                            mCache.put(uid, info);
                        }
                        emitter.onSuccess(info);
                    } else {
                        UserInfo info = new UserInfo();
                        info.setId(uid);
                        info.setImNo(imNo);
                        emitter.onSuccess(info);
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    UserInfo info = new UserInfo();
                    info.setId(uid);
                    info.setImNo(imNo);
                    emitter.onSuccess(info);
                }));
    }

    @Override
    public Single<UserInfo> updateUserByImNo(String imNo) {
        String uid = UserTypeUtil.toUserId(imNo);
        return updateUser(uid);
    }

    @Override
    public List<UserInfo> getUserInfos(List<String> userIds) {
        // Database-only batch read; unlike getUsers it neither uses the cache nor fetches missing
        // users.
        return mUserInfoDao.getUsers(userIds);
    }

    @Override
    public void updateUser(UserInfo userInfo) {
        // Rejects null and any profile lacking id or IM number, since the cache is keyed by id;
        // nothing is cached, stored or announced in that case.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId()) || TextUtils.isEmpty(userInfo.getImNo())) {
            XLog.w(TAG, "userinfo == null");
            return;
        }
        // The cache and the UPDATE event happen on the calling thread, while the database write
        // runs later on the inner pool, so listeners may see the change before it is persisted.
        mCache.put(userInfo.getId(), userInfo);
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            mUserInfoDao.insertUser(userInfo);
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.from(mInterExecutor)).subscribe();

        UserInfoMonitor.getInstance().emitterUserInfo(new android.util.Pair<>(UserInfoMonitor.UserInfoType.UPDATE, userInfo));
    }
}
