/*
 * Upload kinds, image or file, with integer codes 0 and 1 returned by value().
 */
package com.jallaza.todo.detail.comment;

public enum UploadFileType {
    IMG(0),FILE(1);

    private int type = 0;

    UploadFileType(int type){
        this.type = type;
    }

    public int value(){
        return type;
    }
}
