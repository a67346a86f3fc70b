/*
 * Supplies the FriendsListDataSource by returning SimpleFriendListDataSource.getInstance().
 */
package com.briroza.platform.common.module.commonuser.SimpleFriendDataSource;

public class FriendListDataSourceFactory {

    public static FriendsListDataSource create() {
        return SimpleFriendListDataSource.getInstance();

    }

}
