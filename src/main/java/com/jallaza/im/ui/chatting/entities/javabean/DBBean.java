/*
 * Holds one display flag as a boxed Boolean, so a missing value stays null instead of becoming
 * false.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

public class DBBean {
    private Boolean display;

    public Boolean getDisplay() {
        return display;
    }

    public void setDisplay(Boolean display) {
        this.display = display;
    }
}
