/*
 * Three serial kinds, each with a fixed int code from 0 to 2 returned by getValue.
 */
package com.jallaza.im.data.persistence;

public enum SerialType {

    NORMAL(0),//正常
    HEAD(1),
    FIRST(2);

    private int value;

    SerialType(int value) {
        this.value = value;

    }


    public int getValue() {

        return value;

    }
}
