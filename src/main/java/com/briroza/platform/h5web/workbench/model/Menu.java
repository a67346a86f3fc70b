package com.briroza.platform.h5web.workbench.model;

/**
 * A top-bar menu entry a web page asks for (nativeMenu): its icon, text and the page function it
 * calls.
 */
public class Menu {

    private String img;
    private String text;
    private String method;

    public void setImg(String img) {
        this.img = img;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
