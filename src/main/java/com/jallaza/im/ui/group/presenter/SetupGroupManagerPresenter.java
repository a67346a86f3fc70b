/*
 * Contract for setting up group managers. The presenter changes the role of one or many members,
 * loads the current managers, and looks up user details for accounts. The view supplies its
 * context and group id, and shows managers, refreshed user info and success messages.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.briroza.platform.common.module.user.entities.UserInfo;

import java.util.List;

public interface SetupGroupManagerPresenter extends BasePresenter<SetupGroupManagerPresenter.SetupGroupManagerView> {

    void setGroupMemberRole(String groupId, String account, Role role);

    void setGroupMemberRole(String groupId, List<String> accounts, Role role);

    void getManager(String groupId);

    void getUserInfos(List<String> accounts);

    interface SetupGroupManagerView extends BaseView {

        Context getActivityContext();

        void success(String message);

        void refreshAdapter(List<UserInfo> userInfoList);

        String getGroupId();

        void setManagerList(List<GroupMember> managerList);
    }
}
