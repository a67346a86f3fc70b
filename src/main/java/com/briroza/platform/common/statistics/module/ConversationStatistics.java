/*
 * Event identifier strings, all suffixed 33, for the scan button and the add menu with its
 * group-chat and friend options.
 */
package com.briroza.platform.common.statistics.module;

public class ConversationStatistics {

    public static final String CLICK_SCAN33 = "Click_scan33";
    public static final String CLICK_ADD33 = "Click_add33";
    public static final String CLICK_ADD_GROUPCHAT33 = "Click_add_groupchat33";
    public static final String CLICK_ADD_FRIEND33 = "Click_add_friend33";

}
