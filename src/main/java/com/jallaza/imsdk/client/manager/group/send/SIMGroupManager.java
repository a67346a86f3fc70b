package com.jallaza.imsdk.client.manager.group.send;

import com.jallaza.imsdk.client.bean.group.GroupType;
import com.jallaza.imsdk.client.bean.group.SIMGetGroupParam;
import com.jallaza.imsdk.client.bean.group.SIMGroupInfo;
import com.jallaza.imsdk.client.bean.group.SIMGroupMember;
import com.jallaza.imsdk.client.bean.group.SIMSearchGroupInfo;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;

import java.util.List;
import java.util.Map;

/**
 * Group operations exposed to SDK callers. Every method returns void and reports through its
 * callback, so results arrive asynchronously. Member lists are taken here as List<String>, whereas
 * the matching GroupService calls take a single String, with managerIds documented there as
 * comma-separated.
 */
public interface SIMGroupManager {

    /**
     * These two values are sent as the type field of GroupService.updateGroupManagers, whose
     * documentation defines 1 as set and 2 as remove; changing either value changes what the
     * server does with the request, and the two must stay different.
     */
    int SET_MANAGER = 1;
    int REMOVE_MANAGER = 2;

    /**
     * Callers obtain the manager here instead of naming SIMGroupManagerImpl, so call sites do not
     * depend on the implementation class.
     */
    class Factory{
        public static SIMGroupManager create(){
            // No object is built in this method; it returns whatever
            // SIMGroupManagerImpl.getInstance() gives.
            return SIMGroupManagerImpl.getInstance();
        }
    }

    /**
     * 获取群(ES)
     */
    void searchGroupByName(String key, int page, SIMValueCallBack<List<SIMSearchGroupInfo>> callBack);

    /**
     * 创建群
     * @param groupName
     * @param memberIds
     * @param callback
     */
    void createGroup(String groupName, GroupType groupType, List<String> memberIds, SIMValueCallBack<String> callback);

    /**
     * 设置群详细信息
     * @param groupId
     * @param params
     * @param callback
     */
    void setGroupDetail(String groupId, Map params, SIMCallBack callback);

    /**
     * 退出群聊
     * @param groupId
     * @param groupType
     * @param callback
     */
    void quitGroup(String groupId, Integer groupType, SIMCallBack callback);

    /**
     * 踢出群聊
     */
    void removeGroupMember(String groupId, Integer groupType, List<String> userIds, SIMCallBack callBack);


    /**
     * 更换群主
     * @param groupId
     * @param ownerId
     * @param groupType
     * @param owner
     */
    void changeGroupOwner(String groupId, String ownerId, Integer groupType, SIMCallBack owner);

    /**
     * 解散群聊
     * @param groupId
     * @param groupType
     * @param callback
     */
    void disbandGroup(String groupId, Integer groupType, SIMCallBack callback);

    /**
     * 邀请入群
     * @param groupId
     * @param groupType
     * @param userIds
     * @param callback
     */
    void inviteJoinGroup(String groupId, Integer groupType, List<String> userIds, SIMCallBack callback);

    /**
     * 加入群聊（申请 or 被邀请者申请）
     * @param reason
     */
    @Deprecated
    void applyJoinGroup(String groupId, String reason, SIMValueCallBack<String> callback);

    /**
     * 批准申请
     * @param applyRecordId
     * @param join
     */
    @Deprecated
    void applyJoinGroupAck(String applyRecordId, boolean join, SIMCallBack callback);

    /**
     * 添加群管理员
     * @param groupId
     * @param userIds
     */
    void setGroupManagers(String groupId, Integer groupType, List<String> userIds, SIMCallBack callback);

    /**
     * 移除群管理员
     * @param groupId
     * @param userIds
     */
    void removeGroupManagers(String groupId, Integer groupType, List<String> userIds, SIMCallBack callback);

    /**
     * 查询群成员数据
     *
     * @param groupId
     * @param groupType
     * @param callback
     */
    void getMembers(String groupId, Integer groupType, SIMValueCallBack<List<SIMGroupMember>> callback);

