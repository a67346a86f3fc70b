/*
 * Three states, NONE, ING and END, each carrying a fixed int code of 0, 1 or 2 that getValue
 * returns.
 */
package com.jallaza.im.data.persistence;

public enum AsrType {
    NONE(0),
    ING(1),
    END(2);
    private int value;

    private AsrType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
