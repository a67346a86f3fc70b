/*
 * Event identifier strings for team creation and joining, adding contacts and members, and
 * invitation clicks; each constant's numeric suffix matches the one at the end of its value, here
 * 22 or 24.
 */
package com.briroza.platform.common.statistics.module;

public class AddressStatistics {

    /**
     * 创建团队
     */
    public static final String CLICK_START_CREATE_22 = "Click_start_create22";

    /**
     * 完成创建
     */
    public static final String CLICK_FINISH_CREATE_22 = "Click_finish_create22";

    /**
     * 加入团队
     */
    public static final String CLICK_ENTER_22 = "Click_enter22";

    /**
     * 添加联系人
     */
    public static final String CLICK_TXL_ADD_22 = "Click_TXL_add22";

    /**
     * 添加成员
     */
    public static final String CLICK_ADD_MEM_22 = "Click_add_mem22";

    /**
     * 微信邀请
     */
    public static final String CLICK_WX_INVITE_24 = "Click_WX_Invite24";

    /**
     * 钉钉邀请
     */
    public static final String CLICK_DD_INVITE_24 = "Click_DD_Invite24";

    /**
     * 邀请成员
     */
    public static final String CLICK_INVITE_MEM_24 = "Click_Invite_mem24";
}
