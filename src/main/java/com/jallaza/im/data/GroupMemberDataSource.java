/*
 * Declares storage for group members: single and batch insert and delete, and per-group queries as
 * lists or Flowable streams split into all, normal and manager members. It also covers member
 * counts, single-member lookups, filtered searches, and bulk delete or exact lookup by accounts.
 */
package com.jallaza.im.data;

import com.jallaza.im.data.persistence.GroupMember;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Set;

public interface GroupMemberDataSource {

    Long insertGroupMember(GroupMember member);

    int deleteGroupMember(GroupMember member);

    List<Long> insertGroupMembers(List<GroupMember> groupMembers);

    int deleteGroupsMembers(List<GroupMember> groupMembers);

    Flowable<List<GroupMember>> getGroupMembersByIdRx(String groupId);

    Flowable<List<GroupMember>> getGroupMembersByIdExceptTarget(String groupId, String target);

    List<GroupMember> getGroupMembersById(String groupId);

    Flowable<List<GroupMember>> getGroupNormalMembersById(String groupId);

    Flowable<List<GroupMember>> getGroupManagersById(String groupId);

    Flowable<Integer> getMemberCount(String groupId);

    GroupMember getTargetMemberById(String groupId, String target);

    Flowable<GroupMember> getTargetMemberByIdRx(String groupId, String target);

    List<GroupMember> getFuzzyMemberGroups(String target);

    List<GroupMember> getFuzzyMemberGroups(List<String> groupIds, String target);

    int deleteGroupMembersByAccount(String groupId, List<String> accounts);

    /**
     * Accounts arrive as a Set, so duplicate accounts are already collapsed before the lookup.
     */
    List<GroupMember> getExactGroupMembers(List<String> groupIds, Set<String> accounts);
}
