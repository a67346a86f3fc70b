package com.briroza.platform.common.module.commonuser.SimpleFriendDataSource;

import com.briroza.platform.common.module.commonuser.entity.Friend;

import java.util.List;

/**
 * The logged-in user's friends, kept at hand for quick look-ups.
 */
public interface FriendsListDataSource {

    List<Friend> getFriendsListData();

    Friend getFriendById(String userId);

    void release();
}
