/*
 * Defines the contract between a group-member picker screen and its presenter. The presenter syncs
 * and loads group members, holds the preselected users and the selection limit, and tracks which
 * contacts are picked. The view receives the member list with user details and is told when the
 * selection count changes.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.ui.group.model.Contact;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;
import java.util.Map;

public interface GroupMemberSelectPresenter extends BasePresenter<GroupMemberSelectPresenter.GroupMemberSelectView> {
    /**
     * 同步群成员
     */
    void syncGroupMemberRx(String groupId);

    /**
     * 从本地获取群成员
     */
    void getGroupMember(String groupId);

    /**
     * 设置已经选择了的用户 不能再移除
     * @param userIdList
     */
    void setSelectedUsers(List<String> userIdList);

    /**
     * 设置最大选择数量
     * @param limit
     */
    void setLimitSize(int limit);

    int getLimitSize();

    void showManagerLimit();

    boolean isSelect(Contact c);

    void select(Contact c);

    void remove(Contact c);

    /**
     * Callbacks the presenter makes on the picker screen after loading members or changing the
     * selection.
     */
    interface GroupMemberSelectView extends BaseView {
        /**
         * 设置群成员和用户信息
         */
        void setUserInfos(Map<String, UserInfo> userInfoMap, List<GroupMember> memberList);

        void onSelectCntChged();

        void refreshView();
    }
}
