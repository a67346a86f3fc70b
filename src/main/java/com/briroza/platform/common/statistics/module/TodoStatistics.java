/*
 * Event identifier strings, all suffixed 31, for entering the to-do area, searching, choosing an
 * activity, creating a to-do and adding members.
 */
package com.briroza.platform.common.statistics.module;

public class TodoStatistics {
    //31
    //进入
    public static final String CLICK_ENTER_31 = "Click_enter31";
    //搜索
    public static final String CLICK_SEARCH_31 = "Click_search31";
    //选择活动
    public static final String CLICK_CHOOSE_EVENT_31 = "Click_choose_event31";
    //创建待办
    public static final String CLICK_CREATE_TODO_31 = "Click_create_todo31";
    //添加成员
    public static final String CLICK_ADD_MEM_31 = "Click_add_mem31";
}
