/*
 * Declares the queries Room implements for the group_member table. Inserts replace conflicting
 * rows and deletes match by entity. The lookups select by group, account or role; some return
 * lists directly and some return RxJava Flowables that emit again whenever the table changes.
 */
package com.jallaza.im.data.persistence;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Set;

@Dao
public interface GroupMemberDao {

    /**
     * A member that collides on a key or unique column overwrites the stored row; the return value
     * is its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insertGroupMember(GroupMember groupMember);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertGroupMembers(List<GroupMember> groupMember);

    /**
     * Rows are matched by each entity's primary key; the result is the number of rows removed.
     */
    @Delete
    int deleteGroupsMembers(List<GroupMember> groupMember);

    @Delete
    int deleteGroupMember(GroupMember groupMember);

    @Query("SELECT * FROM group_member WHERE group_id = :groupId")
    List<GroupMember> getGroupMembersById(String groupId);

    @Query("SELECT * FROM group_member WHERE group_id = :groupId")
    Flowable<List<GroupMember>> getGroupMembersByIdRx(String groupId);

    /**
     * This query and the next split a group by role: any nonzero role here, role exactly 0 in the
     * next.
     */
    @Query("SELECT * FROM group_member WHERE group_id = :groupId AND role !=0")
    Flowable<List<GroupMember>> getGroupManagersById(String groupId);

    @Query("SELECT * FROM group_member WHERE group_id = :groupId AND role =0")
    Flowable<List<GroupMember>> getGroupNormalMembersById(String groupId);

    /**
     * Highest role values come first.
     */
    @Query("SELECT * FROM group_member WHERE group_id = :groupId ORDER BY role DESC")
    List<GroupMember> getGroupMembersSortById(String groupId);

    @Query("SELECT * FROM group_member WHERE group_id = :groupId AND account =:account")
    Flowable<GroupMember> getTargetMemberByIdRx(String groupId, String account);

    @Query("SELECT * FROM group_member WHERE group_id = :groupId AND account =:account")
    GroupMember getTargetMemberById(String groupId, String account);

    /**
     * for select member
     */
    @Query("SELECT * FROM group_member WHERE group_id = :groupId AND account !=:account ORDER BY joinTime")
    Flowable<List<GroupMember>> getGroupMembersByIdExceptTarget(String groupId, String account);

    @Query("SELECT count(*) FROM group_member WHERE group_id = :groupId")
    Flowable<Integer> getMemberCount(String groupId);

    /**
     * Keeps a member whose account equals some value in csv_text_table containing key as a
     * substring, ordered by joinTime ascending.
     */
    @Query("SELECT * FROM group_member WHERE account IN (SELECT DISTINCT value from csv_text_table where value LIKE '%'||:key||'%') ORDER BY joinTime")
    List<GroupMember> getFuzzyMemberGroups(String key);

    @Query("SELECT * FROM group_member WHERE group_id IN (:groupIds) AND account IN (SELECT DISTINCT value from csv_text_table where value LIKE '%'||:key||'%')")
    List<GroupMember> getFuzzyMemberGroups(List<String> groupIds, String key);

    /**
     * Room expands each collection into one placeholder per element; an empty groupIds or accounts
     * gives IN () and so no rows.
     */
    @Query("SELECT * FROM group_member WHERE group_id IN (:groupIds) AND account IN (:accounts) ORDER BY joinTime")
    List<GroupMember> getExactGroupMembers(List<String> groupIds, Set<String> accounts);

    @Query("SELECT * FROM group_member WHERE group_id = :groupId AND account in (:accounts)")
    List<GroupMember> getGroupMmebersByAccounts(String groupId, List<String> accounts);

}
