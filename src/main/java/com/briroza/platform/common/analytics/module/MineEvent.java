package com.briroza.platform.common.analytics.module;

/**
 * Analytics event names of the "mine" screens.
 */
public class MineEvent {

    /**
     * The app was shared (to WeChat, DingTalk or by QR code).
     */
    public static final String SHARE_DALRIFEN = "share_dalrifen";
}
