/*
 * Holds the name of a callback function, read and written through plain accessors.
 */
package com.ixvenor.eop.login.bean;

public class CallBackBean {
    String fncallbackName;

    public String getFncallbackName() {
        return fncallbackName;
    }

    public void setFncallbackName(String fncallbackName) {
        this.fncallbackName = fncallbackName;
    }
}
