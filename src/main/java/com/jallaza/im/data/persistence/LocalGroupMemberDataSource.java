/*
 * Keeps group members in the local IM database and keeps each group's generated temporary name in
 * step with its members. Reads forward straight to the member DAO. The bulk insert and the three
 * delete methods call changeGroupTempName. That method rereads the group and, when the group has
 * no explicit name, rebuilds the temporary name from the members and emits an UPDATE through
 * GroupDataMonitor. The bulk insert also emits an INSERT through GroupMemberMonitor. Two DAOs are
 * used, each fetched on demand from IMDatabase.
 */
package com.jallaza.im.data.persistence;

import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.data.GroupDataMonitor;
import com.jallaza.im.data.GroupMemberDataSource;
import com.jallaza.im.data.GroupMemberMonitor;
import com.jallaza.im.ui.group.usercase.GroupTempNameGenerator;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalGroupMemberDataSource implements GroupMemberDataSource {

    private static final String TAG = "LocalGroupMemberDataSource";

    @Override
    public Flowable<List<GroupMember>> getGroupMembersByIdRx(String id) {
        return getGroupMemberDao().getGroupMembersByIdRx(id);
    }

    @Override
    public List<GroupMember> getGroupMembersById(String id) {
        return getGroupMemberDao().getGroupMembersById(id);
    }

    @Override
    public Flowable<Integer> getMemberCount(String id) {
        return getGroupMemberDao().getMemberCount(id);
    }

    @Override
    public Flowable<List<GroupMember>> getGroupMembersByIdExceptTarget(String id, String target) {
        return getGroupMemberDao().getGroupMembersByIdExceptTarget(id, target);
    }

    @Override
    public Flowable<GroupMember> getTargetMemberByIdRx(String id, String target) {
        return getGroupMemberDao().getTargetMemberByIdRx(id, target);
    }

    @Override
    public GroupMember getTargetMemberById(String id, String target) {
        return getGroupMemberDao().getTargetMemberById(id, target);
    }

    @Override
    public Flowable<List<GroupMember>> getGroupManagersById(String id) {
        return getGroupMemberDao().getGroupManagersById(id);
    }

    @Override
    public Flowable<List<GroupMember>> getGroupNormalMembersById(String id) {
        return getGroupMemberDao().getGroupNormalMembersById(id);
    }

    /**
     * A single insert neither refreshes the temporary name nor notifies GroupMemberMonitor; only
     * insertGroupMembers does both.
     */
    @Override
    public Long insertGroupMember(GroupMember groupMember) {
        return getGroupMemberDao().insertGroupMember(groupMember);
    }

    /**
     * Returns early when the group row is missing, when getGroupName is non-empty, or when the
     * generated name equals the stored one. As a result, the DAO update and the UPDATE event
     * happen only on a real change. The members are read through getGroupMembersSortById before
     * being handed to GroupTempNameGenerator.
     */
    private void changeGroupTempName(String groupId) {
        Group group = getGroupDao().getGroupById(groupId);
        if (group == null) {
            XLog.w(TAG, "[changeGroupTempName] group == null groupId:" + groupId);
            return;
        }
        if (!TextUtils.isEmpty(group.getGroupName())) {
            return;
        }
        List<GroupMember> memberList = getGroupMemberDao().getGroupMembersSortById(groupId);
        String newTempName = new GroupTempNameGenerator().generateName(memberList);
        if (TextUtils.equals(newTempName, group.getTempName())) {
            return;
        }
        getGroupDao().updateTempName(groupId, newTempName);
        // The in-memory group is updated too, so the object sent with the UPDATE event carries the
        // new temp name and matches the row just written.
        group.setTempName(newTempName);
        GroupDataMonitor.getInstance().emitterGroup(Pair.create(GroupDataMonitor.GroupChangeType.UPDATE, group));
    }

    @Override
    public List<Long> insertGroupMembers(List<GroupMember> groupMembers) {
        List<Long> longList = getGroupMemberDao().insertGroupMembers(groupMembers);

        // Every member is taken to belong to the group of the first element: only that group gets
        // its temp name refreshed and its members reread. The event carries the group's full
        // member list after the insert, not only the new rows, and for an empty input it carries
        // an empty list. Example: inserting 2 members into a group that already had 3 emits all 5.
        List<GroupMember> insertGroupMemberList = new ArrayList<>();
        if (!groupMembers.isEmpty()) {
            changeGroupTempName(groupMembers.get(0).getGroupId());
            insertGroupMemberList.addAll(getGroupMembersById(groupMembers.get(0).getGroupId()));
        }
        GroupMemberMonitor.getInstance().emitterGroupMembers(Pair.create(GroupMemberMonitor.GroupMemberChangeType.INSERT, insertGroupMemberList));

        return longList;
    }

    @Override
    public int deleteGroupMember(GroupMember groupMember) {
        // A null member yields -1 without touching either DAO.
        if (null == groupMember) {
            return -1;
        }
        int result = getGroupMemberDao().deleteGroupMember(groupMember);
        changeGroupTempName(groupMember.getGroupId());
        return result;
    }

    @Override
    public int deleteGroupsMembers(List<GroupMember> groupMembers) {
        int i = getGroupMemberDao().deleteGroupsMembers(groupMembers);

        // The rows are deleted first. The temp name is then refreshed for the first element's
        // group, and only when the list has at least one entry. No GroupMemberMonitor event is
        // sent for deletions.
        if (groupMembers != null && groupMembers.size() > 0) {
            changeGroupTempName(groupMembers.get(0).getGroupId());
        }

        return i;
    }

    @Override
    public int deleteGroupMembersByAccount(String groupId, List<String> accounts) {

        // Rows are fetched by account first; with no match it returns 0 without a DAO delete call.
        // After a delete the group's temporary name is refreshed.
        List<GroupMember> groupMmebersByAccounts = getGroupMemberDao().getGroupMmebersByAccounts(groupId, accounts);
        if (groupMmebersByAccounts == null || groupMmebersByAccounts.isEmpty()) {
            return 0;
        } else {
            int result = getGroupMemberDao().deleteGroupsMembers(groupMmebersByAccounts);
            changeGroupTempName(groupId);
            return result;
        }
    }

    @Override
    public List<GroupMember> getFuzzyMemberGroups(String keyword) {

        return getGroupMemberDao().getFuzzyMemberGroups(keyword);
    }

    @Override
    public List<GroupMember> getFuzzyMemberGroups(List<String> groups, String keyword) {
        // A null groups list becomes an empty list, and a null or empty keyword becomes an empty
        // string before the query, so the DAO never receives null for either.
        if (null == groups) groups = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) keyword = "";
        return getGroupMemberDao().getFuzzyMemberGroups(groups, keyword);
    }

    @Override
    public List<GroupMember> getExactGroupMembers(List<String> groups, Set<String> members) {
        // Null inputs are replaced by empty collections so the DAO always gets non-null arguments.
        if (null == groups) groups = new ArrayList<>();
        if (null == members) members = new HashSet<>();
        return getGroupMemberDao().getExactGroupMembers(groups, members);
    }

    private GroupDao getGroupDao() {
        IMDatabase imDatabase = IMDatabase.getInstance(BaseApplication.getInstance());
        return imDatabase.groupDao();
    }

    /**
     * Like getGroupDao, this resolves IMDatabase through the application instance on each call.
     */
    private GroupMemberDao getGroupMemberDao() {
        IMDatabase imDatabase = IMDatabase.getInstance(BaseApplication.getInstance());
        return imDatabase.groupMemberDao();
    }
}
