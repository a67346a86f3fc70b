/*
 * Event identifier strings, all suffixed 28, for creating or joining an activity, adding members,
 * taking photos, attaching images or files, and the go-now button.
 */
package com.briroza.platform.common.statistics.module;

public class EventStatistics {

    /**
     * 创建活动
     */
    public static final String CLICK_CREATE_EVENT28 = "Click_create_event28";

    /**
     * 加入活动
     */
    public static final String CLICK_ENTER28 = "Click_enter28";

    /**
     * 添加成员
     */
    public static final String CLICK_ADD_MEM28 = "Click_add_mem28";

    /**
     * 拍照
     */
    public static final String CLICK_TAKE_PIC28 = "Click_take_pic28";

    /**
     * 图片
     */
    public static final String CLICK_PIC28 = "Click_pic28";

    /**
     * 文件
     */
    public static final String CLICK_FILE28 = "Click_file28";

    /**
     * 立即前往
     */
    public static final String CLICK_GO28 = "Click_go28";
}
