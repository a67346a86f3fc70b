/*
 * Holds a single long menuClick value; toString prints it as MenuCountBean{menuClick=...} for
 * logging.
 */
package com.jallaza.im.ui.chatting.entities.javabean;

public class MenuCountBean {
    /**
     * menuClick : 1560175333355
     */
    private long menuClick;

    public long getMenuClick() {
        return menuClick;
    }

    public void setMenuClick(long menuClick) {
        this.menuClick = menuClick;
    }

    @Override
    public String toString() {
        return "MenuCountBean{" +
                "menuClick=" + menuClick +
                '}';
    }
}
