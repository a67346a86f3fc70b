/*
 * Paging parameters for the friend list; both default to 0 if unset.
 */
package com.jallaza.imsdk.client.bean.friend;

import lombok.Data;

@Data
public class SIMFriendListRequest {
    int page;
    int size;
}
