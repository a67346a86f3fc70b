package com.jallaza.todo.detail.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TodoCommentResult implements MultiItemEntity {
    /**
     * header
     */
    public static final int HEADER = 1;
    /**
     * item
     */
    public static final int ITEM = 2;

    /**
     * Returned by getItemType for the adapter; set only in the constructor and not checked against
     * HEADER or ITEM.
     */
    private int itemType;

    private TodoComment todoComment;

    public TodoCommentResult(int itemType){
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TodoComment getTodoComment() {
        return todoComment;
    }

    public void setTodoComment(TodoComment todoComment) {
        this.todoComment = todoComment;
    }
}
