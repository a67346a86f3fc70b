package com.ixvenor.eop.module.push.data;

/**
 * 推送内容
 */
public class PushEvent {
}
