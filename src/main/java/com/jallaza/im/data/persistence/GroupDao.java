/*
 * Declares the group storage operations: single and bulk inserts returning ids, deletes,
 * single-field updates keyed by groupId, lookups by groupId, by a list of ids or by name,
 * joined-only variants, and Flowable streams for reads that follow changes.
 */
package com.jallaza.im.data.persistence;

import io.reactivex.Flowable;

import java.util.List;

public interface GroupDao {

    List<Long> insertGroups(List<Group> groups);

    Long insertGroup(Group group);

    int deleteGroups(List<Group> groups);

    int deleteGroup(Group group);

    List<Group> getGroups();

    List<Group> getJoinedGroups();

    Group getGroupById(String groupId);

    List<Group> getGroupsByIds(List<String> groupIds);

    List<Group> getFuzzyGroupsByName(String groupName);

    List<Group> getFuzzyJoinedGroupsByName(String groupName);

    Flowable<List<Group>> getJoinedGroupsRx();

    Flowable<Group> getGroupByIdRx(String groupId);

    int updateAtallToggle(String groupId, int atAllToggle);

    int updateInviteToggle( String groupId,int invitedToggle);

    int updateTempName(String groupId, String tempName);

    int updateMemberCnt(String groupId, int memberCnt);

    List<Group> getEventGroups();

}
