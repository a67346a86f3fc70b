package com.briroza.platform.common.module.commonuser.SimpleFriendDataSource;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends (outsiders) held in memory. On first use it starts following the local outsider table
 * and is refilled whenever the table changes; until the first load arrives it is empty.
 */
public class SimpleFriendListDataSource implements FriendsListDataSource {

    private static final String TAG = "SimpleFriendListDataSource";
    private static volatile SimpleFriendListDataSource sInstance;

    private final Map<String, Friend> mFriends = new LinkedHashMap<>();
    private Disposable mDisposable;

    public static SimpleFriendListDataSource getInstance() {
        if (sInstance == null) {
            synchronized (SimpleFriendListDataSource.class) {
                if (sInstance == null) {
                    sInstance = new SimpleFriendListDataSource();
                }
            }
        }
        return sInstance;
    }

    @Override
    public synchronized List<Friend> getFriendsListData() {
        follow();
        return new ArrayList<>(mFriends.values());
    }

    @Override
    public synchronized Friend getFriendById(String userId) {
        follow();
        return mFriends.get(userId);
    }

    /**
     * Stops following the table and forgets the friends (logout); the next use starts again.
     */
    @Override
    public synchronized void release() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mFriends.clear();
    }

    private void follow() {
        if (mDisposable == null) {
            mDisposable = new OutsiderUserCase().getOutsidersRx().subscribe(this::update, e -> XLog.e(TAG, e));
        }
    }

    private synchronized void update(List<Outsider> outsiders) {
        mFriends.clear();
        for (Outsider outsider : outsiders) {
            Friend friend = new Friend();
            friend.setUserId(outsider.getUserId());
            friend.setImNo(UserTypeUtil.toImId(outsider.getUserId(), 1));
            friend.setName(outsider.getUserName());
            friend.setPetName(outsider.getPetName());
            friend.setAvatar(outsider.getAvatar());
            friend.setMobile(outsider.getMobile());
            friend.setCorpName(outsider.getCorpName());
            friend.setCanChat(true);
            mFriends.put(outsider.getUserId(), friend);
        }
    }
}
