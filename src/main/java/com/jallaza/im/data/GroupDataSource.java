/*
 * Declares storage for groups: single and batch insert and delete, and lookups by id or id list.
 * It also covers name filters over all or only joined groups, Flowable streams for joined groups
 * and for one group, and updates of the at-all toggle, invite toggle and member count.
 */
package com.jallaza.im.data;

import com.jallaza.im.data.persistence.Group;

import io.reactivex.Flowable;

import java.util.List;

public interface GroupDataSource {

    Long insertGroup(Group group);

    int deleteGroup(Group group);

    List<Long> insertGroups(List<Group> groups);

    int deleteGroups(List<Group> groups);

    Flowable<List<Group>> getJoinedGroupsRx();

    List<Group> getEventGroups();

    List<Group> getJoinedGroups();

    List<Group> getGroups();

    Group getGroupById(String groupId);

    Flowable<Group> getGroupByIdRx(String groupId);

    List<Group> getGroupsByIds(List<String> groupIds);

    List<Group> getFuzzyGroupsByName(String filter);

    List<Group> getFuzzyJoinedGroupsByName(String filter);

    int updateAtallToggle(String groupId, int toggle);

    int updateInviteToggle(String groupId, int toggle);

    int updateMemberCnt(String groupId, int cnt);

}
