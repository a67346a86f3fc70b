package com.briroza.platform.framework.core.badge;

/**
 * EventBus signal that a red-dot count changed and should be read again.
 */
public class RedDotRefreshEvent {
}
