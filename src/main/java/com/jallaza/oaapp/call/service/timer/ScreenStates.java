package com.jallaza.oaapp.call.service.timer;

/**
 * 屏幕状态
 */ 
public enum ScreenStates {
    /**
     * 开启
     */
    ON,
    /**
     * 关闭
     */
    OFF
}
