/*
 * Delete-friend request naming the account and whether removal is one-way or two-way.
 */
package com.jallaza.imsdk.client.bean.friend;

import lombok.Data;

@Data
public class SIMDelFriendRequest {

    public enum SIMDelType {
        DEL_TYPE_MONOLATERAL(0),    //单向删除好友
        DEL_TYPE_BILATERAL(1);      //双向删除好友

        int value;

        SIMDelType(int value) {
            this.value = value;
        }

        /**
         * Returns the explicit code, 0 for one-way and 1 for two-way, not the ordinal.
         */
        public int getValue() {
            return this.value;
        }
    }

    SIMDelType type;
    String account;
}
