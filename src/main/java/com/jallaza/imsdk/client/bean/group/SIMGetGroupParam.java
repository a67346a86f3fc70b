/*
 * Collects the group types to ask for in a group query.
 */
package com.jallaza.imsdk.client.bean.group;

import java.util.ArrayList;
import java.util.List;

public class SIMGetGroupParam {

    /**
     * Types are kept in insertion order, and duplicates are not removed.
     */
    List<GroupType> groupTypes = new ArrayList<>(4);

    public void addType(GroupType type) {
        groupTypes.add(type);
    }

    /**
     * Returns the live list, so callers' changes alter this parameter.
     */
    public List<GroupType> getTypes() {
        return groupTypes;
    }
}
