package com.jallaza.im.data.custom;

/**
 * The part every custom tip JSON shares: its type, which says how to read the rest.
 */
public class CustomBase {
    private int type;

    public int getType() {
        return type;
    }
}
