/*
 * Contract for a screen that picks members of a group. The presenter loads and searches members,
 * takes a selector with the pick rules, and reports the selected count. The view shows members,
 * the count and updated user details, and closes after a single pick.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.GroupMember;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;

public interface MemberSelectPresenter extends BasePresenter<MemberSelectPresenter.View> {
    void setSelector(GroupMemberSelector selector);

    void getGroupMembers(String groupId);

    void singleSelect(GroupMember groupMember);

    void selectCount(int count);

    void search(String searchKey);

    interface View extends BaseView {
        void updateSelectCount(int count);

        void updateGroupMembers(List<GroupMember> accounts);

        void resultFinish();

        void updateUserInfo(UserInfo info);
    }
}
