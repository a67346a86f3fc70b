package com.briroza.platform.common.module.selector.event;

/**
 * 刷新的事件
 */
public class RefreshEvent {
}
