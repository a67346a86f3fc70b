package com.jallaza.todo.data;

/**
 * 常量定义
 */

public class TodoContants {

    /**
     * IM里支持发送的任务最大长度
     */
    public static final int IM_TEXT_MAX = 1000;

}
