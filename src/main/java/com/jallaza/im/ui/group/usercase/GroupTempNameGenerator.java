package com.jallaza.im.ui.group.usercase;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Name shown for a group that has no name of its own: the members' display names in the given
 * order, joined with "、". A member without a display name is shown by its account.
 */
public class GroupTempNameGenerator {

    private static final String SEPARATOR = "、";

    public String generateName(List<GroupMember> members) {
        List<String> names = new ArrayList<>();
        if (members != null) {
            for (GroupMember member : members) {
                String name = TextUtils.isEmpty(member.getDisplayName()) ? member.getAccount() : member.getDisplayName();
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        return TextUtils.join(SEPARATOR, names);
    }
}
