/*
 * Flattens a set of picked users into four parallel string lists plus an outsider flag. The result
 * is held in one shared instance, so a caller can convert once and read the lists afterwards. Each
 * convert call first empties the previous result, so lists handed out earlier change under anyone
 * still holding them.
 */
package com.briroza.platform.common.module.selector.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectDataConvert {

    private static SelectDataConvert sInstance;

    private List<String> memberImIds;
    private List<String> memberUserIds;
    private List<String> loginNames;
    private List<String> displayNames;
    private boolean hasOutSider;

    private SelectDataConvert() {
        memberImIds = new ArrayList<>();
        memberUserIds = new ArrayList<>();
        loginNames = new ArrayList<>();
        displayNames = new ArrayList<>();
        hasOutSider = false;
    }

    public static SelectDataConvert getInstance() {
        // Lazy creation without a lock; the first caller creates the shared instance.
        if (sInstance == null) sInstance = new SelectDataConvert();
        return sInstance;
    }

    public void convert(LinkedHashSet<SelectUser> selecteds) {
        release();
        // Users with a null user id are skipped, so all four lists stay the same length and index
        // i refers to one user. LinkedHashSet iteration keeps the order in which users were
        // picked.
        for (SelectUser selectUser : selecteds) {
            if (selectUser.getUserId() != null) {
                //选人和通讯录的数据，只设置imNo，userId，adName，如果后期需要增加其他字段，可在convert方法中添加
                memberImIds.add(selectUser.getImNo());
                memberUserIds.add(selectUser.getUserId());
                loginNames.add(selectUser.getAdName());
                // Display names are filled from the same adName value as login names.
                displayNames.add(selectUser.getAdName());
                // The flag only goes from false to true here; release resets it.
                if (selectUser.isOutsider()) hasOutSider = true;
            }
        }
    }

    public boolean isHasOutSider() {
        return hasOutSider;
    }

    public List<String> getMemberImIds() {
        return memberImIds;
    }

    public List<String> getMemberUserIds() {
        return memberUserIds;
    }

    public List<String> getLoginNames() {
        return loginNames;
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public void release() {
        memberImIds.clear();
        memberUserIds.clear();
        loginNames.clear();
        displayNames.clear();
        hasOutSider = false;
    }
}