    /**
     * 发布群公告
     * @param groupId
     * @param params
     * @param callback
     */
    @Deprecated
    void setGroupNotice(String groupId, String params, SIMValueCallBack callback);

    /**
     * 获取群公告详情
     * @param eventId
     * @param groupId
     * @param callback
     */
    void getGroupEventExplainById(String eventId, String groupId, Integer groupType, SIMValueCallBack<SIMGroupInfo.EventExplain> callback);

    /**
     * 获取群发布的公告
     * @param groupId
     * @param callback
     */
    void getGroupEventExplainByGroupId(String groupId, Integer groupType, SIMValueCallBack<SIMGroupInfo.EventExplain> callback);

    /**
     * 获取群历史发布的所有公告
     * @param groupId
     * @param callback
     */
    void getGroupEventHistory(String groupId, Integer groupType, SIMValueCallBack<List<SIMGroupInfo.EventExplain>> callback);

    /**
     * 设置群昵称
     * @param groupId
     * @param params
     * @param callback
     */
    void setMemberNickName(String groupId, Integer groupType, String params, SIMCallBack callback);

    /**
     * 获取用户群
     */
    void getAllUserGroup(SIMGetGroupParam params, SIMValueCallBack<List<SIMGroupInfo>> callBack);

    /**
     * 根据群名查询群
     */
    void queryByGroupName(String groupName, SIMValueCallBack<List<SIMGroupInfo>> callBack);

    /**
     * 获取群信息
     */
    void getGroupInfo(String groupId, Integer groupType, SIMValueCallBack<SIMGroupInfo> valueCallBack);

    /**
     * 根据手机号查询群
     */
    void searchGroupByMobile(String mobile, int page, SIMValueCallBack<List<SIMSearchGroupInfo>> callBack);



    /**
     * 通知阅读 or 关闭通知
     * @param eventId
     * @param isEvent 关闭/打开
     * @param groupId
     * @param callBack
     */
    void setEventConfirm(String eventId, int isEvent, String groupId, SIMValueCallBack callBack);


    /**
     * 发布群公告
     * @param groupId
     * @param params
     * @param callback
     */
    void setGroupEventExplain(String groupId, Integer groupType, SIMGroupInfo.EventExplain params, SIMValueCallBack<String> callback);

    /**
     * 设置群是否可以@all
     * @param groupId
     * @param groupType
     * @param toggle
     * @param callBack
     */
    void toggleAtAll(String groupId, Integer groupType, int toggle, SIMCallBack callBack);




    /**
     * 设置群被邀请入群方式
     * @param groupId
     * @param groupType
     * @param toggle
     * @param callBack
     */
    void toggleInvite(String groupId, Integer groupType, int toggle, SIMCallBack callBack);




    /**
     * 全员禁/开言
     * @param groupId
     * @param toggle
     * @param callBack
     */
    void postAllToggle(String groupId, int toggle, SIMValueCallBack callBack);

    /**
     * 禁言成员
     * @param groupId
     * @param userIds
     * @param toggle
     * @param forbidTime
     * @param callBack
     */
    void postAddSilenceMember(String groupId, List<String> userIds, int toggle, long forbidTime, SIMValueCallBack callBack);

    /**
     * 获取禁言成员信息
     * @param groupId
     * @param valueCallBack
     */
    void getGroupSilenceMember(String groupId, SIMValueCallBack<SIMGroupInfo> valueCallBack);

    /**
     * 获取禁言列表
     * @param groupId
     * @param groupType
     * @param valueCallBack
     */
    void getSilenceList(String groupId, int groupType, SIMValueCallBack<SIMGroupInfo> valueCallBack);

    /**
     * 解除禁言
     * @param groupId
     * @param userId
     * @param toggle
     * @param valueCallBack
     */
    void removeSilenceMember(String groupId, String userId, int toggle, SIMValueCallBack valueCallBack);
}
