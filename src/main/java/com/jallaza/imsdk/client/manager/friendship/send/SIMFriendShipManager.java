package com.jallaza.imsdk.client.manager.friendship.send;

import com.jallaza.imsdk.client.bean.friend.SIMAckFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMAddFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMDelFriendRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendListResponse;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyRequest;
import com.jallaza.imsdk.client.bean.friend.SIMFriendPendencyResponse;
import com.jallaza.imsdk.client.bean.user.SIMPersonalInfo;
import com.jallaza.imsdk.client.bean.user.SIMUser;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;

import java.util.List;
import java.util.Map;

/**
 * 好友关系与个人资料
 */
public interface SIMFriendShipManager {

    class Factory {
        public static SIMFriendShipManager create() {
            return SIMFriendShipManagerImpl.getInstance();
        }
    }

    /**
     * 修改密码,个人资料，头像
     */
    void modifySelfProfile(Map<String, Object> body, SIMCallBack callBack);

    /**
     * 获取自己的资料
     */
    void getSelfProfile(SIMValueCallBack<SIMPersonalInfo> callBack);

    /**
     * 获取用户的资料（自己和好友,陌生人）
     */
    void getUserProfile(String account, SIMValueCallBack callBack);

    /**
     * 批量获取用户资料
     */
    void getUserProfiles(List<String> accounts, SIMValueCallBack<List<SIMUser>> callBack);

    /**
     * 添加好友
     */
    void addFriend(SIMAddFriendRequest request, SIMCallBack callBack);

    /**
     * 应答好友申请
     */
    void doResponse(SIMAckFriendRequest request, SIMCallBack callBack);

    /**
     * 好友列表
     */
    void getFriendList(SIMFriendListRequest request, SIMValueCallBack<SIMFriendListResponse> callBack);

    /**
     * 删除好友
     */
    void delFriend(SIMDelFriendRequest request, SIMCallBack callBack);

    /**
     * 好友申请列表
     */
    void getPendencyList(SIMFriendPendencyRequest request, SIMValueCallBack<SIMFriendPendencyResponse> callBack);

    /**
     * 清空好友申请未读数
     */
    void clearUnread(SIMCallBack callBack);

    /**
     * 获取好友申请未读数
     */
    void getUnreadCount(SIMValueCallBack callBack);

    /**
     * 获取用户在线状态
     */
    void getUserState(String searchUserAccount, SIMValueCallBack<String> callBack);
}
