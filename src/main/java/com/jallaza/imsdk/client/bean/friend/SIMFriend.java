package com.jallaza.imsdk.client.bean.friend;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@Builder
@ToString
public class SIMFriend {
    String account;         //IM用户账号
    String addTime;         //好友关系成立时间
    /**
     * appId and id default to 0 when the builder leaves them unset.
     */
    int appId;              //im appId
    String definition;      //好友代码
    String friendAccount;   //好友IM账号
    String friendAvatar;    //好友头像
    String friendNickName;  //好友昵称
    int id;                 //ID
    String nickName;        //IM用户昵称
    String note;            //备注
}
