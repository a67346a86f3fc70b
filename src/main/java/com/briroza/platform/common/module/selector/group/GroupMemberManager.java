/*
 * Tracks group member choices by imNo in one shared instance: members picked, members shown as
 * disabled, and members that cannot be changed but count as picked. isSelected and isDisabled
 * combine these sets. getSelecteds and getSelectCount look only at the picked map.
 */
package com.briroza.platform.common.module.selector.group;

import android.text.TextUtils;

import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GroupMemberManager {

    private static final String TAG = "GroupMemberManager";

    /**
     * Keyed by imNo, so adding the same member twice keeps one entry, with the later SelectUser
     * replacing the earlier one.
     */
    private HashMap<String, SelectUser> selecteds;
    private HashSet<String> disabledMembers;
    private HashSet<String> selectDisableMembers;           //不能选择的人员，将作为默认选中

    private static GroupMemberManager sInstance;

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static GroupMemberManager getInstance() {
        if (sInstance == null) {
            synchronized (GroupMemberManager.class) {
                if (sInstance == null) {
                    sInstance = new GroupMemberManager();
                }
            }
        }
        return sInstance;
    }

    private GroupMemberManager() {
        selecteds = new HashMap<>();
        disabledMembers = new HashSet<>();
        selectDisableMembers = new HashSet<>();
    }

    public void addSelect(SelectUser selectUser) {
        if (selectUser == null || TextUtils.isEmpty(selectUser.getImNo())) {
            XLog.w(TAG, "selectUser == null || imno == null");
            return;
        }
        // A non-empty imNo is required because it is the map key; otherwise the call is logged and
        // ignored.
        selecteds.put(selectUser.getImNo(), selectUser);
    }

    public void addSelect(String groupMemberImNo) {         //只添加imno
        if (TextUtils.isEmpty(groupMemberImNo)) {
            XLog.w(TAG, "groupMemberImNo is empty");
            return;
        }
        // Stores the key with a null value, so getSelecteds returns a null element for each member
        // added this way while getSelectCount still counts it.
        selecteds.put(groupMemberImNo, null);
    }

    public void removeSelect(String imno) {
        if (TextUtils.isEmpty(imno)) {
            XLog.w(TAG, "imno == null");
            return;
        }
        selecteds.remove(imno);
    }

    public void addDisabledMember(String groupMemberImNo) {
        disabledMembers.add(groupMemberImNo);
    }

    public void removeDiableMember(String groupMemberImNo) {
        disabledMembers.remove(groupMemberImNo);
    }

    public void clearDisableMembers() {
        disabledMembers.clear();
    }

    public void addSelectDisableMember(String groupMemberImNo) {
        selectDisableMembers.add(groupMemberImNo);
    }

    public void clearSelectDisableMembers() {
        selectDisableMembers.clear();
    }

    public List<SelectUser> getSelecteds() {
        List<SelectUser> selects = new ArrayList<>();
        // Order follows HashMap iteration, not the order in which members were added.
        for (SelectUser group : selecteds.values()) {
            selects.add(group);
        }
        return selects;
    }

    public int getSelectCount() {
        return selecteds.size();
    }

    public boolean isSelected(String groupMemberImNo) {
        // A member in selectDisableMembers reads as selected even when it is not in selecteds. For
        // example, if only "a" was added there, isSelected("a") and isDisabled("a") are true but
        // getSelectCount() is 0.
        return selecteds.containsKey(groupMemberImNo) || selectDisableMembers.contains(groupMemberImNo);
    }

    public boolean isDisabled(String groupMemberImNo) {
        return disabledMembers.contains(groupMemberImNo) || selectDisableMembers.contains(groupMemberImNo);
    }

    public HashSet<String> getDisabledMembers() {
        return disabledMembers;
    }

    /**
     * Only the picked map is cleared; the two disabled sets keep their contents until
     * clearDisableMembers and clearSelectDisableMembers run.
     */
    public void release() {
        selecteds.clear();
    }
}
