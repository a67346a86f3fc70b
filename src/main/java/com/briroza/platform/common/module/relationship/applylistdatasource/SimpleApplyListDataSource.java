/*
 * Keeps the logged-in user's friend-application list in a static in-memory HashSet, backed by a
 * SharedPreferences file that stores the list as a JSON array under the user's id. The constructor
 * of the single lazily created instance fills the set from the file the first time.
 * setApplyListData writes both the file and the set. delApplyData and updateApplyStatus change
 * only the set, so the file keeps the last list that was set until release clears both.
 */
package com.briroza.platform.common.module.relationship.applylistdatasource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.entity.Friend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 基于SharedPreferences和内存集合的申请过的数据
 */

public class SimpleApplyListDataSource implements ApplyListDataSource {
    private static final String NAME = "Friend_Apply_SimpleApplyListDataSource";

    private static SimpleApplyListDataSource mSource;

    private SharedPreferences mPreferences;
    /**
     * The set is static, so it outlives the instance. Duplicates collapse only as Friend's equals
     * and hashCode decide.
     */
    private static HashSet<Friend> sFriends;

    private SimpleApplyListDataSource() {
        if (sFriends == null) {
            sFriends = new HashSet<>(getApplyListSP());
        }
    }

    public static SimpleApplyListDataSource getInstance() {
        if (mSource == null) {
            mSource = new SimpleApplyListDataSource();
        }

        return mSource;
    }

    /**
     * 保存申请列表的数据。
     *
     * @param list 给定的申请列表数据
     */
    @Override
    public synchronized void setApplyListData(List<Friend> list) {
        //先持久化在添加到缓存中
        String json = JSONArray.toJSONString(list);
        if (!TextUtils.isEmpty(json)) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            // The key is the logged-in user's id, so each account has its own entry in the same
            // preferences file.
            editor.putString(CommonHelper.getLoginConfig().getmUserInfo().getId(), json);
            // commit writes synchronously before the set is refreshed, whereas release uses the
            // asynchronous apply.
            editor.commit();
        }

        //添加缓存集合中
        sFriends.clear();
        sFriends.addAll(list);
    }

    private List<Friend> getApplyListSP() {
        List<Friend> applyListData = new ArrayList<>();
        // An absent key yields an empty string, which skips parsing, so the method returns an
        // empty list and never null.
        String string = getSharedPreferences().getString(CommonHelper.getLoginConfig().getmUserInfo().getId(), "");
        if (!TextUtils.isEmpty(string)) {
            List<Friend> friendList = JSON.parseArray(string, Friend.class);
            if (friendList != null && friendList.size() > 0) {
                applyListData.addAll(friendList);
            }
        }
        return applyListData;
    }

    /**
     * 提供申请列表的数据，包括申请状态未知、已同意、未同意的好友。
     *
     * @return 申请列表的数据，包括申请状态未知、已同意、未同意的好友
     */
    @Override
    public synchronized List<Friend> getApplyListData() {
        List<Friend> result=new ArrayList<>();
        if (sFriends != null) {
            // This is a copy, so callers can add or remove items without touching the set, though
            // the Friend objects inside are the set's own instances.
            result=new ArrayList<>(sFriends);
        } else {
            result=getApplyListSP();
        }
        return result;
    }

    @Override
    public void delApplyData(Friend friend) {
        List<Friend> friends =new ArrayList<>();
        if (sFriends != null) {
            friends=new ArrayList<>(sFriends);
        } else {
            friends=getApplyListData();
        }

        for (Friend temp : friends) {
            // Matches by user id ignoring case and removes only the first match. The break ends
            // the for-each before it steps past the list it just changed.
            if (friend.getUserId().equalsIgnoreCase(temp.getUserId())) {
                friends.remove(temp);
                break;
            }
        }

        // Only memory is updated here; the persisted JSON still holds the removed entry.
        sFriends.clear();
        sFriends.addAll(friends);
    }

    @Override
    public void updateApplyStatus(Friend friend) {
        List<Friend> friendList = getApplyListData();
        // The entries returned by getApplyListData are the cached Friend objects themselves, so
        // these setters change them in place. Clearing and re-adding then stores them under their
        // current hash codes.
        for (Friend temp : friendList) {
            if (friend.getUserId().equalsIgnoreCase(temp.getUserId())) {
                //此处只更新当前页面显示状态
                temp.setIsFriend(1);
                temp.setType(2);
                temp.setStatus(2);
                break;
            }
        }

        sFriends.clear();
        sFriends.addAll(friendList);
    }

    private synchronized SharedPreferences getSharedPreferences() {
        if (mPreferences == null) {
            mPreferences = BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        return mPreferences;
    }

    @Override
    public void release() {
        sFriends.clear();
        // apply clears the whole preferences file, which removes the stored lists of every user id
        // and not just the current one.
        clear();
    }

    private void clear() {
        getSharedPreferences().edit().clear().apply();
    }
}
