/*
 * The two kinds of member change, adding or removing; the constants carry no data.
 */
package com.jallaza.todo.detail.handler;

public enum ModifyMemberType {

    /**
     * 添加
     */
    ADD,
    /**
     * 移除
     */
    DELETE
}
