/*
 * Keeps one shared LruCache of up to 500 UserInfo entries, keyed by user id. A lookup that misses
 * the cache falls back to SimpleFriendListDataSource, converts the Friend it finds with
 * ExtraUtil.to and stores the result. The bulk methods load the whole friend list or a given
 * friend list into the same cache, and the first of them also adds the logged-in user's own info.
 * All access goes through getInstance.
 */
package com.jallaza.base.data.cache;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LruCache;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.SimpleFriendDataSource.SimpleFriendListDataSource;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.ExtraUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 缓存用户信息数据
 */
public class CacheUserDataSource {

    private static final String TAG = "CacheUserDataSource";

    //就是一个单例模式
    private static volatile CacheUserDataSource    mCacheUserDataSource;

    //缓存的最大长度为500个
    private        LruCache<String, UserInfo> mUserInfoCache = new LruCache<>(500);

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * that threads racing here create only one instance.
     */
    public static CacheUserDataSource getInstance() {
        if (mCacheUserDataSource == null) {
            synchronized (CacheUserDataSource.class) {
                if (mCacheUserDataSource == null) {
                    mCacheUserDataSource = new CacheUserDataSource();
                }
            }
        }
        return mCacheUserDataSource;
    }

    private CacheUserDataSource() {
    }

    /**
     * Entries from the cache or the friend source take priority, and the passed-in objects only
     * fill ids found in neither. For example, with A and B in the list and only A cached, the
     * result holds the cached A and the list's own B.
     */
    public Map<String, UserInfo> getUsersByEmpIds(List<UserInfo> list) {
        List<String> empIds = new ArrayList<>();
        for (UserInfo userInfo : list) {
            empIds.add(userInfo.getId());
        }

        Map<String, UserInfo> result = getFriendByEmpIds(empIds);
        // keySet is a live view of result, so for a duplicate id in the list only its first
        // occurrence is added.
        Set<String> set = result.keySet();
        for (UserInfo userInfo : list) {
            if (!set.contains(userInfo.getId())) {
                result.put(userInfo.getId(), userInfo);
            }
        }
        return result;
    }

    /**
     * 获取缓存数据中指定的empIds的UserInfo或者Friend。
     * 根据empIds
     */
    private Map<String, UserInfo> getFriendByEmpIds(List<String> empIds) {
        // Ids found in neither the cache nor the friend source are left out of the map rather than
        // mapped to null.
        Map<String, UserInfo> ret = new HashMap<>(empIds.size());
        for (String empId : empIds) {
            //从缓存中获取指定的empId的UserInfo
            UserInfo userInfo = mUserInfoCache.get(empId);
            if (userInfo != null) {
                ret.put(empId, userInfo);
            } else {
                Log.i(TAG, "temp:" + empId);
                //指定的userInfo为null，说明缓存数据中没有指定信息。则从SimpleFriendListDataSource中获取
                Friend friend = SimpleFriendListDataSource.getInstance().getFriendById(empId);
                Log.i(TAG, "friend:" + friend);
                if (friend != null) {
                    userInfo = ExtraUtil.to(friend);
                    ret.put(empId, userInfo);
                    //缓存,如果缓存已经存在指定字段，那么就冲掉旧值
                    mUserInfoCache.put(empId, userInfo);
                }
            }
        }
        return ret;
    }

    /**
     * 获取缓存数据中指定的empId的UserInfo或者Friend。
     */
    public UserInfo getUserInfoByEmpId(String empId) {
        //从缓存中获取指定的empId的UserInfo
        UserInfo userInfo = mUserInfoCache.get(empId);
        // The result stays null when neither the cache nor the friend source knows this id.
        if(userInfo == null) {
            //指定的userInfo为null，说明缓存数据中没有指定信息。则从SimpleFriendListDataSource中获取
            Friend friend = SimpleFriendListDataSource.getInstance().getFriendById(empId);
            if (friend != null) {
                userInfo = ExtraUtil.to(friend);
                //缓存,如果缓存已经存在指定字段，那么就冲掉旧值
                mUserInfoCache.put(empId, userInfo);
            }
        }
        return userInfo;
    }

    /**
     * This removes from the caller's own list every id not already cached, then refreshes the
     * cache from the full friend list.
     */
    public void cacheUserInfoByEmpIds(List<String> empIds) {
        Iterator<String> iterator = empIds.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next();
            UserInfo userInfo = mUserInfoCache.get(id);
            if (userInfo == null) {
                iterator.remove();
            }
        }
        List<Friend> friendList = SimpleFriendListDataSource.getInstance().getFriendsListData();
        if (friendList != null && friendList.size() > 0) {
            for (Friend friend : friendList) {
                mUserInfoCache.put(friend.getUserId(), ExtraUtil.to(friend));
            }
        }

        // The logged-in user is stored last, so it replaces any friend entry with the same id.
        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
        mUserInfoCache.put(userInfo.getId(), userInfo);
    }

    /**
     * A null or empty list does nothing, and an existing entry with the same id is replaced.
     */
    public void cacheUserInfoByFriends(List<Friend> friends) {
        if (friends != null && friends.size() > 0) {
            for (Friend friend : friends) {
                mUserInfoCache.put(friend.getUserId(), ExtraUtil.to(friend));
            }
        }
    }

    /**
     * The cache is keyed by id, so this finds a user only if some entry was stored under this
     * exact string. A null or empty mail returns null without touching the cache.
     */
    public UserInfo getUserInfoByMail(String mail) {
        if (TextUtils.isEmpty(mail)){
            return null;
        }
        return mUserInfoCache.get(mail);
    }
}
