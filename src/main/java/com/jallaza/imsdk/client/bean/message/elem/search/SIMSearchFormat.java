/*
 * Search filter kinds; value() gives each one's int code, for example FILE.value() returns 1.
 */
package com.jallaza.imsdk.client.bean.message.elem.search;

public enum SIMSearchFormat {

    ALL(0),
    FILE(1),
    MEDIA(2);

    private int type;

    SIMSearchFormat(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }
}
