/*
 * Process-wide selection state for the source picker, held in two static lists that every caller
 * shares: sources already chosen and sources that may not be chosen. The picker's presenter reads
 * and edits the chosen list, while the blocked list is filled from outside and only read here
 * through canSelect. release empties only the chosen list; clearNotSelect empties the blocked one.
 */
package com.jallaza.todo.search.source;

import com.jallaza.todo.source.data.TodoSource;

import java.util.ArrayList;
import java.util.List;

public class SourceSelectManager {
    private static List<TodoSource> selects = new ArrayList<>();     //已选择的数据源
    private static List<TodoSource> notSelects = new ArrayList<>();     //不能选择

    public static List<TodoSource> getSelects() {
        return selects;
    }

    public static void addSelect(TodoSource select) {
        selects.add(select);
    }

    public static void removeSelect(TodoSource select) {
        selects.remove(select);
    }

    public static boolean selected(TodoSource select) {
        return selects.contains(select);
    }

    public static void addSelects(List<TodoSource> sources) {
        selects.addAll(sources);
    }

    public static void addNotSelect(TodoSource select) {
        notSelects.add(select);

    }

    public static void addNotSelects(List<TodoSource> selects) {
        notSelects.addAll(selects);
    }
    public static void clearNotSelect() {
        notSelects.clear();
    }

    public static boolean canSelect(TodoSource select) {
        return !notSelects.contains(select);
    }

    public static void release() {
        selects.clear();
    }
}
