/*
 * Contract for group member screens, both member lists and pickers. The presenter loads and syncs
 * members, invites, removes, sets roles, transfers ownership and tracks a contact selection. The
 * view receives member lists, user profiles, group info and success or failure messages. It also
 * supplies the context used for strings, and the type and limit that the presenter forwards.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.ui.group.model.Contact;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;
import java.util.Map;

public interface GroupMemberPresenter extends BasePresenter<GroupMemberPresenter.GroupMemberView> {

    void inviteJoinGroup(String groupId, List<String> names, List<String> accounts, String message);

    void getGroupMember(String groupId);
    void getGroupMembersByIdExceptTarget(String target, String groupId);
    void getGroupNormalMembersByIdRx(String id);

    void syncGroupMemberRx(String groupId);
    void insertMembers(List<GroupMember> data);
    void deleteMember(String groupId, String account);
    void deleteMemberDao(String groupId, String account);

    void setGroupMemberRole(String groupId, String account, Role role);
    /**
     * Applies one role to many accounts and reports one combined result through
     * successMultiSetManager or an error.
     */
    void setMultiGroupMemberRole(String groupId, List<String> accounts, Role role);

    /**
     * Profiles are looked up by each member's account and returned to the view together with the
     * same member list.
     */
    void getUserInfos(List<GroupMember> memberses);
    /**
     * Both values come from the view, so a view must be registered when these are called.
     */
    int getType();
    int getLimitSize();

    void modifyGroupOwner(String groupId, String account);

    void showManagerLimit();
    void doTouchEvent(int position);

    void getGroup(String groupId);

    /**
     * The selection lives in GroupSelectorUsercase, not in the presenter, and membership is
     * decided by Contact equality.
     */
    boolean isSelect(Contact contact);
    void select(Contact contact);
    void remove(Contact contact);

    interface GroupMemberView extends BaseView {
        void setMemberData(List<GroupMember> members);
        void setUserInfos(Map<String, UserInfo> userInfos, List<GroupMember> members);
        void syncGroup(Group g);
        void setGroupInfo(Group g);
        int getType();
        int getLimitSize();
        void refreshView(boolean refreshData);
        void success(String message);
        void successTransfer();
        void successMultiSetManager();
        void onRcycleViewItemTouch(int position);
        void dismiss();

        /**
         * Called after every select or remove, so the view can refresh anything that depends on
         * the selection.
         */
        void onSelectCntChged();

        /**
         * The presenter builds its localised messages from this context.
         */
        Context getAppContext();
    }

}
