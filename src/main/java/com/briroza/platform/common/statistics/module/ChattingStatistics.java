package com.briroza.platform.common.statistics.module;

/**
 * 聊天 37
 * the 37th model of statistics
 */

public class ChattingStatistics {


    public static final String CLICK_CHAT_REVOKE37 = "Click_chat_revoke37";
    public static final String CLICK_CHAT_DX37 = "Click_chat_DX37";
    /**
     * Ends in 35 rather than 37 and has the same value as MarkStatistics.CLICK_QXMARK35, so both
     * report as one event; CLICK_CHAT_QXMARK37 is the chat-specific variant.
     */
    public static final String CLICK_QXMARK35 = "Click_QXmark35";

    public static final String CLICK_CHAT_ENTER37 = "Click_chat_enter37";
    public static final String CLICK_CHAT_REPLY37 = "Click_chat_reply37";
    public static final String CLICK_CHAT_TODO37 = "Click_chat_todo37";
    public static final String CLICK_CHAT_COPY37 = "Click_chat_copy37";
    public static final String CLICK_CHAT_MARK37 = "Click_chat_mark37";
    public static final String CLICK_CHAT_DELETE37 = "Click_chat_delete37";
    public static final String CLICK_CHAT_QXMARK37 = "Click_chat_QXmark37";
    public static final String CLICK_CHAT_TRANSPOND37 = "Click_chat_transpond37";

}
