package com.peldetor.event;

/**
 * 描述　：监听主进程/flutter进程某一个状态的event
 */
public enum MainState {
    /**
     * The only state in this enum, so a switch over MainState has exactly one case.
     */
    ON_CREATE
}
