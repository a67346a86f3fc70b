/*
 * Holds the single event identifier for cancelling a mark, suffixed 35.
 */
package com.briroza.platform.common.statistics.module;

public class MarkStatistics {
    //35
    //取消标记
    public static final String CLICK_QXMARK35 = "Click_QXmark35";
}
