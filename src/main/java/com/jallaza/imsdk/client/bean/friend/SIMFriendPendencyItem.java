package com.jallaza.imsdk.client.bean.friend;

import lombok.Data;

/**
 * 好友申请记录
 */
@Data
public class SIMFriendPendencyItem {
    String fromAccount;     //申请人IM账号
    String toAccount;       //被申请人IM账号
    String reqDesc;         //申请附言
}
