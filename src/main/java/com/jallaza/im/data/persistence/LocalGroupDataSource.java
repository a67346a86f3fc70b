/*
 * Reads and writes groups in the local IM database by forwarding to the group DAO, which getDao
 * looks up on each call. Queries return the DAO's lists, entities or Flowables unchanged.
 * insertGroup is the only method that also announces a change: after the row is written it logs
 * the group and pushes an INSERT pair to GroupDataMonitor. Every other write reaches only the
 * database.
 */
package com.jallaza.im.data.persistence;

import android.util.Pair;

import com.jallaza.im.data.GroupDataMonitor;
import com.jallaza.im.data.GroupDataSource;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Flowable;

import java.util.List;

public class LocalGroupDataSource implements GroupDataSource {


    @Override
    public Flowable<List<Group>> getJoinedGroupsRx() {
        return getDao().getJoinedGroupsRx();
    }

    @Override
    public List<Group> getJoinedGroups() {
        return getDao().getJoinedGroups();
    }

    @Override
    public List<Group> getGroups() {
        return getDao().getGroups();
    }

    @Override
    public Flowable<Group> getGroupByIdRx(String id) {
        return getDao().getGroupByIdRx(id);
    }

    @Override
    public Group getGroupById(String id) {
        return getDao().getGroupById(id);
    }

    @Override
    public List<Group> getFuzzyGroupsByName(String key) {
        return getDao().getFuzzyGroupsByName(key);
    }

    @Override
    public List<Group> getFuzzyJoinedGroupsByName(String key) {
        return getDao().getFuzzyJoinedGroupsByName(key);
    }

    @Override
    public List<Group> getGroupsByIds(List<String> ids) {
        return getDao().getGroupsByIds(ids);
    }

    /**
     * The INSERT event is emitted after the DAO insert returns, so observers are not notified if
     * the insert fails. A null group fails at the log line before reaching the monitor.
     */
    @Override
    public Long insertGroup(Group group) {
        XLog.d("====insertGroup=" + group.getGroupId() + "===" + group.getJoined());
        Long rowId = getDao().insertGroup(group);
        GroupDataMonitor.getInstance().emitterGroup(Pair.create(GroupDataMonitor.GroupChangeType.INSERT, group));
        return rowId;
    }

    /**
     * Bulk inserts skip both the log line and the GroupDataMonitor event, so a subscriber to that
     * monitor sees nothing for groups added here.
     */
    @Override
    public List<Long> insertGroups(List<Group> groups) {
        return getDao().insertGroups(groups);
    }

    @Override
    public List<Group> getEventGroups() {
        return getDao().getEventGroups();
    }

    /**
     * Deletes, and the toggle and member-count updates below, emit no monitor event; they return
     * only the DAO's count.
     */
    @Override
    public int deleteGroup(Group group) {
        return getDao().deleteGroup(group);
    }

    @Override
    public int deleteGroups(List<Group> groups) {
        return getDao().deleteGroups(groups);
    }

    @Override
    public int updateAtallToggle(String groupId, int toggle) {
        return getDao().updateAtallToggle(groupId, toggle);
    }

    @Override
    public int updateInviteToggle(String groupId, int toggle) {
        return getDao().updateInviteToggle(groupId, toggle);
    }

    @Override
    public int updateMemberCnt(String groupId, int memberCount) {
        return getDao().updateMemberCnt(groupId, memberCount);
    }

    /**
     * Same lookup as the other local sources: the database comes from the application instance on
     * every call.
     */
    private GroupDao getDao() {
        IMDatabase imDatabase = IMDatabase.getInstance(BaseApplication.getInstance());
        return imDatabase.groupDao();
    }
}
