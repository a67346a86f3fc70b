/*
 * Comment kinds, text or file, each with a fixed integer code returned by value().
 */
package com.jallaza.todo.detail.comment;

public enum CommentType {
    TXT(0),FILE(1);

    private int type = 0;

    CommentType(int type){
        this.type = type;
    }

    public int value(){
        return type;
    }
}
