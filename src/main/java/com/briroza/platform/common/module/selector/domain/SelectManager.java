/*
 * Process-wide static store of the users picked so far and of users that may not be picked, shared
 * between picker screens without passing instances around. Membership in both sets relies on
 * SelectUser's equals and hashCode.
 */
package com.briroza.platform.common.module.selector.domain;

import com.briroza.platform.common.module.selector.data.SelectUser;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * 已选择的人员管理类
 * 不允许别人选择的人员管理类
 */
public class SelectManager {
    /**
     * Insertion-ordered, so the selection keeps the order in which users were picked.
     */
    private static LinkedHashSet<SelectUser> selects = new LinkedHashSet<>();
    private static HashSet<SelectUser> notSelects = new HashSet<>();

    public static LinkedHashSet<SelectUser> getSelects() {
        // Hands out the live set, so changes made by the caller show up in the shared state.
        return selects;
    }

    /**
     * Returns a new set with only the users whose isCanChat is true, keeping pick order; the
     * stored selection is not changed.
     */
    public static LinkedHashSet<SelectUser> checkedSelects() {
        LinkedHashSet<SelectUser> checkeds = new LinkedHashSet<>();
        for (SelectUser selected : selects) {
            if (selected.isCanChat()) checkeds.add(selected);
        }
        return checkeds;
    }

    public static void addSelect(SelectUser selectUser) {
        selects.add(selectUser);
    }

    public static void removeSelect(SelectUser selectUser) {
        selects.remove(selectUser);
    }

    public static boolean selected(SelectUser selectUser) {
        return selects.contains(selectUser);
    }

    public static void addSelects(HashSet<SelectUser> users) {
        selects.addAll(users);
    }

    public static void addNotSelect(SelectUser selectUser) {
        notSelects.add(selectUser);
    }

    public static void addNotSelects(HashSet<SelectUser> users) {
        notSelects.addAll(users);
    }

    public static void clearNotSelect() {
        notSelects.clear();
    }

    public static boolean canSelect(SelectUser selectUser) {
        return !notSelects.contains(selectUser);
    }

    /**
     * Clears only the picked users; the not-selectable set is emptied separately through
     * clearNotSelect.
     */
    public static void release() {
        selects.clear();
    }
}
