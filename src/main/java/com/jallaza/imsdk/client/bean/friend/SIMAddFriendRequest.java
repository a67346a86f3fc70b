/*
 * Add-friend request carrying the target account and a request description.
 */
package com.jallaza.imsdk.client.bean.friend;

import lombok.Data;

@Data
public class SIMAddFriendRequest {
    String toAccount;
    String reqDesc;
}
