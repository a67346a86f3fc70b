/*
 * Names the two member changes, adding or deleting, without numeric codes.
 */
package com.peldetor.todo.detail.handler

enum class ModifyMemberType {
    ADD, DELETE
}
