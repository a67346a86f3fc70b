package com.peldetor.event;

/**
 * 描述　：监听音视频某一状态的event
 */
public enum AVEvent {
    //监听音视频某一状态的枚举
    CALL_START
}
