/*
 * Declares what a group-detail screen asks of its presenter. This covers muting and pinning a
 * session, adding and removing members, renaming, transferring ownership, leaving, dissolving and
 * deleting a group, syncing group and member data, and clearing local messages, conversations and
 * members. Every presenter method returns void, so results come back only through GroupDetailView
 * callbacks such as setGroupInfo, setGroupMembers, setSelfInfo and success.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;

public interface GroupDetailPresenter extends BasePresenter<GroupDetailPresenter.GroupDetailView> {

    /**
     * 消息免打扰
     *
     * @param sessionId 单聊或群聊账号
     * @param isSilence 是否开启消息免打扰
     */
    void setMuteNotice(String sessionId, boolean isSilence);

    /**
     * Takes a list, so several members can be removed in one call.
     */
    void delMembers(String groupId, List<String> memberIds);

    /**
     * Takes the group id, the chosen IM numbers and the current user's IM number as separate
     * arguments.
     */
    void inviteJoinGroup(String groupId, List<String> selectedImNo, String currentImno);

    void modifyGroupName(Group group, String newSubject, String account);

    void setSessionToTop(String account, boolean isTop);

    void modifyGroupOwner(String account, String groupId);

    void insertGroup(Group group);

    /**
     * Takes the member list to store for the given group together with the account.
     */
    void insertGroupMembersFromSdkRx(String account, final String groupId, List<GroupMember> members);

    void dissolveGroup(String account);

    void deleteGroup(String account);

    void getGroup(String account);

    void getConversation(String account);

    void syncGroupInfo(String account);

    void syncGroupMember(String groupId, String currentAccount);

    void getSelfInfo(String groupId, String currentAccount);

    void getGroupMember(String groupId);

    void getUserInfos(List<String> imNos);

    void quitGroup(String account);

    void insertConversation(Conversation conversation);

    void deleteMessage(String groupId);

    void deleteConversation(String groupId);

    void deleteLocalMessage(String groupId);

    void deleteGroupMembers(String groupId);


    /**
     * Callbacks through which the presenter reports results, progress and refreshed data back to
     * the screen.
     */
    interface GroupDetailView extends BaseView {

        void success(String account);

        void successTransfer();

        void onGroupDelete(String account);

        void onDissolveGroup();

        void setGroupInfo(Group group);

        void showProgress();

        void dismissProgress();

        void setTop(boolean isTop);

        void setMuteNotice(boolean isMute);

        void setGroupMembers(List<GroupMember> members);

        void refreshMembers(List<UserInfo> members);

        void setSelfInfo(GroupMember member);

        /**
         * Context supplied by the view for the presenter's use.
         */
        Context getAppContext();

        void updateUserInfo(UserInfo userInfo);
    }

}
