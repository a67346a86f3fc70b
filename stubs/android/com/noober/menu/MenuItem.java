// Stand-in for the FloatMenu library (not served): only the members this app calls.
package com.noober.menu;

/** An entry of a {@link FloatMenu}. */
public class MenuItem {
    private String item;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
